/*
 * Lets the user browse or pick swimmers, either as a video list with per-swimmer video counts or
 * as a member picker that shows age and gender. The swimmer list comes from one of two places.
 * beforeLoadData fills the LocalDataManager caches from the video service, or showList first loads
 * filtered members into currentSwimmers. initLeftSections then builds sections from that source,
 * dropping hidden, foreign-account and filter-rejected swimmers. getSections groups and orders
 * them by the chosen sort criterion. In picker mode, showSwimmersSelection opens the fragment in a
 * dialog, and the positive button's count and the returned list both come from getValue.
 */
package com.elrafen.mainset.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.SimpleArrayMap;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.camera.Size;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.VideoStats;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberStatus;
import com.elrafen.ondeck.entities.YesNo;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;

public class VideoProducerSwimmersFragment extends BaseVideoRelatedFragment<Swimmer> implements IEditor<List<Swimmer>> {
	/**
	 * Filtered member list used when video info is hidden; null means not loaded yet, which makes
	 * showList fetch it before building sections, and an empty list means the load failed or
	 * matched nobody.
	 */
	private List<Swimmer> currentSwimmers;
	/**
	 * Extra caller-supplied filter; initLeftSections ignores it for the General video type.
	 */
	private IFilter<Swimmer> swimmerFilter;
	/**
	 * Filter and search buttons are created lazily on first use and reused, so their tint can be
	 * changed later from callbacks.
	 */
	private View customFilterButton;
	private View customSearchButton;

	@Override
	public String getTitle() {
		String title = super.getTitle();
		// Falls back to the member-videos string when the base class supplies no title.
		return TextUtils.isEmpty(title) ? UIHelper.getResourceString(requireContext(), R.string.member_videos) : title;
	}

	@Override
	public void onEvent(MessageEvent event) {
		super.onEvent(event);
		// Event id "202" makes the list reload, so newly loaded members show up.
		if (event.isMe("202")) {
			this.forceReloadData();
			Logger.trace("Force reload swimmers on API_STATUS_MEMBERS_LOADED...");
		}
	}

	private Constants.FILTER_TYPE getSwimmerFilterType(){
		// Reads the filter type put in the arguments by showSwimmersSelection; a null type turns
		// off the filter bar buttons, the custom member filtering and the counted button title.
		return getArguments().getSerializable("has.swimmer.filter") == null ? null: (Constants.FILTER_TYPE)getArguments().getSerializable("has.swimmer.filter");
	}

	@Override
	protected void notifyDialogStateChange() {
		super.notifyDialogStateChange();
		// The counted button title is only used when a filter type was given, which matches the
		// label chosen in showSwimmersSelection.
		if(getSwimmerFilterType() == null) return;

		LogUtils.d("BASE DIALOG FRAGMENT: " + getDialog());
		AlertDialog dialog = (AlertDialog) getDialog();
		if(dialog == null) return;

		Button button = dialog.getButton(Dialog.BUTTON_POSITIVE);
		String title = button.getText() == null? null : button.getText().toString();
		if(title == null || button == null) return;
		// Drops any "[n]" count already in the title before adding the new one; the pattern has
		// one group, so groupCount() - 1 is 0 and group(0) is the whole match. Example: "Add [3]"
		// becomes "Add" and then "Add [5]" when five swimmers are selected.
		Pattern pattern = Pattern.compile("(\\[\\d+\\])");
		Matcher matcher = pattern.matcher(title);
		if(matcher.find()){
			title = title.replace(matcher.group(matcher.groupCount() - 1), "").trim();
		}
		title = String.format("%s [%d]", title, getValue().size());
		button.setText(title);
	}

	/**
	 * Opens the fragment as a selection dialog. The given swimmers' ids are passed either as
	 * preselected ids or, when isHidden is true, as ids that initLeftSections leaves out of the
	 * list.
	 */
	public static void showSwimmersSelection(Context context, List<Swimmer> selectedSwimmers, final boolean isHidden, IFilter<Swimmer> workoutSwimmerFilter, Constants.FILTER_TYPE type, final IActionListener<List<Swimmer>> actionListener) {
		final VideoProducerSwimmersFragment swimmersFragment = new VideoProducerSwimmersFragment();
		int[] selectedIds = new int[selectedSwimmers == null ? 0 : selectedSwimmers.size()];
		if (selectedSwimmers != null) {
			for (int i = 0; i < selectedSwimmers.size(); i++) {
				selectedIds[i] = selectedSwimmers.get(i).getId();
			}
		}
		Bundle args = new Bundle();
		// A menuId of 0 makes getMenuIdImpl return 0, so no record-video menu appears in picker
		// mode, and show_video_info false makes the rows show age and gender.
		args.putBoolean("enableSelectionMode", true);
		args.putBoolean("showAsActivity", true);
		args.putInt("menuId", 0);
		args.putBoolean("hasActions", true);
		args.putBoolean("show_video_info", false);
		args.putBoolean("load.data.has.video", false);
		args.putSerializable("has.swimmer.filter", type);
		if(!isHidden) {
			args.putIntArray("selected_ids", selectedIds);
		} else {
			args.putIntArray("hiddent_ids", selectedIds);
		}
		swimmersFragment.setArguments(args);
		// The filter must be set before the fragment builds its sections, because initLeftSections
		// reads swimmerFilter while it builds them.
		if(workoutSwimmerFilter != null)
			swimmersFragment.setSwimmerFilter(workoutSwimmerFilter);

		GuiUtil.show(context, swimmersFragment,
				UIHelper.getResourceString(context, R.string.label_select_members),
				context.getString(type != null? R.string.label_button_add_with_count: R.string.label_button_add), context.getString(R.string.label_cancel),
				null, selectedSwimmers, new IActionListener() {
					@Override
					public boolean onAct(int actionId, Object data) {
						// -2: cancel, -1: add
						if (actionId == -2) {
							if (actionListener != null) {
								actionListener.onAct(actionId, new ArrayList<Swimmer>());
							}
							// Cancel reports an empty list to the caller and then lets the
							// fragment handle back navigation.
							return swimmersFragment.handleBackPressed();
						} else if (actionId == -1 && actionListener != null) {
							// getValue returns a fresh copy of the selected swimmers, so the
							// caller receives its own list.
							List<Swimmer> swimmers = swimmersFragment.getValue();
							return actionListener.onAct(actionId, swimmers);
						}
						return false;
					}
				});
	}

	@Override
	protected boolean relatedWithMe(List<BaseVideo> videos) {
		// Beyond the base check, a video counts as related when any of its swimmer ids equals the
		// id of the swimmer currently selected; videos with no swimmer ids are skipped.
		boolean relatedByParent = super.relatedWithMe(videos);
		if (relatedByParent) {
			return relatedByParent;
		}
		if (selectingItem != null && selectingItem instanceof Swimmer) {
			Swimmer swimmer = (Swimmer) selectingItem;
			for (BaseVideo video : videos) {
				if (video.getSwimmerIds() != null) {
					for (Integer swimmerId : video.getSwimmerIds()) {
						if (swimmerId == swimmer.getId()) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume only in has-video mode, so new recordings update the list.
		if (loadHasVideo()) {
			this.forceReloadData();
		}
	}

	@Override
	protected void beforeLoadData(List<BaseVideo> userBounds) {
		final boolean showVideoInfo = loadVideoInfo();
		if (!showVideoInfo) {
			if(!UserDataManager.isFinishLoadedMembers()) {
				System.out.println("Getting all swimmers...");
				UserDataManager.getAllMembers(new BaseDataManager.DataManagerListener<List<Member>>() {
					@Override
					public void onPrepare() {

					}

					@Override
					public void onResponse(List<Member> members) {

					}

					@Override
					public void onError(String err) {

					}
				}, getDefaultProgressWatcher("Loading swimmers..."));
			}
			return;
		}
		IVideoService srv = ServiceFactory.get(IVideoService.class);
		VideoBrowseParam param = new VideoBrowseParam();
		// Past the early return showVideoInfo is true, so video stats are always fetched for the
		// swimmers retrieved here.
		param.setOwnerType(from( getRelatedType() ));
		if (loadHasVideo()) {
			// The has-video cache is cleared by resetData, which makes the next load fetch it
			// again.
			if (LocalDataManager.getInstance().getSwimmersHasVideo() == null) {
				param.setOnlyHasVideo(true);
				if(ApplicationDataManager.isAllowBrowsingSwimmersVideoData()) {
					List<Swimmer> swimmers = srv.browseSwimmerHasVideos(param).getItems();
					if (showVideoInfo) {
						fetchVideoStats(swimmers);
					}
					LocalDataManager.getInstance().setSwimmersHasVideo(swimmers);
				} else {
					// Without browse permission an empty list is cached, so the service is not
					// asked again until the cache is reset. The info dialog is posted to the UI
					// thread because Android only allows dialogs there.
					LocalDataManager.getInstance().setSwimmersHasVideo(new ArrayList<Swimmer>());
					// The dialog is skipped while the swimmers screen is flagged inactive.
					if(!VideoLibraryFragment.isSwimmersScreenInactive) {
						this.getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DialogHelper.displayInfoDialog(getActivity(), "This account does not have permission to browse swimmer video data");
							}
						});
					}
				}
			}
		} else {
			if (LocalDataManager.getInstance().getAllSwimmers() == null) {
				// This branch fills the all-swimmers cache instead of the has-video one, using the
				// same permission handling.
				param.setOnlyHasVideo(false);
				if(ApplicationDataManager.isAllowBrowsingSwimmersVideoData()) {
					List<Swimmer> swimmers = srv.browseSwimmerHasVideos(param).getItems();
					if (showVideoInfo) {
						fetchVideoStats(swimmers);
					}
					LocalDataManager.getInstance().setAllSwimmers(swimmers);
				} else {
					LocalDataManager.getInstance().setAllSwimmers(new ArrayList<Swimmer>());
					if(!VideoLibraryFragment.isSwimmersScreenInactive) {
						this.getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DialogHelper.displayInfoDialog(getActivity(), "This account does not have permission to browse swimmer video data");
							}
						});
					}
				}
			}
		}
	}

	private boolean loadVideoInfo() {
		// Defaults to true, so only callers that pass false, such as showSwimmersSelection, get
		// picker mode.
		return getArguments().getBoolean("show_video_info", true);
	}

	@Override
	protected String getDetailTitle() {
		return UIHelper.getResourceString(requireContext(), R.string.member_videos);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_record_video) {
			// Records a video for every checked swimmer; with nothing checked it returns false and
			// the fragment stays open.
			List<Swimmer> swimmerMatchedSearchKey = leftSectionListView.getAllSelectedItems();
			if (swimmerMatchedSearchKey == null || swimmerMatchedSearchKey.size() == 0) {
				return false;
			} else {
				int count = swimmerMatchedSearchKey.size();
				int[] swimmerVideoIds = new int[count];
				for (int i = 0; i < swimmerMatchedSearchKey.size(); i++) {
					swimmerVideoIds[i] = swimmerMatchedSearchKey.get(i).getId();
				}
				LogUtil.d("Video ids of swimmers" + swimmerVideoIds + " size: " + count);
				VideoProducerFragment.startRecordVideoIntent(getRelatedType(), swimmerVideoIds);
				dismiss();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void initToolbar(Toolbar toolbar) {
		super.initToolbar(toolbar);
		Menu menu = toolbar.getMenu();
		if (menu != null) {
			MenuItem item = menu.findItem(R.id.action_record_video);
			if (item != null) {
				int iconSize = getResources().getDimensionPixelSize(R.dimen.icon_height);
				// The vector icon is drawn into a bitmap at the icon_height dimension so the menu
				// item gets a square icon of that size.
				Bitmap originalBitmap = DrawableHelper.convertDrawableToBitmap(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_videocam_white_48dp),
						new Size(iconSize, iconSize));
				item.setIcon(DrawableHelper.covertBitmapToDrawable(getContext(), originalBitmap));
			}
		}
	}

	@Override
	public int getMenuResourceId() {
		return getMenuIdImpl();
	}

	protected int getMenuIdImpl() {
		// The menu comes only in selection mode: it is the "menuId" argument, defaulting to the
		// record-video menu, and 0 means none.
		return enableSelectionMode() ? getArguments().getInt("menuId", R.menu.record_video_for_swimmers) : 0;
	}

	@Override
	protected void resetData() {
		super.resetData();
		// Clears the has-video cache so the next beforeLoadData fetches it again; the all-swimmers
		// cache is kept.
		if (loadVideoInfo()) {
			LocalDataManager.getInstance().setSwimmersHasVideo(null);
		}
	}

	@Override
	protected int createLeftChildItemId(Swimmer data) {
		// The swimmer id is the item id, so checked state follows the swimmer and not its
		// position.
		return data.getId();
	}

	@Override
	protected int getItemLeftCheckableViewId() {
		return R.id.swimmerCheckBox;
	}

	@Override
	public int getItemHeaderLeftCheckableViewId() {
		return R.id.workoutList_header_checkAll;
	}

	@Override
	protected String getNameOfModel(Swimmer member) {
		return member.getFullName();
	}

	@Override
	protected int getLeftCheckboxVisibility(SectionListView.Section<Swimmer> section, int position) {
		return View.VISIBLE;
	}

	@Override
	protected int getLeftCheckboxVisibility(Swimmer swimmer, int position, int sectionPosition) {
		return View.VISIBLE;
	}

	@Override
	protected void initLeftItemView(View view, SectionListView.Section<Swimmer> section, final int position, Swimmer data, final int sectionPosition) {
		TextView swimmerNameTextView = (TextView) view.findViewById(R.id.swimmerNameTextView);
		swimmerNameTextView.setText(data.getFullNameInList());

		TextView videoCountTextView = (TextView) view.findViewById(R.id.videoOfSwimmerTextView);
		ViewGroup detailContainer = (ViewGroup) view.findViewById(R.id.swimmer_detail_container);
		// Video mode shows the video count, with 0 when no stats were fetched. Picker mode reads
		// the cached Member for this id to fill in age and gender.
		if (showVideoInfo()) {
			VideoStats videoStats = data.getVideoStats();
			String text = String.format(getString(R.string.video_count), videoStats == null ? 0 : videoStats.getCount());
			videoCountTextView.setText(text);
			videoCountTextView.setVisibility(View.VISIBLE);
			detailContainer.setVisibility(View.GONE);
		} else {
			videoCountTextView.setVisibility(View.GONE);
			detailContainer.setVisibility(View.VISIBLE);
			Member currentDetailedMember = CacheDataManager.getMemberById(data.getId());
			((TextView) view.findViewById(R.id.txtAge)).setText(String.valueOf(Utils.getYearsOldCountToDay(currentDetailedMember.getDateOfBirth())));
			FilterOption genderOption = ApplicationDataManager.getGenderByNonZeroId(currentDetailedMember.getGender());
			((TextView) view.findViewById(R.id.txtGender)).setText(genderOption.getName());
		}

		ImageGroupView imageGroupView = (ImageGroupView) view.findViewById(R.id.swimmerAvatarImage);
		// The avatar URL is built from the swimmer id and the avatar pixel size, with light gray
		// shown as the placeholder color.
		String imageUrl = Member.getImageUrl(data.getId(), getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size));
		LogUtil.d("Swimmer url: " + imageUrl);
		imageGroupView.setUrl(imageUrl, R.color.light_gray);
	}

	@Override
	protected View createLeftItemView(ViewGroup parent, int childPosition) {
		return LayoutInflater.from(getContext()).inflate(R.layout.swimmer_list_item, null);
	}

	private View getSearchButton() {
		// Creates the button on the first call; later calls return the same view, so
		// onInitFilterBar can add it and also hand it to searchView.
		if (customSearchButton == null) {
			TypedValue outValue = new TypedValue();
			getContext().getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true);
			customSearchButton = new AppCompatImageButton(getContext());
			customSearchButton.setBackgroundResource(outValue.resourceId);
			((AppCompatImageButton) customSearchButton).setImageResource(R.drawable.ic_search_24dp);
			((AppCompatImageButton) customSearchButton).setColorFilter(UIHelper.getResourceColor(R.color.primary_black));

			// Tints the search icon blue while the search text is non-empty and black once it is
			// cleared; returning false leaves the event to other handlers.
			searchView.setOnSearchTextChangeListener(new IActionListener() {
				@Override
				public boolean onAct(int actionId, Object data) {
					boolean filterOn = !StringUtils.isEmpty((String) data);
					((AppCompatImageButton) customSearchButton).setColorFilter(UIHelper.getResourceColor(filterOn ? R.color.primary_blue : R.color.primary_black));

					return false;
				}
			});
		}

		return customSearchButton;
	}

	private View getFilterButton(){
		if(customFilterButton == null){
			TypedValue outValue = new TypedValue();
			getContext().getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true);
			customFilterButton = new AppCompatImageButton(getContext());
			customFilterButton.setBackgroundResource(outValue.resourceId);
			((AppCompatImageButton) customFilterButton).setImageResource(R.drawable.ic_filter_outline_24dp);
			// 7 dp of padding inside the 32 dp slot set by onInitFilterBar.
			int paddingAll = (int)UIHelper.dpToPixel(7);
			customFilterButton.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);

			customFilterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFilterButtonClicked();
				}
			});
		}

		return customFilterButton;
	}

	/**
	 * Replaces currentSwimmers with the members matching the filter, turned into Swimmer objects,
	 * and then runs the callback. On error it sets an empty list, so the callback still runs and
	 * shows an empty list rather than retrying.
	 */
	private void loadFilterSwimmers(CustomizedFilter filter, final Runnable runAfterFilter){
		UserDataManager.filterMembers(filter, new BaseDataManager.DataManagerListener<List<Member>>() {
			@Override
			public void onPrepare() {
				UIHelper.getResourceString(R.string.loading);
			}

			@Override
			public void onResponse(List<Member> members) {
				currentSwimmers = new ArrayList<>();
				currentSwimmers = Collections.transfer(members, new Collections.IObjectTransformer<Member, Swimmer>() {
					@Override
					public Swimmer transfer(Member object) {
						return Swimmer.from(object);
					}
				});
				if(runAfterFilter != null) runAfterFilter.run();
			}

			@Override
			public void onError(String err) {
				currentSwimmers = new ArrayList<>();
				if(runAfterFilter != null) runAfterFilter.run();
			}
		}, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.label_filtering_members)));
	}

	@Override
	protected void onInitFilterBar(){
		// All sort choices are always offered; the filter and search buttons are added only when a
		// filter type is set.
		this.searchView.setSortItems(Arrays.asList(SortCriterion.ALPHABETICALLY, new SortCriterion("last_joined", true),
				new SortCriterion("roster"), new SortCriterion("location")));
		this.searchView.setHint(UIHelper.getResourceString(R.string.search_members_hint));
		if(getSwimmerFilterType() == null) return;
		this.searchView.switchToSearchMode();
		LinearLayout extraItemContainer = (LinearLayout) this.searchView.findViewById(R.id.extraItemsContainer1);
		extraItemContainer.setOrientation(LinearLayout.HORIZONTAL);

		// Both buttons are 32 dp squares, spaced by the mediumGap dimension.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(32), (int)UIHelper.dpToPixel(32));
		lParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.mediumGap);
		extraItemContainer.addView(getFilterButton(), lParams);
		extraItemContainer.addView(getSearchButton(), lParams);

		searchView.setSearchButton(getSearchButton());
	}

	private void onFilterButtonClicked() {
		// After the dialog, the chosen filter gets the default status entries, the filter icon
		// turns blue unless the filter is the default one, and the members are loaded again before
		// a full reload.
		DialogHelper.displaySelectFilterDialog(getActivity(), getSwimmerFilterType(), new SelectFilterDialog.SelectFilterDialogListener() {
			@Override
			public void onDoneButtonClicked(CustomizedFilter customizedFilter) {
				if(customizedFilter == null) {
					return;
				}
				customizedFilter = appendFilterMember(customizedFilter);
				((AppCompatImageButton) getFilterButton()).setColorFilter(UIHelper.getResourceColor(customizedFilter.isDefault() ? R.color.primary_black : R.color.primary_blue));
				loadFilterSwimmers(customizedFilter, new Runnable() {
					@Override
					public void run() {
						forceReloadData();
					}
				});
			}

			@Override
			public void onCancelButtonClicked() {
			}
		});
	}

	@Override
	protected void showList(final List<BaseVideo> userBoundVideos, final SortCriterion sortCriterion, final boolean withProgress) {
		// With a filter type set, the first showList loads the user's saved filter for that type
		// and calls the base showList only after the members arrive. This order matters because
		// initLeftSections copies currentSwimmers.
		if(getSwimmerFilterType() != null && currentSwimmers == null) {
			CustomizedFilter filter = CacheDataManager.getUserCustomizedSelectedFilter(getSwimmerFilterType());
			filter = appendFilterMember(filter);
			if(getFilterButton() != null)
				((AppCompatImageButton) getFilterButton()).setColorFilter(UIHelper.getResourceColor(filter.isDefault()?R.color.primary_black:R.color.primary_blue));
			loadFilterSwimmers(filter, new Runnable() {
				@Override
				public void run() {
					VideoProducerSwimmersFragment.super.showList(userBoundVideos, sortCriterion, withProgress);
				}
			});
			return;
		}
		super.showList(userBoundVideos, sortCriterion, withProgress);
	}

	private CustomizedFilter appendFilterMember(CustomizedFilter customizedFilter){
		// Works on a serialized deep copy so the cached filter object is never changed.
		CustomizedFilter filter = (CustomizedFilter) SerializationUtils.clone(customizedFilter);
		// When no member-status entry exists, an Active status entry is added; when no
		// include-deleted entry exists, a "No" entry is added. Either addition also sets the
		// filter type to the practice-swimmer filter.
		if (filter.getEntryFilters("memberStatus") == null) {
			FilterCategory filterCategory = new FilterCategory("Member Status", "memberStatus");
			MemberStatus memberStatus = new MemberStatus(20, "Active");
			filter.addFilter(filterCategory, memberStatus);
			filter.setFilterType(Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER);
		}
		if (filter.getEntryFilters("includeDeleted") == null) {
			FilterCategory filterCategory = new FilterCategory("Include Deleted", "includeDeleted");
			YesNo yesNo = new YesNo();
			yesNo.setId(0);
			yesNo.setName("No");
			yesNo.setOptionName("No");
			filter.addFilter(filterCategory, yesNo);
			filter.setFilterType(Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER);
		}

		return filter;
	}

	@Override
	protected ICancelableTask initLeftSections(final List<BaseVideo> userBoundVideos, final boolean withProgress, final Runnable runWhenInitDone) {
		// Uses the search view's sort criterion, or defaultCriterion when there is no search view
		// or no choice has been made.
		final SortCriterion sortCriterion
				= searchView == null || searchView.getSortCriterion() == null? defaultCriterion: searchView.getSortCriterion();

		// operate builds the section list and updateUI puts it on the list, sets the tab counter
		// from swimmerCount and then runs the callback. The progress watcher is used only when
		// withProgress is set.
		return Invoker.invoke(new Task<Object, List<SectionListView.Section<Swimmer>>>() {
			int swimmerCount = 0;
			List<Swimmer> members = null;

			@Override
			public List<SectionListView.Section<Swimmer>> operate(Object... objects) throws Exception {
				if (isCancelled()) {
					return null;
				}
				if(!loadVideoInfo()) {
					// Picker mode copies currentSwimmers, so it must already be loaded, which
					// showList makes sure of. Video mode uses the cache that matches loadHasVideo.
					members = new ArrayList<>(currentSwimmers);
				} else {
					members = !loadHasVideo() ? LocalDataManager.getInstance().getAllSwimmers() : LocalDataManager.getInstance().getSwimmersHasVideo();
				}
				int[] excludeIds = getArguments().getIntArray("hiddent_ids");
				int selectedId = getArguments().getInt("data.id");
				List<Swimmer> sectionItems = new ArrayList<>();
				swimmerCount = 0;
				for (Swimmer item : members) {
					// When the left list is disabled and a positive "data.id" was passed, only
					// that swimmer is kept and the loop stops once it is found. Otherwise every
					// swimmer goes through the exclusion and filter checks.
					if (isLeftViewEnable() || selectedId <= 0) {
						// A swimmer is dropped if its id is in "hiddent_ids", if adminTypeFilter
						// rejects it, or, for any type other than General, if a swimmerFilter is
						// set and rejects it.
						boolean isExcluded = !ArrayUtils.isEmpty(excludeIds)
								&& ArrayUtils.contains(excludeIds, item.getId());
						if (!isExcluded && adminTypeFilter.accept(item)
								&& (getRelatedType() == VideoType.General || swimmerFilter == null
								|| swimmerFilter.accept(item))) {
							sectionItems.add(item);
							swimmerCount++;
						}
					} else if (selectedId == item.getId()) {
						sectionItems.add(item);
						swimmerCount++;
						break;
					}
				}

				return getSections(sortCriterion, sectionItems);
			}

			@Override
			public void updateUI(List<SectionListView.Section<Swimmer>> result) {
				leftSectionListView.setSections(result);
				showTabCounter(swimmerCount);
				if (runWhenInitDone != null) runWhenInitDone.run();
			}
		}, withProgress ? ((BaseActivity)GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher() : null);
	}

	@Override
	protected List<SectionListView.Section<Swimmer>> getSections(final SortCriterion sortCriterion, List<Swimmer> itemList) {
		List<SectionListView.Section<Swimmer>> swimmerList = new ArrayList<>();
		if (itemList == null || itemList.size() == 0) {
			return swimmerList;
		}

		// The yyyyMMdd key lets joined dates be grouped by day and parsed back into a Date for the
		// section title.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

		String memberNamePrefix;
		SimpleArrayMap<String, List<Swimmer>> names = new SimpleArrayMap<>();
		SimpleArrayMap<Integer, Location> locations = new SimpleArrayMap<>();
		SimpleArrayMap<Integer, Roster> rosters = new SimpleArrayMap<>();

		final boolean sortByRoster = "roster".equals(sortCriterion.getTitleKey());
		final boolean sortByLastJoined = "last_joined".equals(sortCriterion.getTitleKey());
		final boolean sortByLocation = "location".equals(sortCriterion.getTitleKey());

		for (Swimmer item : itemList) {
			// Name search is a case-insensitive substring match; swimmers with no full name are
			// never excluded by it.
			if(!TextUtils.isEmpty(searchView.getText()) && item.getFullName() != null) {
				if(!item.getFullName().toLowerCase().contains(searchView.getText().toLowerCase())){
					continue;
				}
			}
			if(sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)){
				// Alphabetic key: the first letter of the list name. Empty names and names
				// starting with a digit go to "#", so "Adams" goes to "A" and "3rd lane" goes to
				// "#".
				if (item.getFullNameInList() != null && item.getFullNameInList().length() > 0) {
					memberNamePrefix = item.getFullNameInList().substring(0, 1);
				} else {
					memberNamePrefix = "#";
				}
				if(!memberNamePrefix.equals("#") && TextUtils.isDigitsOnly(memberNamePrefix)) {
					memberNamePrefix = "#";
				}
			} else if(sortByLastJoined) {
				// Swimmers with no joined date get the key "#". Its date parse later fails, and
				// the section is titled Others.
				if(item.getJoinedDate() == null) {
					memberNamePrefix = "#";
				} else {
					memberNamePrefix = dateFormat.format(item.getJoinedDate());
				}
			} else if(sortByRoster) {
				// Swimmers whose roster is not found get a placeholder with id -1 and the
				// Unassigned label, so they all share the key "-1".
				Roster roster = LocalDataManager.getInstance().getRosterById(item.getRosterGroupId());
				if(roster == null) {
					roster = new Roster();
					roster.setId(-1);
					roster.setName(UIHelper.getResourceString(R.string.label_unassigned));
				}
				Roster currentRoster = rosters.get(item.getRosterGroupId());
				if(currentRoster == null) {
					rosters.put(roster.getId(), roster);
				}

				// The key is the roster id as text. It is parsed back into an int to look the name
				// up in rosters when the titles are set.
				memberNamePrefix = String.valueOf(roster.getId());
			} else if(sortByLocation) {
				// Location works like roster: missing locations become a -1 Unassigned
				// placeholder, and each location is stored under its own id.
				Location location = LocalDataManager.getInstance().getLocationById(item.getLocationId());
				if(location == null) {
					location = new Location();
					location.setId(-1);
					location.setName(UIHelper.getResourceString(R.string.label_unassigned));
				}
				Location currentLocation = locations.get(location.getId());
				if(currentLocation == null) {
					locations.put(location.getId(), location);
				}

				memberNamePrefix = String.valueOf(location.getId());
			} else {
				// Any other criterion puts everyone in one section with key "".
				memberNamePrefix = "";
			}

			// Keys are uppercased so that "a" and "A" share a section.
			memberNamePrefix = memberNamePrefix.toUpperCase();
			List<Swimmer> filteredMembers = names.get(memberNamePrefix);
			if (filteredMembers == null) {
				filteredMembers = new ArrayList<>();
				names.put(memberNamePrefix, filteredMembers);
			}

			filteredMembers.add(item);
		}

		for (int i = 0; i < names.size(); i++) {
			String groupTag = names.keyAt(i);

			List<Swimmer> sectionItems = names.valueAt(i);

			if (sectionItems == null || sectionItems.size() == 0) {
				continue;
			}

			SectionListView.Section<Swimmer> section = new SectionListView.Section<>();
			String sectionTitle = groupTag;

			// The alphabetic title is the key itself. The other criteria turn the key into a
			// display title and store the date or group id as the section extra, which the section
			// comparator reads.
			if(sortCriterion == null || !sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
				if(sortByLastJoined) {
					try {
						Date date = dateFormat.parse(sectionTitle);
						section.setExtra(date);
						sectionTitle = Utils.dateToShortDateString(date);
					} catch (ParseException e){
						e.printStackTrace();
						sectionTitle = UIHelper.getResourceString(R.string.label_others);
					}
				} else if(sortByLocation || sortByRoster) {
					// The key always holds a number here, because roster and location keys are
					// built only from ids.
					int groupId = Integer.parseInt(sectionTitle, 10);
					BaseOption option = null;
					if (sortByLocation) {
						option = locations.get(groupId);
					} else {
						option = rosters.get(groupId);
					}
					// When no stored option is found the title is "#" for rosters and "No
					// location" for locations.
					sectionTitle = option == null? (sortByRoster ? "#" : "No location") : option.getName();
					section.setExtra(groupId);
				} else {
					sectionTitle = "";
				}
			}

			section.setTitle(sectionTitle == null ? "" : sectionTitle.toUpperCase());
			section.setOpenned(true);

			if (sectionItems.size() > 1) {
				java.util.Collections.sort(sectionItems, new Comparator<Swimmer>() {

					@Override
					public int compare(Swimmer lhs, Swimmer rhs) {
						// Inside a section, alphabetic order compares list names ignoring case.
						// Last-joined order puts null dates first when ascending and last when
						// descending. Roster and location order compare the raw ids.
						boolean asc = sortCriterion.isAsc();
						String leftChild;
						String rightChild;
						if(sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)){
							leftChild = lhs.getFullNameInList() == null ? "" : lhs.getFullNameInList();
							rightChild = rhs.getFullNameInList() == null ? "" : rhs.getFullNameInList();
							return asc ? leftChild.compareToIgnoreCase(rightChild) : rightChild.compareToIgnoreCase(leftChild);
						} else if(sortByLastJoined) {
							Date frmLastJoined = lhs.getJoinedDate();
							Date toLastJoined = rhs.getJoinedDate();
							if(frmLastJoined == null && toLastJoined == null) {
								return 0;
							}
							if(frmLastJoined == null && toLastJoined != null) {
								return asc ? -1 : 1;
							}
							if(frmLastJoined != null && toLastJoined == null) {
								return asc ? 1 : -1;
							}
							return asc ? frmLastJoined.compareTo(toLastJoined) : toLastJoined.compareTo(frmLastJoined);
						} else if(sortByLocation || sortByRoster){
							int frmVal = sortByLocation ? lhs.getLocationId() : lhs.getRosterGroupId();
							int toVal = sortByLocation ? rhs.getLocationId() : rhs.getRosterGroupId();
							// Subtracting ids orders them; for example ids 3 and 8 give -5 when
							// ascending, so 3 comes first.
							return asc ? frmVal - toVal : toVal - frmVal;
						}

						return 0;
					}

				});
			}

			section.setItems(sectionItems);
			swimmerList.add(section);
		}

		if (swimmerList.size() > 1) {
			java.util.Collections.sort(swimmerList, new Comparator<SectionListView.Section<Swimmer>>() {

				@Override
				public int compare(SectionListView.Section<Swimmer> ss1, SectionListView.Section<Swimmer> ss2) {
					// Sections are ordered by title for alphabetic sorting and by their Date extra
					// for last-joined sorting. The Others section, which has no extra, comes first
					// when ascending.
					boolean asc = sortCriterion.isAsc();
					if(sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)){
						String lhs = ss1.getTitle() == null ? "" : ss1.getTitle();
						String rhs = ss2.getTitle() == null ? "" : ss2.getTitle();
						return asc ? lhs.compareToIgnoreCase(rhs) : rhs.compareToIgnoreCase(lhs);
					} else if(sortByLastJoined) {
						Date frmLastJoined = (Date) ss1.getExtra();
						Date toLastJoined = (Date) ss2.getExtra();
						if(frmLastJoined == null && toLastJoined == null) {
							return 0;
						}
						if(frmLastJoined == null && toLastJoined != null) {
							return asc ? -1 : 1;
						}
						if(frmLastJoined != null && toLastJoined == null) {
							return asc ? 1 : -1;
						}
						return asc ? frmLastJoined.compareTo(toLastJoined) : toLastJoined.compareTo(frmLastJoined);
					} else if(sortByLocation || sortByRoster){
						int frmVal = (int)ss1.getExtra();
						int toVal = (int)ss2.getExtra();
						// Id -1 marks the unassigned placeholder group; it sorts last when
						// ascending and first when descending.
						if(frmVal == -1 && toVal == -1) {
							return 0;
						}
						if(frmVal == -1) {
							return asc ? 1 : -1;
						}
						if(toVal == -1) {
							return asc ? -1 : 1;
						}
						// Named groups are ordered by display title, not by id, so roster "Blue"
						// comes before "Gold" whatever their ids.
						String lhs = ss1.getTitle() == null ? "" : ss1.getTitle();
						String rhs = ss2.getTitle() == null ? "" : ss2.getTitle();
						return asc ? lhs.compareToIgnoreCase(rhs) : rhs.compareToIgnoreCase(lhs);
					}

					// For the single "" section of any other criterion, the order is left as it
					// is.
					return 0;
				}
			});
		}

		return swimmerList;
	}

	@Override
	protected VideoType getRelatedType() {
		// The SE Studio module labels the videos as Members; every other module labels them as
		// Swimmers.
		if (Constants.isSeStudioModule()) {
			return VideoType.Members;
		} else {
			return VideoType.Swimmers;
		}
	}

	@Override
	public View createEditor(Context context, List<Swimmer> value) {
		// The editor view is the fragment's existing wrapperView, so the passed value is not used
		// to build it.
		return wrapperView;
	}

	@Override
	public List<Swimmer> getValue() {
		// Returns a new list on every call, empty when nothing is selected, so callers can change
		// it without touching the fragment's selection.
		List<Swimmer> result = new ArrayList<>();
		if (!CollectionUtils.isEmpty(leftItemsSelected)) {
			result.addAll(leftItemsSelected);
		}
		return result;
	}


	@Override
	public boolean showAsActivity() {
		// The fragment shows as an activity when asked to, or whenever video info is turned off,
		// as in picker mode.
		Boolean showAsActivity = getArguments().getBoolean("showAsActivity",false);
		if(showAsActivity)
			return true;
		return !getArguments().getBoolean("show_video_info", true);
	}

	@Override
	public void validateThirdAction() {
		// The third action only runs validate, which does nothing here.
		this.validate();
	}

	public void setSwimmerFilter(IFilter<Swimmer> filter){
		swimmerFilter = filter;
	}

	/**
	 * Rejects null swimmers. Non-NAA users see every other swimmer; NAA users see only swimmers
	 * whose full cached member exists, is not deleted and belongs to the logged-in account.
	 */
	private IFilter<Swimmer> adminTypeFilter = swimmer -> {
		if(swimmer == null) return false;
		if(!CacheDataManager.isNAAUser()) return true;
		Member fullMember = CacheDataManager.getMemberById(swimmer.getId(), true);
		if(fullMember == null || fullMember.isAccountDeleted() || fullMember.isDeletedRecord() ||
				fullMember.getAccountId() != CacheDataManager.getCurrentLoggedInAccountId()) return false;
		return true;
	};

	@Override
	public void onDestroy() {
		IMainActivity mainActivity = CoreAppService.getInstance().getMainActivity();
		// remove breadcrumb of select swimmers if exist
		if (mainActivity != null) {
			mainActivity.removeBreadcrumb(UIHelper.getResourceString(R.string.label_select_members));
		}
		super.onDestroy();
	}

	@Override
	protected boolean supportLazyLoad() {
		// Lazy loading is off, so data loads as soon as the fragment is set up.
		return false;
	}

	@Override
	public void validate() {

	}

	@Override
	public String toDisplayValue(List<Swimmer> value) {
		// The remaining IEditor methods return fixed defaults: no display text, no fullscreen, no
		// focused field, no actions, no modification tracking and no menu.
		return null;
	}

	@Override
	public boolean useFullscreen() {
		return false;
	}

	@Override
	public EditText forceFocusOnShown() {
		return null;
	}

	@Override
	public List<MsToolBar.ActionItem> getActions() {
		return null;
	}

	@Override
	public boolean longView() {
		return false;
	}

	@Override
	public boolean hasModified() {
		return false;
	}

	@Override
	public void onOptionMenuClick(MenuItem menuItem) {

	}

	@Override
	public int menuResourceId() {
		return 0;
	}


	@Override
	public void onShown() {

	}

	@Override
	public boolean displayHomeAsUpEnabled() {
		// The home button is shown as an up arrow.
		return true;
	}
}
