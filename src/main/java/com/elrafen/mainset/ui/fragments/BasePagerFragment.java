/*
 * Base for one page of a pager that shows the model objects of type T in a sectioned, filterable
 * and sortable list, with a bottom action toolbar for selected items. onCreateView wires the
 * filter bar and calls initUI, which builds the list view so that each of its hooks forwards to a
 * method here; subclasses supply loading, sectioning, view inflation, binding and click handling.
 * Data flows from the dataList that subclasses fill, through refreshView or filter-bar events into
 * filterList, whose background task copies, filters and sorts it. showList then builds sections in
 * a second task, and setSections hands them to the list view. mustLoadData gates calls to
 * loadData, and selection changes reported by the list view decide whether the toolbar is shown or
 * hidden.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.core.R;
import com.elrafen.mainset.business.WorkoutComparators;
import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.IdObject;
import com.elrafen.mainset.model.ModelFilterType;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.ui.behavior.BottomSheetBehavior;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.EAppBarLayout;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses must implement loadData, onCreatePager, getSections, the header and item inflate and
 * bind methods, and the two click handlers; every other hook has an empty or default body meant to
 * be overridden.
 */
public abstract class BasePagerFragment<T extends BaseModelObject>
		extends BaseDialogFragment {

	protected EAppBarLayout appBarLayout;

	/** filter bar **/
	protected MsSearchView filterbar;

	/**
	 * Saved list and app bar state, applied once by the next setSections call and then set to
	 * null, so later section updates scroll back to the top instead.
	 */
	private PagerStateInfo stateInfo;

	/**
	 * Adds the app bar expansion flag to the list state; setSections reads it together with
	 * getListState and getFirstVisibleItemPosition.
	 */
	public static class PagerStateInfo extends PracticeListView.StateInfo {
		public boolean isAppbarExpand;
	}
	private LinearLayout pagerContentContainer;
	/** summary pane **/
	private View workoutSummaryPane;
	private CoordinatorLayout coordinatorLayout;
	/**
	 * Created lazily by the list view's onSelectedItem callback, which adds items on select and
	 * removes them on unselect; this set is kept apart from selectedItemMap, which drives the
	 * toolbar.
	 */
	protected Set<T> selectedItems;

	protected TextView totalTextView;
	protected DistanceSwitchTextView distanceTextView;
	protected MsToolBar listActionToolbar;
	/**
	 * Argument key for an integer list of item ids; defaultSelectedItems marks the matching items
	 * as selected each time showList runs.
	 */
	public static final String FILTER_ITEMS = "filterItemIds";
	/**
	 * Result of the last filter task that completed; onSelectionChanged counts only selected items
	 * that this list contains.
	 */
	protected List<T> filteredDataList;
	/**
	 * Used by filterList whenever no sort criterion is passed, and handed to the filter bar as its
	 * default.
	 */
	protected SortCriterion defaultCriterion = SortCriterion.RECENT_ADDED;
	/**
	 * Set by disableBottomBar; onSelectionChanged still records the selection map but returns
	 * before it shows or hides the toolbar.
	 */
	protected boolean isToolbarDisabled;
	/**
	 * Stays -1 until setMyIndex is called; only stored and returned here.
	 */
	protected int myIndex = -1;
	public void setMyIndex(int myIndex) {
		this.myIndex = myIndex;
	}

	public int getMyIndex() {
		return myIndex;
	}

	public void setStateInfo(PagerStateInfo stateInfo) {
		this.stateInfo = stateInfo;
	}

	/**
	 * Full, unfiltered source list. filterList filters a copy of it, creates it empty when it is
	 * null, and refreshView does nothing while it is still null.
	 */
	protected ArrayList<T> dataList;
    /** list view  */
    protected SectionRecyclerListView<T> sectionListView;
	protected MsToolBar toolBar;
    /**
     * Snapshot of the list view's selection keyed by Integer, taken in onSelectionChanged and
     * handed back to the list view on every setSections.
     */
    private Map<Integer, List<T>> selectedItemMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here is paired with unregister in onDestroy.
		EventBus.getDefault().register(this);

		// Guarantees that getArguments is non-null, because initUI and defaultSelectedItems read
		// from it without checking.
		if (getArguments() == null) {
			setArguments(new Bundle());
		}
	}

	/**
	 * Starts true so that the first reloadData calls loadData; reloadData clears it only after
	 * loadData returns normally.
	 */
	protected boolean mustLoadData = true;

	/**
	 * Null unless a subclass fills it; getSortItems returns it, and refreshView falls back to its
	 * first entry when the filter bar has no criterion.
	 */
	protected List<SortCriterion> sortCriteria;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
							 Bundle savedInstanceState) {
		// The view is inflated with a null parent, so the layout_ params on the XML root are not
		// applied here.
		View rootView = inflater.inflate(R.layout.model_pager_base, null);
        toolBar = rootView.findViewById(R.id.toolBar);
		appBarLayout = rootView.findViewById(R.id.appBarLayout);
		// Clearing the scroll flags of topBarContainer keeps the top bar pinned while the list
		// scrolls.
		if(!allowAppBarScroll()){
			LinearLayout layout = appBarLayout.findViewById(R.id.topBarContainer);
			AppBarLayout.LayoutParams params = ((AppBarLayout.LayoutParams) layout.getLayoutParams());
			params.setScrollFlags(0);
		}
		coordinatorLayout = rootView.findViewById(R.id.pager_coordinatorLayout);
		pagerContentContainer = rootView.findViewById(R.id.pagerContainer);
		filterbar = rootView.findViewById(R.id.filterBar);
		filterbar.setPrefix(getClass().getName());
		workoutSummaryPane = rootView.findViewById(R.id.model_summary_pane);
		// Reacts only while the summary pane is visible: full mode shrinks the pane to height 0
		// through UIUtil.transformHeight, and leaving full mode restores wrap-content height and
		// expands the app bar again.
		filterbar.setInputInteraction(
				new MsSearchView.OnInputInteraction() {
					@Override
					public void onInteraction(boolean isFullMode) {
						if (workoutSummaryPane.getVisibility() == View.VISIBLE) {
							UIUtil.transformHeight(workoutSummaryPane, 100,
									isFullMode ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT);
							if(!isFullMode){
								appBarLayout.setExpanded(true, true);
							}
						}
					}
				});
		// getSortItems is read when the delayed runnable fires, not now, so sort criteria that
		// onCreatePager sets later in this method are still picked up.
		new Handler().postDelayed(() -> {
			filterbar.setSortItems(getSortItems());
		}, 1000);
		filterbar.setSavedViewName(getSavedViewName());
		filterbar.setConfigName(getConfigName());
		filterbar.setDefaultSortCriterion(defaultCriterion);
		LogUtil.d(this.getClass().getSimpleName() + "defaultCriterion " + defaultCriterion);
        // hide the bottom sheet once the toolbar has been laid out
        toolBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removing the listener first means it runs on the first layout pass only,
						// so later layouts do not hide the bottom sheet again.
						toolBar.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
						BottomSheetBehavior behavior = getBottomBehavior();
						if (behavior!=null) {
							behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
						}
					}
                });
        // initUI must run before onCreatePager so that subclasses find sectionListView and the
        // summary text views already created.
        initUI(rootView);
        onCreatePager(rootView, savedInstanceState);

		LinearLayout filterArrow =
				filterbar.findViewById(R.id.extraItemsContainer1);
		// When enabled, a one-item toolbar is added to the filter bar's extra container; its click
		// toggles expand-all or collapse-all, and its decoration redraws the icon to match.
		if (hasToggleSections()) {
			MsToolBar listToolbar =
					new MsToolBar(getContext());
			listToolbar.setId(R.id.lisToolbarActionContainer);
			listToolbar.setDefaultItemWidth(
					getResources().getDimensionPixelSize(R.dimen.smallGap));
			listToolbar.setItemDecoration(
					new com.vn.daltenor.iinterface.ItemDecoration<MsToolBar.ActionItem>() {
						@Override
						public void decorate(View convertView, int position,
											 MsToolBar.ActionItem actionItem,
											 boolean isSelected) {
							// The collapse drawable id marks the toggle item; its image is swapped
							// for the less or more icon according to isExpandedAll and tinted
							// black.
							if (actionItem.getDrawableId() == R.drawable.collapse) {
								ImageView img =
										convertView.findViewById(R.id.bottomBar_image);
								img.setImageDrawable(UIHelper.getVectorDrawable(getContext(),
										sectionListView.isExpandedAll()
												? R.drawable.ic_collapse_less_white_24dp
												: R.drawable.ic_collapse_more_white_24dp));
								DrawableHelper.changeDrawableColor(img, ContextCompat
										.getColor(getContext(), R.color.black));
							}
						}
					});
			MsToolBar.ActionItem actionItem =
					new MsToolBar.ActionItem(0, R.drawable.collapse);
			actionItem.setColorId(R.color.dv_control_icon_normal_color);
			actionItem.setClickHandler(new Runnable() {
				@Override
				public void run() {
					if (sectionListView.isExpandedAll()) {
						sectionListView.collapseAll();
					} else {
						sectionListView.expandAll();
					}
					// Re-runs the decoration so the icon shows the new expanded or collapsed
					// state.
					listToolbar.refreshView();
				}
			});
			listToolbar.setItems(
					Arrays.asList(new MsToolBar.ActionItem[]{actionItem}));
			LinearLayout.LayoutParams lp =
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			filterArrow.addView(listToolbar, lp);
			filterArrow.setVisibility(View.VISIBLE);
			// Kept so that group visibility changes can refresh the toggle icon; it stays null
			// when hasToggleSections returns false.
			listActionToolbar = listToolbar;
		}
		return rootView;
	}

	@Override
	public void setTitle(String title) {
		// Looks for the browser toolbar inside wrapperView when there is one, otherwise for the
		// activity's main toolbar, and ends with null if the fragment is detached; an empty title
		// leaves the existing text unchanged.
		this.title = title;
		Toolbar toolbar = null;
		if (wrapperView != null) {
			toolbar = wrapperView.findViewById(R.id.browser_toolbar);
		} else {
			if (getActivity() == null) {
				toolbar = null;
			} else {
				toolbar = getActivity().findViewById(R.id.main_toolbar);
			}
		}
		BaseActivity.changeTitleTypeface(toolbar);
		if (toolbar != null) {
			if (!TextUtils.isEmpty(title))
				toolbar.setTitle(title);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The listener is attached in onStart. Both callbacks write the boolean direction into the
		// criterion itself, "desc" when true. A full filter change shows the progress watcher,
		// while typing does not.
		filterbar.setFilterChangeListener(
				new MsSearchView.FilterChangeListener() {
					@Override
					public void onFilterChanged(String keyword,
												SavedFilter savedFilter,
												final SortCriterion sortCriterion,
												boolean direction,
												final DateRangeFilterEditor.DateRange dateRange) {
						if (sortCriterion != null) {
							sortCriterion.setDirection(
									direction ? "desc" : "asc");
						}
						filterList(keyword, savedFilter, sortCriterion,
								direction, true);
					}

					@Override
					public void onFilterDateRangeChanged(
							DateRangeFilterEditor.DateRange dateRange) {
						// A date range change does not filter in memory; it sets mustLoadData and
						// calls loadData again through forceReloadData.
						forceReloadData();
					}

					@Override
					public void onTextChange(String keyword,
											 SavedFilter savedFilter,
											 SortCriterion sortCriterion,
											 boolean direction,
											 DateRangeFilterEditor.DateRange dateRange) {
						if (sortCriterion != null) {
							sortCriterion.setDirection(
									direction ? "desc" : "asc");
						}
						filterListOnTextChange(keyword, savedFilter,
								sortCriterion, direction);
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d(String.format(
				"Pager, onResume: %s, isSelected: %s, " + "mustLoadData: %s, "
						+ "sectionListView: %s",
				this, String.valueOf(isSelected),String.valueOf(mustLoadData),String.valueOf(sectionListView)));
		boolean isVisible = isVisible();
		// This local combines the inherited isSelected flag with visibility and decides only
		// whether reloadData is called; reloadData still checks the field, so a page already
		// loaded only refreshes when its list is empty.
		boolean mustLoadData = isSelected && isVisible;
		LogUtil.d("load data when onResume = " + mustLoadData);
		if (mustLoadData) {
			reloadData();
		}
	}

	@Override
	public void onDestroyView() {
		new PagerStateInfo();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

	/**
	 * The two stages of showing data. A new filterList call cancels either task while it is
	 * unfinished, so an older result cannot replace a newer one.
	 */
	private ICancelableTask filterTask;
	protected ICancelableTask showListTask;

	@Override
	public void onPageSelected() {
		// On page selection the keyboard is hidden and the app bar expanded before data is
		// reloaded, and data is reloaded only if the page is visible.
		UIUtil.hideSoftKeyboard(filterbar);
		if(appBarLayout != null){
			appBarLayout.setExpanded(true, true);
		}
		boolean isVisible = isVisible();
		LogUtil.d("OnPage selected " + this.getClass().getName() + " visible " + isVisible);
		if (isVisible) {
			reloadData();
		}
	}

	public void forceReloadData() {
		// The flag must be true before reloadData runs; otherwise reloadData would only refresh
		// the view and never call loadData.
		mustLoadData = true;
        resetData();
        reloadData();
    }

    /**
     * Three cases. If mustLoadData is true and the fragment is added, loadData runs and the flag
     * is cleared only if it does not throw, so a failed load is tried again next time. If the flag
     * is true but the fragment is not added, nothing happens and the flag stays set. If the flag
     * is false, the view is refreshed only when the list has no sections.
     */
    public void reloadData() {
        Logger.trace("RE LOAD DATA");
        if (mustLoadData && isAdded()) {
            try {
                loadData();
                mustLoadData = false;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        else if (!mustLoadData) {
            // data already loaded: refresh the view if the list is still empty
            List<SectionListView.Section<T>> sectionList = null;
            if (sectionListView != null) {
                sectionList = sectionListView.getSections();
            }
            // A null or empty section list means nothing is shown yet, so refreshView rebuilds it
            // from dataList without calling loadData.
            if (sectionList == null || sectionList.size() == 0) {
                LogUtil.d("Refresh view when section list view not contains any items...");
                refreshView();
            }
        }
    }

	protected void resetData() {

	}

	protected int getHeaderResourceId() {
		return 0;
	}

	/**
	 * Called only from reloadData while mustLoadData is true; a throw leaves the flag set.
	 */
	public abstract void loadData();

	/**
	 * The default returns the input unchanged, so any filter type a subclass does not handle lets
	 * every item through.
	 */
	protected List<T> filterBy(List<T> dataList, IFilter filter,
							   ModelFilterType filterType) {
		return dataList;
	}

	private void initUI(View rootView) {
		totalTextView = rootView.findViewById(R.id.model_total_amount);
		distanceTextView =
				rootView.findViewById(R.id.model_distance_amount);
		distanceTextView.setFocusUnit(false);

		// init the list view
		sectionListView =
				new SectionRecyclerListView<T>(
						getContext()) {
					@Override
					protected boolean supportPullToRefresh() {
						return BasePagerFragment.this.supportPullToRefresh();
					}

					@Override
					protected int getStickyHeaderResId() {
						return BasePagerFragment.this.getHeaderResourceId();
					}

					@Override
					protected void onBindStickyHeader(View convertView,
													  int position) {
						SectionListView.Section section = getSections().get(position);
						BasePagerFragment.this.initHeaderView(convertView, section, position);
					}

					@Override
					protected void onSelectedItem(List<T> list,
												  boolean isSelected) {
						// Unselecting always reports selectOrUnSelectAll(false), while selecting
						// reports true only once the list view says that every item is selected.
						if (BasePagerFragment.this.selectedItems == null) {
							BasePagerFragment.this.selectedItems = new HashSet<>();
						}
						if (isSelected) {
							BasePagerFragment.this.selectedItems.addAll(list);
						} else {
							BasePagerFragment.this.selectedItems.removeAll(list);
						}
						if (!isSelected) {
							BasePagerFragment.this.selectOrUnSelectAll(false);
						} else {
							if (this.isSelectedAll()) {
								BasePagerFragment.this.selectOrUnSelectAll(true);
							}
						}
					}

					@Override
					protected boolean allowListViewSupportNestedScroll() {
						return BasePagerFragment.this.allowListViewSupportNestedScroll();
					}

					@Override
					protected void onRefresh() {
						// Does the same as forceReloadData after calling doneRefresh: it resets
						// data, sets the flag and reloads.
						doneRefresh();
						BasePagerFragment.this.resetData();
						BasePagerFragment.this.mustLoadData = true;
						BasePagerFragment.this.reloadData();
					}

					@Override
					protected boolean enableToolBar() {
						return BasePagerFragment.this.enableToolBar();
					}

					@Override
					protected LinearLayout getToolbarContainer() {
						return BasePagerFragment.this.getToolbarContainer();
					}

					@Override
					protected ModernListView setupToolbar(
							LinearLayout actionContainer) {
						return BasePagerFragment.this.setupListToolbar(actionContainer);
					}

					@Override
					protected void onBindChildViewHolder(View convertView,
														 int groupPosition,
														 int childPosition,
														 T object) {
						SectionListView.Section section = getSections().get(groupPosition);
						BasePagerFragment.this.initItemView(convertView, section, groupPosition, object, childPosition);
						// The divider is hidden on the last child of a section; with 3 items,
						// child 2 hides it and children 0 and 1 show it.
						View menuDivider = convertView.findViewById(R.id.menu_divider);
						if (menuDivider != null) {
							menuDivider.setVisibility(
									childPosition == section.getItems().size() - 1 ? View.GONE :
											View.VISIBLE);
						}
					}

					@Override
					protected boolean equals(T lhs, T rhs) {
						// Items are matched by id, not by object identity, so two instances with
						// the same id count as the same item.
						return lhs.getId() == rhs.getId();
					}

					@Override
					protected View onCreateChildViewHolder(ViewGroup parent,
														   int viewType) {
						return BasePagerFragment.this.inflateItemView();
					}

					@Override
					protected ChildViewHolder onCreateGridChildViewHolder(
							ViewGroup parent, int viewType) {
						// getGridItemHolder returns null by default, so this returns null unless a
						// subclass overrides it.
						return (ChildViewHolder) BasePagerFragment.this.getGridItemHolder(viewType);
					}

					@Override
					protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder,
															 int groupPosition, int childPosition,
															 T object) {
						SectionListView.Section section = getSections().get(groupPosition);
						BasePagerFragment.this.setupGridItem(holder, childPosition, object, section);
					}

					@Override
					protected void onBindGroupViewHolder(View convertView,
														 int groupPosition,
														 SectionListView.Section<T> section) {
						BasePagerFragment.this.initHeaderView(convertView, section, groupPosition);
						ImageView arrow =
								convertView.findViewById(R.id.menu_item_header_arrow);
						if (arrow != null) {
							// The arrow is shown only for opened sections. The header divider is
							// hidden for the last group and for opened or hidden sections; with 3
							// closed groups, only group 2 hides it.
							arrow.setVisibility(section.isOpenned()
									? View.VISIBLE : View.GONE);
						}
						View headerDividerView =
								convertView.findViewById(R.id.headerDividerView);
						if (headerDividerView != null) {
							headerDividerView.setVisibility(
									groupPosition == getGroupCount() - 1 || section.isOpenned() ||
											section.isHidden() ?
											View.GONE : View.VISIBLE);
						}
					}

					@Override
					protected View onCreateGroupViewHolder(ViewGroup parent,
														   int viewType) {
						return BasePagerFragment.this.inflateHeaderView();
					}

					@Override
					protected int getHeaderCheckableViewId() {
						return BasePagerFragment.this.getHeaderCheckableViewId();
					}

					@Override
					protected int getItemCheckableViewId() {
						return BasePagerFragment.this.getItemCheckableViewId();
					}

					@Override
					protected int createHeaderItemId(SectionListView.Section<T> section) {
						return BasePagerFragment.this.getHeaderId(section);
					}

					@Override
					protected int createChildItemId(T object) {
						return BasePagerFragment.this.getChildItemId(object);
					}

					@Override
					protected int getCheckboxVisibility(
							SectionListView.Section<T> section,
							int groupPosition) {
						return BasePagerFragment.this.getCheckboxVisibility(section,
								groupPosition);
					}

					@Override
					protected int getCheckboxVisibility(T item, int groupPosition,
														int childPosition) {
						return BasePagerFragment.this.getCheckboxVisibility(item, groupPosition,
								childPosition);
					}

					@Override
					protected boolean showNoResultView() {
						return BasePagerFragment.this.showNoResultView();
					}

					@Override
					protected void initEmptyView(View convertView, SectionListView.Section section) {
						super.initEmptyView(convertView, section);
						BasePagerFragment.this.initEmptyView(convertView, section);
					}
					@Override
					protected void onSelectionChanged() {
						super.onSelectionChanged();
						BasePagerFragment.this.onSelectionChanged();
					}
				};
		sectionListView.setOnGroupVisibilityChange(
				new SectionListView.OnGroupVisibilityChange() {
					@Override
					public void onGroupVisibilityChanged(int groupPosition,
														 boolean visible) {
						BasePagerFragment.this
								.onGroupVisibilityChanged(groupPosition, visible);
						if (listActionToolbar == null) {
							return;
						}
						listActionToolbar.refreshView();
					}
				});
		// The "exclusiveSelection" argument switches to single selection, and
		// getItemCheckableViewId then returns the radio view instead of the checkbox; without the
		// argument, multi-selection is used.
		SectionListView.SelectionMode selectionMode = getArguments().getBoolean("exclusiveSelection", false) ?
				SectionListView.SelectionMode.Exclusive : SectionListView.SelectionMode.MultiSelection;

		LogUtil.d("Selection mode for " + this.getClass().getName() + " --> " +  selectionMode);
		sectionListView.setSelectionMode(selectionMode);

		sectionListView.setOnItemClicked(new ListView.OnItemClicked<Object>() {
			@Override
			public boolean clicked(int position, Object object) {
				// A section header click returns onHeaderClicked's result; any other object is
				// cast to T, passed to onItemClicked, and the click is reported as handled.
				if (object instanceof SectionListView.Section) {
					SectionListView.Section<T> section = (SectionListView.Section<T>) object;
					return onHeaderClicked(position, section);
				} else {
					onItemClicked(position, (T) object);
				}
				return true;
			}
		});
		LinearLayout.LayoutParams mParam =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
		// Index 0 puts the list before any children that the pagerContainer layout already holds.
		pagerContentContainer.addView(sectionListView, 0, mParam);

		toolBar.setToolBarStatusListener(
				new MsToolBar.IToolBarStatusListener() {
					@Override
					public void onStatusChanged(int status) {
						invalidatePadding();
					}
				});
	}

	protected void invalidatePadding() {

	}

	/**
	 * Treats a null group, null items or zero items as empty.
	 */
	protected boolean isEmptyGroup(SectionListView.Section<T> group) {
		return group == null || group.getItems() == null || group.getItems().size() == 0;
	}

	protected int getHeaderId(SectionListView.Section<T> section) {
		// Untitled sections use their index in the current sections, which is -1 if the section is
		// absent; titled sections use the title hash, so two sections with equal titles get the
		// same id.
		if (section.getTitle() == null) {
			return sectionListView.getSections().indexOf(section);
		} else {
			return section.getTitle().hashCode();
		}
	}

	/**
	 * this method is use for initialization : to bound the control etc
	 *
	 * @param rootView
	 * @param savedInstanceState
	 */
	protected abstract void onCreatePager(View rootView,
										  Bundle savedInstanceState);

	/**
	 * use this method to initialize the header view for section view
	 */
	protected abstract void initHeaderView(View headerView,
										   SectionListView.Section<T> section,
										   int groupPosition);

	/**
	 * initialize the item view of list pane
	 */
	protected abstract void initItemView(View itemView,
										 SectionListView.Section<T> section,
										 int groupPosition,
										 T dataItem,
										 int childPosition);

	protected void setupGridItem(RecyclerView.ViewHolder holder,
								 int
										 childPosition,
								 T dataItem,
								 SectionListView.Section<T> section) {

	}

	/**
	 * call when user click to header of a section view
	 */
	protected abstract boolean onHeaderClicked(int position,
											   SectionListView.Section section);

	/**
	 * call when user click to item in a section view
	 */
	protected abstract void onItemClicked(int position, T dataItem);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The toolbar starts hidden until something is selected; the global layout listener hides
		// the bottom sheet again after the first layout.
		hideToolbar();
	}

	public void hideSummaryView() {
		workoutSummaryPane.setVisibility(View.GONE);
	}

	/**
	 * call this method after set list data to list view control
	 *
	 * @param sections
	 */
	protected void onSetSections(
			List<SectionListView.Section<T>> sections) {

	}

	protected boolean showNoResultView() {
		return false;
	}

	/**
	 * disable bottombar visibilities at all, can be overrided
	 */
	public void disableBottomBar() {
		this.isToolbarDisabled = true;
	}

	protected boolean allowAppBarScroll() {
		return true;
	}

	public LinearLayout getToolbarContainer() {
		return null;
	}

	protected ModernListView setupListToolbar(
			LinearLayout container) {
		return null;
	}
	protected boolean allowListViewSupportNestedScroll() {
		return true;
	}

	public boolean addFragmentToBackStack() {
		// Returns true unless showAsActivity is true.
		return !showAsActivity() ? true : false;
	}
	public List<T> getAllSelectedItems() {
		// Returns null rather than an empty list when the map is null or empty; otherwise it
		// concatenates every non-null value list in HashMap iteration order.
		if(MapUtils.isEmpty(selectedItemMap)) {
			return null;
		}
		final List<T> allSelectedItems = new ArrayList<>();
		for (List<T> values: selectedItemMap.values()) {
			if(values != null) {
				allSelectedItems.addAll(values);
			}
		}
		return allSelectedItems;
	}
	/**
	 * Removes from each stored list the items no longer present in dataList, by editing those
	 * lists in place; refreshView calls it after starting a new filter.
	 */
	private void validateSelectedMap() {
		if(!MapUtils.isEmpty(selectedItemMap)) {
			for (List<T> values : selectedItemMap.values()) {
				if(CollectionUtils.isEmpty(values)) {
					continue;
				}
				Iterator<T> itr = values.iterator();
				while(itr.hasNext()) {
					T i = itr.next();
					// indexOf relies on T.equals, not on the id comparison the list view uses.
					if(dataList.indexOf(i) == -1) {
						itr.remove();
					}
				}
			}
		}
	}

	protected final void unselectAllItems() {
		// Iterates over the freshly built flattened list, so any change to selectedItemMap caused
		// by each unselect does not disturb the loop.
		List<T> allSelectedItems = getAllSelectedItems();
		if(allSelectedItems != null) {
			for(T item: allSelectedItems) {
				sectionListView.selectOrUnSelect(item, 0);
			}
		}
	}
	protected void onSelectionChanged() {
		// A new HashMap separates this map from the list view's own map, but the value lists
		// inside it are still shared.
		this.selectedItemMap =
				new HashMap<>(sectionListView.getAllselectedItemMap());
		if(isToolbarDisabled) {
			return;
		}
		List<T> selectedItems = getAllSelectedItems();
		// Counts only selected items that are also in filteredDataList; for example, 5 selected
		// items with 2 filtered out leaves 3, so the toolbar is shown. While filteredDataList is
		// null, every selected item counts.
		int selectedItemCount =
				selectedItems==null? 0 : selectedItems.size();
		if(selectedItemCount >0 ) {
			for (T selectedItem: selectedItems) {
				if(filteredDataList != null) {
					if (!filteredDataList.contains(selectedItem)) {
						selectedItemCount--;
					}
				}
			}
		}
		boolean isSelected = selectedItemCount > 0;
		LogUtil.d("Should show toolbar --> " + isSelected);
		if(isSelected) {
			showToolbar(selectedItems);
		} else {
			hideToolbar();
		}
	}

	protected void showToolbar(List<T> selectedItems) {
		// The toolbar is cleared first so that onSelectedItemsChanged can add the actions for the
		// current selection; invalidateActions then shows it only if some action was added.
		toolBar.reset();
		onSelectedItemsChanged(selectedItems,toolBar);
		invalidateActions();
	}

	protected void invalidateActions() {
		BottomSheetBehavior behavior =
						getBottomBehavior();
		// A toolbar without actions is hidden even while items are selected.
		int actionCount = toolBar.getItems()!=null? toolBar.getItems().size() : 0;
		if(actionCount > 0) {
			if(behavior != null) {
				behavior.show();
			}

			toolBar.setVisibility(View.VISIBLE);
			toolBar.requestLayout();
			LogUtil.d("Show actions toolbar --> " + behavior +" item count " + actionCount);
		} else {
			LogUtil.d("Hide actions" );
			hideToolbar();
		}
	}
	protected void hideToolbar() {

		// With a bottom sheet behavior, the sheet is hidden through it and the view's visibility
		// is left unchanged; without one, the toolbar is set to GONE instead.
		BottomSheetBehavior behavior = getBottomBehavior();
		if (behavior != null) {
			behavior.hide();
			toolBar.requestLayout();
		} else {
			toolBar.setVisibility(View.GONE);
		}
	}

	private BottomSheetBehavior getBottomBehavior() {
		BottomSheetBehavior behavior = null;
		try {
			// The Material from call throws when the toolbar is not a CoordinatorLayout child with
			// a bottom sheet behavior; that exception, or a failed cast to the app's subclass,
			// leaves null, and callers check for null.
			behavior = (BottomSheetBehavior) com.google.android.material.bottomsheet.BottomSheetBehavior.from(toolBar);
		} catch (Exception ignored) {

		}
		return behavior;
	}

	protected void selectOrUnSelectAll(boolean isSelected) {

	}

	protected void onSelectedItemsChanged(List<T> selectedObjects,MsToolBar toolBar) {

	}

	protected int getChildItemId(T object) {
		// Children that are not IdObject all get id 0.
		if (object instanceof IdObject) {
			return object.getId();
		}
		return 0;
	}

	protected boolean hasToggleSections() {
		return false;
	}

	protected boolean enableToolBar() {
		return false;
	}

	protected String getSavedViewName() {
		return "";
	}

	protected String getConfigName() {
		return "";
	}

	public List<SortCriterion> getSortItems() {
		return this.sortCriteria;
	}

	protected boolean supportPullToRefresh() {
		return true;
	}

	protected void showReloadOnTimeout() {
		// Posted to the UI thread so it may be called from a background thread. Confirming calls
		// reloadData, which calls loadData only if mustLoadData is still true and otherwise only
		// refreshes an empty list.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Resources res = getResources();
				UIUtil.askAndExecute(getContext(),
						res.getString(R.string.dialog_message_confirm_reloadByTimeout),
						res.getString(R.string.label_ok), res.getString(R.string.label_cancel),
						new Runnable() {
							@Override
							public void run() {
								reloadData();
							}
						}, null);
			}
		});
	}

	/**
	 * call this method to refresh view with new version filters and module
	 * filters
	 */
	public void refreshView() {
		// The sort criterion comes from the filter bar, else from the first sort item, else is
		// null and filterList substitutes defaultCriterion; the direction passed is true when the
		// criterion is not ascending.
		if (dataList != null) {
			SortCriterion sortCriterion = filterbar.getSortCriterion();
			if (sortCriterion == null) {
				List<SortCriterion> sortItems =
						getSortItems();
				if (sortItems != null && sortItems.size() != 0) {
					sortCriterion = sortItems.get(0);
				} else {
					sortCriterion = null;
				}
			}
			LogUtil.d("sort with " + sortCriterion);
			filterList(filterbar.getText(),
					filterbar.getSavedFilter(),
					sortCriterion, sortCriterion != null ? !sortCriterion.isAsc() : false,
					true);
			// Runs right after the asynchronous filter starts, and checks selections against
			// dataList rather than the filtered result.
			validateSelectedMap();
		}
	}

	public void setSections(final List<SectionListView.Section<T>> sections) {
		this.beforeSetSections(sections);
		List<SectionListView.Section<T>> realSections = sections;
		// A null section list becomes an empty one, so the list view and onSetSections always
		// receive a list.
		if (sections == null) {
			realSections = new ArrayList<>(0);
		}
        // The stored selection snapshot is handed to the list view before the new sections are
        // set.
        sectionListView.setSelectedItemMap(this.selectedItemMap);
        sectionListView.setSections(realSections);
		// restore the saved list state if any, otherwise scroll back to the top
		if(stateInfo != null){
			LogUtil.d("Scroll to first visible : " + stateInfo.getFirstVisibleItemPosition());
			appBarLayout.setExpanded(stateInfo.isAppbarExpand);
			if(stateInfo.getListState() != null){
                sectionListView.getListView().getLayoutManager().onRestoreInstanceState(stateInfo.getListState());
			}
			stateInfo = null;
		}else {
			appBarLayout.setExpanded(true);
			sectionListView.getListView().getLayoutManager().scrollToPosition(0);
		}
		LogUtil.d("sections.size() = " + realSections.size());
		onSetSections(realSections);

	}

	protected void beforeSetSections(List<SectionListView.Section<T>> list) {
	}

	private void filterListOnTextChange(String keyword, SavedFilter savedFilter,
			SortCriterion sortCriterion, boolean direction) {
		// Typing filters without a progress watcher.
		filterList(keyword, savedFilter, sortCriterion,
				direction, false);
	}

	protected void filterList(String keyword, SavedFilter savedFilter,
			SortCriterion sortCriterion, boolean direction,
			boolean showWatcher) {
		Logger.trace("filterList");
		if (dataList == null) {
			dataList = new ArrayList<>();
		}
		// A blank or whitespace-only keyword becomes null and skips name filtering entirely.
		final String finalKeyword = StringUtils.trimToNull(keyword);
		final SavedFilter finalSavedFilter = savedFilter;
		final SortCriterion finalSortCriterion =
				sortCriterion != null ? sortCriterion : defaultCriterion;
		final boolean finalDirection = direction;
		if (filterTask != null && !filterTask.finish()) {
			LogUtil.d("Cancel filter task " + filterTask);
			filterTask.cancel();
			filterTask = null;
		}

		if (showListTask != null && !showListTask.finish()) {
			LogUtil.d("Cancel show list task " + showListTask);
			showListTask.cancel();
			showListTask = null;
		}
		BaseActivity activity = null;
		if (getContext() != null) {
			activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
		}
		// A progress watcher is used only when showWatcher is true and the context leads to an
		// activity.
		IProgressWatcher progressWatcher = null;
		if (activity != null) {
			progressWatcher = activity.getDefaultProgressWatcher();
		}
		filterTask = Invoker.invoke(new Task<Void, List<T>>() {

			@Override
			public String getDescription() {
				return getResources().getString(R.string.loading_videos);
			}

			@Override
			public List<T> operate(Void... param) throws Exception {
				// Existing selection is cleared before filtering; showList later applies the
				// default selections from the arguments.
				sectionListView.clearSelectedItems();
				if (isCancelled())
					return null;
				// Filters run on a copy, so dataList itself is never narrowed.
				List<T> filterList = new ArrayList<T>();
				if (dataList != null) {
					filterList.addAll(dataList);
				}
				LogUtil.d(BasePagerFragment.this.getClass().getSimpleName() + ", Before filter " +
						filterList.size());
				LogUtil.d("Filter : " + (finalSavedFilter == null ? "NULL" :
						finalSavedFilter.getName()));
				if (finalSavedFilter != null) {
					IFilter[] filters = finalSavedFilter.getFilters();
					LogUtil.d("Filters items " +
							(filters != null ? filters.length : "NULL"));
					if (filters != null) {
						for (IFilter filter : filters) {
							// Cancellation is checked before each filter, and again before the
							// name filter and the sort, so a cancelled run stops early and returns
							// null.
							if (isCancelled()) {
								return null;
							}
							filterList = filter(filterList, filter);
						}
					}
				}
				if (finalKeyword != null && !isCancelled()) {
					filterList = filterName(filterList, finalKeyword);
				}
				if (isCancelled()) {
					return null;
				}
				sort(filterList, finalSortCriterion, finalDirection);
				LogUtil.d(BasePagerFragment.this.getClass().getSimpleName() + ",return to show list " +
						filterList.size());
				return filterList;
			}

			@Override
			protected void onTaskCanceled() {
				super.onTaskCanceled();
				showListTask = null;
				filterTask = null;
			}

			@Override
			public void updateUI(List<T> filterList) {
				// A result is dropped if the fragment is detached or the task was cancelled;
				// otherwise it becomes filteredDataList and is passed to showList.
				if (!isAdded() || isCancelled())
					return;
				BasePagerFragment.this.filteredDataList = filterList;
				LogUtil.d(getClass().getSimpleName() + " filteredDataList " +
						(filteredDataList == null ? "NULL" :
								filteredDataList.size()));
				showList(filterList, finalSortCriterion, showWatcher);

			}
		}, showWatcher && progressWatcher != null ? progressWatcher : null);
	}

	protected List<T> filter(List<T> dataList, IFilter filter) {
		ModelFilterType filterType = null;
		try {
			// An unknown filter name, or an exception while resolving it, leaves the list
			// unchanged.
			filterType = ModelFilterType.getType(filter.getFilterName());
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		LogUtil.d("Found filter type: " + filterType);
		if (filterType == null)
			return dataList;
		LogUtil.d("Filter with " + filterType + " Before  size: " +
				(dataList == null ? "NULL" : dataList.size()));
		dataList = filterBy(dataList, filter, filterType);
		LogUtil.d("After with " + filterType + " size: " +
				(dataList != null ? dataList.size() : "NULL"));
		return dataList;
	}

	/**
	 * Case-insensitive substring match on the name: keyword "Swim" matches "Morning swim". A null
	 * name counts as empty and never matches, since the keyword reaching here is never blank.
	 */
	protected List<T> filterName(List<T> dataList, String keyword) {
		List<T> data = new ArrayList<T>(dataList.size());
		keyword = keyword.toLowerCase();
		for (T item : dataList) {
			String name = item.getName();
			if (name == null)
				name = "";
			name = name.toLowerCase();
			if (name.contains(keyword)) {
				data.add(item);
			}
		}
		return data;
	}

	public static Date[] getDateValues(IFilter filter) {
		return DateRangeFilterEditor.getDateRange(filter.getValues());
	}

	/**
	 * Trims each value and drops blank ones, so [" a ", "", "b"] gives ["a", "b"]; returns null
	 * when there are no values or all of them are blank.
	 */
	public static String[] getStringValues(IFilter filter) {
		IFilterValue[] values = filter.getValues();
		if (values == null || values.length < 1) {
			return null;
		}
		List<String> data = new ArrayList<String>(values.length);
		for (IFilterValue value : values) {
			String val = StringUtils.trimToNull(value.getValue());
			if (val != null) {
				data.add(val);
			}
		}
		if (data.size() < 1)
			return null;
		return data.toArray(new String[] {});
	}

	/**
	 * Sorts in place with the comparator for the criterion and direction; when no comparator is
	 * found, the order is left unchanged.
	 */
	protected void sort(List<T> dataList, SortCriterion sortCriterion,
			boolean direction) {
		Comparator comparator = WorkoutComparators
				.getComparator(sortCriterion, direction);
		if (comparator != null) {
			Collections.sort(dataList, comparator);
		}
	}

	/**
	 * The second stage computes default selections and sections in the task; updateUI sets the
	 * sections and, only when defaults exist, clears the selection and selects each default item.
	 */
	protected void showList(final List<T> dataList,
							final SortCriterion sortCriterion,
							boolean showWatcher) {
		showListTask = Invoker
				.invoke(new Task<Void, List<T>>() {
					List<T> markAsSelectedItems = null;
					List<SectionListView.Section<T>> sections = null;

					@Override
					public List<T> operate(Void... arg0) throws Exception {
						markAsSelectedItems = defaultSelectedItems(dataList);
						sections =
								getSections(dataList, sortCriterion);
						return dataList;
					}

					@Override
					public void updateUI(List<T> result) {
						showListTask = null;
						BasePagerFragment.this.setSections(sections);
						if (markAsSelectedItems != null) {
							sectionListView.clearSelectedItems();
							for (int i = 0; i < markAsSelectedItems.size();
									i++) {
								T dataItem = markAsSelectedItems.get(i);
								((SectionRecyclerListView) sectionListView).selectOrUnSelect(dataItem, -1);
							}
						}
					}
				}, showWatcher ?
					((BaseActivity) GuiUtil.scanForActivity(getContext()))
							.getDefaultProgressWatcher() : null);
	}

	/**
	 * Returns null when the data is empty or no ids were passed, which leaves the selection alone
	 * in showList; otherwise it returns a list, possibly empty, of items whose id appears among
	 * the argument ids.
	 */
	protected List<T> defaultSelectedItems(final List<T> dataList) {
		if (dataList != null && dataList.size() > 0) {
			List<T> markAsSelectedItems = new ArrayList<>();
			ArrayList<Integer> filterItems =
					getArguments().getIntegerArrayList(FILTER_ITEMS);
			if (filterItems != null && filterItems.size() > 0) {
				for (T workout : dataList) {
					if (filterItems.indexOf(
							Integer.parseInt(workout.getId() + "")) > -1) {
						markAsSelectedItems.add(workout);
					}
				}
				return markAsSelectedItems;
			} else {
				return null;
			}
		}
		return null;
	}

	protected int getHeaderCheckableViewId() {
		return R.id.workoutList_header_checkAll;
	}

	/**
	 * Exclusive mode uses the radio view as the checkable view, and multi-selection uses the
	 * checkbox.
	 */
	protected int getItemCheckableViewId() {
		if(sectionListView.getSelectionMode() ==
				SectionListView.SelectionMode.Exclusive) {
			return R.id.workoutList_item_radio;
		} else {
			return R.id.workoutList_item_checkbox;
		}
	}

	/**
	 * return the checkbox visible status(Visible/Invisible) of the Group Item.
	 * Default is Visible. Override this method to apply your own checkbox
	 * status for the Group Item.
	 * 
	 * @param parentItem
	 *            information model of group item.
	 * @param position
	 *            position of group item.
	 * @return visibility of the checkbox of the Group Item.
	 */
	protected int getCheckboxVisibility(SectionListView.Section<T> parentItem, int position) {
		return View.VISIBLE;
	}

	/**
	 * return the checkbox visible status(Visible/Invisible) of the Child Item.
	 * Default is Visible. Override this method to apply your own checkbox
	 * status for the Child Item.
	 * 
	 * @param childObject
	 *            information model of child item.
	 * @param groupPosition
	 *            position of group item which contains current child one.
	 * @param childPosition
	 *            position of the current child item.
	 * @return visibility of the checkbox of the Child Item.
	 */
	protected int getCheckboxVisibility(T childObject, int groupPosition,
			int childPosition) {
		return View.VISIBLE;
	}

	protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
		return null;
	}

	protected void onGroupVisibilityChanged(int groupIndex, boolean visible) {
	}

	/**
	 * Called in showList's task with the list that is already filtered and sorted, along with the
	 * criterion used for sorting.
	 */
	protected abstract List<SectionListView.Section<T>> getSections(List<T> source,
			SortCriterion sortCriterion);

	protected abstract View inflateItemView();

	protected abstract View inflateHeaderView();

	public SectionRecyclerListView<T> getListView() {
		return sectionListView;
	}

	protected View showEmptyGroup(final SectionListView.Section<T> group, View emptyView) {
		return null;
	}

	protected void initEmptyView(View headerView, SectionListView.Section section) {
	}

	protected boolean showListDivider() {
		return false;
	}

}
