/*
 * Shows practices in a calendar screen that switches between day, week, month, list and instructor
 * views, keeps a summary of counts and swim distances, and feeds saved data-view filters into a
 * search view. A tab click goes through onViewModeChooserClicked, which works out the date to
 * show, sets up the pager, and asks the practice list to show that mode. The pager and the list
 * report page changes through two listeners that mute each other's next notice. Those changes
 * reach onPageChanged, which loads missing calendar data through CalendarDataManger before
 * rendering. A static per-mode date map, the static listViewDate, and a state snapshot taken in
 * onPause carry positions across mode switches and pause/resume.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.collection.SimpleArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.databinding.PracticeFmBinding;
import com.elrafen.core.helpers.LayoutHelper;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.attendance.ChooserMode;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.ui.dto.CalendarLayoutMode;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.dto.ICalendarCellListener;
import com.elrafen.mainset.ui.dto.ICalendarListener;
import com.elrafen.mainset.ui.dto.ICalendarRenderer;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.widget.CalendarBodyView;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.attendance.takeattendance.view.MsPracticeCalendarBodyView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.attendance.takeattendance.view.PracticeCalendarViewPager;
import com.elrafen.attendance.takeattendance.view.PracticeSectionListView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.PracticeAccessLevelUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.SectionListView;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticeFragment extends BaseDialogFragment {
    public static final String ADD_PRACTICE_MODE = "addPracticeMode";
    /**
     * Shared lazily built filter; the constructor sets it back to null, so each new fragment
     * resolves a fresh instance on first use.
     */
    private static CalendarGlobalFilter _globalFilter;
    /**
     * Static date of the last list render, set by onReadyCell and onReadyRange and cleared in
     * onDetach. While the Today tab is not highlighted, the body listener prefers it over the
     * page's own date.
     */
    public static Date listViewDate;
    public static final String SELECTION_MODE = "forceSelectionMode";
    public static final String CHOOSER_MODE_KEY = "chooser.mode";
    protected PracticeFmBinding binding;
    /**
     * Where the screen was opened from. Only Attendance changes behaviour here: the list is told
     * it comes from attendance, and the search hint uses the attendance label.
     */
    protected PracticeMgtFrom openPracticeMgtFrom = PracticeMgtFrom.None;
    /**
     * Set through setHasSettingsMenu, which must happen before onCreate, because onCreate reads it
     * to decide whether the fragment has an options menu at all.
     */
    private boolean hasSettingsMenu;
    /**
     * Summary and filter strip shown above the list; createSummaryFilterView must assign it before
     * onCreateView adds it to the layout, and most summary methods look up child views inside it
     * by id.
     */
    protected @Nonnull
    View summaryDistanceFilterOptionView;
    public enum PracticeMgtFrom {
        None, CoachingTools, Attendance
    }

    private int defaultIconColor, highlightIconColor;

    /**
     * Resolves the filter through the view helper once, then reuses it. If the lookup throws, a
     * plain CalendarGlobalFilter is made and the error is only logged, so callers always get a
     * non-null filter.
     */
    public static CalendarGlobalFilter getGlobalFilterInstance() {
        if (_globalFilter == null) {
            try {
                _globalFilter = CoreAppService.getInstance().getTUViewHelper().getClassInstance(CalendarGlobalFilter.class);
            } catch (Exception e) {
                _globalFilter = new CalendarGlobalFilter();
                LogUtils.d(e.toString());
            }
        }
        return _globalFilter;
    }

    /**
     * The numbers give an order used by restoreDateFromPreviousView: LIST is 0, then DAY 1, WEEK
     * 2, MONTH 3 and INSTRUCTOR 4. Moving to a higher value carries the date of the mode being
     * left.
     */
    public enum CHOOSER_MODE {
        DAY(1), WEEK(2), MONTH(3), LIST(0), INSTRUCTOR(4);

        private CHOOSER_MODE(int value) {
            this.value = value;
        }

        int value = 0;

        public int getValue() {
            return value;
        }

        /** The same mode as the attendance views name it. */
        public ChooserMode toChooserMode() {
            // Maps by constant name, so each constant needs a ChooserMode constant of the same
            // name; otherwise Enum.valueOf throws IllegalArgumentException.
            return ChooserMode.valueOf(name());
        }
    }

    protected CHOOSER_MODE chooserMode = null;
    /**
     * Day the user picked. It is cleared whenever a WEEK page changes, and movingAtDate then holds
     * that page's date as the fallback.
     */
    private Date selectedDate = null;
    private Date movingAtDate = null;
    private ICalendarListener headerCalendarListener;
    private ICalendarListener bodyCalendarListener;


    /**
     * Non-null only when the arguments carry a valid selection mode name. In that case
     * initDataOnStart always starts in DAY and the mode tabs are hidden.
     */
    protected SectionListView.SelectionMode selectionMode = null;

    /**
     * Static, so shared by every instance, and it keeps the last shown date of DAY, WEEK and MONTH
     * only. It is seeded with the start of today, so lookups for these three modes never return
     * null.
     */
    private static final SimpleArrayMap<CHOOSER_MODE, Date> selectedDateMap = new SimpleArrayMap<>();

    static {
        Date startOfToday = DateTimeUtil.getStartOfDay(new Date());
        selectedDateMap.put(CHOOSER_MODE.DAY, startOfToday);
        selectedDateMap.put(CHOOSER_MODE.WEEK, startOfToday);
        selectedDateMap.put(CHOOSER_MODE.MONTH, startOfToday);
    }

    /**
     * LIST and INSTRUCTOR have no entry, so saving for them, or for a null mode, does nothing.
     */
    private void saveCurrentModeInfo(CHOOSER_MODE mode, Date date) {
        if (!selectedDateMap.containsKey(mode)) return;
        selectedDateMap.put(mode, date);
    }
    private IProgressWatcher watcher;

    /**
     * Starts the watcher's task right away; onStart ends it and drops the reference, so each
     * watcher gets one begin and one end.
     */
    public void setWatcher(IProgressWatcher watcher) {
        this.watcher = watcher;
        if(watcher!=null)
            watcher.onTaskBegins();
    }

    public PracticeFragment() {
        this.savedViewSpecId = "attendance";
        _globalFilter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the stored mode on every creation, so loadFromPref yields DAY until a tab click
        // with persist set writes a mode name again.
        Pref.getInstance(this.getContext()).set(CHOOSER_MODE_KEY, "");
        boolean hasMenu = hasSettingsMenu || isForceSelection();
        LogUtil.d("Has menu--> " + hasMenu);
        setHasOptionsMenu(hasMenu);
        Handler h = new Handler();
        // Member data caching is put off by one second on the main thread's handler, so it runs
        // after creation has finished.
        h.postDelayed(this::loadCachedMemberData, 1000L);
    }

    @Override
    protected boolean hasUpNav() {
        return isForceSelection();
    }

    private boolean isForceSelection() {
        return getArguments() != null && getArguments().containsKey(SELECTION_MODE);
    }

    protected boolean isAddPractice() {
        return getArguments() != null && getArguments().getBoolean(ADD_PRACTICE_MODE);
    }

    @Override
    protected boolean showAsActivity() {
        return isForceSelection();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With settings enabled, the calendar menu is inflated but its New item is kept hidden;
        // adding goes through the add button.
        if (inflater == null) {
            return;
        }
        if (hasSettingsMenu) {
            inflater.inflate(R.menu.practice_calendar_menu, menu);
            final MenuItem menuItem = menu.findItem(R.id.action_new);
            menuItem.setVisible(false);
        }
    }

    @Override
    public int getMenuResourceId() {
        // Forced selection shows a Done menu; zero means no extra menu resource.
        return isForceSelection() ? R.menu.done_menu : 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_new) {
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEditPracticeDialog(requireContext(), null);
            return true;
        } else if (item.getItemId() == R.id.action_menu_settings) {
            this.openSettings();
            return true;
        } else if (item.getItemId() == R.id.action_menu_go_to_date) {
            this.openDateSelection();
            return true;
        } else if (item.getItemId() == R.id.action_menu_done) {
            // Done hands the practice currently selected in the list to the action listener with
            // index -1, and closes only when the listener returns false. With no listener, Done
            // does nothing but consume the click.
            final ICalendarUIModel calendarUIModel = binding.practiceListView.getSelectedPractice();
            if (actionListener != null && !actionListener.onAct(-1, calendarUIModel)) {
                this.dismiss();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openDateSelection() {
        GuiUtil.prompt(this.getContext(), "Go to date", "Go", new IHandler<String>() {
            @Override
            public void handle(String input) {
                try {
                    // Input must be in day-month-year order with dashes. A parse failure is caught
                    // and printed, so the view stays where it is.
                    Date date = new SimpleDateFormat("dd-MM-yyyy").parse(input);
                    PracticeFragment.this.moveToDate(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void moveToDate(Date date) {
        // Re-enters the current mode with persist and stayCurrentMode both false, so the mode is
        // re-rendered even though it does not change.
        this.onViewModeChooserClicked(this.getModeTextViewFromCurrentMode(), date, false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listViewDate = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private Date getCurrentCalendarDate() {
        // Falls back from the picked date to the pager's date, then to now on a calendar
        // configured with Sunday as first day of the week.
        Date date = this.selectedDate == null ? binding.calendarViewPager.getCurrentDate() : this.selectedDate;
        if (date == null) {
            Calendar calendar = Calendar.getInstance();
            CalendarBodyView.Companion.configCalendar(calendar, Calendar.SUNDAY);
            calendar.setTime(new Date());
            calendar.getTimeInMillis();
            date = calendar.getTime();
        }
        return date;
    }

    private void startAnimatingReloadIndicator() {
        // Posted to the UI thread because reload events may arrive from elsewhere. The animation
        // is kept in a field so the stop method can cancel the same one.
        getActivity().runOnUiThread(() -> {
            summaryDistanceFilterOptionView.findViewById(R.id.imageReload)
                    .setVisibility(View.VISIBLE);
            reloadIndicatorAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.roll_around);
            summaryDistanceFilterOptionView.findViewById(R.id.imageReload)
                    .startAnimation(reloadIndicatorAnimation);
        });
    }

    private void stopAnimatingReloadIndicator() {
        // Cancels and drops the running animation before hiding the reload icon; calling it with
        // no animation running only hides the icon.
        getActivity().runOnUiThread(() -> {
            if (reloadIndicatorAnimation != null) {
                reloadIndicatorAnimation.cancel();
                reloadIndicatorAnimation = null;
            }
            summaryDistanceFilterOptionView.findViewById(R.id.imageReload)
                    .setVisibility(View.GONE);
        });
    }

    private void onRestoreDataSuccess() {
        getActivity().runOnUiThread(() -> {
            // reload calendar rendering
            onPageChanged(null, null, getCurrentCalendarDate(), false);
        });
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.isMe("load_practice_list") ||
                event.isMe("practice_changed") ||
                event.isMe("class_attendance_changed") ||
                event.isMe("RELOAD_OFFLINE_ATTENDANCE")) {
            // reload current active calendar view
            Date dateRef = getCurrentCalendarDate();
            // Edits to a practice or its attendance make the cached data for the shown date stale,
            // so it is removed before the forced reload.
            if(event.isMe("practice_changed")
                || event.isMe("class_attendance_changed")) {
                CalendarDataManger.remove(dateRef);
            }
            // Removes the sticky copy so the same reload is not replayed the next time onStart
            // registers the fragment.
            EventBus.getDefault().removeStickyEvent(event);
            onPageChanged(null, null, dateRef, true);
        } else if (event.isMe("date_picked_up") &&
                event.getOwnerId() instanceof MsPracticeCalendarBodyView &&
                event.getExtraData() instanceof Date) {
            setSelectedDate((Date) event.getExtraData());
        } else if (event.isMe("RELOAD_CALENDAR_START")) {
            // The spinner only changes while the fragment is visible; on success the calendar is
            // re-rendered from data already loaded, without forcing a new load.
            if (this.isVisible()) {
                startAnimatingReloadIndicator();
            }
        } else if (event.isMe("RELOAD_CALENDAR_SUCCESS")) {
            onPageChanged(null, null, getCurrentCalendarDate(), false);
            if (this.isVisible()) {
                stopAnimatingReloadIndicator();
            }
        } else if (event.isMe("RELOAD_CALENDAR_FAILED")) {
            if (this.isVisible()) {
                stopAnimatingReloadIndicator();
            }
        } else if (event.isMe("INTERNET_DISCONNECTED")) {

        } else if (event.isMe("INTERNET_RECONNECTED")) {
            AutoSyncOfflineAttendance.startAutoSync(null);
        } else if (event.isMe("APPLICATION_DATA_LOADED_MAINSET_OPTIONS")) {
            reloadUIAccessLevel();
        }

        super.onEvent(event);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    protected void initDataOnStart() {
        this.setTitle(UIHelper.getResourceString(CacheDataManager.isNAAUser() ? this.getContext() : this.getContext(), CacheDataManager.isNAAUser() ? R.string.title_menu_practice_calendar : R.string.title_menu_practice_management));
        // Forced selection always starts in DAY; otherwise the mode comes from preferences, which
        // is DAY unless a persisted tab click stored another one.
        chooserMode = selectionMode == null ? loadFromPref() : CHOOSER_MODE.DAY;
    }

    @Override
    public void onStop() {
        // Unregistered in onStop to match the register in onStart, so no events reach a stopped
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        // Ends the task begun in setWatcher and drops the watcher, so a later restart does not end
        // it a second time.
        if (watcher != null) {
            watcher.onTaskEnds();
        }
        watcher = null;
        initDataOnStart();
        LogUtils.d("PRACTICE FRAGMENT CHOOSER MODE: " + chooserMode);
        // List and instructor views read from CalendarDataManger, so an empty cache triggers a
        // load event. The event is handled right away because registration happened above.
        if (CalendarDataManger.isEmpty() && (chooserMode == CHOOSER_MODE.LIST || chooserMode == CHOOSER_MODE.INSTRUCTOR)) {
            EventBus.getDefault().post(new MessageEvent("load_practice_list"));
        }

        final BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(this.getContext());
        // MONTH waits 500 ms before rendering; every other mode renders on the next handler turn.
        boolean firstShow = chooserMode == CHOOSER_MODE.MONTH;
        int appearanceTime = firstShow ? 500 : 0;
        activity.getHandler().postDelayed(() -> {
            MsTextView modeTextView = null;
            switch (chooserMode) {
                case DAY:
                    modeTextView = binding.chooserDayView;
                    break;
                case WEEK:
                    modeTextView = binding.chooserWeekView;
                    break;
                case MONTH:
                    modeTextView = binding.chooserMonthView;
                    break;
                case LIST:
                    modeTextView = binding.chooserListView;
                    break;
                case INSTRUCTOR:
                    modeTextView = binding.chooserInstructor;
                    break;
            }
            if (modeTextView == null) {
                return;
            }
            // ignoreRestorePrev is true here, so no date is saved for the old mode and the date
            // comes from selectedDate, movingAtDate or now.
            onViewModeChooserClicked(modeTextView, null, false, false, true);
            // A restore task exists only when the fragment paused in MONTH, and it runs a further
            // 500 ms after the mode renders. Otherwise the saved state is applied only if it was
            // taken in the same mode.
            if (restoreTask != null) {
                activity.getHandler().postDelayed(restoreTask, 500L);
            } else if (stateInfo != null && stateInfo.getChooser_mode() == chooserMode.toChooserMode()) {
                binding.practiceListView.setStateInfo(stateInfo);

                if(stateInfo.getSearchMode()) {
                    // Search state restores the saved first and last dates as the search range
                    // instead of the default one computed in onSearchClicked.
                    onSearchClicked(msSearchView, new Date[]{stateInfo.getFirstDateOfShow(), stateInfo.getLastDateOfShow()});
                } else {
                    msSearchView.getKeywordsEditText().setText("");
                }

                // The snapshot is used once; clearing it keeps a later LIST switch from reusing
                // its dates.
                stateInfo = null;
            }
        }, firstShow ? appearanceTime : 0);

        addDataViewToolbar();
    }

    protected CHOOSER_MODE loadFromPref() {
        // An empty stored value means DAY; a stored name that matches no constant would make
        // valueOf throw.
        String chooser_mode = Pref.getInstance(getContext()).get(CHOOSER_MODE_KEY, "");
        return TextUtils.isEmpty(chooser_mode) ? CHOOSER_MODE.DAY : CHOOSER_MODE.valueOf(chooser_mode);
    }

    /**
     * Snapshot of mode, list dates, scroll position and picked date, built in onPause and used
     * once by onStart or RestoreTask.
     */
    PracticeListView.StateInfo stateInfo = null;

    @Override
    public void onPause() {
        super.onPause();
        if (chooserMode == CHOOSER_MODE.MONTH) {
            // The restore task keeps the selected date at pause time; it is only made in MONTH and
            // cleared in every other mode.
            restoreTask = new RestoreTask(selectedDate);
        } else {
            restoreTask = null;
        }
        boolean list_mode_selected = chooserMode == CHOOSER_MODE.LIST || chooserMode == CHOOSER_MODE.INSTRUCTOR;
        PracticeSectionListView listView = binding.practiceListView.getSectionListView();
        final PracticeCalendarViewPager calendarViewPager = binding.practiceListView.getCalendarViewPager();
        stateInfo = new PracticeListView.StateInfo();
        stateInfo.setChooser_mode(this.chooserMode.toChooserMode());
        stateInfo.setSearchMode(false);
        // With search mode set to false just above, the recorded keyword is null.
        stateInfo.setSearchKeyword(stateInfo.getSearchMode() ? (msSearchView.getText() == null ? "" : msSearchView.getText()) : null);
        // List dates are recorded only for LIST or INSTRUCTOR with a list present. A later switch
        // into LIST uses them as its range.
        stateInfo.setFirstDateOfShow((!list_mode_selected || listView == null) ? null : listView.getFrom());
        stateInfo.setLastDateOfShow((!list_mode_selected || listView == null) ? null : listView.getTo());
        if (list_mode_selected && listView != null) {
            ExpandableRecyclerListView lw = (ExpandableRecyclerListView) listView.getListView();
            Parcelable p = lw.getLayoutManager().onSaveInstanceState();
            stateInfo.setListState(p);
            stateInfo.setCollapseSections(listView.getCollapseGroupPosition());
        } else {
            // DAY and WEEK save the pager body's scroll state. DAY records the picked date and
            // WEEK the date of the pager's current page, or the picked date when there is no
            // pager.
            if (chooserMode == CHOOSER_MODE.WEEK || chooserMode == CHOOSER_MODE.DAY) {
                if (calendarViewPager != null && calendarViewPager.getBody() != null) {
                    // DAY and WEEK view will save list state
                    stateInfo.setListState(calendarViewPager.getBody().getLayoutManager().onSaveInstanceState());
                }
                stateInfo.setPickDate((chooserMode == CHOOSER_MODE.DAY ?
                        this.selectedDate :
                        (calendarViewPager != null ? calendarViewPager.getItemAt(calendarViewPager.getCurrentItemIndex()) : this.selectedDate)
                ));
            } else {
                if (listView != null) {
                    // MONTH saves the scroll offset of the nearest NestedScrollView around the
                    // list, or null when there is none, plus the pager's current page date.
                    if (chooserMode == CHOOSER_MODE.MONTH) {
                        NestedScrollView nsv = GuiUtil.findParentViewByClass(listView, NestedScrollView.class);
                        stateInfo.setLastScrollY(nsv == null ? null : nsv.getScrollY());
                        if (calendarViewPager != null) {
                            stateInfo.setPickDate(calendarViewPager.getItemAt(calendarViewPager.getCurrentItemIndex()));
                        }
                    }
                }
            }
        }
        LogUtils.d("PRACTICE FRAGMENT ON PAUSE: " + stateInfo + " | choose mode: " + this.chooserMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The summary strip must exist before it is added to the freshly inflated layout a few
        // lines below.
        createSummaryFilterView();
        binding = PracticeFmBinding.inflate(inflater, container, false);
        LinearLayout contentView = binding.getRoot();
        binding.flSummaryFilterContainer.addView(summaryDistanceFilterOptionView);
        binding.btnAdd.setOnClickListener(v->openPracticeEditor());
        // Called after inflation because it reads binding; it also asks the activity to rebuild
        // the options menu.
        reloadUIAccessLevel();
        summaryDistanceFilterOptionView.findViewById(R.id.distanceAmountContainer).setVisibility(SportsTypeUtils.Companion.isSportSwimming() ? View.VISIBLE : View.GONE);
        binding.practiceListView.setFromOnDeckAttendance(openPracticeMgtFrom == PracticeMgtFrom.Attendance);
        binding.practiceListView.setToolbarContainer((LinearLayout) summaryDistanceFilterOptionView.findViewById(R.id.listSwimFilterActionContainer));
        binding.practiceListView.setAddPractice(this.isAddPractice());
        getGlobalFilterInstance().setAddPractice(this.isAddPractice());
        String selectionMode = null;
        if (getArguments() != null) {
            selectionMode = getArguments().getString(SELECTION_MODE);
        }
        LogUtil.d("Selection mode " + selectionMode);
        if (!TextUtils.isEmpty(selectionMode)) {
            try {
                // An unknown selection mode name throws inside valueOf; the exception is
                // swallowed, so the list stays in its default selection behaviour and the mode
                // tabs stay visible.
                this.selectionMode = SectionListView.SelectionMode.valueOf(selectionMode);
                if (this.selectionMode != null) {
                    binding.practiceListView.setSelectionMode(this.selectionMode);
                }
            } catch (Exception e) {
            }
        }

        (msSearchView = new MsSearchView(getContext()) {
            @Override
            protected IFilter getExcludeBaseFilterFieldCheckable() {
                // Turns a filter into its name, using an empty string for null, and asks the
                // global filter whether that name is excluded from the base filter list.
                return f -> getGlobalFilterInstance().isExcludeBaseFilterName(f == null ? "" : ((com.elrafen.mainset.model.IFilter) f).getFilterName());
            }

            @Override
            protected void onEditSaveFilter() {
                getGlobalFilterInstance().initCalendarFilterConfiguration();
            }
        }).setId(Utils.getRandomInt());
        // The hint names practices with the attendance label when opened from attendance, and with
        // the calendar label otherwise.
        String searchPrompt = String.format("Search for %s", UIHelper.getResourceString(openPracticeMgtFrom==PracticeMgtFrom.Attendance ? R.string.practice_label_on_attendance : R.string.practice_label_on_calendar));
        msSearchView.setHint(searchPrompt);
        msSearchView.setDefaultFilterHidden(!Constants.isTeamHasSwimming());

        String savedViewName = getGlobalFilterInstance().getCalendarSaveViewName();
        msSearchView.setSavedViewName(savedViewName);
        LogUtils.d("PRACTICE CALENDAR SEARCH VIEW SAVE VIEW NAME: " + savedViewName);

        String configName = getGlobalFilterInstance().getCalendarFilterConfigName();
        msSearchView.setConfigName(configName);
        LogUtils.d("PRACTICE CALENDAR SEARCH VIEW CONFIG NAME: " + configName);

        binding.practiceListView.setSearchView(msSearchView);
        // The search view's own input and filter container are hidden; only its filter button, set
        // below, stays in use.
        msSearchView.findViewById(R.id.model_input_search).setVisibility(View.GONE);
        msSearchView.findViewById(R.id.filterContainer).setVisibility(View.GONE);
        msSearchView.setFilterChangeListener(new MsSearchView.FilterAdapter() {
            @Override
            public void onTextChange(String text, SavedFilter filter, SortCriterion criterion, boolean apply, DateRangeFilterEditor.DateRange dateRange) {
                Logger.trace("Filter -->" + (filter == null ? "NULL" : filter.getName()));
                // Typed text is trimmed before filtering; a filter change passes the text as it
                // is. Clearing the saved filter puts the filter icon back to the default grey.
                binding.practiceListView.filter(text.trim(), filter);
            }

            @Override
            public void onFilterChanged(String text, SavedFilter filter, SortCriterion criterion, boolean apply, DateRangeFilterEditor.DateRange dateRange) {
                binding.practiceListView.filter(text, filter);
                EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
                boolean changeColor = msSearchView.getSavedFilter()==null;
                if(changeColor) {
                    DrawableHelper.changeDrawableColor(binding.navCmdFilter, defaultIconColor);
                }
            }

            @Override
            public void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange range) {
            }
        });

        binding.chooserInstructor.setVisibility(SportsTypeUtils.Companion.isGomoTeam() && !CacheDataManager.isNAAUser() ? View.VISIBLE : View.GONE);
        binding.btnDateRange.setOnClickListener(v -> displayDateRangeDialog());

        MsTextView modeChooserTextViews[] = {
                binding.chooserDayView,
                binding.chooserWeekView,
                binding.chooserMonthView,
                binding.chooserListView,
                binding.chooserInstructor
        };
        for (int i = 0; i < modeChooserTextViews.length; i++) {
            // Tab clicks persist the chosen mode and, with stayCurrentMode true, do nothing when
            // the tab for the current mode is tapped again.
            modeChooserTextViews[i].setOnClickListener(v -> {
                onViewModeChooserClicked((MsTextView) v, null, true, true);
            });
        }
        binding.chooserToday.setOnClickListener(v -> {
            Date now = new Date();
            Date shownDate = CHOOSER_MODE.DAY.equals(chooserMode) ? selectedDate : binding.calendarViewPager.getCurrentDate();
            // Tapping Today while DAY already shows today makes stayCurrentMode true, so the
            // switch returns early. Otherwise the picked day is reset to the start of today before
            // switching.
            boolean ignoreSameMode = (CHOOSER_MODE.DAY.equals(chooserMode) && (SortUtil.compareDateWithoutTime(now, shownDate) == 0));
            if (!ignoreSameMode) {
                // reset day chooser
                setSelectedDate(DateTimeUtil.getStartOfDay(now));
            }
            onViewModeChooserClicked(binding.chooserDayView, now, true, ignoreSameMode, true);
        });
        defaultIconColor = getContext().getResources().getColor(R.color.dark_gray);
        highlightIconColor = getContext().getResources().getColor(R.color.blue_ocean);
        // Selection mode hides every mode tab and lets Today take the row, and moves the filter
        // actions to the left and the summary to the right.
        if (this.selectionMode != null) {
            binding.chooserMonthView.setVisibility(View.GONE);
            binding.chooserListView.setVisibility(View.GONE);
            binding.chooserDayView.setVisibility(View.GONE);
            binding.chooserWeekView.setVisibility(View.GONE);
            binding.chooserInstructor.setVisibility(View.GONE);
            LinearLayout.LayoutParams chooserTodayViewParam = (LinearLayout.LayoutParams) binding.chooserToday.getLayoutParams();
            chooserTodayViewParam.weight = 1.0f;
            binding.chooserToday.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            summaryDistanceFilterOptionView.findViewById(R.id.distanceAmountContainer).setVisibility(View.GONE);
            RelativeLayout.LayoutParams filterContainerViewParam = (RelativeLayout.LayoutParams) summaryDistanceFilterOptionView.findViewById(R.id.listSwimFilterActionContainer).getLayoutParams();
            RelativeLayout.LayoutParams summaryViewParam = (RelativeLayout.LayoutParams) summaryDistanceFilterOptionView.findViewById(R.id.summaryPracticeAndDistanceView).getLayoutParams();
            filterContainerViewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            filterContainerViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            summaryViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            summaryViewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            summaryViewParam.addRule(RelativeLayout.LEFT_OF, RelativeLayout.TRUE);
        }
        msSearchView.setFilterButton(binding.navCmdFilter);
        DrawableHelper.changeDrawableColor(binding.navCmdFilter, defaultIconColor);
        // Page size 3; the pager's practice indicator starts off and is turned on per mode in
        // onViewModeChooserClicked.
        binding.calendarViewPager.setPageSize(3);
        binding.calendarViewPager.setShowPracticeIndicator(false);
        binding.calendarViewPager.setCellListener(cellListener);
        binding.calendarViewPager.setLog(CoreAppService.BuildConfig.DEBUG);
        binding.calendarViewPager.setSearchView(msSearchView);
        binding.calendarViewPager.setPracticeSummaryProvider(calendarUIModel -> {
            // Exactly one source feeds the totals at a time: the pager in WEEK or when no mode is
            // set yet, and the list in every other mode.
            if (chooserMode == null || chooserMode == CHOOSER_MODE.WEEK) {
                setTotal((List<ICalendarUIModel>) calendarUIModel);
            }
        });
        binding.practiceListView.setPracticeSummaryProvider(calendarUIModel -> {
            if (chooserMode == null || chooserMode == CHOOSER_MODE.WEEK) {
                return;
            }
            setTotal((List<ICalendarUIModel>) calendarUIModel);
        });
        // Header and body listeners each tell the other to skip its next page change before
        // acting. Without this, a page change in one view would move the other, which would report
        // back and move the first again.
        this.headerCalendarListener = new BaseCalendarListener() {
            @Override
            public void onPageChanged(Date start, Date end, Date particular) {
                if (this.skip) {
                    this.skip = false;
                    return;
                }
                if (bodyCalendarListener != null) {
                    bodyCalendarListener.skipNotifiedChanged();
                }
                // In DAY the header only re-selects the picked day instead of loading; the body
                // listener drives loading in that mode.
                if (chooserMode != CHOOSER_MODE.DAY) {
                    PracticeFragment.this.onPageChanged(start, end, particular, false);
                    LogUtil.d("Page change ---> " + particular);
                } else {
                    if(selectedDate!=null) {
                        binding.calendarViewPager.selectImpl(selectedDate, false);
                    }
                }
            }

            @Override
            public void onShown(Date startDate) {
                if (chooserMode != CHOOSER_MODE.DAY) {
                    binding.practiceListView.show(startDate);
                }
            }

            @Override
            public void onReady() {
                super.onReady();
            }
        };
        (this.bodyCalendarListener = new BaseCalendarListener() {
            @Override
            public void onPageChanged(Date start, Date end, Date particular) {
                if (this.skip) {
                    this.skip = false;
                    return;
                }
                if (headerCalendarListener != null) {
                    headerCalendarListener.skipNotifiedChanged();
                }

                LogUtils.d("ON BODY CHANGE:" + selectedDate + "---particular=" + particular);
                // While Today is highlighted the range is built around now; otherwise the last
                // list date wins over the page's own date.
                Date rangeDate = binding.chooserToday.isHighlight() ? Calendar.getInstance().getTime() : (listViewDate != null ? listViewDate : particular);
                // MONTH keeps the month grid, DAY uses a one-week strip with day selection, and
                // WEEK and the list modes use a plain one-week strip.
                binding.calendarViewPager.show(
                        chooserMode == CHOOSER_MODE.MONTH ? CalendarMode.MONTH : (chooserMode == CHOOSER_MODE.DAY ? CalendarMode.ONE_WEEK_DAY : CalendarMode.ONE_WEEK),
                        rangeDate,
                        true
                );
                PracticeFragment.this.onPageChanged(start, end, rangeDate, false);
                if (particular != null) {
                    String title = binding.calendarViewPager.getTitle(rangeDate).toString();
                    updateSelectedCalendarTitle(title);
                }
            }

            @Override
            public void onReady() {
            }
        }).skipNotifiedChanged();
        binding.calendarViewPager.setCalendarListener(headerCalendarListener);
        binding.practiceListView.setCalendarListener(bodyCalendarListener);
        binding.practiceListView.setCellListener(cellListener);
        Rect padding = getGlobalFilterInstance().getTotalTextViewPadding();
        summaryDistanceFilterOptionView.findViewById(R.id.tvTotalClass).setPadding(padding.left, padding.top, padding.right, padding.bottom);
        summaryDistanceFilterOptionView.findViewById(R.id.summaryPracticeCount).setPadding(padding.left, padding.top, padding.right, padding.bottom);
        // For this user type, each tab gets equal width, medium font and an upper-case label;
        // Today is left-aligned.
        if (CacheDataManager.isNAAUser()) {
            binding.chooserToday.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            for (int i = 0; i < binding.chooserContainer.getChildCount(); i++) {
                View view = binding.chooserContainer.getChildAt(i);
                if (view instanceof MsTextView) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.weight = 1;
                    view.setLayoutParams(layoutParams);
                    ((MsTextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
                }
            }
            binding.chooserDayView.setText(UIHelper.getResourceString(requireContext(), R.string.label_day).toUpperCase());
            binding.chooserWeekView.setText(UIHelper.getResourceString(requireContext(), R.string.label_week).toUpperCase());
            binding.chooserMonthView.setText(UIHelper.getResourceString(requireContext(), R.string.label_month).toUpperCase());
            binding.chooserListView.setText(UIHelper.getResourceString(requireContext(), R.string.label_list).toUpperCase());
            binding.chooserInstructor.setText(UIHelper.getResourceString(requireContext(), R.string.label_instructor).toUpperCase());
        }
        return contentView;
    }

    /**
     * Hook that does nothing here; the summary strip must be assigned by an override or
     * onCreateView cannot add it.
     */
    protected void createSummaryFilterView(){}

    protected void openPracticeEditor() {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEditPracticeDialog(requireContext(), null);
    }

    protected void setTotal(List<ICalendarUIModel> betweenCalendar) {
        // Skipped once the fragment is detached, because it looks up views and resources.
        if (!isAdded()) {
            return;
        }
        // Distances are summed only when the distance area is shown, which onCreateView does for
        // swimming teams outside selection mode.
        if (summaryDistanceFilterOptionView.findViewById(R.id.distanceAmountContainer).getVisibility() == View.VISIBLE) {
            List<DistanceSwitchTextView.Distance> distances = new ArrayList<>();
            if (betweenCalendar != null) {
                for (ICalendarUIModel item : betweenCalendar) {
                    double distance = 0;
                    String distanceType = "y";
                    // Prefers the practice's planned total and type, with 0 and "y" as defaults
                    // when the extra data is not a Practice. A zero total falls back to the item's
                    // actual distance and type. For example, a practice with total 0 and actual
                    // 1500 adds one entry of 1500 in the item's type, while 0 in both adds
                    // nothing.
                    if (item.getExtraData() != null && item.getExtraData() instanceof Practice) {
                        Practice practice = (Practice) item.getExtraData();
                        distance = practice.getTotalDistance();
                        distanceType = practice.getDistanceType();
                    }
                    if (distance == 0) {
                        distanceType = item.getDistanceType();
                        distance = item.getActualDistance();
                    }
                    if (distance > 0) {
                        distances.add(new DistanceSwitchTextView.Distance(distanceType, distance));
                    }
                }
            }
            ((DistanceSwitchTextView) summaryDistanceFilterOptionView.findViewById(R.id.switchDistanceAmount)).setFullUnitShow(true);
            ((DistanceSwitchTextView) summaryDistanceFilterOptionView.findViewById(R.id.switchDistanceAmount)).setUppercase(true);
            ((DistanceSwitchTextView) summaryDistanceFilterOptionView.findViewById(R.id.switchDistanceAmount)).setDistances(distances);
        }
        // The count is shown even when the distance area is hidden.
        displayTotalForEachType(betweenCalendar);
    }

    protected void displayTotalForEachType(List<ICalendarUIModel> betweenCalendar) {
        // Counts every item in the list, 0 for null; the plural form of the label follows that
        // count.
        int totalPractice = 0;
        if (betweenCalendar != null) {
            totalPractice = betweenCalendar.size();
        }
        String label = requireContext().getResources().getQuantityString(R.plurals.label_practice_fragment_practice_count, totalPractice).toUpperCase();
        ((MsTextView) summaryDistanceFilterOptionView.findViewById(R.id.summaryPracticeCount)).setText(
                LayoutHelper.Companion.createStatisticNumberTextInListHeader(
                        requireContext(),
                        String.valueOf(totalPractice),
                        R.color.primary_blue,
                        label,
                        R.color.text_color_secondary
                ));
        UIHelper.setGoneView(summaryDistanceFilterOptionView.findViewById(R.id.summaryPracticeCount), false);
        UIHelper.setGoneView(summaryDistanceFilterOptionView.findViewById(R.id.tvTotalClass), true);
        UIHelper.setGoneView(summaryDistanceFilterOptionView.findViewById(R.id.dividerClassPractice), true);
    }

    private void highlightModeChooser(MsTextView chooserView) {
        // Forced selection hides the tabs, so highlighting is skipped.
        if (this.isForceSelection()) {
            return;
        }
        MsTextView modeChooserTextViews[] = {
                binding.chooserDayView,
                binding.chooserWeekView,
                binding.chooserMonthView,
                binding.chooserListView,
                binding.chooserInstructor
        };
        for (int i = 0; i < modeChooserTextViews.length; i++) {
            modeChooserTextViews[i].changeState(false);
        }
        // Today is not in the array, so if Today is passed and already highlighted it is left as
        // it is.
        if (chooserView != null && !chooserView.isHighlight()) {
            chooserView.changeState(true);
        }
    }

    /**
     * Picks a date for the mode being entered from the static map; null leads the caller to its
     * own fallbacks. Despite their names, fromDate holds the date stored for the target mode and
     * toDate the date stored for the mode being left.
     */
    private Date restoreDateFromPreviousView(CHOOSER_MODE fromMode, CHOOSER_MODE toMode) {

        // LIST and INSTRUCTOR have no map entry, so moving into them, or moving out of them,
        // yields null.
        if (!selectedDateMap.containsKey(toMode)) {
            return null;
        }
        if (fromMode == null || toMode == null) {
            return null;
        }
        Date fromDate = selectedDateMap.get(toMode);
        Date toDate = selectedDateMap.get(fromMode);
        if (fromDate == null || toDate == null) {
            return null;
        }
        if (fromMode == toMode) {
            return fromDate;
        }
        // Moving to a higher value, such as DAY to WEEK or WEEK to MONTH, keeps the date of the
        // view being left.
        if (fromMode.getValue() < toMode.getValue()) {
            return toDate;
        }
        // WEEK to DAY keeps the day's own date when both dates fall in the same week number,
        // counted with weeks starting Sunday; it only compares week numbers. Otherwise the week's
        // date is used.
        if (toMode.equals(CHOOSER_MODE.DAY)) {
            if (fromMode.equals(CHOOSER_MODE.WEEK)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.setTime(selectedDateMap.get(toMode));
                int weekOfYear1 = calendar.get(Calendar.WEEK_OF_YEAR);
                calendar.setTime(selectedDateMap.get(fromMode));
                int weekOfYear2 = calendar.get(Calendar.WEEK_OF_YEAR);
                if (weekOfYear1 == weekOfYear2) {
                    return fromDate;
                }
                return toDate;
            }
            // MONTH to DAY keeps the day's date within the same month. Otherwise it jumps to the
            // first day of the month's stored date: a day on the 10th of one month and a month
            // view of the next month give the 1st of that next month.
            if (fromMode.equals(CHOOSER_MODE.MONTH)) {
                if (SortUtil.compareDateByMonth(fromDate, toDate) == 0) {
                    return fromDate;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.setTime(selectedDateMap.get(fromMode));
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                return calendar.getTime();
            }
        }
        // MONTH to WEEK keeps the week's date within the same month, otherwise takes the month's
        // date; any other pair gives null.
        if (toMode.equals(CHOOSER_MODE.WEEK)) {
            if (fromMode.equals(CHOOSER_MODE.MONTH)) {
                if (SortUtil.compareDateByMonth(fromDate, toDate) == 0) {
                    return fromDate;
                }
                return toDate;
            }
        }
        return null;
    }

    private String getTextShowDateRange(DateRange dateRange) {
        // Preset ranges read "Next" plus their label; custom ranges show only their label.
        return ((dateRange.getDateRange() == Constants.DATE_RANGE.CUSTOM) ? "" : "Next ") + UIHelper.getPracticeDateRangeString(getActivity(), dateRange.getDateRange());
    }

    private void onDateRangeChanged(DateRange newDateRange) {
        DateRange oldDateRange = getSelectedDateRange();
        // Only a change of start or end persists the range and reloads the list, so choosing the
        // same range again does nothing.
        boolean isChanged = !oldDateRange.getFrom().equals(newDateRange.getFrom()) || !oldDateRange.getTo().equals(newDateRange.getTo());
        if (isChanged) {
            this.selectedDateRange = newDateRange;
            LogUtil.d("Show mode instructor in date -->[" + newDateRange.getFrom() + ", " + newDateRange.getTo() + "]");
            AttendanceDataManager.persistDateRange("DateRangeAttendanceInstructor", this.selectedDateRange);
            forceShowPractices(newDateRange.getFrom(), newDateRange.getTo(), false);
        }
    }

    private DateRange selectedDateRange;

    /**
     * Memoized. On first use the range is restored under its preference key; if nothing is stored,
     * the next seven days are used and persisted.
     */
    public DateRange getSelectedDateRange() {
        if (this.selectedDateRange != null) {
            return this.selectedDateRange;
        }
        this.selectedDateRange = AttendanceDataManager.restoreDateRange("DateRangeAttendanceInstructor");
        if (this.selectedDateRange == null) {
            this.selectedDateRange = DateRange.getNextDateRange(Constants.DATE_RANGE.SEVEN_DAYS);
            AttendanceDataManager.persistDateRange("DateRangeAttendanceInstructor", this.selectedDateRange);
        }
        return this.selectedDateRange;
    }

    private void displayDateRangeDialog() {
        // Sets the display text on the shared enum constants, so every later use of these two
        // ranges shows this text.
        Constants.DATE_RANGE.SEVEN_DAYS.setStrShow("Next 7 Days");
        Constants.DATE_RANGE.FOURTEEN_DAYS.setStrShow("Next 14 Days");
        DialogHelper.displayCustomDateRangeDialog(getActivity(),
                this.getSelectedDateRange(),
                new CustomDateRangeDialog.CustomDateRangeDialogListener() {
                    @Override
                    public void onDoneButtonClicked(DateRange dateRange) {
                        binding.btnDateRange.setText(getTextShowDateRange(dateRange));
                        // Preset ranges are rebuilt from today through getNextDateRange, so the
                        // range always starts now; custom ranges are used as they were picked.
                        onDateRangeChanged(dateRange.getDateRange() == Constants.DATE_RANGE.CUSTOM ? dateRange : DateRange.getNextDateRange(dateRange.getDateRange()));
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                },
                new Constants.DATE_RANGE[]{
                        Constants.DATE_RANGE.SEVEN_DAYS,
                        Constants.DATE_RANGE.FOURTEEN_DAYS
                });
    }

    private void onViewModeChooserClicked(MsTextView chooserView, Date moveTo, boolean persist, boolean stayCurrentMode) {
        onViewModeChooserClicked(chooserView, moveTo, persist, stayCurrentMode, false);
    }

    /**
     * Order matters: the old mode's date is saved before the mode changes, and the early return
     * for the same mode happens before any view is touched. Unless ignoreRestorePrev is true,
     * chooserMode must already be set, since it is dereferenced first.
     */
    protected void onViewModeChooserClicked(MsTextView chooserView, final Date moveTo, boolean persist, final boolean stayCurrentMode, boolean ignoreRestorePrev) {
        //keep old state
        if (!ignoreRestorePrev) {
            this.saveCurrentModeInfo(this.chooserMode, this.chooserMode.equals(CHOOSER_MODE.DAY) ? this.selectedDate : this.binding.calendarViewPager.getCurrentDate());
        }
        int resId = R.string.calendar_pattern_title_monthYear;
        final CHOOSER_MODE currentChooseMode = this.chooserMode;

        boolean clickable = false;
        CalendarMode mode = null;
        CalendarLayoutMode calendarLayoutMode = null;
        boolean showSelectedCalendarTitle = false;
        // Today maps to DAY as well. LIST and INSTRUCTOR leave the calendar mode and layout null
        // because the pager is hidden in those modes.
        if (chooserView.getId() == R.id.chooser_dayView || chooserView.getId() == R.id.chooser_today) {
            clickable = true;
            mode = CalendarMode.ONE_WEEK_DAY;
            resId = R.string.calendar_pattern_title_dayMonthYear;
            this.chooserMode = CHOOSER_MODE.DAY;
            calendarLayoutMode = CalendarLayoutMode.BODY;
            showSelectedCalendarTitle = true;
        } else if (chooserView.getId() == R.id.chooser_weekView) {
            mode = CalendarMode.ONE_WEEK;
            resId = R.string.calendar_pattern_title_weekMonthYear;
            this.chooserMode = CHOOSER_MODE.WEEK;
            calendarLayoutMode = CalendarLayoutMode.BODY;
            showSelectedCalendarTitle = true;
        } else if (chooserView.getId() == R.id.chooser_monthView) {
            mode = CalendarMode.MONTH;
            resId = R.string.calendar_pattern_title_monthYear;
            calendarLayoutMode = CalendarLayoutMode.NAVIGATOR;
            this.chooserMode = CHOOSER_MODE.MONTH;
        } else if (chooserView.getId() == R.id.chooser_listView) {
            this.chooserMode = CHOOSER_MODE.LIST;
        } else if (chooserView.getId() == R.id.chooser_instructor) {
            this.chooserMode = CHOOSER_MODE.INSTRUCTOR;
        }
        if (stayCurrentMode) {
            if (currentChooseMode != null && currentChooseMode.equals(this.chooserMode)) {
                LogUtil.d("You are in mode " + currentChooseMode);
                return;
            }
        }

        UIUtil.hideSoftKeyboard(msSearchView.getKeywordsEditText());
        highlightModeChooser(chooserView);

        // A restored date also becomes the picked day and clears movingAtDate. The fallback chain
        // is picked day, then movingAtDate, then now. Both paths pass through modifiedDate for the
        // new mode.
        Date date = ignoreRestorePrev ? null : restoreDateFromPreviousView(currentChooseMode, this.chooserMode);
        if (date == null) {
            if ((date = this.selectedDate) == null) {
                if ((date = movingAtDate) == null) {
                    date = Calendar.getInstance().getTime();
                }
            }
            date = PracticeListView.Companion.modifiedDate(this.chooserMode.toChooserMode(), date);
        } else {
            setSelectedDate(PracticeListView.Companion.modifiedDate(this.chooserMode.toChooserMode(), date));
            movingAtDate = null;
        }

        final String titlePattern = getContext().getResources().getString(resId);
        binding.calendarViewPager.setVisibility(this.chooserMode == CHOOSER_MODE.LIST || this.chooserMode == CHOOSER_MODE.INSTRUCTOR ? View.GONE : View.VISIBLE);
        binding.calendarViewPager.setItemClickable(clickable);
        binding.calendarViewPager.setShowPracticeIndicator(this.chooserMode == CHOOSER_MODE.DAY || this.chooserMode == CHOOSER_MODE.WEEK);
        binding.calendarViewPager.setTitlePattern(titlePattern);
        binding.calendarViewPager.setCalendarLayoutMode(calendarLayoutMode);
        binding.headingContainer.setVisibility(View.VISIBLE);
        binding.viewModeContainer.setVisibility(View.VISIBLE);
        showSelectedCalendarTitle(showSelectedCalendarTitle ? titlePattern : null, date);
        summaryDistanceFilterOptionView.findViewById(R.id.summaryPracticeAndDistanceView).setVisibility(View.VISIBLE);
        Rect padding = getGlobalFilterInstance().getTotalTextViewPadding();
        summaryDistanceFilterOptionView.findViewById(R.id.summaryPracticeCount).setPadding(padding.left, padding.top, padding.right, padding.bottom);
        binding.btnDateRange.setVisibility(this.chooserMode == CHOOSER_MODE.INSTRUCTOR ? View.VISIBLE : View.GONE);
        if (binding.btnDateRange.getVisibility() == View.VISIBLE) {
            binding.btnDateRange.setText(this.getTextShowDateRange(this.getSelectedDateRange()));
        }
        if (binding.calendarViewPager.getVisibility() == View.VISIBLE) {
            binding.calendarViewPager.setAutoSelect(false);
            // Going from MONTH to WEEK the pager is updated on its next frame, and auto-select
            // turns on only if WEEK is still active by then. All other changes update it at once.
            if (currentChooseMode != null && currentChooseMode == CHOOSER_MODE.MONTH && this.chooserMode == CHOOSER_MODE.WEEK) {
                final CalendarMode finalCalendarMode = mode;
                final Date finalMoveTo = date;
                binding.calendarViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.calendarViewPager.show(finalCalendarMode, finalMoveTo, false);
                        binding.calendarViewPager.setAutoSelect(PracticeFragment.this.chooserMode == CHOOSER_MODE.WEEK);
                    }
                });
            } else {
                binding.calendarViewPager.show(mode, date, false);
                binding.calendarViewPager.setAutoSelect(this.chooserMode == CHOOSER_MODE.WEEK);
            }
        }
        // Only user clicks persist the mode, so restores and reloads never overwrite the stored
        // mode.
        if (persist) {
            Pref.getInstance(getContext()).set(CHOOSER_MODE_KEY, this.chooserMode.name());
        }
        Date start = null, end = null;
        if (this.chooserMode == CHOOSER_MODE.LIST) {
            LogUtil.d("Show practice in date -->[" + date + ", " + this.selectedDate + "]");
            // LIST reuses the saved list dates first. Otherwise it takes the range of the mode
            // being left, through dates(). The range is applied only when both ends are non-null.
            if (stateInfo != null) {
                // go back to the saved start and end date of the list.
                start = stateInfo.getFirstDateOfShow();
                end = stateInfo.getLastDateOfShow();
            } else if (currentChooseMode != null) {
                Date[] dateRange = dates(currentChooseMode);
                if (dateRange != null && dateRange.length == 2) {
                    start = dateRange[0];
                    end = dateRange[1];
                }
            }
        }
        // INSTRUCTOR always shows the selected date range, restored or defaulted by
        // getSelectedDateRange.
        if (this.chooserMode == CHOOSER_MODE.INSTRUCTOR) {
            DateRange range = this.getSelectedDateRange();
            start = range.getFrom();
            end = range.getTo();
            LogUtil.d("Show mode instructor in date -->[" + start + ", " + end + "]");
        }
        showPracticeListView(this.chooserMode, date);
        if (start != null && end != null) {
            forceShowPractices(start, end, false);
        }
        binding.flSummaryFilterContainer.invalidate();
    }

    private void showPracticeListView(CHOOSER_MODE chooserMode, Date date) {
        binding.practiceListView.setVisibility(View.VISIBLE);
        // Lists are keyed by the start of the day; the collapse actions are attached for list
        // modes and the Today highlight is updated.
        Date listDate = DateTimeUtil.getStartOfDay(date);
        LogUtil.d("Show practice list view with date ---> " + listDate);
        initListActions(chooserMode, true);
        binding.practiceListView.showMode(chooserMode.toChooserMode(), listDate, true);
        updateTodayTextColor(listDate);
    }


    private void forceShowPractices(Date start, Date end, boolean isSearchMode) {
        binding.practiceListView.setVisibility(View.VISIBLE);
        // Search always uses the LIST mode of the list. The final flag is false in LIST, and in
        // INSTRUCTOR unless searching; it is true in every other case.
        binding.practiceListView.showMode((isSearchMode ? CHOOSER_MODE.LIST : chooserMode).toChooserMode(), selectedDate, chooserMode != CHOOSER_MODE.LIST && (isSearchMode || chooserMode != CHOOSER_MODE.INSTRUCTOR));
        binding.practiceListView.showPractices(start, end);
    }

    protected void initListActions(CHOOSER_MODE chooserMode, boolean append) {
        LinearLayout llListAction = null;
        if (chooserMode == CHOOSER_MODE.LIST || chooserMode == CHOOSER_MODE.INSTRUCTOR) {
            // Only the list modes get the collapse container; other modes pass null.
            llListAction = ((LinearLayout) summaryDistanceFilterOptionView.findViewById(R.id.llCollapseContainer));
        }
        binding.practiceListView.setListActionsContainerView(llListAction, append);
    }

    private void showSelectedCalendarTitle(String fmt, Date date) {
        // A null or empty pattern hides the title; month mode passes null.
        if (TextUtils.isEmpty(fmt)) {
            binding.lblSelectedCalendarTitle.setVisibility(View.GONE);
        } else {
            binding.lblSelectedCalendarTitle.setVisibility(View.VISIBLE);
            updateSelectedCalendarTitle(FastDateFormat.getInstance(fmt).format(date));
        }
    }

    private void updateSelectedCalendarTitle(CharSequence title) {
        binding.lblSelectedCalendarTitle.setText(title);
    }

    private MsSearchView msSearchView;

    private void onSearchClicked(View searchView) {
        onSearchClicked(searchView, null);
    }

    private void onSearchClicked(View searchView, Date[] dates) {
        // Search hides the date heading and mode tabs until cancelSearch shows the tabs again.
        binding.headingContainer.setVisibility(View.GONE);
        binding.viewModeContainer.setVisibility(View.GONE);
        UIUtil.showKeyboard(null, (EditText) msSearchView.findViewById(R.id.model_input_search), true);
        if(dates==null) {
            Date now = new Date();
            // The default range runs from the start of the previous month to the end of the next
            // month, around now.
            dates = new Date[]{getSearchStartDate(now), getSearchEndDate(now)};
        }
        if (dates != null && dates.length == 2) {
            initListActions(chooserMode, true);
            forceShowPractices(dates[0], dates[1], true);
            binding.practiceListView.setSearchActive(true);
        }
    }

    /**
     * From the 15th of a month this gives the 1st of the previous month at 00:00.
     */
    private Date getSearchStartDate(Date searchDate) {
        // show from the beginning of the previous month
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateTimeUtil.getStartOfDay(searchDate));
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * From the 15th of a month this gives the last day of the next month at end of day; Calendar
     * clamps a day past month end first, so the 31st still gives the last day of the next month.
     */
    private Date getSearchEndDate(Date searchDate) {
        // to end of next month
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateTimeUtil.getEndOfDay(searchDate));
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    private Date[] dates(CHOOSER_MODE chooserMode) {
        Date from = null, to = null;
        // Null only when a view is missing; otherwise a two-element array whose ends may be null,
        // which callers must check.
        if (binding.practiceListView == null || binding.calendarViewPager == null) {
            return null;
        }

        ICalendarRenderer renderer = null;
        if (chooserMode == CHOOSER_MODE.MONTH) {
            renderer = binding.practiceListView.getCurrentCalendarRendererView();
        } else {
            renderer =
                    (chooserMode == CHOOSER_MODE.LIST || chooserMode == CHOOSER_MODE.INSTRUCTOR) ?
                            null :
                            binding.calendarViewPager.from(binding.calendarViewPager.getCurrentView());
        }
        // List modes use the whole month of the list's current date, falling back to the picked
        // day and then movingAtDate. If all three are null, both ends stay null.
        if (chooserMode == CHOOSER_MODE.LIST || chooserMode == CHOOSER_MODE.INSTRUCTOR) {
            Date current = binding.practiceListView.getCurrentDateOfList();
            Logger.trace("Current date of list " + current);
            if (current == null) {
                // fall back to the selected date, then to the date being moved to
                if ((current = selectedDate) == null) {
                    current = movingAtDate;
                }
            }
            if (current != null) {
                from = DateTimeUtil.getFirstDayOfMonthByDate(current);
                LogUtil.d("From date in list " + from);
                to = DateTimeUtil.getLastDayOfMonthByDate(from);
                LogUtil.d("To date in list " + to);
            }
        } else if (chooserMode == CHOOSER_MODE.MONTH) {
            // MONTH spans the month shown by the list's renderer, or the current month when
            // nothing is shown.
            Date date = renderer == null ? null : renderer.getShowingDate();
            date = DateTimeUtil.getFirstDayOfMonthByDate(date == null ? new Date() : date);
            from = date;
            to = DateTimeUtil.getLastDayOfMonthByDate(date);
        } else {
            // DAY and WEEK take the first and last dates shown on the pager's current page.
            from = renderer == null ? null : renderer.getFirstShownDate();
            to = renderer == null ? null : renderer.getLastShownDate();
        }
        LogUtil.d("From " + from);
        LogUtil.d("To " + to);
        return new Date[]{from, to};
    }

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    /**
     * Clears the keywords, restores the tabs and drops the search range, then re-renders the
     * current mode without persisting it; with no mode set, it clicks Today.
     */
    private void cancelSearch() {
        msSearchView.getKeywordsEditText().setText("");
        binding.viewModeContainer.setVisibility(View.VISIBLE);
        binding.practiceListView.setSearchActive(false);
        if (this.chooserMode != null) {
            MsTextView modeTextView = getModeTextViewFromCurrentMode();
            binding.practiceListView.removeRange();
            onViewModeChooserClicked(modeTextView, null, false, false);
        } else {
            //back to day mode
            binding.chooserToday.performClick();
        }
    }

    protected MsTextView getModeTextViewFromCurrentMode() {
        // Any mode without a tab of its own, including null, maps to the day tab.
        MsTextView mode = (this.chooserMode == CHOOSER_MODE.DAY ? binding.chooserDayView
                : (this.chooserMode == CHOOSER_MODE.WEEK ? binding.chooserWeekView
                : (this.chooserMode == CHOOSER_MODE.MONTH ? binding.chooserMonthView
                : (this.chooserMode == CHOOSER_MODE.LIST ? binding.chooserListView
                : (this.chooserMode == CHOOSER_MODE.INSTRUCTOR ? binding.chooserInstructor : binding.chooserDayView)))));
        return mode;
    }

    private void updateTodayTextColor(Date listDate) {
        // Today is highlighted only in DAY when the shown day is the current day.
        boolean isToday = this.chooserMode == CHOOSER_MODE.DAY && DateUtils.isSameDay(listDate, new Date());
        binding.chooserToday.changeState(isToday);
        Log.i("[CALENDAR_PICKED]", String.format("Select date %s,", listDate.toString()));
    }

    private boolean onCalendarCellClicked(int index, Date date, boolean toList) {
        // Week and list modes ignore cell taps and return true. DAY and MONTH select the day,
        // clear movingAtDate, show its practices and return false.
        if (!CHOOSER_MODE.DAY.equals(this.chooserMode) && !CHOOSER_MODE.MONTH.equals(this.chooserMode)) {
            return true;
        }

        setSelectedDate(date);
        movingAtDate = null;
        displayPracticeListByDate(this.selectedDate, toList);
        return false;
    }

    private void displayPracticeListByDate(Date date, boolean moveToList) {
        // The list is reset before the title and Today state are updated, whether or not the day
        // still has to load.
        binding.practiceListView.reset();
        this.updateSelectedCalendarTitle(binding.calendarViewPager.getTitle(date).toString());
        updateTodayTextColor(date);

        // Cached days render immediately. Otherwise the day is loaded first, and on error a
        // warning is shown.
        if (!CalendarDataManger.contains(date)) {
            // when no cache data, first load data to cache and then display it.
            Context contextObj = this.getContext();
            final BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(contextObj);
            CalendarDataManger.loadRange(date, new IServiceListener() {
                @Override
                public void onSuccess(Object o) {
                    PracticeFragment.this.onReadyRange(null, null, date);
                    PracticeFragment.this.onReadyCell(date, moveToList);
                }

                @Override
                public void onError(ServiceError e, Throwable t) {
                    // Load failures show a warning only while attached, since the dialog needs the
                    // activity.
                    if (isAdded()) DialogHelper.displayWarningDialog(PracticeFragment.this.getActivity(), getString(R.string.dialog_message_data_loadingFailed));
                }
            });
        } else {
            // when cache data available for this day, then display immediate
            onReadyCell(date, moveToList);
        }
    }

    /**
     * Cell taps never go straight to the list view; toList is always false here.
     */
    ICalendarCellListener cellListener = (index, date) -> onCalendarCellClicked(index, date, false);

    private void onReadyCell(Date firstOfRangeDate, boolean isSelectedListMode) {
        binding.practiceListView.load(firstOfRangeDate, isSelectedListMode);
        updateTodayTextColor(firstOfRangeDate);
        // Remembered so the body listener can keep the list's day when the pager pages.
        listViewDate = firstOfRangeDate;
    }

    private void onReadyRange(Date from, Date to, Date date) {
        listViewDate = date;

        MessageEvent message = new MessageEvent("practice_load_success");
        // Reads the refreshing state before clearing it, so listeners learn whether a
        // pull-to-refresh finished.
        message.setExtraData(binding.practiceListView.isRefreshing());
        EventBus.getDefault().post(message);
        binding.practiceListView.setRefreshing(false);
    }

    private void hideTotalViews() {
        // The count is made invisible so it keeps its space, while the class total and divider are
        // removed from the layout.
        summaryDistanceFilterOptionView.findViewById(R.id.summaryPracticeCount).setVisibility(View.INVISIBLE);
        UIHelper.setGoneView(summaryDistanceFilterOptionView.findViewById(R.id.tvTotalClass), true);
        UIHelper.setGoneView(summaryDistanceFilterOptionView.findViewById(R.id.dividerClassPractice), true);
    }

    private Animation reloadIndicatorAnimation;

    /**
     * force reloads even cached data; reload events pass true, page turns pass false.
     */
    private void onPageChanged(Date from, Date to, Date particular, boolean force) {
        this.hideTotalViews();
        if (particular != null) {
            this.updateSelectedCalendarTitle(binding.calendarViewPager.getTitle(particular).toString());
            // Turning a WEEK page drops the picked day and records the page date, which
            // onViewModeChooserClicked and dates() use as their fallback.
            if (this.chooserMode == CHOOSER_MODE.WEEK) {
                setSelectedDate(null);
                movingAtDate = particular;
            }
        }
        if (particular == null) {
            return;
        }
        // A load already running for this date and mode is not started again.
        if (this.chooserMode != null && CalendarDataManger.isLoading(particular, this.chooserMode.toChooserMode())) {
            return;
        }
        Context contextObj = this.getContext();
        final BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(contextObj);
        //load calendar data
        boolean cond = from != null && to != null && this.chooserMode != CHOOSER_MODE.DAY;
        boolean contains;
        if (cond) {
            DateRageParam range = new DateRageParam();
            range.setFrom(from);
            range.setTo(to);
            contains = CalendarDataManger.contains(range);
        } else {
            contains = CalendarDataManger.contains(particular);
        }
        if (!contains || force) {
            CalendarDataManger.loadRange(particular, new IServiceListener() {
                @Override
                public void onSuccess(Object o) {
                    PracticeFragment.this.onReadyRange(from, to, particular);
                }

                @Override
                public void onError(ServiceError e, Throwable t) {
                    System.out.println("onError e = "+e);
                }
            });
        } else {
            // Cached data renders at once and attendance syncing is started under a tag made from
            // the class name.
            onReadyRange(from, to, particular);
            CoreAppService.startSyncingAttendancesData(PracticeFragment.class.getSimpleName() + "_BindingPracticeAttendances", false);
        }
    }

    public void setOpenPracticeMgtFrom(PracticeMgtFrom openPracticeMgtFrom) {
        this.openPracticeMgtFrom = openPracticeMgtFrom;
    }

    public void setHasSettingsMenu(boolean hasSettingsMenu) {
        this.hasSettingsMenu = hasSettingsMenu;
    }

    private void openSettings() {
        DialogHelper.displayAttendanceSettingsDialog(getActivity(), new AttendanceSettingsDialog.AttendanceSettingsDialogListener() {

            @Override
            public void onApplyButtonClicked() {
            }

            @Override
            public void displayWaitingMessage(String message) {
            }

            @Override
            public void dismissWaitingMessage() {
            }
        });
    }

    private void setSelectedDate(Date date) {
        this.selectedDate = date;
    }

    /**
     * Deferred MONTH restore made in onPause. It needs a date picked at pause time, reapplies the
     * saved state and search, shows that date, and then clears both the task and the snapshot so
     * they run once.
     */
    private class RestoreTask implements Runnable {
        Date moveTo = null;

        RestoreTask(Date moveTo) {
            this.moveTo = moveTo;
        }

        @Override
        public void run() {
            if (moveTo == null || binding.practiceListView == null) {
                LogUtil.d("Move to is null " + moveTo + ", plv " + binding.practiceListView);
                return;
            }

            LogUtil.d("Restore to " + moveTo);
            if (stateInfo != null) {
                binding.practiceListView.setStateInfo(stateInfo);

                if (stateInfo.getSearchMode()) {
                    onSearchClicked(msSearchView);
                } else {
                    msSearchView.getKeywordsEditText().setText("");
                }

            }
            binding.practiceListView.show(moveTo, true);


            restoreTask = null;
            stateInfo = null;
        }
    }

    Runnable restoreTask = null;

    /**
     * Needs binding, so it can only be called after onCreateView; it picks the day, moves the
     * pager and loads without forcing.
     */
    protected void initWithSelectedDate(Date date) {
        setSelectedDate(date);
        binding.calendarViewPager.setCurrentDate(date);
        onPageChanged(null, null, date, false);
    }

    /**
     * skip is a one-shot mute: subclasses check it at the start of onPageChanged and clear it, so
     * only the next notice is ignored.
     */
    private class BaseCalendarListener implements ICalendarListener {
        boolean skip = false;

        @Override
        public void skipNotifiedChanged() {
            this.skip = true;
        }

        @Override
        public void onPageChanged(Date start, Date end, Date particular) {

        }

        @Override
        public void onShown(Date startDate) {

        }

        @Override
        public void onReady() {

        }
    }

    @Override
    protected void loadSpecificationAndSavedViews() {
        this.loadSpecification();
    }

    protected void loadSpecification() {
        // The id is set to "attendance" by the constructor; an empty id skips loading saved views.
        if (TextUtils.isEmpty(this.savedViewSpecId)) {
            return;
        }

        // Saved views are loaded only after the specification is cached; fetching it first keeps
        // loadSavedView from running without it. A fetch error shows a warning and goes no
        // further.
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
        if (spec == null) {
            DataViewManager.getSpecification(this.savedViewSpecId, new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onResponse(DataTableViewSpecification data) {
                    loadSavedView();
                }

                @Override
                public void onError(String error) {
                    DialogHelper.displayWarningDialog(PracticeFragment.this.getActivity(), error);
                }

                @Override
                public void onPrepare() {

                }
            }, null);
        } else {
            this.loadSavedView();
        }

    }

    protected void loadSavedView() {
        List<SavedView> cachedSavedViews = DataViewManager.getSavedViewMap().get(this.savedViewSpecId);
        // A cached non-empty list is used directly; an empty or missing one is fetched, and a null
        // result counts as missing.
        if (cachedSavedViews != null && cachedSavedViews.size() > 0) {
            this.onAllSavedViewsLoaded(cachedSavedViews);
        } else {
            DataViewManager.getAllSavedViewsBySpecification(this.savedViewSpecId, new BaseDataManager.DataManagerListener<List<SavedView>>() {
                @Override
                public void onResponse(List<SavedView> data) {
                    if (data == null) {
                        onAllSavedViewsMissing("Saved view not found!");
                    } else {
                        onAllSavedViewsLoaded(data);
                    }
                }

                @Override
                public void onError(String error) {
                    onAllSavedViewsMissing(error);
                }

                @Override
                public void onPrepare() {

                }
            }, null);
        }
    }

    protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
        LogUtils.i("DataView: save views loaded:" + savedViews.size());
        // Each view's value ranges are normalized; favourites are passed on to become the live
        // saved view.
        for (SavedView savedView : savedViews) {
            savedView.normalizeValueRangeInMap();
            if (savedView.isFavorite()) {
                this.updateLiveSavedView(savedView);
            }
        }

        // Needs an initialized data view provider; the toolbar is then re-attached and the search
        // view gets the live filter.
        this.dataViewProvider.getDataViewToolbar().bindSpecificationInfo();
        this.dataViewProvider.setSavedView(getLiveSavedView());
        addDataViewToolbar();
        updateSavedFilter();
    }

    protected void onAllSavedViewsMissing(String error) {
        LogUtils.i("DataView: missing save views:" + error);
        addDataViewToolbar();
        updateSavedFilter();
    }

    @Override
    protected void onLiveSavedViewChanged(SavedView newlyLiveSavedView) {
        super.onLiveSavedViewChanged(newlyLiveSavedView);
        updateSavedFilter();
        // A new live view changes the filter, so the list for the current date is reloaded without
        // moving to list mode.
        onReadyCell(getCurrentCalendarDate(), false);
    }

    private void updateSavedFilter() {
        if (msSearchView != null) {
            // The search view may not exist yet while saved views load; the filter is then applied
            // later by another update.
            msSearchView.setSavedFilter(FilterHelper.createSavedFilter(getLiveSavedView()));
        }
    }

    protected void loadCachedMemberData(){
        // Member caching needs the member specification, so it is fetched first when it is not in
        // the cache.
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get("ama-members");
        if(spec==null)
            DataViewManager.getSpecification("ama-members", new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onResponse(DataTableViewSpecification data) {
                    UserDataManager.getMembersForCachingUsage(null, null);
                }
                @Override
                public void onError(String error) {
                    DialogHelper.displayWarningDialog(PracticeFragment.this.getActivity(), error);
                }
                @Override
                public void onPrepare() {}
            }, null);
        else UserDataManager.getMembersForCachingUsage(null, null);
    }

    private void addDataViewToolbar(){
        if(dataViewProvider!=null){
            // Android throws when a view that already has a parent is added again, so the
            // toolbar's old parent is emptied first. This lets onStart and the saved-view
            // callbacks each attach it again.
            if (dataViewProvider.getDataViewToolbar().getParent() != null) {
                ((ViewGroup) dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
            }
            // Only the filter and search buttons are shown on this screen.
            dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(new DataViewToolbar.ButtonType[]{
                    DataViewToolbar.ButtonType.FILTER,
                    DataViewToolbar.ButtonType.SEARCH
            }));
            if(binding!=null && binding.ltDataViewToolbar!=null) {
                binding.ltDataViewToolbar.removeAllViews();
                binding.ltDataViewToolbar.addView(dataViewProvider.getDataViewToolbar());
            }
        }
    }

    @Override
    protected void onDataViewProviderInitialized() {
        // The search summary is hidden here, before the toolbar is attached.
        dataViewProvider.getDataViewToolbar().setSearchSummaryHidden(true);
        addDataViewToolbar();
    }

    private void reloadUIAccessLevel(){
        // The add button shows only when practices are enabled for the team and the user may add
        // them; the menu is rebuilt so its items follow the same access.
        UIHelper.setVisible(binding.llAddContainer,
                TeamFeaturesManager.isPracticeEnabled() &&
                        PracticeAccessLevelUtils.Companion.canAddNewPractice());
        requireActivity().invalidateOptionsMenu();
    }
}
