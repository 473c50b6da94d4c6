/*
 * Implements a search and filter bar that combines a keyword box, a sort spinner, a saved-filter
 * picker, an optional date-range chooser and an optional multi-choice selection row, and reports
 * changes to a FilterChangeListener. Keyword edits flow through performSearch to onTextChange,
 * while saved-filter, sort and date-range changes reach onFilterChanged through
 * selectFilterAndNotify, the spinner listener or the date dialog. The keyword, sort key, sort
 * direction and saved filter id are stored in Pref under keys built from prefix plus fixed
 * suffixes, and restoreSelectedValues reads them back each time the view is attached. Saved
 * filters are held per saved view name in a static cache shared by every instance, filled by
 * background tasks run through Invoker and dropped by reset or reloadSavedViews. Because
 * onAttachedToWindow reads prefix and savedViewName, the host should set them, and configName,
 * before attaching the view.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.utils.ImageUtils;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.Column;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SavedFilterRequest;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.ui.adapter.TextChangeDelayAdapter;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor.DateRange;
import com.elrafen.mainset.ui.views.filter.BaseFilterView;
import com.elrafen.mainset.ui.views.filter.EditSavedFilterView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.NameValue;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.iinterface.IPaginatedLoaderFilterSource;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsSearchView extends LinearLayout {

	/**
	 * Pref key suffixes, each appended to prefix, so a prefix of "workouts" gives keys such as
	 * "workouts_term"; if setPrefix is never called, Java string concatenation makes the keys
	 * start with "null".
	 */
	public static final String SAVED_FILTER_ID = "_saved_filter_id";
	public static final String TERM = "_term";
	public static final String GROUP_BY = "_group_by";
	public static final String DIRECTION_SORT = "_direction_sort";
	/**
	 * Length in milliseconds of the slide animation that hides or shows filterContainer when the
	 * soft keyboard opens or closes.
	 */
	public static final int DURATION_MILLIS = 100;

	private ImageView filterIndicatorImage;
	private EditText keywordsEditText;
	private SortCriteriaSpinner sortCriteriaSpinner;
	private LinearLayout filterContainer;
	private View cancelButton;

	private View contentView;
	private FilterChangeListener onFilterChangeListener;
	private IAction<String> onSearchTextChangeListener;
	private String configName;
	private String savedViewName;
	/**
	 * Namespace for every Pref key this view reads or writes, so two bars with different prefixes
	 * keep separate stored values.
	 */
	private String prefix = null;
	/**
	 * Passed to each EditSavedFilterView that openImpl creates.
	 */
	private boolean isDefaultFilterHidden;
	private TextView dateRangeSelectionTextView;
	private boolean showDateRangeSelection;

	/**
	 * Rebuilt every time openFilterSelectionView runs; onEvent and applyFilter act on whichever
	 * instance is current.
	 */
	private BaseFilterView savedFilterView;
	private AlertDialog selectionDialog = null;
	private AlertDialog editSavedFilterDialog = null;
	/**
	 * Currently applied saved filter; null means no saved filter is applied, shown as the plain
	 * "Filter" label.
	 */
	private SavedFilter savedFilter;
	private View filterButton;
	private SortCriterion defaultSortCriterion;

	private GMTextView filterNameTextView;
	/**
	 * Set only by switchToSearchMode; it gates the search and cancel buttons and stops the
	 * keyboard-driven animation in onGlobalLayoutListener.
	 */
	private boolean isInSearchMode = false;
	private View searchButton;

	private StatusChangeListener statusChangeListener;
	private LinearLayout llSelection;
	private TextView tvSelection;


	public void setDefaultSortCriterion(SortCriterion defaultSortCriterion) {
		this.defaultSortCriterion = defaultSortCriterion;
	}

	public SortCriterion getDefaultSortCriterion() {
		return defaultSortCriterion;
	}

    /**
     * Cache of saved filters per saved view name, shared by all instances; restoreSelectedValues
     * and SavedFilterSource fill it, and allowChangeIfNotDuplicateName reads it.
     */
    private static SimpleArrayMap<String , List<SavedFilter>> cachedSavedFiltersMap;
    /**
     * Called with true after filterContainer has slid out because the keyboard opened, and with
     * false after it has slid back in.
     */
    public interface OnInputInteraction{
    	void onInteraction(boolean showKeyboard);
	}
    private OnInputInteraction inputInteraction;

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public MsSearchView(Context context) {
		this(context, null);
	}

	public MsSearchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MsSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Drops the cached filter lists for every saved view name, so the next load asks the service
	 * again.
	 */
	public static void reset(){
		cachedSavedFiltersMap = null;
	}

	/**
	 * Besides toggling the label and its separator, this creates a one-week range when none is
	 * held and repaints the label, so turning the chooser on never shows an empty range.
	 */
	public void setShowDateRangeSelection(boolean showDateRangeSelection) {
		this.showDateRangeSelection = showDateRangeSelection;
		if(dateRangeSelectionTextView != null){
			dateRangeSelectionTextView.setVisibility(showDateRangeSelection ? View.VISIBLE : View.GONE);
		}
		if(dateRange == null){
			dateRange = new DateRange(DateRange.DayDiff.Week);
		}
		View view = findViewById(R.id.separator_date_range_view);
		if(view != null){
			view.setVisibility(this.showDateRangeSelection ? View.VISIBLE : View.GONE);
		}
		invalydateDateRangeSelected();
	}

	/**
	 * Returns a new one-week range on each call, matching the range the chooser falls back to.
	 */
	public static DateRangeFilterEditor.DateRange getDefaultDateRange(){
		return new DateRange(DateRange.DayDiff.Week);
	}

	/**
	 * Repaints the label but does not notify onFilterChangeListener.
	 */
	public void setDateRange(DateRange dateRange) {
		this.dateRange = dateRange;
		invalydateDateRangeSelected();
	}

	/**
	 * Null is shown as "All" by invalydateDateRangeSelected and is passed unchanged to listeners.
	 */
	DateRange dateRange = null;

	/**
	 * Rebuilds the spinner prompt from the mapped name, so "mainsetWorkout" gives "SORT WORKOUTS
	 * BY".
	 */
	public void setSavedViewName(String s) {
		savedViewName = s;
		sortCriteriaSpinner.getSpinner().setPrompt(String.format(
				"Sort %s by",
				getSavedViewName(this.savedViewName))
				.toUpperCase());
	}

	public void setFilterChangeListener(FilterChangeListener listener) {
		onFilterChangeListener = listener;
	}

	public void setInputInteraction(OnInputInteraction inputInteraction) {
		this.inputInteraction = inputInteraction;
	}

	/**
	 * Clears the saved filter, keyword and date range, then selectFilterAndNotify clears the
	 * stored filter id and notifies with empty text and a null range.
	 */
	public void resetFilter(){
		savedFilter = null;
		if(keywordsEditText != null){
			keywordsEditText.setText("");
		}

		dateRange = null;
		selectFilterAndNotify();
	}

	/**
	 * Receives the "default_filter_change" event that onSaveFilterGot posts on EventBus, delivered
	 * on the main thread, and marks the new default in the open picker; nothing happens before a
	 * picker has been created.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent event) {
		if (!(event.getData() instanceof String)) {
			return;
		}

		if ("default_filter_change".equals(event.getData())
				&& event.getExtraData() instanceof Number) {
			// onSaveFilterGot sets the extra data from an int, so it arrives boxed as an Integer.
			int defaultId = (Integer) event.getExtraData();

			List<ISavedView> items = savedFilterView == null ? null : savedFilterView.getItems();
			if (items != null) {
				ISavedView defaultFilter = null;
				for (int i = 0; i < items.size(); i++) {
					ISavedView item = items.get(i);
					if (item != null && item.getFilterId() == defaultId) {
						defaultFilter = item;
						break;
					}
				}

				if (defaultFilter == null) {
					// Falls back to the first item when no item has the posted id; for an empty
					// list the value stays null and selectDefaults receives a one-element list
					// holding null.
					defaultFilter = items != null && items.size() > 0 ? items.get(0) : null;
				}

				savedFilterView.selectDefaults(Arrays.asList(defaultFilter));
			}
		}
	}

	public void setHint(String hint) {
		keywordsEditText.setHint(hint);
	}

	/**
	 * Switch to vertical layout.
	 */
	public void switchToVerticalMode() {
		// Stacks the text input above the filter controls, each spanning the full width.
		LinearLayout filterBarView = (LinearLayout) findViewById(R.id.filterBarView);
		filterBarView.setOrientation(LinearLayout.VERTICAL);

		LinearLayout textInputContainer = (LinearLayout) findViewById(R.id.textInputContainer);
		LinearLayout.LayoutParams params = (LayoutParams) textInputContainer
				.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		textInputContainer.setLayoutParams(params);

		LinearLayout filterContainer = (LinearLayout) findViewById(R.id.filterContainer);
		params = (LayoutParams) filterContainer.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		// The top margin separates the stacked rows, and the vertical separator is hidden because
		// the two parts no longer sit side by side.
		params.topMargin = getResources().getDimensionPixelSize(
				R.dimen.smallGap);
		params.leftMargin = 0;
		View separator = filterContainer.findViewById(R.id.separator_view);
		separator.setVisibility(View.GONE);
	}

	/**
	 * init passes the inflated filter button here; a host can pass its own view later, which then
	 * opens the picker instead.
	 */
	public void setFilterButton(View filterButton) {
		this.filterButton = filterButton;
		this.filterButton.setOnClickListener(filterListener);
	}

	/**
	 * Also hides the separator next to the button so no stray divider remains.
	 */
	public void hideFilterButton(){
		filterButton.setVisibility(View.GONE);
		findViewById(R.id.separator_view).setVisibility(View.GONE);
	}

	/**
	 * Opens the saved-filter picker as if the button were tapped, with the same guard against a
	 * picker already showing.
	 */
	public void performFilter() {
		filterListener.onClick(this);
	}

	/**
	 * Inflates the bar layout into this view and wires the keyword box, the sort spinner, the
	 * filter button and the date-range label.
	 */
	private void init(Context context, AttributeSet attrs) {

		LayoutInflater.from(context).inflate(R.layout.ms_filterbar, this);
		filterIndicatorImage = (ImageView) findViewById(R.id.filterIndicatorImage);

		filterContainer = (LinearLayout) findViewById(R.id.filterContainer);

		sortCriteriaSpinner = (SortCriteriaSpinner) filterContainer
				.findViewById(R.id.sortCriteriaSpinner);
		// The prompt is built during construction and rebuilt by setSavedViewName.
		sortCriteriaSpinner.getSpinner().setPrompt(String.format(
				"Sort %s by",
				getSavedViewName(this.savedViewName))
				.toUpperCase());

		filterNameTextView = (GMTextView)findViewById(R.id.filterNameTextView);

		LinearLayout filterButton = (LinearLayout) findViewById(R.id.model_button_filter);
		setFilterButton(filterButton);

		keywordsEditText = (EditText) findViewById(R.id.model_input_search);
		cancelButton = findViewById(R.id.cancel_button);

		cancelButton.setVisibility(GONE);
		// Each edit runs performSearch(true) once the adapter's delay passes, so the keyword is
		// stored in Pref and the listeners are told.
		keywordsEditText.addTextChangedListener(new TextChangeDelayAdapter(
				keywordsEditText) {

			@Override
			public void afterDelay(String text) {
				performSearch(true);
			}
		});
		keywordsEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The keyboard search action hides the keyboard and searches at once;
						// returning true consumes it, and other actions are left to the default
						// handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							UIUtil.hideSoftKeyboard(keywordsEditText);
							performSearch(true);
							return true;
						}
						return false;
					}
				});

		// Tapping the surrounding layout or the search icon opens the keyboard for the keyword
		// box.
		OnClickListener keywordsEditTextListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				GuiUtil.showKeyboard(keywordsEditText);
			}
		};
		findViewById(R.id.textInputLayout).setOnClickListener(
				keywordsEditTextListener);
		findViewById(R.id.model_inputGroup_search_icon).setOnClickListener(
				keywordsEditTextListener);
		// Found once during construction; the attach and detach callbacks add and remove the
		// keyboard listener on this same view.
		contentView = findContentView(context);

		dateRangeSelectionTextView = (TextView) findViewById(R.id.dateRangeSelectionTextView);
		dateRangeSelectionTextView
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						BaseFilter baseFilterObj = new BaseFilter();
						final DateRangeFilterEditor dateRangeFilterEditor = new DateRangeFilterEditor();
						// The editor opens on the current range, or on one week when none is set.
						dateRangeFilterEditor.setSelectedDefault(dateRange == null ? new DateRange(DateRange.DayDiff.Week) : dateRange);
						LogUtil.d("Date range before: " + dateRange);

						GuiUtil.show(getContext(), dateRangeFilterEditor,
								"Select date range", "Done",
								"Cancel", null, baseFilterObj,
								new IActionListener<BaseFilter>() {

									@Override
									public boolean onAct(int arg0,
														 BaseFilter arg1) {
										// Cancel leaves dateRange untouched.
										if (DialogInterface.BUTTON_NEGATIVE == arg0) {
											return false;
										}
										DateRange newDateRange = dateRangeFilterEditor
												.getSelectedDateRange();
										// Only a range that differs from the current one repaints
										// the label and fires onFilterDateRangeChanged; choosing
										// the same range sends nothing.
										if(dateRange == null || !dateRange.equals(newDateRange)){
											LogUtil.d("Select date range " + newDateRange);
											dateRange = newDateRange;
											invalydateDateRangeSelected();
											if(onFilterChangeListener != null){
												onFilterChangeListener.onFilterDateRangeChanged(dateRange);
											}
										}

										return false;
									}
								});
					}
				});

		// The showDateRangeSelection attribute defaults to false and goes through the setter so
		// the label and separator visibility follow it; without attributes the setter is never
		// called and dateRange stays null.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.MsSearchView, 0, 0);
			boolean showDateRangeSelection = a.getBoolean(R.styleable.MsSearchView_showDateRangeSelection, false);
			a.recycle();
			setShowDateRangeSelection(showDateRangeSelection);
		}

		// Used by showSelection and setSelectionTitle.
		llSelection = findViewById(R.id.llSelection);
		tvSelection = findViewById(R.id.tvSelection);
	}

	/**
	 * Paints the date label: blue when a range other than All is set, the primary text color
	 * otherwise, with "All" as the text for a null range. The calendar icon takes the same color;
	 * the chevron always uses the spinner chevron color.
	 */
	protected void invalydateDateRangeSelected(){
		int colorResId = dateRange == null || dateRange.getDayDiff() == DateRange.DayDiff.All ? R.color.primary_text_color : R.color.primary_blue;
		dateRangeSelectionTextView.setTextColor(UIHelper.getResourceColor(colorResId));
		String text = dateRange == null ? "All" : dateRange.getName(getContext());
		dateRangeSelectionTextView.setText(text.toUpperCase());

		Drawable leftDrawableResId = UIHelper.getDrawable(R.drawable.icon_calendar);
		Drawable newLeftDrawable = ImageUtils.Companion.setDrawableSolidTint(leftDrawableResId, UIHelper.getResourceColor(colorResId));

		Drawable rightDrawableResId = UIHelper.getDrawable(R.drawable.ic_chevron_caret_small);
		Drawable newRightDrawable = ImageUtils.Companion.setDrawableSolidTint(rightDrawableResId, UIHelper.getResourceColor(R.color.spinner_chevron_dropdown));
		dateRangeSelectionTextView.setCompoundDrawablesWithIntrinsicBounds(newLeftDrawable,
				null,
				newRightDrawable,
				null);
	}

	/**
	 * A null list becomes empty, so the spinner is cleared instead of failing.
	 */
	public void setSortItems(List<SortCriterion> items) {
		if(items == null){
			items = new ArrayList<>();
		}

		for (SortCriterion sc : items) {
			LogUtil.d("Sort item: " + sc);
		}
		sortCriteriaSpinner.getSpinner().setItems(items.toArray());
	}

	/**
	 * Chooses which view to watch for the keyboard: the last visible fragment in the fragment
	 * manager's list wins, and if it is a BaseDialogFragment its root view is used so the dialog's
	 * own frame is measured. Otherwise, or when there is no main activity and the list is empty,
	 * the activity's content view is used.
	 */
	private View findContentView(final Context context) {
		final MainActivity mainActivity = (MainActivity)CoreAppService.getInstance().getMainActivity();
		List<Fragment> fragments = mainActivity != null ? mainActivity.getSupportFragmentManager().getFragments(): new ArrayList<>();
		Fragment topFragment = null;
		for (Fragment fragment : fragments) {
			if(fragment.isVisible()){
				topFragment = fragment;
			}
		}


		if (topFragment != null) {
			if (topFragment instanceof BaseDialogFragment){
			    return topFragment.getView();
			} else{
			    return BaseActivity.scanForActivity(context).findViewById(android.R.id.content);
			}
		}

		return BaseActivity.scanForActivity(context).findViewById(android.R.id.content);
	}

	/**
	 * Registering with EventBus and adding the layout listener here, and removing both in
	 * onDetachedFromWindow, keeps every attach paired with one removal.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		EventBus.getDefault().register(this);

		contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

		restoreSelectedValues();

		// restoreSelectedValues does not touch the date label, so it is repainted here when the
		// chooser is shown.
		if(showDateRangeSelection) invalydateDateRangeSelected();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		EventBus.getDefault().unregister(this);

		contentView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
	}

	/**
	 * The listener receives the trimmed keyword with action id 0 from notifyTextChange.
	 */
	public void setOnSearchTextChangeListener(IActionListener listener) {
		onSearchTextChangeListener = listener;
	}

	/**
	 * Both handlers do nothing until switchToSearchMode has been called; the search button then
	 * opens the keyword box and cancel closes it.
	 */
	public void setSearchButton(View button){
		this.searchButton = button;
		this.searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isInSearchMode) return;
				switchSearchModeImpl(true);
			}
		});
		this.cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isInSearchMode) return;
				switchSearchModeImpl(false);
			}
		});
	}

	/**
	 * True shows the keyword box and cancel button, hides the filter controls, focuses the box and
	 * opens the keyboard; false reverses this and hides the keyboard. Text is cleared only when
	 * present, because setText fires the text watchers even for an empty box.
	 */
	public void switchSearchModeImpl(boolean inSearchMode){
		if(!isInSearchMode) return;
		keywordsEditText.setVisibility(inSearchMode ? View.VISIBLE : View.GONE);
		filterContainer.setVisibility(inSearchMode ? View.GONE : View.VISIBLE);
		cancelButton.setVisibility(inSearchMode ? View.VISIBLE:View.GONE);
		if(inSearchMode){
			keywordsEditText.requestFocus();
			UIHelper.showKeyboard(keywordsEditText);
		}else {
			if(keywordsEditText.getText() != null && !StringUtils.isEmpty(keywordsEditText.getText().toString())){
				keywordsEditText.setText("");
			}

			UIHelper.hideSoftKeyboard(keywordsEditText);
		}
	}

	/**
	 * Only toggles visibility; isInSearchMode is not changed.
	 */
	public void switchToSearch() {
		View textInputContainer = findViewById(R.id.textInputContainer);
		textInputContainer.setVisibility(View.VISIBLE);
		View filterContainer = findViewById(R.id.filterContainer);
		filterContainer.setVisibility(View.GONE);
	}

	/**
	 * Hides the keyword box until the search button is tapped and turns off the keyboard-driven
	 * animation in onGlobalLayoutListener.
	 */
	public void switchToSearchMode() {
		isInSearchMode = true;
		keywordsEditText.setVisibility(View.GONE);
	}

	/**
	 * Does nothing when no FilterChangeListener is set.
	 */
	private void notifyFilterChange(String text, SavedFilter savedFilter,
									SortCriterion sortCriterion, Boolean isAsc,
									DateRange dateRange) {
		if (onFilterChangeListener == null) {
			return;
		}
		onFilterChangeListener.onFilterChanged(text, savedFilter, sortCriterion,
				isAsc, dateRange);
	}

	/**
	 * An empty stored sort key means the spinner's current item is returned, which may be null.
	 * Otherwise a new criterion is built from the stored key, and the stored flag sets its
	 * direction: true gives "desc", false gives "asc".
	 */
	protected SortCriterion getSortDirection() {
		Boolean direction = Pref.getInstance().get(prefix + DIRECTION_SORT, false);
		String sortCriterionKey = Pref.getInstance().get(prefix + GROUP_BY, "");
		if (TextUtils.isEmpty(sortCriterionKey)) {
			return (SortCriterion) sortCriteriaSpinner.getSpinner()
					.getSelectedItem();
		} else {
			SortCriterion sortCriterion = new SortCriterion(sortCriterionKey);
			sortCriterion.setDirection(direction ? "desc" : "asc");
			return sortCriterion;
		}
	}



	/**
	 * The text listener gets the trimmed keyword while onTextChange gets the untrimmed one, always
	 * with a null date range.
	 */
	private void notifyTextChange(String text, SavedFilter savedFilter,
			SortCriterion sortCriterion, Boolean isAsc) {
		if (onSearchTextChangeListener != null) {
			onSearchTextChangeListener.onAct(0, text.trim());
		}
		if (onFilterChangeListener == null) {
			return;
		}
		onFilterChangeListener.onTextChange(text, savedFilter, sortCriterion,
				isAsc, null);
	}

	/**
	 * A null criterion or flag skips its write, so the previously stored value stays.
	 */
	private void savePref(SortCriterion orderByCriterion, Boolean isAsc) {
		if (orderByCriterion != null) {
			Pref.getInstance().set(prefix + GROUP_BY,
					orderByCriterion.getTitleKey());
		}
		if (isAsc != null) {
			Pref.getInstance().set(prefix + DIRECTION_SORT, isAsc);
		}
	}

	/**
	 * Only user-driven sort changes are written to Pref, but every change, programmatic or not,
	 * notifies the listener with the current keyword, filter and range.
	 */
	private final MsSpinner.ItemSelectedChangedListener<SortCriterion> criterionItemSelectedChangedListener = new MsSpinner.ItemSelectedChangedListener<SortCriterion>() {

		@Override
		public void onItemSelectedChanged(SortCriterion value, boolean isAsc,
				boolean withUserInteraction) {
			if (withUserInteraction) {
				savePref(value, isAsc);
			}
			String keywords = MsSearchView.this.getText();
			notifyFilterChange(keywords, savedFilter, value, isAsc, dateRange);
		}
	};

	/**
	 * Calls init with the current time on the held range before returning it, so the same object
	 * is refreshed on each call; null is returned as is.
	 */
	public DateRange getDateRange(){
		if(dateRange != null){
			dateRange.init(new Date());
		}
		return dateRange;
	}

	/**
	 * Loads saved filters on a background task, from the cache or the service, and picks the one
	 * matching the stored id, or the first favorite when no id is stored; the UI step then
	 * highlights and notifies. The sort selection below is restored at once, before that task
	 * finishes.
	 */
	public void restoreSelectedValues() {
		String keywords = Pref.getInstance().get(prefix + TERM, "");
		if (!TextUtils.isEmpty(savedViewName)) {
			Invoker.invoke(new Task<Void, Void>() {

				@Override
				public Void operate(Void... params) throws Exception {
					// 0 is the fallback when no id has been stored, which sends the search to the
					// favorite branch.
					long filterId = Pref.getInstance().get(prefix + SAVED_FILTER_ID, 0L);
					if(cachedSavedFiltersMap == null){
						cachedSavedFiltersMap = new SimpleArrayMap<>();
					}
					List<SavedFilter> allFilters = cachedSavedFiltersMap.get(savedViewName);
					if(allFilters == null){
						allFilters = ServiceFactory.get(
								ICommonService.class)
								.getAllSavedViews(savedViewName);
						cachedSavedFiltersMap.put(savedViewName, allFilters);
					}
					// An empty or missing list leaves savedFilter as it was.
					if(allFilters == null || allFilters.size() == 0){

					} else if (filterId > 0) {
						for (SavedFilter f : allFilters) {
							if (f.getId() == filterId) {
								savedFilter = f;
								break;
							}
						}
					} else {
						// Takes the first favorite in the order the service returned.
						for (SavedFilter f : allFilters) {
							if (f.isFavorite()) {
								savedFilter = f;
								break;
							}
						}
					}
					return null;
				}

				@Override
				public void updateUI(Void param) {
					// Runs after operate finishes and reports the chosen filter, or the unchanged
					// one, to the listener.
					highlightActiveFilter(savedFilter);
					selectFilterAndNotify();
				}
			}, (IProgressWatcher) null);
		}
		SortCriterion orderByCriterion = getSortDirection();
		// The host's default applies only when neither Pref nor the spinner yields a criterion.
		if(orderByCriterion == null) orderByCriterion = defaultSortCriterion;
		LogUtil.d("restoreSelectedValues Using criterion : " + orderByCriterion);
		if (orderByCriterion != null) {
			sortCriteriaSpinner.getSpinner().setSelectedItem(orderByCriterion);
			// The spinner receives the inverse of isAsc, so an ascending criterion gives
			// setDirection(false, false).
			sortCriteriaSpinner.setDirection(!orderByCriterion.isAsc(), false);
		}

		// Attached after the restored item and direction are set, so on the first attach those
		// calls run before any listener is registered.
		sortCriteriaSpinner.setSelectedChangedListener(criterionItemSelectedChangedListener);
	}

	public String getText() {
		return keywordsEditText.getText().toString().trim();
	}

	public EditText getKeywordsEditText() {
		return keywordsEditText;
	}

	public SortCriterion getSortCriterion() {
		return sortCriteriaSpinner.getSortCriterion();
	}

	public SavedFilter getSavedFilter() {
		return savedFilter;
	}

	public void setSavedFilter(SavedFilter savedFilter){
		this.savedFilter = savedFilter;
	}

	/**
	 * Searches without writing the keyword to Pref.
	 */
	public void performSearch() {
		performSearch(false);
	}

	/**
	 * The last argument is true when there is no criterion or it is not ascending; a null
	 * criterion therefore gives true.
	 */
	public void performSearch(boolean isSaveValue) {
		String keywords = keywordsEditText.getText().toString();
		if (isSaveValue) {
			Pref.getInstance().set(prefix + TERM, keywords);
		}
		SortCriterion orderByCriterion = getSortDirection();
		notifyTextChange(keywords, savedFilter, orderByCriterion,
				orderByCriterion == null || !orderByCriterion.isAsc());
	}

	/**
	 * Ignores taps while the picker is showing, so repeated taps do not stack dialogs.
	 */
	View.OnClickListener filterListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (selectionDialog != null && selectionDialog.isShowing()) {
				return;
			}
			openFilterSelectionView();
		}

	};

	/**
	 * Dismisses any previous picker, builds a fresh filter list whose edit and delete hooks call
	 * back into this view, loads it through SavedFilterSource and shows it with the current filter
	 * preselected; Done applies the selection.
	 */
	private void openFilterSelectionView() {
		if (selectionDialog != null) {
			selectionDialog.dismiss();
			selectionDialog = null;
		}

		BaseActivity activity = BaseActivity.scanForActivity(getContext());
		savedFilterView = new BaseFilterView(activity) {
			@Override
			public void onDestroy() {
				super.onDestroy();
			}

			@Override
			protected void editSavedFilter(ISavedView savedView) {
				MsSearchView.this.onEditSaveFilter();
				LogUtils.d("SAVE VIEW EDIT ON: " + ((savedView == null) ? null : new Gson().toJson(savedView)));
				openEditSavedFilterView((SavedFilter) savedView);
			}

			// Asks for confirmation, then deletes on a background task with the activity's
			// progress watcher; if the deleted filter was active, the stored id is set to 0 and
			// savedFilter is cleared before the picker is rebuilt.
			@Override
			protected void deleteSavedFilter(final ISavedView data) {
				BaseActivity activityToUpdateUI = BaseActivity.scanForActivity(MsSearchView.this.getContext());
				UIUtil.askAndExecute(
						getContext(),
						"Confirm",
						String.format("Do you want to remove '%s' filter?",
								data.getName()), "Remove", "Cancel",
						new Runnable() {

							@Override
							public void run() {
								Invoker.invoke(new Task<Void, Void>() {

									@Override
									public Void operate(Void... params)
											throws Exception {
										ServiceFactory.get(
												ICommonService.class)
												.deleteFilter(
														(int) ((data)
																.getFilterId()));
										return null;
									}

									@Override
									public void updateUI(Void param) {
										if(savedFilter != null &&
												data.getFilterId() == savedFilter.getId()){
											Pref.getInstance().set(prefix + SAVED_FILTER_ID, 0L);
											savedFilter = null;
										}

										// Passes either null, when the active filter was deleted,
										// or the still-active filter, so reloadSavedViews
										// reselects it.
										reloadSavedViews(null, savedFilter);
									}

									@Override
									public String getDescription() {
										return "Removing...";
									}

								},
										activityToUpdateUI.getDefaultProgressWatcher());
							}
						}, null);
			}

			@Override
			protected String getSavedViewName() {
				return MsSearchView.this
						.getSavedViewName(savedViewName);
			}

		};
		savedFilterView.setTitleTextAppearance(getContext(), R.style.Mainset_AlertWindowTitleStyle);
		// Accepts every item, so the list shows all loaded filters.
		final SavedFilterSource filterDataSource = new SavedFilterSource() {
			@Override
			public boolean accept(Object data, Filter filter) {
				return true;
			}
		};
		savedFilterView.setSource(filterDataSource);

		// The selection may be the leading null entry that the loader inserts, which clears
		// savedFilter; the dialog is dismissed before the change is reported.
		Runnable selectTask = new Runnable() {
			@Override
			public void run() {
				savedFilter = (SavedFilter) savedFilterView.getSelectedData();
                if (selectionDialog != null) {
                    selectionDialog.dismiss();
                }
                selectFilterAndNotify();
			}
		};

		// The preselected list holds the current filter, which is a single null when none is
		// applied.
		selectionDialog = GuiUtil.show(
				getContext(),
				savedFilterView,
				UIHelper.getResourceString(R.string.label_select_customized_filter),
				getResources().getString(R.string.label_done), getResources().getString(R.string.label_cancel), null,
				new ArrayList<>(Arrays.asList(new SavedFilter[]{savedFilter})),
				new IActionListener<List<ISavedView>>() {
					@Override
					public boolean onAct(int arg0, List<ISavedView> arg1) {
						// Only Done applies the selection; Cancel leaves savedFilter unchanged.
						if(DialogInterface.BUTTON_POSITIVE == arg0) {
							selectTask.run();
							return true;
						}
						return false;
					}
				});


	}

	/**
	 * A null filter shows "Filter" in the default color with the normal icon tint; otherwise the
	 * filter name and icon use the selected color. The filter button is tinted only when it is an
	 * ImageView, which the inflated LinearLayout button is not.
	 */
	private void highlightActiveFilter(SavedFilter ss) {
		boolean isAllLevel = ss == null;
		filterNameTextView.setText(isAllLevel ? "Filter" : ss.getName());

		if(isAllLevel){
			filterNameTextView.setTextColor(filterNameTextView.getDefaultTextColor());
		}else {
			filterNameTextView.setTextColor(UIHelper.getResourceColor(R.color.dv_control_icon_selected_color));
		}

		DrawableHelper.changeDrawableColor(this.filterIndicatorImage, UIHelper.getResourceColor(this.getContext(), isAllLevel ? R.color.dv_control_icon_normal_color : R.color.dv_control_icon_selected_color));
		if(filterButton != null && filterButton instanceof ImageView){
			DrawableHelper.changeDrawableColor((ImageView) filterButton, UIHelper.getResourceColor(this.getContext(), isAllLevel ? R.color.dv_control_icon_normal_color : R.color.dv_control_icon_selected_color));
		}
	}

	/**
	 * Detects the keyboard by comparing the visible frame with the root view's height: with a root
	 * of 2000 px and a visible bottom of 1200 px the gap is 800, above the 300 px threshold (15%),
	 * so the keyboard counts as open. It does nothing in search mode, where switchSearchModeImpl
	 * controls visibility.
	 */
	final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		public void onGlobalLayout() {
			if(isInSearchMode) return;
			Rect r = new Rect();
			contentView.getWindowVisibleDisplayFrame(r);
			int screenHeight = contentView.getRootView().getHeight();

			int keypadHeight = screenHeight - r.bottom;
			if (keypadHeight > screenHeight * 0.15) {
			    InputMethodManager imm = (InputMethodManager) BaseActivity.scanForActivity(keywordsEditText.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                // Only reacts when the keyword box holds the input method's focus and a host
                // listens, so keyboards opened for other fields leave the bar alone.
                if(imm.isActive(keywordsEditText) && inputInteraction != null){
					if (filterContainer.getVisibility() != View.GONE) {
						Animation a = AnimationUtils.makeOutAnimation(keywordsEditText.getContext(), true);
						a.setDuration(DURATION_MILLIS);
						a.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// Visibility changes only after the slide ends, and the host is
								// told afterwards so it can adjust its own layout.
								filterContainer.setVisibility(View.GONE);
								if (null != inputInteraction) {
									inputInteraction.onInteraction(true);
								}
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}
						});
						filterContainer.startAnimation(a);
					}
				}
			} else {
				// Runs only while filterContainer is not visible; the in-animation makes it
				// visible as it starts, so later layout passes skip this branch.
				if (inputInteraction != null && filterContainer.getVisibility() != View.VISIBLE) {
					Animation a = AnimationUtils.makeInAnimation(keywordsEditText.getContext(), false);
					a.setDuration(DURATION_MILLIS);
					a.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							filterContainer.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							if (null != inputInteraction) {
								inputInteraction.onInteraction(false);
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});
					filterContainer.startAnimation(a);
				}
			}

		}
	};

	/**
	 * Drops the cached list for this view name so the reopened picker fetches fresh data,
	 * dismisses the given dialog, sets savedFilter, then reopens the picker before applyFilter,
	 * which needs the new savedFilterView.
	 */
	private void reloadSavedViews(AlertDialog targetDialog, SavedFilter selectedFilter) {
		if(cachedSavedFiltersMap != null){
			cachedSavedFiltersMap.remove(savedViewName);
		}
		if (targetDialog != null) {
			targetDialog.dismiss();
		}
		this.savedFilter = selectedFilter;
		openFilterSelectionView();

		applyFilter(selectedFilter);

	}

	/**
	 * Highlights the filter, stores its id or null when there is none or its id is 0, and notifies
	 * with isAsc true only for a non-null criterion that is not ascending; a null criterion gives
	 * false here, unlike performSearch.
	 */
	private void selectFilterAndNotify() {
		highlightActiveFilter(savedFilter);
		SortCriterion orderByCriterion = getSortDirection();
		String filterIdPrefKey = prefix + SAVED_FILTER_ID;
		if(savedFilter == null || savedFilter.getId() == 0){
			Pref.getInstance().set(filterIdPrefKey, null);
		}else {
			Pref.getInstance().set(filterIdPrefKey, (long) savedFilter.getId());
		}

		notifyFilterChange(getText(), savedFilter, orderByCriterion,
				orderByCriterion != null && !orderByCriterion.isAsc(), dateRange);
	}

	/**
	 * Chooses what to preselect: the given filter, else the current savedFilter, else the first
	 * favorite among the picker's items. With none of these the list stays empty and savedFilter
	 * stays null; the choice is then pushed to the picker and the listener.
	 */
	private void applyFilter(SavedFilter selectedFilter) {
		List<SavedFilter> selectedList = new ArrayList<>();
		if( selectedFilter != null || savedFilter != null){
			if(selectedFilter == null){
				selectedList = Arrays.asList(savedFilter);
			}else{
				selectedList = Arrays.asList(selectedFilter);
			}

			if(selectedFilter != null){
				savedFilter = selectedFilter;
			}
		}else{
			List<ISavedView> allItems = savedFilterView.getItems();
			if(allItems != null){
				for(ISavedView item : allItems){
					if(item.isFavorite()){
						savedFilter = (SavedFilter) item;
						selectedList.add(savedFilter);
						break;

					}
				}
			}
		}

		savedFilterView.selectDefaults(new ArrayList<>(selectedList));
		selectFilterAndNotify();
	}
	
	/**
	 * Uses the configuration cached in LocalDataManager under configName; if absent, a background
	 * task tries the getMyConfiguration hook and then the service, sorts its filter definitions
	 * alphabetically and caches it before opening the editor.
	 */
	private void openEditSavedFilterView(final SavedFilter selectedFilter) {
		final BaseActivity activity = BaseActivity.scanForActivity(getContext());
		Configuration configuration = LocalDataManager.getInstance().getConfigurationMap().get(configName);
		if(configuration == null){
			Invoker.invoke(new Task<Void, Configuration>() {

				@Override
				public Configuration operate(Void... params) throws Exception {
					Configuration config = getMyConfiguration();
					if(config == null) {
						ICommonService service = ServiceFactory.get(ICommonService.class);
						config = service.getConfigurationForView(configName);
					}
					config.sortFilterDefinitionAlphabetically();
					LocalDataManager.getInstance().getConfigurationMap().put(configName, config);
					return config;
				}

				@Override
				public void updateUI(Configuration param) {
					openImpl(selectedFilter, param);
				}

				@Override
				public String getDescription() {
					return "Load configurations...";
				}
			},
					activity.getDefaultProgressWatcher());
		} else{
			openImpl(selectedFilter, configuration);
		}
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public String getConfigName() {
		return configName;
	}

	/**
	 * Only when a subclass supplies a checker and target is non-null, filters from the original
	 * that the checker accepts are appended to the edited ones. With target [A, B], source [A, X]
	 * and only X accepted, the result is [A, B, X]; every element must be a BaseFilter or the
	 * array copy throws ArrayStoreException.
	 */
	private SavedFilter updateFilterFromSource(SavedFilter source, SavedFilter target){
		if(this.getExcludeBaseFilterFieldCheckable() != null && target != null) {
			List<IFilter> baseFilterFields = new ArrayList<>(Arrays.asList(target.getFilters()));
			for (IFilter f : source.getFilters()) {
				if (this.getExcludeBaseFilterFieldCheckable().accept(f)) {
					baseFilterFields.add(f);
				}
			}
			target.setFilters(baseFilterFields.toArray(new BaseFilter[0]));
		}

		return target;
	}


	/**
	 * Shows the editor dialog, titled for adding or editing depending on whether a filter was
	 * given, and handles Cancel with unsaved changes and Save inside one callback.
	 */
	private void openImpl(final SavedFilter selectedFilter, final Configuration configuration){
		if (editSavedFilterDialog != null && editSavedFilterDialog.isShowing()) {
			editSavedFilterDialog.dismiss();
		}

		final EditSavedFilterView editSaveFilterView = new EditSavedFilterView(getContext());
		editSaveFilterView.setConfiguration(configuration);
		editSaveFilterView.setDefaultFilterHidden(isDefaultFilterHidden);

		final boolean createNew = selectedFilter == null;
		final Context context = getContext();
		editSavedFilterDialog = GuiUtil.show(
				getContext(),
				editSaveFilterView,
				UIHelper.getResourceString(createNew ? R.string.label_add_new_customized_filter : R.string.label_edit_customized_filter),
				"SAVE CHANGES", getResources().getString(R.string.label_cancel), null, selectedFilter,
				new IActionListener<ISavedView>() {
					@Override
					public boolean onAct(int arg0, ISavedView arg1) {
						// Read on every button press; for an existing filter the merge carries
						// over fields accepted by getExcludeBaseFilterFieldCheckable.
						SavedFilter editSavedFilter = (SavedFilter) editSaveFilterView.getValue();
						if(!createNew) {
							editSavedFilter = updateFilterFromSource(selectedFilter, editSavedFilter);
						}

						SavedFilter finalEditSavedFilter = editSavedFilter;
						// Cancel with changes and a unique name asks whether to stay, discard or
						// save; "SAVE CHANGES" is offered only when the editor validates. A
						// duplicate name skips this prompt and the dialog closes as normal.
						if (DialogInterface.BUTTON_NEGATIVE == arg0 && editSaveFilterView.hasModified() &&
								allowChangeIfNotDuplicateName(editSavedFilter)) {
							String positiveBtn = null;
							if(editSaveFilterView.validateView(false)){
								positiveBtn = "SAVE CHANGES";
							}
							UIUtil.askAndExecute(context,
									UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
									UIHelper.getResourceString(R.string.filter_edit_unsaved_message),
									UIHelper.getResourceString(R.string.label_stay),
									UIHelper.getResourceString(R.string.label_discard),
									positiveBtn,
									null,
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            editSavedFilterDialog.dismiss();
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            MsSearchView.this.onSaveFilterGot(finalEditSavedFilter, selectedFilter, configuration, new Runnable() {
                                                @Override
                                                public void run() {
                                                    editSavedFilterDialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                            );
							return true;
						}
						// Save with changes first checks the name; a duplicate shows an error and
						// returns true. Saving with no changes does nothing.
						if (DialogInterface.BUTTON_POSITIVE == arg0 && editSaveFilterView.hasModified()) {
							if(!allowChangeIfNotDuplicateName(editSavedFilter)){
								GuiUtil.showErrorDialog(MsSearchView.this.getContext(),UIHelper.getResourceString(R.string.msg_dulicate_name_of_customized));
								return true;
							}

							MsSearchView.this.onSaveFilterGot(finalEditSavedFilter, selectedFilter, configuration, null);
						}
						return false;
					}
				});
	}

	/**
	 * Compares the name against every other cached filter for this view, case-sensitively, so
	 * "Mine" and "mine" may both exist; remove uses equals, so only an entry equal to the edited
	 * object is excluded.
	 */
	private boolean allowChangeIfNotDuplicateName(SavedFilter potentialFilter){
		List<SavedFilter> allFilters = new ArrayList<>(cachedSavedFiltersMap.get(this.savedViewName));
		allFilters.remove(potentialFilter);
		for(SavedFilter f: allFilters){
			if(potentialFilter.getName().equals(f.getName())){
				return false;
			}
		}

		return true;
	}

	/**
	 * A filter is created when there is no original or its name changed, and a rename becomes a
	 * create followed by deleting the original. New filters get every configured column, empty
	 * text search and one empty-key ascending sort; updates keep the original's columns, sort and
	 * text search.
	 */
	private void onSaveFilterGot(SavedFilter savedFilter, SavedFilter selectedFilter, Configuration configuration,
								 Runnable afterSaveFilter) {
		boolean defaultSaveFilter = savedFilter.isFavorite();
		boolean isNameChanged = selectedFilter != null && !selectedFilter.getName().equals(savedFilter.getName());
		final boolean isCreatingOrCloningNewFilter = selectedFilter == null || isNameChanged;
		Invoker.invoke(new Task<Void, SavedFilter>() {

			@Override
			public SavedFilter operate(Void... params) throws Exception {
				ICommonService service = ServiceFactory.get(ICommonService.class);
				SavedFilterRequest saveFilterRequest = savedFilter.toRequest();
				saveFilterRequest.setScreen(savedViewName);
				if (isCreatingOrCloningNewFilter) {
					Column[] columns = configuration.getColumns();
					List<String> columnList = new ArrayList<>();
					for (Column column : columns) {
						columnList.add(column.getField());
					}
					saveFilterRequest
							.setColumns(columnList.toArray(new String[0]));

					SortCriterion independentSort = new SortCriterion("");
					independentSort.setDirection("asc");
					saveFilterRequest.setTextSearch("");
					saveFilterRequest
							.setSort(new SortCriterion[]{independentSort});
				} else {
					saveFilterRequest.setColumns(selectedFilter.getColumns());
					saveFilterRequest.setSort(selectedFilter.getSort());
					saveFilterRequest.setTextSearch(!TextUtils.isEmpty(selectedFilter.getTextSearch()) ? selectedFilter.getTextSearch() : "");
				}

				LogUtil.d("Update filter " + !isCreatingOrCloningNewFilter);
				if (!isCreatingOrCloningNewFilter) {
					saveFilterRequest.setId(selectedFilter.getId());
				}
				SavedFilter resultFilter = isCreatingOrCloningNewFilter ? service.createFilter(saveFilterRequest) : service
						.updateFilter(saveFilterRequest);

				// Resolves the default id: the result's id when the filter is marked favorite, -1
				// for a new filter, a null result or an original that was not a favorite, and 0
				// otherwise. Unmarking a filter that was the favorite gives 0, which is still sent
				// to makeDefaultFilter and posted.
				int defaultId = 0;
				if (resultFilter != null && defaultSaveFilter) {
					defaultId = resultFilter.getId();
				} else if (isCreatingOrCloningNewFilter || defaultSaveFilter
						|| !selectedFilter.isFavorite()) {
					defaultId = -1;
				}

				// The original is deleted only after the replacement has been created.
				if(isNameChanged){
					service.deleteFilter(selectedFilter.getId());
				}

				// Posts the event that onEvent uses to reselect the default in the picker.
				if (defaultId >= 0) {
					LogUtil.d("make default id: " + defaultId);
					service.makeDefaultFilter(savedViewName, defaultId);

					MessageEvent messageEvent = new MessageEvent(
							"default_filter_change");
					messageEvent.setExtraData(defaultId);
					EventBus.getDefault().post(messageEvent);
				}
				return resultFilter;
			}

			@Override
			public void updateUI(SavedFilter param) {
				// Reloads the list and selects the returned filter, dismissing the editor, then
				// runs the optional follow-up.
				reloadSavedViews(editSavedFilterDialog, param);
				if(afterSaveFilter != null){
					afterSaveFilter.run();
				}
			}

			@Override
			public String getDescription() {
				return selectedFilter == null ? "Creating new filter..."
						: "Updating filter...";
			}

		}, BaseActivity.scanForActivity(getContext()).getDefaultProgressWatcher());
	}

	/**
	 * Maps the known view names to plural uppercase labels; any other value, including null, is
	 * returned unchanged.
	 */
	private String getSavedViewName(String s) {
		if ("mainsetWorkout".equals(s)) {
			return "WORKOUTS";
		} else if ("mainsetSetSwims".equals(s)) {
			return "SETS";
		} else if ("mainsetPractice".equals(s)) {
			return "PRACTICES";
		} else if ("TeamFeed".equals(s)) {
			return "TEAMFEED";
		} else {
			return s;
		}
	}

	public void setDefaultFilterHidden(boolean defaultFilterHidden) {
		isDefaultFilterHidden = defaultFilterHidden;
	}

	/**
	 * onFilterChanged reports saved-filter and sort changes, onTextChange keyword changes, and
	 * onFilterDateRangeChanged date-range choices.
	 */
	public interface FilterChangeListener {
		void onFilterChanged(String text, SavedFilter savedFilter,
							 SortCriterion sortCriterion, boolean isAsc, DateRange dateRange);

		void onTextChange(String text, SavedFilter savedFilter,
						  SortCriterion sortCriterion, boolean isAsc, DateRange dateRange);

		void onFilterDateRangeChanged(DateRange dateRange);
	}

	/**
	 * Routes onFilterChanged into onTextChange, so a subclass overriding only onTextChange handles
	 * both kinds of change.
	 */
	public abstract static class FilterAdapter implements FilterChangeListener {

		@Override
		public void onFilterChanged(String text, SavedFilter savedFilter,
									SortCriterion sortCriterion, boolean isAsc, DateRange dateRange) {
			onTextChange(text, savedFilter, sortCriterion, isAsc, dateRange);
		}

		@Override
		public void onTextChange(String text, SavedFilter savedFilter,
								 SortCriterion sortCriterion, boolean isAsc, DateRange dateRange) {
		}

		@Override
		public void onFilterDateRangeChanged(DateRange dateRange) {
		}

	}

    /**
     * Feeds the picker one page holding every saved filter for this view, taken from the shared
     * cache or fetched and cached.
     */
    private abstract class SavedFilterSource implements
            IPaginatedLoaderFilterSource<SavedFilter> {

        PaginatedLoader<SavedFilter> paginatedLoader;

        @Override
        public PaginatedLoader getLoader() {
            if (paginatedLoader == null) {
                paginatedLoader = new PaginatedLoader<SavedFilter>() {

                    @Override
                    public List<SavedFilter> loadNext(int skip, int count) {
                        // Any request after the first page returns null, and count is ignored, so
                        // all filters arrive at once.
                        if(skip > 0){
                            return null;
                        }

                        List<SavedFilter> allFilters = cachedSavedFiltersMap == null ? null : cachedSavedFiltersMap.get(savedViewName);

                        List<SavedFilter> result;
                        if(allFilters != null){
                            result = new ArrayList<>(allFilters);
                        } else {
                            allFilters = ServiceFactory.get(
                                    ICommonService.class)
                                    .getAllSavedViews(savedViewName);
                            if(cachedSavedFiltersMap == null){
                                cachedSavedFiltersMap = new SimpleArrayMap<>();
                            }
                            cachedSavedFiltersMap.put(savedViewName, allFilters);
                            result = new ArrayList<>(allFilters);
                        }

                        // Sorted by lowercased name, so "beta" comes before "Charlie".
                        Collections.sort(result, new Comparator<SavedFilter>() {
                            @Override
                            public int compare(SavedFilter savedFilter, SavedFilter savedFilter2) {
                                return savedFilter.getName().toLowerCase()
                                        .compareTo(savedFilter2.getName().toLowerCase());
                            }
                        });
                        // The leading null entry lets the picker choose no filter; selectTask
                        // turns it into a null savedFilter.
                        result.add(0, null);
                        return result;
                    }
                };
            }
            return paginatedLoader;
        }

        /**
         * Drops the cached list and the loader so the next getLoader call fetches again.
         */
        public void reset(){
        	if(cachedSavedFiltersMap != null){
        		cachedSavedFiltersMap.remove(savedViewName);
	        }
        	paginatedLoader = null;
        }

        /**
         * Returns an empty list and filter returns null, so items reach the picker only through
         * the loader.
         */
        @Override
        public List<SavedFilter> allItems() {
            return new ArrayList<>();
        }

        @Override
        public List filter(Filter filter) {
            return null;
        }
    }

	/**
	 * Returns null here, which turns off the merge in updateFilterFromSource; subclasses can
	 * override it.
	 */
	protected com.vn.daltenor.iinterface.IFilter getExcludeBaseFilterFieldCheckable(){
		return null;
	}

	/**
	 * A null result makes openEditSavedFilterView fetch the configuration from the service.
	 */
	protected Configuration getMyConfiguration(){
		return null;
	}

	private boolean hasChanged(SavedFilter orgFilter, SavedFilter newFilter){
		return false;
	}

	/**
	 * Hook that runs just before the editor opens for a picked filter.
	 */
	protected void onEditSaveFilter(){}

	private boolean isSupportClearFilter(){
		return Constants.isSeStudioModule();
	}

	public void setEnableSortDirectionClick(boolean enableSortDirectionClick){
		sortCriteriaSpinner.setEnableSortDirectionClick(enableSortDirectionClick);
	}

	public interface StatusChangeListener {
		void onStatusChange(List<NameValue> status);
	}

	/**
	 * Shows or hides the selection row and makes its label open a multi-choice dialog; with
	 * supportDefault, item 0 acts as an "all" toggle over the other items.
	 */
	public void showSelection(@Nonnull Context context, boolean showSelection, @Nonnull Selection selection, final boolean supportDefault){
		UIHelper.setVisible(llSelection, showSelection);
		tvSelection.setOnClickListener(view -> {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(selection.getTitle());
			String[] nameArray = new String[selection.getItems().size()];
			boolean[] checkedItems = new boolean[selection.getItems().size()];
			for (int i = 0; i < selection.getItems().size(); i++) {
				nameArray[i] = selection.getItems().get(i).getName();
				for (int j = 0; j < selection.getCheckedItems().size(); j++) {
					// With supportDefault, any checked entry with id 0 marks every row, so checked
					// items of [{id 0}] check them all.
					if((supportDefault && selection.getCheckedItems().get(j).getId() == 0) || (selection.getItems().get(i).getId() == selection.getCheckedItems().get(j).getId())){
						checkedItems[i] = true;
						break;
					}
				}
			}
			// No listener is passed; checkedItems is kept in step by the item click listener set
			// after show.
			builder.setMultiChoiceItems(nameArray, checkedItems, null);
			builder.setCancelable(false);
			builder.setPositiveButton(UIHelper.getResourceString(R.string.label_apply), (dialogInterface, i) -> {
				List<NameValue> checkedSelection = new ArrayList<>();
				// A checked row 0 under supportDefault returns item 0 alone; otherwise each
				// checked item is returned, and an empty result falls back to item 0, so listeners
				// always get at least one item from a non-empty list.
				if (supportDefault && checkedItems[0]) {
					checkedSelection.add(selection.getItems().get(0));
				} else {
					for (int j = 0; j < checkedItems.length; j++) {
						if (checkedItems[j]) {
							checkedSelection.add(selection.getItems().get(j));
						}
					}
				}
				if(CollectionUtils.isEmpty(checkedSelection)){
					checkedSelection.add(selection.getItems().get(0));
				}
				selection.setCheckedItems(checkedSelection);
				selection.onValueChangeListener.onValueChange(checkedSelection);
				if(statusChangeListener != null) {
					statusChangeListener.onStatusChange(checkedSelection);
				}
			});
			builder.setNegativeButton(UIHelper.getResourceString(R.string.label_cancel), (dialogInterface, i) -> {

			});
			builder.create();
			AlertDialog selectionDialog = builder.create();
			selectionDialog.show();
			final ListView listView = selectionDialog.getListView();
			// Replaces the list's click handling once the dialog is shown: tapping row 0 under
			// supportDefault checks or clears every row, and tapping another row updates its entry
			// and recomputes row 0. With [All, A, B], checking A and B also checks All.
			listView.setOnItemClickListener((parent, view1, position, id) -> {
				boolean check = listView.isItemChecked(position);
				if (supportDefault && position == 0) {
					for (int i = 0; i < checkedItems.length; i++) {
						checkedItems[i] = check;
						listView.setItemChecked(i, check);
					}
				} else if(checkedItems.length > 0){
					checkedItems[position] = check;
					if (supportDefault) {
						checkedItems[0] = isAll(checkedItems);
						listView.setItemChecked(0, checkedItems[0]);
					}
				}
			});
		});
	}

	/**
	 * Checks entries from index 1, since index 0 is the "all" row itself; an array of length one
	 * returns true.
	 */
	private boolean isAll(boolean[] checkedItems){
		for (int i = 1; i < checkedItems.length; i++) {
			if(!checkedItems[i]) return false;
		}

		return true;
	}

    public void setSelectionTitle(String title){
		if (tvSelection != null) {
			tvSelection.setText(title);
		}
	}

	public void setStatusChangeListener(StatusChangeListener statusChangeListener){
		this.statusChangeListener = statusChangeListener;
	}

	/**
	 * Holds the title, items, checked items and callback for the selection row; Apply replaces
	 * checkedItems with the new choice before calling the callback.
	 */
	public static class Selection {
		private String title;
		private List<NameValue> items;
		private List<NameValue> checkedItems;
		private OnValueChangeListener onValueChangeListener;

		public Selection() {}

		public Selection(String title, List<NameValue> items, List<NameValue> checkedItems, OnValueChangeListener onValueChangeListener) {
			this.title = title;
			this.items = items;
			this.checkedItems = checkedItems;
			this.onValueChangeListener = onValueChangeListener;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<NameValue> getItems() {
			return items;
		}

		public void setItems(List<NameValue> items) {
			this.items = items;
		}

		public List<NameValue> getCheckedItems() {
			return checkedItems;
		}

		public void setCheckedItems(List<NameValue> checkedItems) {
			this.checkedItems = checkedItems;
		}

		public OnValueChangeListener getOnValueChangeListener() {
			return onValueChangeListener;
		}

		public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
			this.onValueChangeListener = onValueChangeListener;
		}

		public interface OnValueChangeListener {
			void onValueChange(List<NameValue> items);
		}
	}


}
