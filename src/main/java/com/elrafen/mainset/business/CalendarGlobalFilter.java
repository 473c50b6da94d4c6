/*
 * Holds the calendar's global practice filter. Toggles and id lists are stored in per-user
 * preferences, read back into a FilterConfig and applied to calendar models. The toolbar from
 * getFilterToolBar shows one action per toggle. Each click flips a preference, posts a
 * "view_practice_by_changed" event and refreshes the bar, and the bar's decoration re-reads the
 * preferences to draw selected states. The filter dialog uses the coach, roster and location
 * column filters to pick ids and saves them as comma-separated strings. filter keeps the models
 * that pass accept against the config, then narrows them by each condition of a saved filter.
 */
package com.elrafen.mainset.business;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.attendance.ChooserMode;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.camera.Size;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.CoachType;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.CalendarFilterViewEditor;
import com.elrafen.mainset.ui.widget.ColumnHorizontalListView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.ColorUtils;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Instances carry state between calls. config is set by each filterImpl run and read by accept and
 * getAllCoachs. actionIconMap keeps scaled icons for the life of the instance.
 */
public class CalendarGlobalFilter {
	protected static final String PRACTICE_CALENDAR_FILTER_CONFIG_NAME = "practice";
	protected static final String PRACTICE_CALENDAR_FILTER_SAVE_VIEW_NAME = "practice_calendar_saved_views";
	public static final String CALENDAR_PRACTICE_MODE = "calendar_practice_mode";
	public static final String VIEW_PRACTICE_BY_LOCATION = "view_practice_by_location";
	public static final String VIEW_PRACTICE_BY_COACH = "view_practice_by_coach";
	public static final String VIEW_SHOW_ONLY_CLASS = "view_show_only_class";
	public static final String VIEW_PRACTICE_ONLY_PRACTICE = "view_practice_only_practice";
	public static final String VIEW_SHOW_MY_VIEW = "view_show_only_my_class";
	public static final String VIEW_SHOW_ONLY_APPOINTMENT = "view_show_only_appointment";
	public static final String VIEW_PRACTICE_SWIM_MY_PRACTICE = "view_practice_has_swim";
	public static final String VIEW_PRACTICE_HAS_ONLY_TEST_SET = "view_practice_has_only_test_set";
	public static final String VIEW_PRACTICE_NO_WORKOUT = "view_practice_has_no_workout";
	public static final String VIEW_PRACTICE_HAS_SCRAPBOOK = "view_practice_has_scrapbook";
	/**
	 * Action codes stored as each toolbar item's data. toolBarActionDecoration compares them with
	 * the item data to decide how to draw the item.
	 */
	protected static final int ACTION_NO_WORKOUT = 76;
	protected static final int ACTION_ONLY_TESTSET = 75;
	protected static final int ACTION_HAS_SWIM = 77;
	protected static final int ACTION_HAS_SCRAPBOOK = 78;
	public static final int ACTION_FILTER = 79;

	public static final String VIEW_PRACTICE_BY_ROSTER = "view_practice_by_roster";
	/**
	 * Bit flags for FilterConfig.filterTypeBy. In the code here only FILTER_BY_PRACTICE is set or
	 * cleared, through setShowOnlyPractice.
	 */
	public static final int FILTER_BY_PRACTICE = 0x001;
	public static final int FILTER_BY_CLASS = 0x002;
	public static final int FILTER_BY_APPOINTMENT = 0x004;
	//TAG for calendar
	public static final String LOCATION_ID = "location_id";
	/**
	 * These keys, with LOCATION_ID above, are compared with IFilter.getFilterKey() in
	 * accept(ICalendarUIModel, IFilter) to choose which saved-filter rule to apply.
	 */
	public static final String ROSTER_GROUP_ID = "roster_group_id";
	public static String COACH_FILTER_NAME = "coach_id";
	public static final String HAS_TEST_SET = "has_test_set";
	public static final String WORKOUT_COUNT = "workout_count";
	public static final String MAINSET_COACH_ID = "mainset_coach_id";
	public static final String EVENT_START = "event_start";
	public static final String COURSE_ID = "course_id";
	public static final String VIEW_PRACTICE_TEST_SET_HAS_RESULT = "view_practice_test_set_has_result";

	/**
	 * Saved-filter keys for the scrapbook, workout and name conditions. YES is the value that
	 * makes the scrapbook and workout conditions require the item to be present.
	 */
	protected static final String PRACTICE_FILTER_SCRAPBOOK = "scrapbook";
	protected static final String PRACTICE_FILTER_WORKOUT = "workout_in_practice";
	protected static final String CLASSES_PRACTICES_NAME_FILTER_NAME = "name";
	private static final String YES = "1";

	/**
	 * Cache filled by getIconImageProvider, keyed "resId-px" so the same resource at another size
	 * gets its own entry.
	 */
	SimpleArrayMap<String, Drawable> actionIconMap = new SimpleArrayMap<>();

	/**
	 * When true, filterImpl skips accept and the saved filters. It keeps only practice models, and
	 * drops those with an empty scrapbook when the scrapbook toggle is on.
	 */
	private boolean isAddPractice;

	public boolean isAddPractice() {
		return isAddPractice;
	}

	public void setAddPractice(boolean addPractice) {
		isAddPractice = addPractice;
	}

	protected boolean isPracticeMode() {

		// Reads as practice mode when the preference was never set. Unlike the toggles below, this
		// key has no team-user suffix.
		return Pref.getInstance().get(CALENDAR_PRACTICE_MODE, true);
	}

	public boolean isFilterByPracticeSelected() {
		// Each toggle is stored under its constant plus CacheDataManager.getTeamUserIdKey(), so
		// every team-user pair keeps its own value. An unset toggle reads as false.
		return Pref.getInstance().get(VIEW_PRACTICE_ONLY_PRACTICE + CacheDataManager.getTeamUserIdKey(), false);
	}

	public void setFilterByPractice(boolean isFilterOn) {
		Pref.getInstance().set(VIEW_PRACTICE_ONLY_PRACTICE + CacheDataManager.getTeamUserIdKey(), isFilterOn);
	}

	public boolean isFilterByMyViewSelected() {
		// Unlike the other toggles, an unset value here defaults to whether the
		// attendance_Logged_In_View_Calendar permission is allowed.
		return Pref.getInstance().get(VIEW_SHOW_MY_VIEW+CacheDataManager.getTeamUserIdKey(), PermissionHelper.Companion.isAllow("attendance_Logged_In_View_Calendar"));
	}

	public void setFilterByMyView(boolean isFilterOn) {
		Pref.getInstance().set(VIEW_SHOW_MY_VIEW+CacheDataManager.getTeamUserIdKey(), isFilterOn);
	}

	public boolean isFilterByClassSelected() {
		return Pref.getInstance().get(VIEW_SHOW_ONLY_CLASS + CacheDataManager.getTeamUserIdKey(), false);
	}

	public void setFilterByClass(boolean isFilterOn) {
		Pref.getInstance().set(VIEW_SHOW_ONLY_CLASS+CacheDataManager.getTeamUserIdKey(), isFilterOn);
	}

	public boolean isFilterByAppointmentSelected() {
		return Pref.getInstance().get(VIEW_SHOW_ONLY_APPOINTMENT + CacheDataManager.getTeamUserIdKey(), false);
	}

	public void setFilterByAppointment(boolean isFilterOn) {
		Pref.getInstance().set(VIEW_SHOW_ONLY_APPOINTMENT+CacheDataManager.getTeamUserIdKey(), isFilterOn);
	}
	/**
	 * The no-workout and test-set toggles are private because the toolbar click handlers keep them
	 * from being on together. Writing them by another path would bypass that rule.
	 */
	private boolean isFilterByNoWorkoutSelected() {
		return Pref.getInstance().get(VIEW_PRACTICE_NO_WORKOUT + CacheDataManager.getTeamUserIdKey(), false);
	}

	private void setFilterByNoWorkout(boolean isFilterOn) {
		Pref.getInstance().set(VIEW_PRACTICE_NO_WORKOUT+CacheDataManager.getTeamUserIdKey(), isFilterOn);
	}

	private boolean isFilterByTestSetSelected() {
		return Pref.getInstance().get(VIEW_PRACTICE_HAS_ONLY_TEST_SET + CacheDataManager.getTeamUserIdKey(), false);
	}

	private void setFilterByTestSet(boolean isFilterOn) {
		Pref.getInstance().set(VIEW_PRACTICE_HAS_ONLY_TEST_SET+CacheDataManager.getTeamUserIdKey(), isFilterOn);
	}

	public String getCalendarFilterConfigName() {
		return PRACTICE_CALENDAR_FILTER_CONFIG_NAME;
	}

	public String getCalendarSaveViewName() {
		return PRACTICE_CALENDAR_FILTER_SAVE_VIEW_NAME;
	}

	/**
	 * Builds a fresh config on every call, so it reflects toggles changed since the last call.
	 * Show-only-practice is forced on in practice mode and otherwise follows the practice toggle.
	 * hasScrapbook stays null unless the team has scrapbook enabled, and accept treats null like
	 * false.
	 */
	public FilterConfig getConfigFromPref() {
		Pref pref = Pref.getInstance();
		String teamIdKey = CacheDataManager.getTeamUserIdKey();
		FilterConfig config = new FilterConfig();
		config.setCoachIds(getIdsFromPref(VIEW_PRACTICE_BY_COACH + teamIdKey));
		config.setLocationIds(getIdsFromPref(VIEW_PRACTICE_BY_LOCATION + teamIdKey));
		config.setRosterIds(getIdsFromPref(VIEW_PRACTICE_BY_ROSTER + teamIdKey));
		config.setHasTestSet(isFilterByTestSetSelected());
		config.setNoWorkout(isFilterByNoWorkoutSelected());
		config.setHasMySwimmer(pref.get(VIEW_PRACTICE_SWIM_MY_PRACTICE + teamIdKey, false));
		config.setShowOnlyPractice(isPracticeMode() ? true : isFilterByPracticeSelected());
		if(OnDeckConfiguration.teamHasScrapbookEnabled()){
			config.setHasScrapbook(pref.get(VIEW_PRACTICE_HAS_SCRAPBOOK + teamIdKey, false));
		}

		return config;
	}

	/**
	 * Uses the application context. The decoration lambda paints each item's selected state from
	 * the current preferences at draw time.
	 */
	public MsToolBar getFilterToolBar(ChooserMode mode) {
		Context context = CoreAppService.getInstance().getApplicationContext();
		MsToolBar msToolBar = new MsToolBar(context);
		List<MsToolBar.ActionItem> itemList = getToolbarActions(msToolBar, mode);
		msToolBar.setItemDecoration((view, position, item, isClicked) -> {
			toolBarActionDecoration(view, item, isClicked);
		});
		msToolBar.setItems(itemList);
		return msToolBar;
	}

	/**
	 * First resets the parts of the item view that every branch shares: it hides the caption and
	 * text, clears the tint and makes the background transparent. This stops state from an earlier
	 * draw leaking into this one. The item is then styled by its action code. An item whose data
	 * matches no code keeps the reset look.
	 */
	protected void toolBarActionDecoration(View view, MsToolBar.ActionItem item,boolean isClicked) {
		String teamIdKey = CacheDataManager.getTeamUserIdKey();
		ImageView imageView = view.findViewById(R.id.bottomBar_image);
		View backgroundView = view.findViewById(R.id.itemClickableView);
		TextView descriptionIconTextView = view.findViewById(R.id.iconText);
		descriptionIconTextView.setVisibility(View.GONE);
		UIHelper.setImageTintList(imageView, null);
		backgroundView.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
		view.findViewById(R.id.bottomBar_text).setVisibility(View.GONE);
		// Item data must be an Integer here. The filter item is highlighted when any coach,
		// location or roster id is saved. For example, a saved coach value "5" makes
		// hasFilterActions true, selects the highlighted background and tints the icon.
		if(SortUtil.compareNumber(ACTION_FILTER, (Integer)item.getData()) == 0){
			boolean hasFilterData = getConfigFromPref().hasFilterActions();
			Drawable drawable = UIHelper.getDrawable(item.getDrawableId());
			int padding = CoreAppService.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
			imageView.setPadding(padding,padding,padding,padding);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageDrawable(drawable);
			backgroundView.setBackgroundResource(hasFilterData ? R.color.btn_view_by_selected_bgcolor : R.color.btn_view_by_bgcolor);
			if (hasFilterData){
				DrawableHelper.changeDrawableColor(imageView, UIHelper.getResourceColor(R.color.btn_view_by_tint_color));
			}
		}else if(SortUtil.compareNumber(ACTION_ONLY_TESTSET, (Integer)item.getData()) == 0){
			// test set
			boolean isSelected = Pref.getInstance().get(VIEW_PRACTICE_HAS_ONLY_TEST_SET + teamIdKey, false);
			// Swaps between the white and normal icon. The icon is scaled through the cache at the
			// default 20dp.
			imageView.setImageDrawable(getIconImageProvider(isSelected ? R.drawable.elrafen_icon_white : R.drawable.elrafen_icon, null));
			backgroundView.setBackgroundResource(isSelected ? R.color.primary_red : R.color.transparent);
		}else if(SortUtil.compareNumber(ACTION_NO_WORKOUT, (Integer)item.getData()) == 0){
			// no workout
			boolean isSelected = isFilterByNoWorkoutSelected();
			// No-workout is drawn as a circle with a caption. Background, circle and text colours
			// all switch when the toggle is selected.
			int colorId = isSelected ? R.color.principal : R.color.primary_white;
			int btnBGRes = isSelected ? R.drawable.shape_circle_white_24dp : R.drawable.shape_circle_accent_24dp;
			backgroundView.setBackgroundResource(isSelected ? R.color.principal : R.color.transparent);
			imageView.setImageDrawable(UIHelper.getDrawable(btnBGRes));
			descriptionIconTextView.setText(UIHelper.getResourceString(R.string.no_workout));
			descriptionIconTextView.setVisibility(View.VISIBLE);
			descriptionIconTextView.setTextColor(UIHelper.getResourceColor(colorId));
		} else if(SortUtil.compareNumber(ACTION_HAS_SWIM, (Integer)item.getData()) == 0){
			// my squad
			boolean isSelected = Pref.getInstance().get(VIEW_PRACTICE_SWIM_MY_PRACTICE + teamIdKey, false);
			int btnBGRes = isSelected ? R.drawable.shape_circle_white_24dp : R.drawable.shape_circle_blue_24dp;
			imageView.setImageDrawable(UIHelper.getDrawable(btnBGRes));
			backgroundView.setBackgroundResource(isSelected ? R.color.parent_results_blue_bg : R.color.transparent);
			descriptionIconTextView.setText(UIHelper.getResourceString(R.string.my_practice));
			descriptionIconTextView.setVisibility(View.VISIBLE);
			int colorId = isSelected? R.color.parent_results_blue_text : R.color.primary_white_text;
			descriptionIconTextView.setTextColor(UIHelper.getResourceColor(colorId));
		}else if(SortUtil.compareNumber(ACTION_HAS_SCRAPBOOK, (Integer)item.getData()) == 0){
			// scrapbook
			boolean isSelected = Pref.getInstance().get(VIEW_PRACTICE_HAS_SCRAPBOOK + teamIdKey, false);
			// The scrapbook icon is tinted white only when selected. When not selected, it relies
			// on the tint cleared at the top of the method.
			imageView.setImageDrawable(getIconImageProvider(R.drawable.ic_practice_scrapbook, null));
			if(isSelected){
				DrawableHelper.changeDrawableColor(imageView, UIHelper.getResourceColor(R.color.white));
			}
			backgroundView.setBackgroundResource(isSelected ? R.color.primary_blue : R.color.transparent);
		}
	}

	/**
	 * The column indexes 0, 1 and 2 given here are the same numbers the apply callback switches on
	 * to choose the coach, roster or location preference. Changing one side requires changing the
	 * other.
	 */
	protected void onFilterActionClick(MsToolBar msToolBar) {
		CalendarFilterViewEditor.ColumnFilterData columnFilterData = new CalendarFilterViewEditor.ColumnFilterData();
		columnFilterData.add(new CoachColumnFilter(0));
		columnFilterData.add(new RosterColumnFilter(1));
		columnFilterData.add(new LocationColumnFilter(2));

		CalendarFilterViewEditor columnFilterView = new CalendarFilterViewEditor();

		GuiUtil.show(BaseActivity.getInstance(), columnFilterView,
				UIHelper.getResourceString(R.string.view_practice_filter_by),
				UIHelper.getResourceString(R.string.label_apply),
				UIHelper.getResourceString(R.string.label_cancel),
				null, columnFilterData, (actionId, dialogData) -> {
					// Saves only on Apply with data. Each column's selected ids are joined with
					// commas, so [3, -1] is stored as "3,-1", which getIdsFromPref parses back. An
					// empty selection stores "" and so clears that column's filter.
					if (DialogInterface.BUTTON_POSITIVE == actionId && dialogData != null) {
						Pref pref = Pref.getInstance();
						String teamIdKey = CacheDataManager.getTeamUserIdKey();
						for (Object dataItem : dialogData) {
							ColumnHorizontalListView.IColumnViewData columnViewData = (ColumnHorizontalListView.IColumnViewData) dataItem;
							BaseColumnFilter columnFilter = (BaseColumnFilter) columnViewData;
							switch (columnViewData.getColumnIndex()) {
								case 0:
									pref.set(VIEW_PRACTICE_BY_COACH + teamIdKey, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
									break;
								case 1:
									pref.set(VIEW_PRACTICE_BY_ROSTER + teamIdKey, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
									break;
								case 2:
									pref.set(VIEW_PRACTICE_BY_LOCATION + teamIdKey, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
									break;
								default:
									break;
							}
						}

						// The event tells listeners to filter again. msToolBar is null when the
						// dialog is opened through the no-argument overload, and then only the bar
						// refresh is skipped.
						EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
						if (msToolBar != null) {
							msToolBar.refreshView();
						}
					}
					return false;
				});
	}

	/**
	 * Opens the same dialog without a toolbar to refresh after Apply.
	 */
	public void onFilterActionClick(){
		onFilterActionClick(null);
	}

	/**
	 * Returns HTML meant for setHtmlText: the count in the accent colour, followed by the plural
	 * label upper-cased in small text. A null list counts as 0. For example, 3 models give the
	 * number 3 in accent colour, then the plural label for 3.
	 */
	public String getCalendarModelSummary(List<ICalendarUIModel> calendarUIModelList, ChooserMode chooserMode) {
		Context context = CoreAppService.getInstance().getMainActivity().provide();
		int count = calendarUIModelList == null ? 0 : calendarUIModelList.size();
		String text = String.format("<font color=\"%s\">%d</font> <small> " +
						context.getResources().getQuantityString(R.plurals.label_practice_fragment_practice_count, count).toUpperCase() +
						" </small>",
				"#"+ ColorUtils.hexColorFromColorId(context, R.color.colorAccent), count);
		return text;
	}

	/**
	 * Extension point. Subclasses can return a different action set; this class returns the
	 * swimming set.
	 */
	protected List<MsToolBar.ActionItem> getToolbarActions(MsToolBar msToolBar, ChooserMode chooserMode) {
		return createSwimmingActionItems(msToolBar, chooserMode);
	}

	protected boolean isHasSwimAvailable() {
		return true;
	}

	/**
	 * Creates all five items up front but adds only some of them. it6 opens the filter dialog, it2
	 * and it3 are the test-set and no-workout toggles, and it5 is the scrapbook toggle. it4, the
	 * my-members toggle, is left out of the returned list.
	 */
	protected List<MsToolBar.ActionItem> createSwimmingActionItems(MsToolBar msToolBar, ChooserMode chooserMode) {
		String key = CacheDataManager.getTeamUserIdKey();

		MsToolBar.ActionItem it2 = new MsToolBar.ActionItem(0, R.drawable.shape_circle_accent_24dp);
		MsToolBar.ActionItem it3 = new MsToolBar.ActionItem(0, R.drawable.shape_circle_red_24dp);
		MsToolBar.ActionItem it4 = new MsToolBar.ActionItem(0, R.drawable.shape_circle_blue_24dp);
		MsToolBar.ActionItem it5 = new MsToolBar.ActionItem(0, R.drawable.ic_practice_scrapbook);
		MsToolBar.ActionItem it6 = new MsToolBar.ActionItem(0, R.drawable.eye_on_list);
		it6.setClickHandler(() -> onFilterActionClick(msToolBar));
		it6.setData(ACTION_FILTER);

		it2.description(UIHelper.getResourceString(R.string.only_test_set));
		// Turning test set on forces no-workout off, and the it3 handler does the reverse, so the
		// two are never on together. The check reads back the value just written, so the write
		// must come first.
		it2.setClickHandler(() -> {
			setFilterByTestSet(!isFilterByTestSetSelected());

			if (isFilterByTestSetSelected())
				setFilterByNoWorkout(false);

			EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
			msToolBar.refreshView();
		});
		it2.setData(ACTION_ONLY_TESTSET);

		it3.description(UIHelper.getResourceString(R.string.has_no_workout));
		it3.setClickHandler(() -> {
			setFilterByNoWorkout(!isFilterByNoWorkoutSelected());

			if (isFilterByNoWorkoutSelected())
				setFilterByTestSet(false);

			EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
			msToolBar.refreshView();
		});
		it3.setData(ACTION_NO_WORKOUT);

		it4.description(UIHelper.getResourceString(R.string.has_my_members));
		it4.setClickHandler(() -> {
			// Reads the stored flag, unset meaning false, and writes its negation before notifying
			// listeners.
			Boolean currentValue = Pref.getInstance().get(VIEW_PRACTICE_SWIM_MY_PRACTICE + key, false);
			LogUtils.d("HAS SWIM SAVE:" + !currentValue);
			Pref.getInstance().set(VIEW_PRACTICE_SWIM_MY_PRACTICE + key, !currentValue);
			EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
			msToolBar.refreshView();
		});
		it4.setData(ACTION_HAS_SWIM);

		it5.setClickHandler(() -> {
			Boolean currentValue = Pref.getInstance().get(VIEW_PRACTICE_HAS_SCRAPBOOK + key, false);
			Pref.getInstance().set(VIEW_PRACTICE_HAS_SCRAPBOOK + key, !currentValue); 
			EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
			msToolBar.refreshView();
		});
		it5.setData(ACTION_HAS_SCRAPBOOK);

		List<MsToolBar.ActionItem> list = new ArrayList<>();
		// For isGomoTeam teams there is no filter-dialog item. Toggles appear only when the
		// practice filter is on and the mode is not INSTRUCTOR, so INSTRUCTOR always gets an empty
		// list. For other teams the order is: filter item, scrapbook if enabled, test set, then no
		// workout.
		if (SportsTypeUtils.Companion.isGomoTeam()) {
			boolean isFilterByPractice = isFilterByPracticeSelected();
			if (chooserMode != ChooserMode.INSTRUCTOR && isFilterByPractice) {

				if (OnDeckConfiguration.teamHasScrapbookEnabled()) {
					list.add(it5);
				}

				if (SportsTypeUtils.Companion.isSportSwimming()) {
					list.add(it2);
					list.add(it3);
				}
			}
		} else {
			list.add(it6);
			if(OnDeckConfiguration.teamHasScrapbookEnabled()){
				list.add(it5);
			}
			
			list.add(it2);
			list.add(it3);
		}

		it4.setVisible(false);
		return list;
	}


	/**
	 * Reads the ids saved under the key. A value stored as a long is returned as a one-element
	 * list and the key is then rewritten in the comma-separated form. A missing or negative long,
	 * or a stored string (the long
	 * read then throws ClassCastException), falls through to the comma-separated form. For example
	 * "12,-1,30" gives [12, -1, 30], where -1 is the unassigned item. An unset key reads as "",
	 * which splits into one empty piece that fails to parse, so the result is an empty list and no
	 * filtering on that column.
	 */
	protected List<Long> getIdsFromPref(String PREF_NAME) {
		List<Long> data  = new ArrayList<>();
		Pref pref = Pref.getInstance();
		//compatible old mechanism
		Long id = -1l;
		try{
			id = pref.get(PREF_NAME, -1l);
		}catch (ClassCastException ce){
			id=-1l;
		}

		// Zero also counts as a stored legacy id. After the rewrite, the next call finds the
		// string form.
		if(id >= 0 ){
			pref.set(PREF_NAME, String.valueOf(id));
			data.add(id);
			return data;
		}

		String idsSrt = pref.get(PREF_NAME, "");
		String[] values = idsSrt.split(",");
		for(String val : values){
			// Unparsable pieces are skipped one by one, so "4,,x,7" gives [4, 7].
			try{
				data.add(Long.parseLong(val, 10));
			}catch (Exception e){

			}

		}
		return data;
	}
	/**
	 * Coach column. It lists the current team's head and assistant coaches plus the unassigned
	 * entry, and preselects those whose ids are saved in the coach preference.
	 */
	public static class CoachColumnFilter extends BaseColumnFilter<Coach> {
		public CoachColumnFilter(int columnIndex) {
			super(columnIndex);
		}

		public CoachColumnFilter(int columnIndex, boolean isVisible) {
			super(columnIndex, isVisible);
		}

		@Override
		public String getSelectedAllCaption() {
			return "All Coaches";
		}

		@Override
		public List<Coach> getDefaultSelectedItems() {
			// Reads the saved ids through the global filter instance rather than this column's own
			// selection. This makes the dialog open with the choices last saved to preferences.
			FilterConfig globalFilterConfig = AttendanceUtils.Companion.getGlobalFilterInstance().getConfigFromPref();
			List<Coach> coaches = new ArrayList<>();
			// getAdapter builds a new adapter on each call, so allItems reloads the coach list
			// here.
			if (getAdapter() != null && globalFilterConfig.getCoachIds() != null) {
				for (Coach coach : getAdapter().allItems()) {
					// Coach ids are ints, boxed to Long to match the saved List<Long>. A boxed
					// Integer would never equal a Long entry.
					if (globalFilterConfig.getCoachIds().contains(new Long(coach.getId()))) {
						coaches.add(coach);
					}
				}
			}
			return coaches;
		}

		@Override
		public List<Integer> getSelectedItemIds() {
			List<Integer> coachIds = new ArrayList<>();
			for (Coach coach : getSelectedItems()) {
				coachIds.add(coach.getId());
			}
			return coachIds;
		}

		@Override
		public FilterSourceAdapter<Coach> getAdapter() {
			return new FilterSourceAdapter<Coach>() {
				@Override
				public List<Coach> allItems() {
					List<Coach> coaches = LocalDataManager.getInstance().getCoaches();
					List<Coach> marinerCoaches = new ArrayList<>();
					if (coaches != null) {
						Team team = CacheDataManager.getCurrentLoggedTeam();
						for (Coach coach : coaches) {
							// If no team is logged in, no coach matches. A coach's type is looked
							// up through the select options, and only HEAD or ASSISTANT coaches
							// are kept.
							if(team != null && coach.getTeamId() == team.getTeamId()){
								CoachType type = LocalDataManager.getInstance().getSelectOptions().getCoachType(coach.getCoachType());
								if( type == CoachType.HEAD || type == CoachType.ASSISTANT)
								marinerCoaches.add(coach);
							}
						}
					}
					// Appends a placeholder with id -1 so events with no coach can be chosen.
					// accept lets practices without mentors through when -1 is selected.
					if(hasUnassignItem()){
						Coach emptyCoach = new Coach();
						emptyCoach.setId(UN_ASSIGN_ITEM_ID);
						marinerCoaches.add(emptyCoach);

					}
					return marinerCoaches;
				}
			};
		}

		@Override
		public ItemDecoration getItemDecoration() {
			return new ItemDecoration() {
				@Override
				public void decorate(View view, int position, Object item, boolean isClicked) {
					TextView textView = (TextView) view;
					// The placeholder shows the no-coaches label; every other item shows the
					// coach's full name.
					textView.setText(item != null && ((Coach)item).getId() == UN_ASSIGN_ITEM_ID ? UIHelper.getResourceString(R.string.label_no_coachs) :
							((Coach)item).getFullName());
				}
			};
		}
	}

	/**
	 * Roster column. It lists all cached rosters plus the unassigned entry, and preselects those
	 * whose long id is in the saved roster ids.
	 */
	public static class RosterColumnFilter extends BaseColumnFilter<Roster> {
		public RosterColumnFilter(int columnIndex) {
			super(columnIndex);
		}

		public RosterColumnFilter(int columnIndex, boolean isVisible) {
			super(columnIndex, isVisible);
		}

		@Override
		public String getSelectedAllCaption() {
			boolean isUSChanged = EnvironmentConfig.INSTANCE.getServerLocator().isNorthAmericaRegion();
			// The caption depends on the server region: the North America region uses the resource
			// string, other regions use fixed text.
			return isUSChanged ? UIHelper.getResourceString(R.string.view_practice_by_all_rosters) : "All Squad";
		}

		@Override
		public List<Roster> getDefaultSelectedItems() {

			FilterConfig globalFilterConfig = AttendanceUtils.Companion.getGlobalFilterInstance().getConfigFromPref();

			List<Roster> rosters = new ArrayList<>();
			if (getAdapter() != null && globalFilterConfig.getRosterIds() != null) {
				for (Roster roster : getAdapter().allItems()) {
					// The saved ids are Longs, so the roster's long id is used for the lookup.
					if (globalFilterConfig.getRosterIds().contains(roster.getLongId())) {
						rosters.add(roster);
					}
				}
			}

			return rosters;
		}

		@Override
		public List<Integer> getSelectedItemIds() {
			List<Integer> rosterIds = new ArrayList<>();
			for (Roster roster : getSelectedItems()) {
				rosterIds.add(roster.getId());
			}
			return rosterIds;
		}

		@Override
		public FilterSourceAdapter<Roster> getAdapter() {
			return new FilterSourceAdapter<Roster>() {
				@Override
				public List<Roster> allItems() {
					List<Roster> rosters = new ArrayList<>();
					// A null or empty cached list leaves only the placeholder in the column.
					if (CollectionUtils.isNotEmpty(LocalDataManager.getInstance().getRosters())) {
						rosters.addAll(LocalDataManager.getInstance().getRosters());
					}

					if(hasUnassignItem()){
						Roster emptyRoster = new Roster();
						emptyRoster.setId(UN_ASSIGN_ITEM_ID);
						rosters.add(emptyRoster);

					}
					return rosters;
				}
			};
		}

		@Override
		public ItemDecoration getItemDecoration() {
			return new ItemDecoration() {
				@Override
				public void decorate(View view, int position, Object item, boolean isClicked) {
					TextView textView = (TextView) view;
					textView.setText(item!= null && ((Roster)item).getId() == UN_ASSIGN_ITEM_ID ? UIHelper.getResourceString(R.string.view_practice_by_no_rosters) :
							((Roster)item).getName());
					// The text colour comes from the roster group id, falling back to black for a
					// null item or when no colour maps. Bold is applied on top of the current
					// typeface.
					Integer color = item == null ? null : CommonUtil.getColorByRosterGroupId(((Roster) item).getRosterGroupId());
					if (color != null) {
						textView.setTextColor(color);
					} else {
						textView.setTextColor(Color.BLACK);
					}
					textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
				}
			};
		}

	}

	/**
	 * Location column. It lists the team's locations plus the unassigned entry, and preselects
	 * those whose long id is saved in the location preference.
	 */
	public static class LocationColumnFilter extends BaseColumnFilter<Location> {
		public LocationColumnFilter(int columnIndex) {
			super(columnIndex);
		}

		public LocationColumnFilter(int columnIndex, boolean isVisible) {
			super(columnIndex, isVisible);
		}

		@Override
		public String getSelectedAllCaption() {

			return UIHelper.getResourceString(R.string.all_locations);
		}

		@Override
		public List<Location> getDefaultSelectedItems() {
			FilterConfig globalFilterConfig = AttendanceUtils.Companion.getGlobalFilterInstance().getConfigFromPref();
			List<Location> locations = new ArrayList<>();
			if (getAdapter() != null && globalFilterConfig.getLocationIds() != null) {
				for (Location location : getAdapter().allItems()) {
					if (globalFilterConfig.getLocationIds().contains(location.getLongId())) {
						locations.add(location);
					}
				}
			}
			return locations;
		}

		@Override
		public List<Integer> getSelectedItemIds() {
			List<Integer> locationIds = new ArrayList<>();
			for (Location location : getSelectedItems()) {
				locationIds.add(location.getId());
			}

			return locationIds;
		}

		@Override
		public FilterSourceAdapter<Location> getAdapter() {
			return new FilterSourceAdapter<Location>() {
				@Override
				public List<Location> allItems() {
					List<Location> locations = new ArrayList<>();
					// The team's locations are copied into a new list, so appending the
					// placeholder does not change the list they came from.
					locations.addAll(LocalDataManager.getInstance().getLocationsForTeam());
					if(hasUnassignItem()){
						Location emptyLocation = new Location();
						emptyLocation.setId(UN_ASSIGN_ITEM_ID);
						locations.add(emptyLocation);
					}
					return locations;
				}
			};
		}

		@Override
		public ItemDecoration getItemDecoration() {
			return new ItemDecoration() {
				@Override
				public void decorate(View view, int position, Object item, boolean isClicked) {
					TextView textView = (TextView) view;
					// Reads the id through BaseOption; non-placeholder items show the location
					// name.
					textView.setText(item != null && ((BaseOption)item).getId() == UN_ASSIGN_ITEM_ID ? UIHelper.getResourceString(R.string.label_no_locations) :
							((Location)item).getName());
				}
			};
		}
	}
	/**
	 * Shared state for one dialog column: its index, its visibility and the items chosen in the
	 * dialog. getSelectedItems returns a new empty list while nothing has been set, so callers can
	 * loop without a null check. Items added to that empty list are not kept.
	 */
	public static abstract class BaseColumnFilter<T> implements ColumnHorizontalListView.IColumnViewData<T> {

		/**
		 * Id of the placeholder "no coach/roster/location" entry. accept maps models with a
		 * location or roster id of 0 or below to this value, so the placeholder can select them.
		 */
		public static int UN_ASSIGN_ITEM_ID = -1;
		int columnIndex;
		boolean isVisible = true;

		public void setSelectedItems(List<T> selectedItems) {
			this.selectedItems = selectedItems;
		}

		List<T> selectedItems;

		public List<T> getSelectedItems() {
			if (selectedItems == null) {
				return new ArrayList<>();
			}
			return selectedItems;
		}

		public BaseColumnFilter(int columnIndex) {
			this.columnIndex = columnIndex;
		}

		public BaseColumnFilter(int columnIndex, boolean isVisible) {
			this.columnIndex = columnIndex;
			this.isVisible = isVisible;
		}

		@Override
		public int getColumnIndex() {
			return columnIndex;
		}

		@Override
		public boolean isQuickSelected() {
			return true;
		}

		@Override
		public boolean isVisible() {
			return isVisible;
		}

		public void setVisible(boolean visible) {
			this.isVisible = visible;
		}

		public abstract List<Integer> getSelectedItemIds();

		/**
		 * Subclasses can override this to drop the placeholder entry; all three adapters here
		 * check it before adding it.
		 */
		protected boolean hasUnassignItem(){
			return true;
		}

	}
	public void initCalendarFilterConfiguration(){
	}



	/**
	 * A snapshot of filter criteria. The Boolean fields are nullable and read with
	 * Boolean.TRUE.equals, so null means off. A null or empty id list means no filtering on that
	 * column.
	 */
	public static class FilterConfig implements Serializable {
		/**
		 * A set of FILTER_BY_* bits. 0 means no type was chosen, which includePractice treats as
		 * including practices.
		 */
		protected int filterTypeBy = 0;
		private List<Long> locationIds;
		private List<Long> rosterIds;
		private List<Long> coachIds;
		private Date from, to;
		private String keyWord;
		private Boolean hasTestSet;
		private Boolean hasMySwimmer;
		private  Boolean hasScrapbook;
		private Boolean noWorkout;
		private Boolean testSetHasResult;

		public String toString() {
			return "Filter with location: " + getLocationIds() + ", roster: " + getRosterIds() + ", coachIds:" + getCoachIds()
					+ "   hasMySwimmer:" + hasMySwimmer;
		}

		/**
		 * Only the three id lists count here, not the toggles, so the filter toolbar item
		 * highlights only for column selections.
		 */
		public boolean hasFilterActions() {
			return !CollectionUtils.isEmpty(getCoachIds()) ||
					!CollectionUtils.isEmpty(getLocationIds()) ||
					!CollectionUtils.isEmpty(getRosterIds());
		}

		public List<Long> getLocationIds() {
			return locationIds;
		}

		public void setLocationIds(List<Long> locationIds) {
			this.locationIds = locationIds;
		}

		public List<Long> getRosterIds() {
			return rosterIds;
		}

		public void setRosterIds(List<Long> rosterIds) {
			this.rosterIds = rosterIds;
		}

		public List<Long> getCoachIds() {
			return coachIds;
		}

		public void setCoachIds(List<Long> coachIds) {
			this.coachIds = coachIds;
		}

		public Boolean getHasTestSet() {
			return hasTestSet;
		}

		public void setHasTestSet(Boolean hasTestSet) {
			this.hasTestSet = hasTestSet;
		}

		public Boolean getNoWorkout() {
			return noWorkout;
		}

		public void setNoWorkout(Boolean noWorkout) {
			this.noWorkout = noWorkout;
		}

		public Boolean getHasMySwimmer() {
			return hasMySwimmer;
		}

		public void setHasMySwimmer(Boolean hasMySwimmer) {
			this.hasMySwimmer = hasMySwimmer;
		}

		public Boolean getHasScrapbook() {
			return hasScrapbook;
		}

		public void setHasScrapbook(Boolean hasScrapbook) {
			this.hasScrapbook = hasScrapbook;
		}

		public Boolean getTestSetHasResult() {
			return testSetHasResult;
		}

		public void setTestSetHasResult(Boolean testSetHasResult) {
			this.testSetHasResult = testSetHasResult;
		}

		/**
		 * For example, filterTypeBy 0 gives true, 1 gives true, and 2 (class bit only) gives
		 * false.
		 */
		public Boolean includePractice(){
			//if type is not selected, default include all
			if(filterTypeBy == 0){
				return true;
			}
			return  ((filterTypeBy & FILTER_BY_PRACTICE) > 0);
		}

		public void setShowOnlyPractice(Boolean showOnlyPractice) {
			// The argument is unboxed, so it must not be null.
			if(showOnlyPractice){
				this.filterTypeBy |= FILTER_BY_PRACTICE;
			}else{
				// Clears only the practice bit. For example, 3 becomes 2 and the other type bits
				// stay as they were.
				this.filterTypeBy &= (~FILTER_BY_PRACTICE);
			}
		}

		public String getKeyWord() {
			return keyWord;
		}

		public void setKeyWord(String keyWord) {
			this.keyWord = keyWord;
		}

		public Date getFrom() {
			return from;
		}

		public void setFrom(Date from) {
			this.from = from;
		}

		public Date getTo() {
			return to;
		}

		public void setTo(Date to) {
			this.to = to;
		}
	}

	/**
	 * A null list gives a new empty list. A null config is replaced inside filterImpl by one read
	 * from preferences.
	 */
	public List<ICalendarUIModel> filter(List<ICalendarUIModel> list, FilterConfig configFromPref, SavedFilter obj) {
		if (list == null) {
			return new ArrayList<>();
		}
		return filterImpl(list, configFromPref, obj);
	}

	/**
	 * Set by each filterImpl call and read by accept and getAllCoachs. accept(ICalendarUIModel)
	 * therefore needs filterImpl to have set it first, and filter runs on one instance share it.
	 */
	protected FilterConfig config;
	private boolean forcingFilterEventForInstructor;

	private final List<ICalendarUIModel> filterImpl(List<ICalendarUIModel> list, FilterConfig config, SavedFilter baseFilter){

		if(config == null)
			config = getConfigFromPref();
		this.config = config;
		List<ICalendarUIModel> filtered = new ArrayList<>();
		// Add-practice mode keeps practices without calling accept.
		// filterCalendarModelsBySavedFilter then returns a copy unchanged, because it also checks
		// isAddPractice.
		if(isAddPractice()){
			for(ICalendarUIModel c : list){
				if(c.isPracticeType()){
					if(Boolean.TRUE.equals(config.getHasScrapbook()) && c.isEmptyScrapbook()){
						continue;
					}
					filtered.add(c);
				}
			}
		}else{
			for(ICalendarUIModel c : list) {
				if (!accept(c)) {
					continue;
				}
				filtered.add(c);
			}
		}

		// Saved-filter conditions run after the config checks, each one narrowing the previous
		// result.
		filtered = filterCalendarModelsBySavedFilter(filtered, baseFilter);
		return filtered;
	}

	protected List<ICalendarUIModel> filterCalendarModelsBySavedFilter(List<ICalendarUIModel> filtered, SavedFilter baseFilter) {
		// Copies first, so the returned list is never the caller's list, even when no saved filter
		// applies.
		filtered = new ArrayList<>(filtered);
		if(!CollectionUtils.isEmpty(filtered) && baseFilter != null && !ArrayUtils.isEmpty(baseFilter.getFilters()) && !isAddPractice()) {
			for (IFilter f : baseFilter.getFilters()) {
				filtered = filterImpl(filtered, f);
			}
		}
		return filtered;
	}

	protected List<ICalendarUIModel> filterImpl(List<ICalendarUIModel> calendarUIModeList, IFilter filter) {
		// Logs each condition applied to standard output.
		System.out.println("Filter "+filter.getDefinition()+ " -- "+ filter.getValues());
		List<ICalendarUIModel> filtered = new ArrayList<>();
		for(ICalendarUIModel c : calendarUIModeList){
			if(!accept(c, filter)){
				continue;
			}
			filtered.add(c);
		}
		return filtered;
	}

	/**
	 * Non-practice models are rejected when any practice-only toggle (scrapbook, test set, my
	 * members, no workout) is on; otherwise they are kept without further checks. Practices are
	 * rejected when the type bits exclude them, and otherwise must pass each active check in turn.
	 */
	protected boolean accept(ICalendarUIModel calendarUIModel) {
		boolean isPractice = calendarUIModel.isPracticeType();
		if(isPractice && Boolean.FALSE.equals(config.includePractice())
			|| (!isPractice
				&& (Boolean.TRUE.equals(config.getHasScrapbook())
				|| Boolean.TRUE.equals(config.getHasTestSet())
				|| Boolean.TRUE.equals(config.getHasMySwimmer())
				|| Boolean.TRUE.equals(config.getNoWorkout())
			))){
			return false;
		}
		//apply for practice only
		if (isPractice) {
			if (Boolean.TRUE.equals(config.getHasMySwimmer())) {
				// Looks up members by the model's schedule id; practices without the user's
				// members are dropped.
				if(!AttendanceUtils.Companion.hasMyMembers(calendarUIModel.getModelScheduleId())){
					return false;
				}
			}
			if (Boolean.TRUE.equals(config.getHasScrapbook())) {
				if(calendarUIModel.isEmptyScrapbook()){
					return false;
				}
			}

			if (Boolean.TRUE.equals(config.getNoWorkout())) {
				if(calendarUIModel.hasWorkouts()){
					return false;
				}
			}

			if (Boolean.TRUE.equals(config.getHasTestSet())) {
				if(!calendarUIModel.isHasTestSet()){
					return false;
				}
			}

			// getConfigFromPref never sets testSetHasResult, so this check runs only for configs
			// whose caller set it.
			if (Boolean.TRUE.equals(config.getTestSetHasResult())) {
				if(!calendarUIModel.isHasTestSetResult()){
					return false;
				}
			}

			// Ids of 0 or below count as unassigned. For example, location 0 becomes -1 and passes
			// only if the placeholder was picked in the location column.
			long locationId = calendarUIModel.getModelLocationId() <= 0 ? BaseColumnFilter.UN_ASSIGN_ITEM_ID : calendarUIModel.getModelLocationId();
			if (!CollectionUtils.isEmpty(config.getLocationIds())){
				if(!config.getLocationIds().contains(locationId)){
					return false;
				}
			}

			long rostersId = calendarUIModel.getRosterGroupId() <= 0 ? BaseColumnFilter.UN_ASSIGN_ITEM_ID : calendarUIModel.getRosterGroupId();
			if (!CollectionUtils.isEmpty(config.getRosterIds())){
				if(!config.getRosterIds().contains(rostersId)){
					return false;
				}
			}

			// A practice passes the coach filter if its author's account id belongs to a selected
			// coach, or if one of its mentor ids is selected. A practice with no mentors counts as
			// matched only when the placeholder -1 is selected. For example, coaches [7] and
			// mentors [7, 9] keep the practice.
			if (!CollectionUtils.isEmpty(config.getCoachIds())){
				boolean isCreatedBy = isAuthor(calendarUIModel.getModelAuthorId(), getAllCoachs());
				boolean isObserved = false;
				if(calendarUIModel.getModelMentorIds() != null && calendarUIModel.getModelMentorIds().length > 0){
					for(Integer c: calendarUIModel.getModelMentorIds()){
						if(config.getCoachIds().contains( new Long(c))){
							isObserved = true;
							break;
						}
					}
				} else {
					isObserved =  config.getCoachIds().contains(new Long(BaseColumnFilter.UN_ASSIGN_ITEM_ID));
				}
				if(!isCreatedBy && !isObserved){
					return false;
				}
			}

			// The keyword match is a case-insensitive substring check on the title, location name
			// or roster name. A null or empty keyword skips the check.
			String key = config.getKeyWord() == null ? "" : config.getKeyWord().toLowerCase();
			if (!TextUtils.isEmpty(key)) {
				boolean inTitle = calendarUIModel.getModelTitle() != null && calendarUIModel.getModelTitle().toLowerCase().contains(key);
				boolean inLocationName = calendarUIModel.getModelLocationName() != null && calendarUIModel.getModelLocationName().toLowerCase().contains(key);
				boolean inRosterName = calendarUIModel.getRosterGroupName() != null && calendarUIModel.getRosterGroupName().toLowerCase().contains(key);
				if(!inTitle && !inLocationName && !inRosterName){
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Maps each selected coach id to a cached Coach through findCoach. isAuthor then compares
	 * those coaches' account ids, not their coach ids, with the author id.
	 */
	private List<Coach> getAllCoachs() {
		return Collections.transfer(config.getCoachIds(), new Collections.IObjectTransformer<Long, Coach>() {
			@Override
			public Coach transfer(Long itm) {
				return LocalDataManager.getInstance().findCoach(itm);
			}
		});
	}

	/**
	 * Returns true at the first coach whose account id equals the author id; a null list gives
	 * false.
	 */
	private boolean isAuthor(int authorId, List<Coach> coachs) {
		if(coachs == null)
			return false;
		for(Coach coach: coachs){
			if(coach.getAccountId() == authorId){
				return true;
			}
		}
		return false;
	}

	/**
	 * Applies one saved-filter condition chosen by its key. An unknown key, or a condition with no
	 * values, lets the model through.
	 */
	protected boolean accept(ICalendarUIModel c, IFilter filter) {

		String filterKey = filter.getFilterKey();
		if(MAINSET_COACH_ID.equals(filterKey)) {
			// Arrays.binarySearch needs the values in ascending order. Any one mentor id in the
			// values is enough. For example, values [2, 5] with mentors [5] give true; a model
			// with no mentors gives false.
			Integer[] values = FilterHelper.getSortedIntValues(filter);
			int[] intValues = c.getModelMentorIds();
			if(values == null || values.length <= 0)
				return true;
			if(intValues == null || intValues.length == 0) {
				return false;
			}
			for (int value : intValues) {
				if(Arrays.binarySearch(values, value)>=0)
					return true;
			}
			return false;
		}else if(WORKOUT_COUNT.equals(filterKey)){
			Integer[] values = FilterHelper.getSortedIntValues(filter);
			if(values == null || values.length == 0)
				return true;
			// Any selected value only requires that the model has workouts; the values themselves
			// are not compared.
			return c.hasWorkouts();
		}else if(ROSTER_GROUP_ID.equals(filterKey)) {
			Integer[] values = FilterHelper.getSortedIntValues(filter);
			if(values == null || values.length <= 0)
				return true;
			return Arrays.binarySearch(values, c.getRosterGroupId()) >= 0;
		}else if(COURSE_ID.equals(filterKey)) {
			Integer[] values = FilterHelper.getSortedIntValues(filter);
			if(values == null || values.length <= 0)
				return true;
			return Arrays.binarySearch(values, c.getCourseId()) >= 0;
		}else if(HAS_TEST_SET.equals(filterKey)) {
			String[] values = BasePagerFragment.getStringValues(filter);
			if(values == null || values.length == 0)
				return true;
			return c.isHasTestSet();
		}else if(EVENT_START.equals(filterKey)) {
			// Expects exactly [from, to], and a null end is open. Both ends are exclusive, so an
			// event starting exactly at from or at to is dropped.
			Date vals[] = BasePagerFragment.getDateValues(filter);
			if(vals == null) {
				return true;
			}
			if(vals.length != 2) {
				return true;
			}
			Date df = vals[0];
			long from = df == null ?  Long.MIN_VALUE : df.getTime();
			Date dt = vals[1];
			long to = dt == null ?  Long.MAX_VALUE : dt.getTime();
			return c.getModelStartDate() != null && c.getModelStartDate().after(new Date(from)) && c.getModelStartDate().before(new Date(to));
		}else if(LOCATION_ID.equals(filterKey)) {
			Integer[] values = FilterHelper.getSortedIntValues(filter);
			if(values == null || values.length <= 0)
				return true;
			return Arrays.binarySearch(values, c.getModelLocationId()) >= 0;
		}
		else if(CLASSES_PRACTICES_NAME_FILTER_NAME.equals(filterKey)) {
			String[] values = BasePagerFragment.getStringValues(filter);
			if(values == null || values.length == 0)
				return true;
			// Only the first value is used, matched case-insensitively against the title.
			return c.getModelTitle().toLowerCase().contains(values[0].toLowerCase());
		}else if(PRACTICE_FILTER_SCRAPBOOK.equals(filterKey)) {
			String[] values = BasePagerFragment.getStringValues(filter);
			// Two values mean both yes and no were chosen, so every model matches. With one value,
			// "1" requires a non-empty scrapbook and anything else requires an empty one.
			if (values == null || values.length == 0 || values.length == 2)
				return true;
			boolean mustHas = YES.equals(values[0]);
			return mustHas != c.isEmptyScrapbook();
		}else if(PRACTICE_FILTER_WORKOUT.equals(filterKey)) {
			String[] values = BasePagerFragment.getStringValues(filter);
			if (values == null || values.length == 0 || values.length == 2)
				return true;
			boolean mustHas = YES.equals(values[0]);
			// With one value, "1" keeps models with workouts and any other value keeps models
			// without.
			return mustHas == c.hasWorkouts();
		}

		return true;
	}

	/**
	 * Decodes each resource once per pixel size and scales it to a square of that size (default
	 * 20dp). The result is cached in actionIconMap, so later calls return the same Drawable. For
	 * example, 20dp at 3x density gives a 60px icon under key "resId-60". Ids of 0 or below give
	 * null.
	 */
	protected Drawable getIconImageProvider(int resId, Integer size) {
		if (resId <= 0)
			return null;
		Context context = CoreAppService.getInstance().getMainActivity().provide();
		int finalSize = size == null ? 20 : size;
		int r = (int) UIHelper.dpToPixel(finalSize);
		String key = String.format("%d-%d",resId, r);
		Drawable drawable = actionIconMap.get(key);
		if (drawable == null) {
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
			Size sz = new Size(r, r);
			Bitmap newImage = DrawableHelper.resizeBitmap(bmp, sz);
			drawable = DrawableHelper.covertBitmapToDrawable(context, newImage);
			actionIconMap.put(key, drawable);
		}
		return drawable;
	}


	public void setHtmlText(TextView view, String text) {
		// FROM_HTML_MODE_COMPACT separates block-level elements with single line breaks.
		view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
	}

	/**
	 * Always 5dp on the left and right. The top and bottom get 5dp only when the calendar
	 * permission is not allowed, and 0 otherwise.
	 */
	public Rect getTotalTextViewPadding() {
		int padding = (int) UIHelper.dpToPixel(5);
		boolean isAllowViewCalendar = PermissionHelper.Companion.isAllow("attendance_Logged_In_View_Calendar");
		return new Rect(padding, !isAllowViewCalendar ? padding : 0 , padding, !isAllowViewCalendar ? padding : 0);
	}

	public boolean isForcingFilterEventForInstructor() {
		return forcingFilterEventForInstructor;
	}

	/**
	 * The flag is only stored and returned here; none of the filtering code shown reads it.
	 */
	public void setForcingFilterEventByInstructor(boolean forcingFilterEventForInstructor) {
		this.forcingFilterEventForInstructor = forcingFilterEventForInstructor;
	}

	/**
	 * Returns false for every name here; subclasses can override it to exclude some names.
	 */
	public boolean isExcludeBaseFilterName(String name) {
		return false;
	}
}
