/*
 * Specializes the shared calendar filter for the studio app. It picks the filter configuration and
 * saved-view name from a stored practice-mode flag, builds that configuration's filter definitions
 * once from the cached attendance filter collection, and tests calendar items two ways: against
 * single filter definitions, and against a FilterConfig rebuilt from preferences. The toolbar's
 * filter dialog saves each column's selected ids as a comma-joined string in Pref, under keys that
 * end with the team user id key. getConfigFromPref reads the instructor and program lists back,
 * and accept(ICalendarUIModel) applies them before handing the item to the base class. Toolbar
 * actions gain a subscribe button when the my-view filter is on, and any action whose data is
 * listed in hiddenActionItems is dropped.
 */
package com.elrafen.sestudio.managers;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.attendance.ChooserMode;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.entities.AttendanceElement;
import com.elrafen.core.entities.AttendanceFilterCollection;
import com.elrafen.core.entities.CalendarPracticeAttendance;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Column;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.CalendarFilterViewEditor;
import com.elrafen.mainset.ui.widget.ColumnHorizontalListView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.ColorUtils;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.dialogs.KCalendarSubscribeDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.ITransform;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Many overrides first check isPracticeMode, which reads a stored flag on each call. Changing that
 * flag therefore switches the config name, save view, toolbar actions and filtering rules
 * together, without creating a new filter object.
 */
public class GomoCalendarGlobalFilter extends CalendarGlobalFilter {
    /**
     * Pref key prefixes. The current team user id key is appended so each user keeps separate
     * selections; the filter dialog writes these keys and getConfigFromPref reads them.
     */
    public static final String VIEW_PRACTICE_BY_PROGRAMS = "view_practice_by_programs";
    public static final String VIEW_PRACTICE_BY_INTRUCTORS = "view_practice_by_intructors";
    /**
     * Codes stored as MsToolBar.ActionItem data. validateItems drops items whose data appears in
     * hiddenActionItems. In this class only ACTION_SUBSCRIBE is attached to an item.
     */
    public static final int ACTION_ONLY_CLASS = 80;
    public static final int ACTION_ONLY_PRACTICE = 81;
    public static final int ACTION_MY_CLASS = 82;
    public static final int ACTION_SUBSCRIBE = 83;

    /**
     * Negative sentinel ids offered as selectable "no coaches/instructors" entries. The accept
     * methods let them match items that have no mentors. accept(item, filterDef) substitutes -1
     * for an empty mentor list; accept(ICalendarUIModel) compares against -2 and -3.
     */
    public static final int UN_ASSIGN_COACHES_AND_INSTRUCTORS_ITEM_ID = -1;
    public static final int UN_ASSIGN_COACH_ITEM_ID = -3;
    public static final int UN_ASSIGN_INSTRUCTORS_ITEM_ID = -2;

    /**
     * Configuration-map keys and saved-view names. getCalendarFilterConfigName and
     * getCalendarSaveViewName return the calendar pair in practice mode and the attendance pair
     * otherwise.
     */
    private static final String PRACTICE_ATTENDANCE_FILTER_CONFIG_NAME_SE = "class_attendance_practice";
    private static final String PRACTICE_ATTENDANCE_FILTER_SAVE_VIEW_NAME = "sestudio_mainset_pratices";

    private static final String PRACTICE_CALENDAR_FILTER_CONFIG_NAME_SE = "class_calendar_practice";
    private static final String PRACTICE_CALENDAR_FILTER_SAVE_VIEW_NAME = "sestudio_mainset_pratices_calendar";

    /**
     * Action codes to hide from the toolbar. Never null, because the setter replaces null with an
     * empty list, so contains checks need no null test.
     */
    private List<Integer> hiddenActionItems = new ArrayList<>();

    public void setHiddenActionItems(List<Integer> hiddenActionItems) {
        this.hiddenActionItems = hiddenActionItems == null ? new ArrayList<>() : hiddenActionItems;
    }

    @Override
    public boolean isExcludeBaseFilterName(String filterKey) {
        // In practice mode only the program, instructor and class keys are reported as excluded.
        // Every key gives false outside practice mode.
        if (isPracticeMode()) {
            return ArrayUtils.contains(new String[] {PROGRAM_FILTER_NAME, INSTRUCTOR_FILTER_NAME, CLASS_FILTER_NAME}, filterKey);
        }
        return false;
    }

    @Override
    public String getCalendarFilterConfigName() {
        if (this.isPracticeMode()) {
            return PRACTICE_CALENDAR_FILTER_CONFIG_NAME_SE;
        }
        return PRACTICE_ATTENDANCE_FILTER_CONFIG_NAME_SE;
    }

    @Override
    public String getCalendarSaveViewName() {
        if (this.isPracticeMode()) {
            return PRACTICE_CALENDAR_FILTER_SAVE_VIEW_NAME;
        }
        return PRACTICE_ATTENDANCE_FILTER_SAVE_VIEW_NAME;
    }

    @Override
    public boolean isPracticeMode() {
        // Read from Pref on every call rather than cached. Gives false when the flag was never
        // stored.
        return Pref.getInstance().get("calendar_practice_mode", false);
    }

    /**
     * Convenience overload that keeps every element of source.
     */
    public static FilterDefinition initArrayDefinition(List<? extends AttendanceElement> source, final ITransform retrieveText) {
        return initArrayDefinition(source, retrieveText, null);
    }

    /**
     * Builds one PossibleFilterValue per accepted element, in source order. With a transform, the
     * label comes from getText and the stored value from getValue; without one, the element's
     * title and id are used. Every value is typed Integer and starts neither required nor enabled.
     * A null source, or one where accept rejects every element, yields a definition with an empty
     * values array rather than null.
     */
    public static FilterDefinition initArrayDefinition(List<? extends AttendanceElement> source, final ITransform retrieveText, final IFilter accept) {
        FilterDefinition definition = new FilterDefinition();
        List<PossibleFilterValue> possibleFilterValues = new ArrayList<>();
        if (source != null) {
            for (AttendanceElement item : source) {
                // A null accept keeps everything; otherwise an element is skipped when accept
                // returns false.
                if (accept != null && !accept.accept(item)) continue;

                PossibleFilterValue possibleFilterValue = new PossibleFilterValue();
                possibleFilterValue.setRequired(false);
                possibleFilterValue.setEnabled(false);
                if(retrieveText != null) possibleFilterValue.setDisplayName(retrieveText.getText(item));
                else possibleFilterValue.setDisplayName(item.getTitle());

                EntryValue entryValue = new EntryValue();
                entryValue.setType(EntryValue.Type.Integer);
                if (retrieveText != null) entryValue.setValue(retrieveText.getValue(item));
                else entryValue.setValue(item.getId());

                possibleFilterValue.setValue(entryValue);
                possibleFilterValues.add(possibleFilterValue);
            }

        }
        definition.setValues(possibleFilterValues.toArray(new PossibleFilterValue[0]));
        return definition;
    }

    /**
     * Builds a two-value definition: "YES" carries Boolean true and "NO" carries false, in that
     * order. The attendance-taken and scrapbook filters use it, and their branches in accept(item,
     * filterDef) parse the selected string values back to booleans.
     */
    public static FilterDefinition initBooleanDefinition() {
        FilterDefinition definition = new FilterDefinition();
        List<PossibleFilterValue> possibleFilterValues = new ArrayList<>();

        PossibleFilterValue possibleFilterValue = new PossibleFilterValue();
        possibleFilterValue.setRequired(false);
        possibleFilterValue.setEnabled(false);
        possibleFilterValue.setDisplayName("YES");

        EntryValue entryValue = new EntryValue();
        entryValue.setType(EntryValue.Type.Boolean);
        entryValue.setValue(true);

        possibleFilterValue.setValue(entryValue);
        possibleFilterValues.add(possibleFilterValue);


        possibleFilterValue = new PossibleFilterValue();
        possibleFilterValue.setRequired(false);
        possibleFilterValue.setEnabled(false);
        possibleFilterValue.setDisplayName("NO");
        entryValue = new EntryValue();
        entryValue.setType(EntryValue.Type.Boolean);
        entryValue.setValue(false);
        possibleFilterValue.setValue(entryValue);
        possibleFilterValues.add(possibleFilterValue);


        definition.setValues(possibleFilterValues.toArray(new PossibleFilterValue[0]));

        return definition;
    }

    /**
     * Field names stored in each FilterDefinition and matched against the filter key in
     * accept(item, filterDef). The keyword filter uses the literal key "name" instead of a
     * constant.
     */
    private static String ATTENDANCE_TAKEN_FILTER_NAME = "attendance_taken_id";
    private static String SCRAPBOOK_FILTER_NAME = "scrapbook_id";
    private static String AUTHORS_FILTER_NAME = "author_id";
    private static String MEMBER_GROUP_FILTER_NAME = "member_group_id";
    private static String LOCATION_FILTER_NAME = "location_id";
    private static String INSTRUCTOR_FILTER_NAME = "instructor_id";
    private static String PROGRAM_FILTER_NAME = "program_id";
    private static String CLASS_FILTER_NAME = "classId";
    private static String BOOKING_FILTER_NAME = "bookingId";

    /**
     * Builds the filter configuration for the current config name and caches it in
     * LocalDataManager's configuration map. It does nothing until MainActivity reports the mainset
     * data loaded, and nothing once an entry for that name exists. The cached definitions
     * therefore reflect the attendance filter collection as it was at first build.
     */
    @Override
    public void initCalendarFilterConfiguration() {
        LogUtils.d("ON INIT FILTER :" + MainActivity.LOAD_MAINSET_DATA_FINISH);
        if (MainActivity.LOAD_MAINSET_DATA_FINISH) {
            Configuration included = LocalDataManager.getInstance().getConfigurationMap().get(getCalendarFilterConfigName());
            if (included == null) {
                // isPractice is true when the attendance config name is in use, which
                // getCalendarFilterConfigName returns when practice mode is off. It decides
                // between adding the Coaches filter and adding the Classes, Coaches & Instructors
                // and Programs filters below.
                boolean isPractice = getCalendarFilterConfigName().equals(PRACTICE_ATTENDANCE_FILTER_CONFIG_NAME_SE);
                AttendanceFilterCollection filterCollection = ClassDataManager.getAttendanceFilters();

                // Not shared and with no columns: this configuration only carries filters.
                Configuration configuration = new Configuration();
                configuration.setIsSearchingShared(false);
                configuration.setColumns(new Column[0]);

                List<FilterDefinition> itemList = new ArrayList<>();

                // Filters are added in a fixed order. Attendance Taken, Authors, Has ScrapBook
                // (outside the studio module only), Member Groups and Locations come first,
                // followed by either Coaches or the three isPractice filters.
                FilterDefinition item = initBooleanDefinition();
                item.setName("Attendance Taken");
                item.setFieldName(ATTENDANCE_TAKEN_FILTER_NAME);
                itemList.add(item);

                // Authors are labelled by full name and valued by id. A source item that is not an
                // AttendanceElement would get a null label and value.
                item = initArrayDefinition(filterCollection.getPracticeAuthors(), new ITransform() {
                    @Override
                    public Object getValue(Object source) {
                        return source instanceof AttendanceElement ? ((AttendanceElement) source).getId() : null;
                    }

                    @Override
                    public String getText(Object source) {
                        return source instanceof AttendanceElement ? ((AttendanceElement) source).getFullName() : null;
                    }
                });
                item.setName("Authors");
                item.setFieldName(AUTHORS_FILTER_NAME);
                itemList.add(item);

                if (!Constants.isSeStudioModule()) {
                    item = initBooleanDefinition();
                    item.setName("Has ScrapBook");
                    item.setFieldName(SCRAPBOOK_FILTER_NAME);
                    itemList.add(item);
                }

                // Member groups and locations are labelled by name rather than full name.
                item = initArrayDefinition(filterCollection.getRosterGroups(), new ITransform() {
                    @Override
                    public Object getValue(Object source) {
                        return source instanceof AttendanceElement ? ((AttendanceElement) source).getId() : null;
                    }

                    @Override
                    public String getText(Object source) {
                        return source instanceof AttendanceElement ? ((AttendanceElement) source).getName() : null;
                    }
                });
                item.setName("Member Groups");
                item.setFieldName(MEMBER_GROUP_FILTER_NAME);
                itemList.add(item);

                item = initArrayDefinition(filterCollection.getLessonLocs(), new ITransform() {
                    @Override
                    public Object getValue(Object source) {
                        return source instanceof AttendanceElement ? ((AttendanceElement) source).getId() : null;
                    }

                    @Override
                    public String getText(Object source) {
                        return source instanceof AttendanceElement ? ((AttendanceElement) source).getName() : null;
                    }
                });
                item.setName("Locations");
                item.setFieldName(LOCATION_FILTER_NAME);
                itemList.add(item);

                if (!isPractice) {
                    item = initArrayDefinition(filterCollection.getCoaches(), new ITransform() {
                        @Override
                        public Object getValue(Object source) {
                            return source instanceof AttendanceElement ? ((AttendanceElement) source).getId() : null;
                        }

                        @Override
                        public String getText(Object source) {
                            return source instanceof AttendanceElement ? ((AttendanceElement) source).getFullName() : null;
                        }
                    });
                    item.setName("Coaches");
                    item.setFieldName(COACH_FILTER_NAME);
                    itemList.add(item);
                }

                if (isPractice) {
                    // Passing no transform makes each class entry use the element's title and id.
                    item = initArrayDefinition(filterCollection.getClasses(), null);
                    item.setName("Classes");
                    item.setFieldName(CLASS_FILTER_NAME);
                    itemList.add(item);

                    // Each label appends the element type short name to the full name, so a coach
                    // and an instructor with the same name still show as different entries.
                    item = initArrayDefinition(filterCollection.getAllCoachsAndInstructor(), new ITransform() {
                        @Override
                        public Object getValue(Object source) {
                            return source instanceof AttendanceElement ? ((AttendanceElement) source).getId() : null;
                        }

                        @Override
                        public String getText(Object source) {
                            return source instanceof AttendanceElement
                                    ? ((AttendanceElement) source).getFullName() + " " +
                                        ((AttendanceElement) source).getElementTypeShortName()
                                    : null;
                        }
                    });
                    item.setName("Coaches & Instructors");
                    item.setFieldName(INSTRUCTOR_FILTER_NAME);
                    itemList.add(item);

                    item = initArrayDefinition(filterCollection.getPrograms(), new ITransform() {
                        @Override
                        public Object getValue(Object source) {
                            return source instanceof AttendanceElement ? ((AttendanceElement) source).getId() : null;
                        }

                        @Override
                        public String getText(Object source) {
                            return source instanceof AttendanceElement ? ((AttendanceElement) source).getTitle() : null;
                        }
                    });
                    item.setName("Programs");
                    item.setFieldName(PROGRAM_FILTER_NAME);
                    itemList.add(item);
                }

                // Stored under the name computed now. The lookup at the top uses the same name, so
                // a later call with the mode unchanged finds the entry and returns early.
                configuration.setFilters(itemList.toArray(new FilterDefinition[0]));

                LocalDataManager.getInstance().getConfigurationMap().put(getCalendarFilterConfigName(), configuration);
            }
        }
    }

    /**
     * Outside practice mode, builds an HTML-like summary of item counts, with each number coloured
     * in the primary blue. In INSTRUCTOR mode the whole list size is counted; otherwise each item
     * counts as a practice or a class occurrence according to isPracticeType. Example: three
     * classes and two practices, with neither the class nor the practice filter selected, give the
     * class summary for 3 and the practice summary for 2 joined by " & ".
     */
    @Override
    public String getCalendarModelSummary(List<ICalendarUIModel> source, ChooserMode mode) {
        if (isPracticeMode()) {
            return super.getCalendarModelSummary(source, mode);
        }

        Context context = CoreAppService.getInstance().getApplicationContext();
        int instructorCount = 0;
        int classOccurrenceCount = 0;
        int practiceCount = 0;

        if (source != null) {
            if (mode != ChooserMode.INSTRUCTOR) {
                for (ICalendarUIModel m : source) {
                    practiceCount += m.isPracticeType() ? 1 : 0;
                    classOccurrenceCount += !m.isPracticeType() ? 1 : 0;
                }
            }
            else {
                // In instructor mode the source size is taken as is, without classifying items.
                instructorCount = source.size();
            }
        }

        if (mode == ChooserMode.INSTRUCTOR) {
            return String.format("<font color=\"%s\">%d</font> <small> %s </small>",
                    "#" + ColorUtils.hexColorFromColorId(context, R.color.primary_blue), instructorCount,
                    getQuantityText(context, R.plurals.label_plural_classes, instructorCount, mode == ChooserMode.LIST ? 2 : 0).toUpperCase()
            );
        }

        // When adding a practice, only the practice count is shown, whatever type filters are
        // selected.
        if (this.isAddPractice()) {
            return String.format("<font color=\"%s\">%d</font> <small> %s </small>",
                    "#" + ColorUtils.hexColorFromColorId(context, R.color.primary_blue), practiceCount,
                    getQuantityText(context, R.plurals.label_practice_fragment_practice_count, practiceCount, mode == ChooserMode.LIST ? 2 : 0).toUpperCase()
            );

        }

        CacheDataManager.getTeamUserIdKey();
        final boolean filterByMyClass = isFilterByClassSelected();
        final boolean filterByMyPractice = isFilterByPracticeSelected();

        // Neither type filter selected means all types are shown, so both counts appear in the
        // combined string below.
        boolean isFilterByAll = !filterByMyClass && !filterByMyPractice;

        // Unlike the single-count strings above, these two put a newline between the coloured
        // count and its label.
        String practiceSummary = String.format("<font color=\"%s\">%d</font> \n<small> %s </small>",
                "#" + ColorUtils.hexColorFromColorId(context, R.color.primary_blue), practiceCount,
                getQuantityText(context, R.plurals.label_practice_fragment_practice_count, practiceCount, mode == ChooserMode.LIST ? 2 : 0).toUpperCase()
        );
        String classSummary = String.format("<font color=\"%s\">%d</font> \n<small> %s </small>",
                "#" + ColorUtils.hexColorFromColorId(context, R.color.primary_blue), classOccurrenceCount,
                getQuantityText(context, R.plurals.label_plural_classes, classOccurrenceCount, mode == ChooserMode.LIST ? 2 : 0).toUpperCase()
        );

        // With the class filter selected the class summary is chosen, even when the practice
        // filter is also selected. With only the practice filter selected, the practice summary is
        // used.
        String summary = !filterByMyClass ? practiceSummary : classSummary;

        summary = isFilterByAll ? String.format(" %s & %s ",
                classSummary,
                practiceSummary) : summary;

        return summary;
    }


    /**
     * Returns the plural string for count, cut to its first limitText characters when limitText is
     * positive. Returns an empty string when there is no context or pluralId is zero. In LIST mode
     * callers pass 2, so a label such as "Practices" becomes "Pr" before the caller upper-cases
     * it.
     */
    private String getQuantityText(Context context, int pluralId, int count, int limitText) {
        if (context != null && (pluralId != 0)) {
            String countText = context.getResources().getQuantityString(pluralId, count);
            if(limitText > 0)
                return countText.substring(0, limitText);

            return countText;
        }
        return "";
    }

    /**
     * Without the calendar attendance permission, only the item's own isInMyView flag counts. With
     * it, the item also belongs to the view when the logged-in account is among its mentor ids. A
     * practice also belongs when that account is its author.
     */
    private boolean isInMyView(ICalendarUIModel data) {
        if (!PermissionHelper.Companion.isAllow("attendance_Take_Calendar_attn")) return data.isInMyView();

        int self = CacheDataManager.getCurrentLoggedInAccountId();
        boolean isAccountSpecified = data.isInMyView() || (data.getModelMentorIds() != null && ArrayUtils.contains(data.getModelMentorIds(), self));

        // Practice items are cast to CalendarPracticeAttendance to read the author id, so any
        // practice-type model reaching here must be of that class.
        if (data.isPracticeType())
            return ((CalendarPracticeAttendance)data).getModelAuthorId() == self || isAccountSpecified;

        else return isAccountSpecified;
    }

    /**
     * Same toolbar as the base class, with its divider turned off.
     */
    @Override
    public MsToolBar getFilterToolBar(ChooserMode chooserMode) {
        MsToolBar toolBar = super.getFilterToolBar(chooserMode);
        toolBar.setShowDivider(false);

        return toolBar;
    }

    /**
     * Opens the filter dialog with five columns. Their indexes 0 to 4 must match the switch below,
     * because the index decides which Pref key a column's selection is saved under. The second
     * constructor argument is the isPracticeColumn flag: the coach column gets the practice-mode
     * value, while the coach-and-instructor and program columns get its negation.
     */
    @Override
    protected void onFilterActionClick(final MsToolBar toolBar) {
        boolean isPractice = isPracticeMode();
        CalendarFilterViewEditor.ColumnFilterData filterData = new CalendarFilterViewEditor.ColumnFilterData();
        filterData.add(new CoachColumn(0, isPractice));
        filterData.add(new CoachAndInstructorColumn(1, !isPractice));
        filterData.add(new ProgramColumn(2, !isPractice));
        filterData.add(new RosterColumnFilter(3));
        filterData.add(new LocationColumnFilter(4));


        CalendarFilterViewEditor editor = new CalendarFilterViewEditor();
        String title = UIHelper.getResourceString(R.string.view_practice_class_filter_by);
        GuiUtil.show(BaseActivity.getInstance(), editor, title, UIHelper.getResourceString(R.string.label_apply),
                UIHelper.getResourceString(R.string.label_cancel), null, filterData,
                (result, data) -> {
                    // Only the apply button saves; any other result changes nothing. Each
                    // selection is stored as a comma-joined id list under its key plus the team
                    // user id key; for example, ids 4, 9 and -2 become "4,9,-2".
                    if (result == DialogInterface.BUTTON_POSITIVE) {
                        if (data != null) {
                            Pref pref = Pref.getInstance();
                            String userIdKey = CacheDataManager.getTeamUserIdKey();
                            for (ColumnHorizontalListView.IColumnViewData item : data) {
                                BaseColumnFilter columnFilter = (BaseColumnFilter) item;
                                switch (item.getColumnIndex()) {
                                    case 0:
                                        pref.set("view_practice_by_coach" + userIdKey, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
                                        break;
                                    case 1:
                                        pref.set(VIEW_PRACTICE_BY_INTRUCTORS + userIdKey, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
                                        break;
                                    case 2:
                                        pref.set(VIEW_PRACTICE_BY_PROGRAMS + userIdKey, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
                                        break;
                                    case 3:
                                        pref.set("view_practice_by_roster" + userIdKey, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
                                        break;
                                    case 4:
                                        pref.set("view_practice_by_location" + userIdKey, StringUtils.join(columnFilter.getSelectedItemIds(), ","));
                                        break;
                                }
                            }

                            // Subscribers learn of the new preferences through this event, and the
                            // toolbar then redraws to reflect them.
                            EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
                            if (toolBar != null) {
                                toolBar.refreshView();
                            }
                        }
                    }

                    return false;
                });
    }

    /**
     * Tests one item against one filter definition. The key first decides whether the item's type
     * can be filtered by it at all, and a false result there rejects the item. The keyword and
     * attendance-taken filters apply to any item. Class and booking events are checked by booking,
     * class, author, program and location keys; other items by scrapbook, author, member group and
     * location keys. A branch with no value array falls through to the shared coach and instructor
     * check, and anything left unmatched passes.
     */
    @Override
    protected boolean accept(ICalendarUIModel item, com.elrafen.mainset.model.IFilter filterDef) {
        String filterName = filterDef.getFilterKey();
        if (!checkModelFilterable(filterName, item)) return false;

        if(ATTENDANCE_TAKEN_FILTER_NAME.equals(filterName)) {
            String[] filterValues = BasePagerFragment.getStringValues(filterDef);
            // Compares the first selected value, parsed as "true" or "false", with whether
            // attendance was taken. No selection passes every item.
            if(filterValues != null && filterValues.length != 0)
                return Boolean.parseBoolean(filterValues[0]) == (item.isTakenAttendance());

            return true;

        }
        else if ("name".equals(filterName)) {//Filter by keyword
            String[] filterValues = BasePagerFragment.getStringValues(filterDef);
            // Case-insensitive substring match on the title, using only the first value.
            if (filterValues != null && filterValues.length != 0)
                return item.getModelTitle().toLowerCase().contains(filterValues[0].toLowerCase());

            return true;

        }
        else if (item.isClassEvent() || item.isBookingEvent()) {
            if (BOOKING_FILTER_NAME.equals(filterName)) {
                Integer[] filterValues = FilterHelper.getSortedIntValues(filterDef);
                // A null value array leaves this branch undecided, and control falls through to
                // the coach and instructor check and then to true.
                if (filterValues != null) return ArrayUtils.contains(filterValues, item.getModelId());
            }
            else if (CLASS_FILTER_NAME.equals(filterName)) {
                Integer[] filterValues = FilterHelper.getSortedIntValues(filterDef);
                if (filterValues != null) return ArrayUtils.contains(filterValues, item.getModelId());
            }
            else if (AUTHORS_FILTER_NAME.equals(filterName)) {
                Integer[] filterValues = FilterHelper.getSortedIntValues(filterDef);
                if (filterValues != null) return ArrayUtils.contains(filterValues, item.getModelAuthorId());
            }
            else if (PROGRAM_FILTER_NAME.equals(filterName)) {
                Integer[] filterValues = FilterHelper.getSortedIntValues(filterDef);
                if (filterValues != null) return ArrayUtils.contains(filterValues, item.getModelProgramId());
            }
            else if (LOCATION_FILTER_NAME.equals(filterName)) {
                Integer[] filterValues = FilterHelper.getSortedIntValues(filterDef);
                if (filterValues != null) return ArrayUtils.contains(filterValues, item.getModelLocationId());
            }
        }

        else if (SCRAPBOOK_FILTER_NAME.equals(filterName)) {
            String[] filterValues = BasePagerFragment.getStringValues(filterDef);
            // Selecting exactly one of YES or NO filters by whether the scrapbook is empty.
            // Selecting both (two values) or none passes every item.
            if(filterValues != null && filterValues.length != 0 && filterValues.length != 2)
                return Boolean.parseBoolean(filterValues[0]) ? !item.isEmptyScrapbook() : item.isEmptyScrapbook();
            return true;

        }
        else if (AUTHORS_FILTER_NAME.equals(filterName)) {
            Integer[] filterValues = FilterHelper.getSortedIntValues(filterDef);
            if (filterValues != null) return ArrayUtils.contains(filterValues, item.getModelAuthorId());

        }
        else if (MEMBER_GROUP_FILTER_NAME.equals(filterName)) {
            Integer[] filterValues = FilterHelper.getSortedIntValues(filterDef);
            if (filterValues != null) return ArrayUtils.contains(filterValues, item.getRosterGroupId());

        }
        else if (LOCATION_FILTER_NAME.equals(filterName)) {
            Integer[] filterValues = FilterHelper.getSortedIntValues(filterDef);
            if (filterValues != null) return ArrayUtils.contains(filterValues, item.getModelLocationId());
        }

        // Applies to every item type. An item with no mentors is treated as having the single
        // mentor -1, so selecting that sentinel matches it, and a practice also counts its
        // positive author id. Example: a practice with no mentors and author 7 yields [-1, 7],
        // which matches a selection of [7] or [-1] but not [5].
        if (COACH_FILTER_NAME.equals(filterName) || INSTRUCTOR_FILTER_NAME.equals(filterName)) {
            Integer[] filterValues = FilterHelper.getSortedIntValues(filterDef);
            if (filterValues != null) {
                int[] mentors = item.getModelMentorIds() == null ? new int[0] : item.getModelMentorIds();
                mentors = mentors.length == 0 ? ArrayUtils.add(mentors, UN_ASSIGN_COACHES_AND_INSTRUCTORS_ITEM_ID) : mentors;

                if (item.isPracticeType())
                    if (item.getModelAuthorId() > 0)
                        mentors = ArrayUtils.add(mentors, item.getModelAuthorId());

                for (int id : mentors) {
                    if (ArrayUtils.contains(filterValues, id)) return true;
                }

                return false;
            }
        }

        return true;
    }

    /**
     * Decides whether a key can test an item's type. Booking keys apply only to bookings, class
     * keys only to class events, program keys only to non-practice items, and member-group keys
     * only to practices; every other key applies to all items. A false result makes accept reject
     * the item rather than skip the filter.
     */
    private boolean checkModelFilterable(String filterKey, ICalendarUIModel calendarUIModel) {
        List<String> programFields = Arrays.asList(PROGRAM_FILTER_NAME);
        List<String> bookingFields = Arrays.asList(BOOKING_FILTER_NAME);
        List<String> classFields = Arrays.asList(CLASS_FILTER_NAME);
        List<String> memberGroup = Arrays.asList(MEMBER_GROUP_FILTER_NAME);

        boolean show = true;

        if (bookingFields.contains(filterKey)) {
            show = calendarUIModel.isBookingEvent();
        } else if (classFields.contains(filterKey)) {
            show = calendarUIModel.isClassEvent();
        } else if (programFields.contains(filterKey)) {
            show = !calendarUIModel.isPracticeType();

        } else if (memberGroup.contains(filterKey)) {
            show = calendarUIModel.isPracticeType();
        }

        return show;
    }

    @Override
    protected List<MsToolBar.ActionItem> getToolbarActions(MsToolBar toolBar, ChooserMode chooserMode) {
        // In practice mode, only the base actions minus hidden ones are returned, with no
        // subscribe button.
        if (isPracticeMode()) {
            return validateItems(super.getToolbarActions(toolBar, chooserMode));
        }

        List<MsToolBar.ActionItem> actions = super.getToolbarActions(toolBar, chooserMode);
        // The subscribe item is created only when ACTION_SUBSCRIBE is not hidden and the my-view
        // filter is selected. Its click opens KCalendarSubscribeDialog through the current
        // activity's fragment manager.
        MsToolBar.ActionItem item = !hiddenActionItems.contains(ACTION_SUBSCRIBE)
                && isFilterByMyViewSelected() ? new MsToolBar.ActionItem(0, R.drawable.ic_cal_subscribe_blue) : null;

        if (item != null) {
            item.setData(ACTION_SUBSCRIBE);
            item.setClickHandler(() -> {
                KCalendarSubscribeDialog dialog = new KCalendarSubscribeDialog();
                dialog.setTitle("SUBSCRIBE CALENDAR");
                dialog.show(BaseActivity.getInstance().getSupportFragmentManager(),
                        BaseActivity.getInstance().makeKey(dialog));
            });
            item.setVisible(isFilterByMyViewSelected());

            actions.add(item);
        }

        return validateItems(actions);
    }

    /**
     * Copies the items whose data is not in hiddenActionItems, keeping their order, into a new
     * list. Example: with hiddenActionItems [83], the subscribe item, whose data is 83, is
     * removed.
     */
    protected List<MsToolBar.ActionItem> validateItems(List<MsToolBar.ActionItem> items) {
        List<MsToolBar.ActionItem> actions = new ArrayList<>();
        for (MsToolBar.ActionItem item : items) {
            if(hiddenActionItems.contains(item.getData())) continue;

            actions.add(item);
        }
        return actions;
    }

    /**
     * Extends the base config with instructor and program id lists, a my-view flag, and class and
     * appointment bits in filterTypeBy. In that bitmask 0 means no type restriction, bit value 2
     * marks classes and 4 marks appointments. For example, mask 2 includes classes but not
     * appointments, since 2 & 4 is 0.
     */
    private class FilterConfig extends com.elrafen.mainset.business.CalendarGlobalFilter.FilterConfig {
        private Boolean isShowMyView;
        private List<Long> instructorIds;
        private List<Long> programIds;

        public Boolean includeClass() {
            // True when no type bit is set, or when the class bit is set. Mask 4 excludes classes;
            // mask 6 includes them.
            return this.filterTypeBy == 0 || (this.filterTypeBy & 2) > 0;
        }

        public FilterConfig() {
            super();
        }

        /**
         * Copies the base config's coach ids, date range, flags, location ids, roster ids and
         * no-workout value. The practice flag is set from includePractice. Instructor ids, program
         * ids and the my-view flag are not copied and start null.
         */
        public FilterConfig(com.elrafen.mainset.business.CalendarGlobalFilter.FilterConfig configBase) {
            super();
            setCoachIds(configBase.getCoachIds());
            setFrom(configBase.getFrom());
            setTo(configBase.getTo());
            setHasMySwimmer(configBase.getHasMySwimmer());
            setHasScrapbook(configBase.getHasScrapbook());
            setHasTestSet(configBase.getHasTestSet());
            setTestSetHasResult(configBase.getTestSetHasResult());
            setLocationIds(configBase.getLocationIds());
            setRosterIds(configBase.getRosterIds());
            setShowOnlyPractice(configBase.includePractice());
            setNoWorkout(configBase.getNoWorkout());
        }

        public void setShowClassOnly(Boolean isShow) {
            // Sets or clears bit 2 without touching other bits. Clearing it when it is the only
            // bit returns the mask to 0, which includes every type again.
            if (isShow) this.filterTypeBy |= 2;
            else this.filterTypeBy &= ~2;
        }

        public Boolean getShowMyView() {
            return this.isShowMyView;
        }

        public void setShowMyView(Boolean isShowMyView) {
            this.isShowMyView = isShowMyView;
        }

        public List<Long> getInstructorIds() {
            return this.instructorIds;
        }

        public void setInstructorIds(List<Long> instructorIds) {
            this.instructorIds = instructorIds;
        }

        public List<Long> getProgramIds() {
            return this.programIds;
        }

        public void setProgramIds(List<Long> programIds) {
            this.programIds = programIds;
        }

        public Boolean includeAppointment() {
            // Same rule as includeClass, using bit 4: a mask of 0 or any mask containing 4
            // includes appointments.
            return this.filterTypeBy == 0 || (this.filterTypeBy & 4) > 0;
        }

        public void setShowAppointmentOnly(Boolean isShow) {
            // Sets or clears bit 4, leaving the class bit as it is. With both class and
            // appointment shown, the mask is 6.
            if (isShow) this.filterTypeBy |= 4;
            else this.filterTypeBy &= ~4;
        }

        /**
         * Resets the mask to 6 (classes plus appointments), dropping any other bits set earlier.
         */
        public void setShowEventForInstructor() {
            this.filterTypeBy = 0;
            this.filterTypeBy |= 2;
            this.filterTypeBy |= 4;
        }

        @Override
        public boolean hasFilterActions() {
            // Instructor or program selections also count as active filter actions, alongside
            // whatever the base config reports.
            return !org.apache.commons.collections4.CollectionUtils.isEmpty(getInstructorIds())
                    || !org.apache.commons.collections4.CollectionUtils.isEmpty(getProgramIds())
                    || super.hasFilterActions();
        }
    }

    /**
     * Type and my-view checks run first. Class and booking events are then filtered by instructor
     * ids, program ids and keyword. Other items are filtered outside practice mode by instructor
     * ids against their author and mentors. Survivors go to the base accept. The cast requires
     * this.config to be this class's FilterConfig, such as the one getConfigFromPref returns.
     */
    @Override
    protected boolean accept(ICalendarUIModel calendarUIModel) {

        FilterConfig filterConfig = (FilterConfig) this.config;
        // A class is dropped when its bit is off in a non-zero mask, and a booking likewise with
        // the appointment bit. Boolean.TRUE.equals lets a null my-view flag impose no restriction;
        // a true flag drops any item outside my view.
        if ((calendarUIModel.isClassEvent() && Boolean.FALSE.equals(filterConfig.includeClass())
                || (calendarUIModel.isBookingEvent() && Boolean.FALSE.equals(filterConfig.includeAppointment())))
                || (Boolean.TRUE.equals(((FilterConfig) this.config).getShowMyView()) && !isInMyView(calendarUIModel))) return false;


        if (calendarUIModel.isClassEvent() || calendarUIModel.isBookingEvent()) {
            if (!org.apache.commons.collections4.CollectionUtils.isEmpty(filterConfig.getInstructorIds())) {
                List<Long> ids = filterConfig.getInstructorIds();
                // A selection of only -3 skips instructor filtering for class and booking events.
                // Otherwise an event with no mentors passes only when -2 is selected, and an event
                // with mentors needs at least one mentor id in the list. Ids are widened to long
                // first because the list holds Long values, and an Integer is never equal to a
                // Long.
                boolean filterUnassign = ids.size() == 1 && ids.get(0) == UN_ASSIGN_COACH_ITEM_ID;
                if (!filterUnassign) {
                    if (calendarUIModel.getModelMentorIds() == null || calendarUIModel.getModelMentorIds().length == 0) {
                        if (!filterConfig.getInstructorIds().contains((long) UN_ASSIGN_INSTRUCTORS_ITEM_ID)) {
                            return false;
                        }
                    } else {
                        boolean contains = false;
                        for (Integer mentorId : calendarUIModel.getModelMentorIds()) {
                            if (filterConfig.getInstructorIds().contains((long) mentorId)) {
                                contains = true;
                                break;
                            }
                        }
                        if (!contains) {
                            return false;
                        }
                    }
                }
            }
            // Events without a positive program id are mapped to -2, so a selection containing -2
            // keeps them. An empty or null program selection keeps every event.
            long programId = calendarUIModel.getModelProgramId() > 0 ? calendarUIModel.getModelProgramId() : -2;
            if (!org.apache.commons.collections4.CollectionUtils.isEmpty(filterConfig.getProgramIds()) &&
                    !filterConfig.getProgramIds().contains(programId)) {
                return false;
            }
            // The keyword matches case-insensitively against the title, program title or location
            // name, and null fields simply don't match. For example, the keyword "pool" keeps an
            // event whose location name is "Main Pool".
            String keyword = this.config.getKeyWord() == null ? "" : this.config.getKeyWord().toLowerCase();
            if (!TextUtils.isEmpty(keyword)) {
                boolean contains = calendarUIModel.getModelTitle() != null &&
                        calendarUIModel.getModelTitle().toLowerCase().contains(keyword);
                contains = contains || (calendarUIModel.getModelProgramTitle() != null
                        && calendarUIModel.getModelProgramTitle().toLowerCase().contains(keyword));
                contains = contains || (calendarUIModel.getModelLocationName() != null
                        && calendarUIModel.getModelLocationName().toLowerCase().contains(keyword));
                if (!contains) {
                    return false;
                }
            }
        } else {
            // Covers items that are neither class nor booking events, outside practice mode only.
            // A selection of only -2 skips this check. Otherwise the item passes when its non-zero
            // author id or any of its mentor ids is selected; an item with no mentors counts as a
            // mentor match when -3 is selected.
            if (!isPracticeMode() && !calendarUIModel.isClassEvent() && !calendarUIModel.isBookingEvent()) {
                List<Long> ids = filterConfig.getInstructorIds();
                if (!org.apache.commons.collections4.CollectionUtils.isEmpty(ids)) {
                    boolean filterUnassign = ids.size() == 1 && ids.get(0) == UN_ASSIGN_INSTRUCTORS_ITEM_ID;
                    if (!filterUnassign) {
                        // new Long boxes the id as a Long, so contains compares like with like. An
                        // author id of 0 never matches.
                        boolean isAuthorMatched = calendarUIModel.getModelAuthorId() != 0
                                && ids.contains(new Long(calendarUIModel.getModelAuthorId()));
                        boolean mentorMatched = false;
                        if (calendarUIModel.getModelMentorIds() == null || calendarUIModel.getModelMentorIds().length == 0) {
                            mentorMatched = ids.contains((long) UN_ASSIGN_COACH_ITEM_ID);
                        } else {
                            for (Integer mentorId : calendarUIModel.getModelMentorIds()) {
                                if (ids.contains(new Long(mentorId))) {
                                    mentorMatched = true;
                                    break;
                                }
                            }
                        }
                        if (!isAuthorMatched && !mentorMatched) {
                            return false;
                        }
                    }
                }
            }

        }

        return super.accept(calendarUIModel);
    }

    /**
     * Builds this class's FilterConfig on top of the base preferences. Forced instructor mode sets
     * the class and appointment bits together; otherwise the bits and practice flag follow the
     * selected type filters. Outside practice mode the instructor and program lists are read from
     * the keys the filter dialog writes. In practice mode they stay null, so the id checks in
     * accept are skipped.
     */
    @Override
    public CalendarGlobalFilter.FilterConfig getConfigFromPref() {
        String userIdKey = CacheDataManager.getTeamUserIdKey();
        CalendarGlobalFilter.FilterConfig base = super.getConfigFromPref();
        FilterConfig configFromPref = new FilterConfig(base);
        if (this.isForcingFilterEventForInstructor()) {
            configFromPref.setShowEventForInstructor();
        } else {
            configFromPref.setShowAppointmentOnly(isFilterByAppointmentSelected());
            configFromPref.setShowClassOnly(isFilterByClassSelected());
            configFromPref.setShowOnlyPractice(isFilterByPracticeSelected());
        }
        configFromPref.setShowMyView(isFilterByMyViewSelected());

        if (this.isPracticeMode()) {
            return configFromPref;
        }

        configFromPref.setInstructorIds(getIdsFromPref(VIEW_PRACTICE_BY_INTRUCTORS + userIdKey));
        configFromPref.setProgramIds(getIdsFromPref(VIEW_PRACTICE_BY_PROGRAMS + userIdKey));

        return configFromPref;
    }

    /**
     * Lists every coach and instructor, sorted by full name ignoring case. When hasUnassignItem
     * allows it, the -2 and -3 sentinel entries are appended after the sorted names. Default
     * selection and saved ids come from InstructorColumn, so this column uses the instructor id
     * list.
     */
    protected class CoachAndInstructorColumn extends InstructorColumn {
        public CoachAndInstructorColumn(int index) {
            super(index);
        }

        public CoachAndInstructorColumn(int index, boolean isPracticeColumn) {
            super(index, isPracticeColumn);
        }

        @Override
        public String getSelectedAllCaption() {
            return UIHelper.getResourceString(R.string.view_practice_by_all_intructors_and_coachs);
        }

        @Override
        public FilterSourceAdapter<AttendanceElement> getAdapter() {
            return new FilterSourceAdapter<AttendanceElement>() {
                @Override
                public List<AttendanceElement> allItems() {
                    List<AttendanceElement> items = new ArrayList<>(ClassDataManager.getAttendanceFilters().getAllCoachsAndInstructor());
                    Collections.sort(items, new Comparator<AttendanceElement>() {
                        @Override
                        public int compare(AttendanceElement ac1, AttendanceElement ac2) {
                            return ac1.getFullName().compareToIgnoreCase(ac2.getFullName());
                        }
                    });
                    if (hasUnassignItem()) {
                        // Sentinel entries carry only an id; getItemDecoration supplies their
                        // labels.
                        AttendanceElement unassignedItem = new AttendanceElement();
                        unassignedItem.setId(UN_ASSIGN_INSTRUCTORS_ITEM_ID);
                        items.add(unassignedItem);
                        AttendanceElement unassignedCoach = new AttendanceElement();
                        unassignedCoach.setId(UN_ASSIGN_COACH_ITEM_ID);
                        items.add(unassignedCoach);
                    }
                    return items;
                }
            };
        }

        @Override
        public ItemDecoration getItemDecoration() {
            // The two sentinel entries have no names, so they get fixed resource labels. Other
            // entries show their full name followed by the type short name.
            return (itemView, position, itemData, isSelected) ->  {
                AttendanceElement item = (AttendanceElement) itemData;
                TextView label = (TextView) itemView;
                if (item == null) return ;
                if (item.getId() == UN_ASSIGN_COACH_ITEM_ID || item.getId() == UN_ASSIGN_INSTRUCTORS_ITEM_ID)
                    label.setText(UIHelper.getResourceString(item.getId() == UN_ASSIGN_INSTRUCTORS_ITEM_ID
                            ? R.string.label_no_instructors : R.string.label_no_coachs));
                else {
                    label.setText(item.getFullName() + " " + item.getElementTypeShortName());
                }
            };
        }
    }

    /**
     * Column for instructors only. Its default selection is the saved instructor id list, read
     * through the global filter instance.
     */
    protected class InstructorColumn extends BaseColumnFilter<AttendanceElement> {
        public InstructorColumn(int columnIndex) {
            super(columnIndex);
        }

        public InstructorColumn(int columnIndex, boolean isPracticeColumn) {
            super(columnIndex, isPracticeColumn);
        }

        @Override
        public String getSelectedAllCaption() {
            return UIHelper.getResourceString(R.string.view_practice_by_all_intructors);
        }

        @Override
        public List<AttendanceElement> getDefaultSelectedItems() {
            // The cast requires the global filter instance to return this class's FilterConfig.
            // Each id is widened to long because the saved list holds Long values.
            FilterConfig config = (FilterConfig) AttendanceUtils.Companion.getGlobalFilterInstance().getConfigFromPref();
            List<AttendanceElement> selectedCoaches = new ArrayList<>();
            if (getAdapter() != null && config.getInstructorIds() != null) {
                for (AttendanceElement coach : getAdapter().allItems()) {
                    if (config.getInstructorIds().contains((long) coach.getId()))
                        selectedCoaches.add(coach);
                }
            }
            return selectedCoaches;
        }

        @Override
        public List<Integer> getSelectedItemIds() {
            // Returns the ids of the current selection in selection order; the dialog callback
            // joins them into the stored string.
            List<Integer> ids = new ArrayList<>();
            for (AttendanceElement coach : this.getSelectedItems()) {
                ids.add(coach.getId());
            }
            return ids;
        }

        @Override
        public FilterSourceAdapter<AttendanceElement> getAdapter() {
            // A new adapter is made on each call, and allItems rebuilds its list from the
            // attendance filter collection every time, so it follows the current cached data.
            return new FilterSourceAdapter<AttendanceElement>() {
                @Override
                public List<AttendanceElement> allItems() {
                    List<AttendanceElement> items = new ArrayList<>();
                    items.addAll(ClassDataManager.getAttendanceFilters().getInstructors());
                    if (hasUnassignItem()) {
                        AttendanceElement unassignedItem = new AttendanceElement();
                        unassignedItem.setId(UN_ASSIGN_ITEM_ID);
                        items.add(unassignedItem);
                    }
                    return items;
                }
            };
        }

        @Override
        public ItemDecoration getItemDecoration() {
            return new ItemDecoration() {
                @Override
                public void decorate(View itemView, int position, Object data, boolean isSelected) {
                    AttendanceElement item = (AttendanceElement) data;
                    TextView label = (TextView) itemView;
                    // The unassigned entry, identified by the inherited UN_ASSIGN_ITEM_ID, gets a
                    // fixed label; other entries show their full name.
                    label.setText(item != null && item.getId() == UN_ASSIGN_ITEM_ID ?
                            UIHelper.getResourceString(R.string.label_no_instructors) : item.getFullName());
                }
            };
        }
    }

    /**
     * Column for coaches. Its default selection uses the base config's coach ids, and its
     * selection is saved under the coach key at index 0.
     */
    protected class CoachColumn extends BaseColumnFilter<AttendanceElement> {
        public CoachColumn(int columnIndex) {
            super(columnIndex);
        }

        public CoachColumn(int columnIndex, boolean isPracticeColumn) {
            super(columnIndex, isPracticeColumn);
        }

        @Override
        public String getSelectedAllCaption() {
            return "All Coaches";
        }

        @Override
        public List<AttendanceElement> getDefaultSelectedItems() {
            FilterConfig config = (FilterConfig) AttendanceUtils.Companion.getGlobalFilterInstance().getConfigFromPref();
            List<AttendanceElement> selectedCoaches = new ArrayList<>();
            if (getAdapter() != null && config.getCoachIds() != null) {
                for (AttendanceElement coach : getAdapter().allItems()) {
                    // Ids are widened to long to match the Long values in the coach id list.
                    if (config.getCoachIds().contains((long) coach.getId()))
                        selectedCoaches.add(coach);
                }
            }
            return selectedCoaches;
        }

        @Override
        public List<Integer> getSelectedItemIds() {
            List<Integer> ids = new ArrayList<>();
            for (AttendanceElement coach : this.getSelectedItems()) {
                ids.add(coach.getId());
            }
            return ids;
        }

        @Override
        public FilterSourceAdapter<AttendanceElement> getAdapter() {
            return new FilterSourceAdapter<AttendanceElement>() {
                @Override
                public List<AttendanceElement> allItems() {
                    List<AttendanceElement> items = new ArrayList<>();
                    items.addAll(ClassDataManager.getAttendanceFilters().getCoaches());
                    if (hasUnassignItem()) {
                        AttendanceElement unassignedItem = new AttendanceElement();
                        unassignedItem.setId(UN_ASSIGN_ITEM_ID);
                        items.add(unassignedItem);
                    }
                    return items;
                }
            };
        }

        @Override
        public ItemDecoration getItemDecoration() {
            return new ItemDecoration() {
                @Override
                public void decorate(View itemView, int position, Object data, boolean isSelected) {
                    AttendanceElement item = (AttendanceElement) data;
                    TextView label = (TextView) itemView;
                    label.setText(item != null && item.getId() == UN_ASSIGN_ITEM_ID ?
                            UIHelper.getResourceString(R.string.label_no_coachs) : item.getFullName());
                }
            };
        }
    }

    /**
     * Column for programs, labelled by title. Its default selection comes from the program id list
     * that getConfigFromPref fills outside practice mode.
     */
    protected class ProgramColumn extends BaseColumnFilter<AttendanceElement> {
        public ProgramColumn(int columnIndex) {
            super(columnIndex);
        }

        public ProgramColumn(int columnIndex, boolean isPracticeColumn) {
            super(columnIndex, isPracticeColumn);
        }

        @Override
        public String getSelectedAllCaption() {
            return UIHelper.getResourceString(R.string.view_practice_by_all_programs);
        }

        @Override
        public List<AttendanceElement> getDefaultSelectedItems() {
            FilterConfig config = (FilterConfig) AttendanceUtils.Companion.getGlobalFilterInstance().getConfigFromPref();
            List<AttendanceElement> selectedPrograms = new ArrayList<>();
            if (getAdapter() != null && config.getProgramIds() != null) {
                for (AttendanceElement program : getAdapter().allItems()) {
                    if (config.getProgramIds().contains((long) program.getId()))
                        selectedPrograms.add(program);
                }
            }
            return selectedPrograms;
        }

        @Override
        public List<Integer> getSelectedItemIds() {
            List<Integer> ids = new ArrayList<>();
            for (AttendanceElement program : this.getSelectedItems()) {
                ids.add(program.getId());
            }
            return ids;
        }

        @Override
        public FilterSourceAdapter<AttendanceElement> getAdapter() {
            return new FilterSourceAdapter<AttendanceElement>() {
                @Override
                public List<AttendanceElement> allItems() {
                    List<AttendanceElement> items = new ArrayList<>();
                    items.addAll(ClassDataManager.getAttendanceFilters().getPrograms());
                    if (hasUnassignItem()) {
                        AttendanceElement unassignedItem = new AttendanceElement();
                        unassignedItem.setId(UN_ASSIGN_ITEM_ID);
                        items.add(unassignedItem);
                    }
                    return items;
                }
            };
        }

        @Override
        public ItemDecoration getItemDecoration() {
            return new ItemDecoration() {
                @Override
                public void decorate(View itemView, int position, Object data, boolean isSelected) {
                    AttendanceElement item = (AttendanceElement) data;
                    TextView label = (TextView) itemView;
                    // The unassigned entry gets the "no programs" label; other entries show their
                    // title.
                    label.setText(item != null && item.getId() == UN_ASSIGN_ITEM_ID ?
                            UIHelper.getResourceString(R.string.label_no_programs) : item.getTitle());

                    // The colour comes from CacheDataManager for the element, which is cast to
                    // ODObject, with black when no colour is found. Every label is set bold.
                    Integer color = item == null ? null : CacheDataManager.getColorFromData((ODObject) data);
                    if (color != null)
                        label.setTextColor(color);
                    else label.setTextColor(Color.BLACK);
                    label.setTypeface(label.getTypeface(), Typeface.BOLD);
                }
            };
        }
    }


    @Override
    public Rect getTotalTextViewPadding() {
        // Equal left and right padding of the smallGap dimension, and none vertically.
        int padding = BaseActivity.getInstance().getResources().getDimensionPixelSize(R.dimen.smallGap);

        return new Rect(padding, 0, padding, 0);
    }

    @Override
    protected boolean isHasSwimAvailable() {
        // Always false for this filter.
        return false;
    }
}
