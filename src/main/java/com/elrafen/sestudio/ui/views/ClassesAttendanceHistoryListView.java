/*
 * Shows a user's class attendance history as a collapsible list of sections and lets them filter,
 * sort and open an entry. loadClassHistory fetches records for the selected date range and caches
 * them in classAttendances. refreshListView filters a copy against the live saved view,
 * getSections groups it on a background task, and setSections hands the result to the list and
 * restores the saved scroll state. The section headers and item rows are built from the nested
 * HeaderInfo and ItemInfo types. The current sortBy value picks the grouping key, the sub-header
 * and the keyword fields. displayingClassAttendances keeps the shown records in display order for
 * the detail event posted on click.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Column;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.remoting.AttendancesMessageEvent;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.AttendancesFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AttendanceHistoryListView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.core.entities.AttendanceElement;
import com.elrafen.sestudio.entities.BaseClassAttendance;
import com.elrafen.core.entities.ClassAttendance;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

public class ClassesAttendanceHistoryListView extends AttendanceHistoryListView<ClassesAttendanceHistoryListView.ItemInfo> {
    public static String CLASS_HISTORY_SAVE_VIEW_NAME = "sestudio_attendancehistoryclass";
    public static String CLASS_HISTORY_CONFIG_NAME = "SE_attendance_history_config_name";

    /**
     * The filter keys used here match both the field names set on the seeded FilterDefinition
     * entries and the keys that filterClassImpl compares against, so all three must change
     * together.
     */
    private static String CLASS_FILTER_NAME = "classId";
    private static String INSTRUCTOR_FILTER_NAME = "instructor_id";
    private static String LOCATION_FILTER_NAME = "location_id";
    private static String PROGRAM_FILTER_NAME = "program_id";


    /**
     * Null until the first successful load; notifyAttendanceSettingsChanged and loadData treat
     * null as "fetch from the server" and non-null as "reuse the cache".
     */
    private List<ClassAttendance> classAttendances;
    /**
     * Rebuilt by every getSections call as a flat list of the records in the order shown, skipping
     * sub-header rows, and sent with click events so a receiver can step through them.
     */
    private List<ClassAttendance> displayingClassAttendances;

    private static SavedFilter selectedSavedFilter;

    public ClassesAttendanceHistoryListView(Context context) {
        super(context);
    }

    public ClassesAttendanceHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassesAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Seeds the shared configuration map with four filter groups (classes, instructors, locations,
     * programs) built from ClassDataManager's attendance filters. Because it returns as soon as an
     * entry exists, the options are built once and later changes to those filter lists are not
     * picked up while the entry stays in the map. Every option starts not required and not
     * enabled, and carries the item id as an Integer entry value.
     */
    private void initClassHistoryConfiguration() {
        Configuration conf = LocalDataManager.getInstance().getConfigurationMap().get(CLASS_HISTORY_CONFIG_NAME);
        if (conf != null) {
            return;
        }

        conf = new Configuration();
        conf.setIsSearchingShared(false);

        Column[] columns = new Column[0];
        conf.setColumns(columns);

        List<FilterDefinition> filterDefinitions = new ArrayList<>();
        //classes
        FilterDefinition filterDefinition = new FilterDefinition();

        List<PossibleFilterValue> tempPossibleFilterValue = new ArrayList<>();
        List<com.elrafen.core.entities.Class> classes = ClassDataManager.getAttendanceFilters().getClasses();
        for (com.elrafen.core.entities.Class classInfo : classes) {
            PossibleFilterValue possibleFilterValue = new PossibleFilterValue();
            possibleFilterValue.setRequired(false);
            possibleFilterValue.setEnabled(false);
            possibleFilterValue.setDisplayName(classInfo.getTitle());
            EntryValue entryValue = new EntryValue();
            entryValue.setType(EntryValue.Type.Integer);
            entryValue.setValue(classInfo.getId());
            possibleFilterValue.setValue(entryValue);
            tempPossibleFilterValue.add(possibleFilterValue);
        }
        PossibleFilterValue[] possibleFilterValues = tempPossibleFilterValue.toArray(new PossibleFilterValue[0]);
        filterDefinition.setValues(possibleFilterValues);
        filterDefinition.setName("Classes");
        filterDefinition.setFieldName(CLASS_FILTER_NAME);
        filterDefinitions.add(filterDefinition);

        //instructor
        filterDefinition = new FilterDefinition();

        tempPossibleFilterValue = new ArrayList<>();
        List<AttendanceElement> instructors = ClassDataManager.getAttendanceFilters().getInstructors();
        for (AttendanceElement instructor : instructors) {
            PossibleFilterValue possibleFilterValue = new PossibleFilterValue();
            possibleFilterValue.setRequired(false);
            possibleFilterValue.setEnabled(false);
            possibleFilterValue.setDisplayName(instructor.getFullName());
            EntryValue entryValue = new EntryValue();
            entryValue.setType(EntryValue.Type.Integer);
            entryValue.setValue(instructor.getId());
            possibleFilterValue.setValue(entryValue);
            tempPossibleFilterValue.add(possibleFilterValue);
        }
        possibleFilterValues = tempPossibleFilterValue.toArray(new PossibleFilterValue[0]);
        filterDefinition.setValues(possibleFilterValues);
        filterDefinition.setName("Instructors");
        filterDefinition.setFieldName(INSTRUCTOR_FILTER_NAME);
        filterDefinitions.add(filterDefinition);

        //locations
        filterDefinition = new FilterDefinition();

        tempPossibleFilterValue = new ArrayList<>();
        List<AttendanceElement> lessonLocs = ClassDataManager.getAttendanceFilters().getLessonLocs();
        for (AttendanceElement lessonLoc : lessonLocs) {
            PossibleFilterValue possibleFilterValue = new PossibleFilterValue();
            possibleFilterValue.setRequired(false);
            possibleFilterValue.setEnabled(false);
            possibleFilterValue.setDisplayName(lessonLoc.getName());
            EntryValue entryValue = new EntryValue();
            entryValue.setType(EntryValue.Type.Integer);
            entryValue.setValue(lessonLoc.getId());
            possibleFilterValue.setValue(entryValue);
            tempPossibleFilterValue.add(possibleFilterValue);
        }
        possibleFilterValues = tempPossibleFilterValue.toArray(new PossibleFilterValue[0]);
        filterDefinition.setValues(possibleFilterValues);
        filterDefinition.setName("Locations");
        filterDefinition.setFieldName(LOCATION_FILTER_NAME);
        filterDefinitions.add(filterDefinition);

        //program
        filterDefinition = new FilterDefinition();

        tempPossibleFilterValue = new ArrayList<>();
        List<AttendanceElement> programs = ClassDataManager.getAttendanceFilters().getPrograms();
        for (AttendanceElement program : programs) {
            PossibleFilterValue possibleFilterValue = new PossibleFilterValue();
            possibleFilterValue.setRequired(false);
            possibleFilterValue.setEnabled(false);
            possibleFilterValue.setDisplayName(program.getTitle());
            EntryValue entryValue = new EntryValue();
            entryValue.setType(EntryValue.Type.Integer);
            entryValue.setValue(program.getId());
            possibleFilterValue.setValue(entryValue);
            tempPossibleFilterValue.add(possibleFilterValue);
        }
        possibleFilterValues = tempPossibleFilterValue.toArray(new PossibleFilterValue[0]);
        filterDefinition.setValues(possibleFilterValues);
        filterDefinition.setName("Programs");
        filterDefinition.setFieldName(PROGRAM_FILTER_NAME);
        filterDefinitions.add(filterDefinition);

        conf.setFilters(filterDefinitions.toArray(new FilterDefinition[0]));
        LocalDataManager.getInstance().getConfigurationMap().put(CLASS_HISTORY_CONFIG_NAME, conf);
    }

    /**
     * The view ids and the persisted state are assigned before super.initUIControls runs, so they
     * are already in place during the base setup. The keyword is read back from the saved view so
     * a text search survives recreation.
     */
    @Override
    protected void initUIControls(View view) {
        this.savedViewSpecId = "attendance-history-classes";
        this.viewName = ClassesAttendanceHistoryListView.class.getSimpleName();
        this.dateRangeViewName = "ALL_" + viewName;
        this.viewStateInfo = AttendancesFragment.persistClassHistorySavedView;
        this.currentKeyword = this.getSavedView().getTextSearch();
        super.initUIControls(view);

        // Seeding happens after the base setup, and sortBy is then fixed to CLASS until
        // updateSortByValue maps the saved order.
        initClassHistoryConfiguration();
        this.sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS;
    }
    /**
     * With data cached, only the rows are redrawn, since the settings change does not alter the
     * records. Without data, a full load is started instead.
     */
    @Override
    public void notifyAttendanceSettingsChanged() {
        if (classAttendances != null) {
            sectionListView.notifyChanged();
        } else {
            loadClassHistory();
        }
    }

    private boolean isKeywordNotMatched(ClassAttendance classAttendance) {
        return this.isKeywordNotMatched(classAttendance, this.currentKeyword);
    }
    /**
     * Returns true only when a non-empty keyword misses every field checked for the current sort.
     * The keyword is trimmed and both sides are lower-cased. The program title is always checked,
     * the class title only under PROGRAM or CLASS, and the location name only under
     * CLASS_LOCATION. For example, keyword " yoga " under CLASS matches a record whose class title
     * is "Morning Yoga".
     */
    private boolean isKeywordNotMatched(ClassAttendance classAttendance, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }

        if (classAttendance.getProgramTitle().toLowerCase().contains(keyword.trim().toLowerCase())) {
            return false;
        }

        if (sortBy == ATTENDANCE_HISTORY_SORT_BY.PROGRAM && classAttendance.getClassTitle().toLowerCase().contains(keyword.trim().toLowerCase())) {
            return false;
        }

        if (sortBy == ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION && classAttendance.getLocationName().toLowerCase().contains(keyword.trim().toLowerCase())) {
            return false;
        }

        if (sortBy == ATTENDANCE_HISTORY_SORT_BY.CLASS && classAttendance.getClassTitle().toLowerCase().contains(keyword.trim().toLowerCase())) {
            return false;
        }

        return true;
    }
    /**
     * Always returns a new list, even with a null filter or null input, so later in-place sorting
     * in getSections never reorders the cached classAttendances. Each IFilter narrows the previous
     * result, so the filters combine with AND.
     */
    private List<ClassAttendance> filterClasses(List<ClassAttendance> classes, SavedFilter savedFilter) {
        List<ClassAttendance> results = new ArrayList<>();

        if (classes != null) {
            results.addAll(classes);
        }

        if (savedFilter != null) {
            IFilter[] filters = savedFilter.getFilters();
            if (filters != null) {
                for (IFilter filter : filters) {
                    results = this.filterClassImpl(results, filter);
                }
            }
        }

        return results;
    }

    /**
     * Keeps records whose id is among the filter's integer values. A key that matches none of the
     * branches keeps every record. For instructors, a record passes if any of its instructor ids
     * matches: ids [3, 7] against values [7] fail on 3 and pass on 7. A record with null
     * instructor ids keeps valid = true and passes.
     */
    private List<ClassAttendance> filterClassImpl(List<ClassAttendance> classes, IFilter filter) {
        List<ClassAttendance> results = new ArrayList<>();
        String filterKey = filter.getFilterKey();
        boolean valid;
        Integer[] intValues = BasePagerFragment.getSortedIntValues(filter);
        for (ClassAttendance classInfo : classes) {
            valid = true;
            if (LOCATION_FILTER_NAME.equalsIgnoreCase(filterKey)) {
                valid = ArrayUtils.contains(intValues, classInfo.getLocationId());
            } else if (PROGRAM_FILTER_NAME.equalsIgnoreCase(filterKey)) {
                valid = ArrayUtils.contains(intValues, classInfo.getProgramId());
            } else if (CLASS_FILTER_NAME.equalsIgnoreCase(filterKey)) {
                valid = ArrayUtils.contains(intValues, classInfo.getClassId());
            } else if (INSTRUCTOR_FILTER_NAME.equalsIgnoreCase(filterKey)) {
                if (classInfo.getInstructorIds() != null ) {
                    for(int insId : classInfo.getInstructorIds()){
                     valid = ArrayUtils.contains(intValues, insId);
                        if(valid) break;
                    }


                }
            } else if ("name".equalsIgnoreCase(filterKey)) { // Custom filter by Text Search
                valid = !isKeywordNotMatched(classInfo);
            }

            if (valid) {
                results.add(classInfo);
            }
        }

        return results;
    }

    @Override
    protected Order getDefaultSortOrder() {
        return new Order("classId", true, true);
    }

    /**
     * Offers ascending and descending pairs for the class, program and location keys.
     * updateSortByValue maps these keys back to a grouping mode, and the boolean sets the
     * direction.
     */
    @Override
    protected List<SortValue> getSortValues() {
        List<SortValue> sortValues = new ArrayList<>();

        SortValue sortValue = new SortValue("classId",false);
        sortValue.setTitle("Classes (A - Z)");
        sortValue.setNullSide(false);
        sortValues.add(sortValue);

        sortValue = new SortValue("classId",true);
        sortValue.setTitle("Classes (Z - A)");
        sortValue.setNullSide(false);
        sortValues.add(sortValue);

        sortValue = new SortValue("program_id",false);
        sortValue.setTitle("Programs (A - Z)");
        sortValues.add(sortValue);

        sortValue = new SortValue("program_id",true);
        sortValue.setTitle("Programs (Z - A)");
        sortValues.add(sortValue);

        sortValue = new SortValue("location_id",false);
        sortValue.setTitle("Locations (A - Z)");
        sortValue.setNullSide(false);
        sortValues.add(sortValue);

        sortValue = new SortValue("location_id",true);
        sortValue.setTitle("Locations (Z - A)");
        sortValue.setNullSide(false);
        sortValues.add(sortValue);

        return sortValues;
    }


    /**
     * Turns the live saved view's sort key into a grouping mode; any key other than the three
     * known ones falls back to ALPHABETICALLY. The descending flag is set on the enum constant
     * itself, and enum constants are single shared instances, so every holder of that constant
     * sees the same direction.
     */
    @Override
    protected void updateSortByValue() {
        Order sortedBy = getLiveSavedView().getSortedBy();
        ATTENDANCE_HISTORY_SORT_BY sortBy;

        if ("classId".equals(sortedBy.getName())) {
            sortBy = ATTENDANCE_HISTORY_SORT_BY.CLASS;
        } else if ("program_id".equals(sortedBy.getName())) {
            sortBy = ATTENDANCE_HISTORY_SORT_BY.PROGRAM;
        } else if ("location_id".equals(sortedBy.getName())) {
            sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION;
        } else {
            sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
        }

        sortBy.setDescendingOrder(!sortedBy.isAsc());
        this.sortBy = sortBy;
    }

    /**
     * The progress watcher starts on the UI thread before the background work, and setSections
     * runs back on the UI thread after getSections finishes off it.
     */
    private void displayClassAttendanceList(final List<ClassAttendance> classAttendances) {
        final IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity()
                .getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),
                        R.string.message_waiting));

        AsyncTask<Void, Void, List<Section<ItemInfo>>> sectionTask = new AsyncTask<Void, Void, List<Section<ItemInfo>>>() {
            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();
            }

            @Override
            protected List<Section<ItemInfo>> doInBackground(Void... params) {
                return getSections(classAttendances);
            }

            @Override
            protected void onPostExecute(List<Section<ItemInfo>> sections) {
                watcher.onTaskEnds();
                setSections(sections);
            }
        };

        // Uses the serial executor, so section builds run one at a time and finish in the order
        // they were started.
        sectionTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }
    /**
     * Requests history for the selected date range with the single action filter "cm". The
     * response is copied into a new list of ClassAttendance, and toArray throws
     * ArrayStoreException if any element is not a ClassAttendance. The cache is only replaced on a
     * successful response.
     */
    private synchronized void loadClassHistory() {
        List<String> actionFilters = new ArrayList<>();
        actionFilters.add("cm");
        ClassDataManager.getClassAttendancesHistory(getSelectedDateRange(), actionFilters, new BaseDataManager.DataManagerListener<List<BaseClassAttendance>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<BaseClassAttendance> response) {
                classAttendances = new ArrayList<>(Arrays.asList(response.toArray(new ClassAttendance[0])));
                refreshListView();
            }

            @Override
            public void onError(String msg) {

            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(getResources().getString(R.string.message_loading_data)));
    }

    /**
     * Builds a fresh saved filter from the live saved view on each call, so filter edits take
     * effect without refetching. With no cached data, this displays an empty list.
     */
    @Override
    public void refreshListView() {
        displayClassAttendanceList(filterClasses(classAttendances, FilterHelper.createSavedFilter(getLiveSavedView())));
    }

    /**
     * Expands or collapses every section according to the isAllBucketsCollapsed flag.
     */
    @Override
    public void toggleListView() {
        if (isAllBucketsCollapsed){
            sectionListView.collapseAll();
        }else{
            sectionListView.expandAll();
        }
    }

    /**
     * Stores the given flag, but picks the direction from the list's current state: a fully
     * expanded list is collapsed, otherwise all sections are expanded.
     */
    @Override
    public void toggleListView(boolean allBucketCollapsed, List<String> selectedBuckets) {
        isAllBucketsCollapsed =  allBucketCollapsed;
        if(sectionListView.isExpandedAll()){
            sectionListView.collapseAll();
        }else{
            sectionListView.expandAll();
        }
    }

    /**
     * Fetches from the server on pull-to-refresh or when nothing is cached yet; otherwise it only
     * re-filters and regroups the cached records.
     */
    @Override
    protected void loadData(boolean isPullingToRefresh) {
        if (isPullingToRefresh || classAttendances == null) {
            loadClassHistory();
        } else {
            refreshListView();
        }
    }

    @Override
    protected boolean showListDivider() {
        return false;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.attendance_history_group_item, null, false);
    }

    /**
     * The group percentage and count area appear only when the group held real records. A group
     * made only of the placeholder row from normalizeRosterList hides the count layout. The
     * separator is hidden in both cases.
     */
    @Override
    protected void initHeaderView(View headerView, Section<ItemInfo> section, int sectionIndex) {
        TextView txtName = (TextView)headerView.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView)headerView.findViewById(R.id.txtCount);
        View ltCount = headerView.findViewById(R.id.ltCount);
        View separator = headerView.findViewById(R.id.separator);

        HeaderInfo headerInfo = (HeaderInfo)section.getExtra();
        if(headerInfo != null) {
            txtName.setText(headerInfo.getTitle());
            if(headerInfo.isHasItem()) {
                txtCount.setText(headerInfo.getPercentage());
                txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
                ltCount.setVisibility(View.VISIBLE);
            }else{
                ltCount.setVisibility(View.GONE);
            }

            separator.setVisibility(View.GONE);

        }
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.class_attendance_history_sub_item, null, false);
    }

    /**
     * A row is either a sub-header, which shows only the label and drops the bottom line, or a
     * record row with its start date and percentage. A record row is highlighted when its id
     * equals selectedPracticeID, and its token icon follows hasTokenRegistered.
     */
    @Override
    protected void initItemView(View view, Section<ItemInfo> section, int sectionIndex, ItemInfo item, int itemIndex) {
        TextView txtName = (TextView)view.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView)view.findViewById(R.id.txtCount);
        View container = view.findViewById(R.id.container);
        TextView subHeaderTextView = (TextView)view.findViewById(R.id.subHeaderTextView);
        View subHeaderView = view.findViewById(R.id.subHeaderView);
        View bottomLine = view.findViewById(R.id.bottomLine);
        bottomLine.setVisibility(item.isItemHeader() ? View.GONE : View.VISIBLE);
        if(item.isItemHeader()) {
            subHeaderView.setVisibility(View.VISIBLE);
            subHeaderTextView.setText(item.getItemHeader());
            container.setVisibility(View.GONE);
        }
        else {
            subHeaderView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            txtCount.setText(item.getPercentage());
            txtName.setText(item.getTitle());

            if (selectedPracticeID == item.getId()) {
                container.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
            } else {
                container.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
            }
        }

        view.findViewById(R.id.icClassToken).setVisibility(item.hasTokenRegistered() ? View.VISIBLE : View.GONE);
    }
    /**
     * Under PROGRAM grouping the child id is the class id; under any other mode it is the program
     * id.
     */
    @Override
    protected int getChildItemId(ItemInfo childItem){
        return childItem.getSubItemId(sortBy);
    }
    /**
     * Sets the collapsed flag from whether the list is fully expanded at this moment, then
     * refreshes the collapse button.
     */
    @Override
    protected boolean onHeaderClicked(int sectionIndex, Section<ItemInfo> section) {
        isAllBucketsCollapsed  = !sectionListView.isExpandedAll();
        setButtonCollapsedStatus();
        return false;
    }

    /**
     * Sub-header rows are ignored. The posted event carries the chosen record and the whole
     * ordered display list, marked as history.
     */
    @Override
    protected void onItemClicked(int sectionIndex, ItemInfo item) {
        if(item.isItemHeader()) return;
        AnalyticsService.INSTANCE.trackScreenView("ClassAttendanceHistoryDetail");
        AttendancesMessageEvent event = new AttendancesMessageEvent("ON_CLASS_ATTENDANCE_SELECTED");
        event.setExtraData(new UIObjectList<ClassAttendance>(item.getClassAttendance(), displayingClassAttendances));
        event.setAttendanceHistory(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Two rows count as equal when their titles match. For record rows the title is the formatted
     * start date, so two records starting at the same time compare equal.
     */
    @Override
    protected boolean dataEquals(ItemInfo d1, ItemInfo d2) {
        return d1.getTitle().equals(d2.getTitle());
    }

    /**
     * The listener is told first, then data is reset, then a server reload is forced.
     */
    @Override
    protected void onRefresh() {
        getListener().onLoadingHistory();
        resetData();
        loadData(true);
    }

    /**
     * Applies only when the empty view is a TextView. It sets 5dp of padding and a text size read
     * in pixels from the mediumFontSize dimension.
     */
    @Override
    protected void initEmptyView(View emptyView, Section<ItemInfo> defaultEmptySection) {
        if (!(emptyView instanceof TextView)) {
            return;
        }

        TextView txtContent = (TextView) emptyView;
        txtContent.setText("No class attendance found!");
        int padding = (int)UIHelper.dpToPixel(5);
        emptyView.setPadding(padding, padding, padding, padding);
        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
    }

    /**
     * Sorts the given list in place by start date, honouring the descending flag, then groups it
     * by getHeaderKey. Group titles and, within each group, sub-header titles are sorted
     * case-insensitively in the same direction. Example under CLASS ascending: A (class "Swim",
     * program "Kids"), B ("Swim", "Adults") and C ("Dive", "Kids") produce the sections "Dive"
     * [Kids, C] and "Swim" [Adults, B, Kids, A], where each bracketed name is a sub-header row.
     */
    protected List<Section<ItemInfo>> getSections(List<ClassAttendance> customers) {
        //Compare by start date
        Collections.sort(customers, new Comparator<ClassAttendance>() {
            @Override
            public int compare(ClassAttendance c1, ClassAttendance c2) {
                if(sortBy.isDescendingOrder()) {
                    return c2.getModelStartDate().compareTo(c1.getModelStartDate());
                }else{
                    return c1.getModelStartDate().compareTo(c2.getModelStartDate());
                }
            }
        });

        List<Section<ItemInfo>> sections = new ArrayList<>();
        List<String> groups = new ArrayList<>();
        Map<String, HeaderInfo> groupRosterMap = new HashMap<>();

        for (ClassAttendance e : customers) {

            // Groups are keyed by the exact string, so titles that differ only in case form
            // separate groups even though the sort ignores case.
            String key = getHeaderKey(e);
            if(!groups.contains(key))
                groups.add(key);

            if(!groupRosterMap.containsKey(key))
                groupRosterMap.put(key, new HeaderInfo(key));
            groupRosterMap.get(key).appendClassAttendanceToGroup(e, sortBy);
        }

        Comparator<String> groupComparator = new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                if(sortBy.isDescendingOrder()){
                    return o2.compareToIgnoreCase(o1);
                }

                return o1.compareToIgnoreCase(o2);
            }
        };

        Collections.sort(groups, groupComparator);


        for (int i = 0; i < groups.size(); i++) {

            String headerTitle = groups.get(i);
            Section<ItemInfo> section = new Section<>();

            // normalizeRosterList must run before calculatePercentage so the group's hasItem flag
            // is set before the header is drawn.
            HeaderInfo roster = groupRosterMap.get(headerTitle);
            roster.normalizeRosterList();
            roster.calculatePercentage();

            Map<String, List<ItemInfo>> subItemMap = new HashMap<>();
            List<String> subHeaderValues = new ArrayList<>();

            for(ItemInfo item : roster.getItems()){
                String subHeader = item.getSubHeader();
                if(!subHeaderValues.contains(subHeader)){
                    subHeaderValues.add(subHeader);
                }
                if(!subItemMap.containsKey(subHeader)){
                    subItemMap.put(subHeader, new ArrayList<ItemInfo>());
                }
                subItemMap.get(subHeader).add(item);
            }

            Collections.sort(subHeaderValues, groupComparator);
            List<ItemInfo> subItems = new ArrayList<>();

            // Each sub-header label is inserted as its own ItemInfo row ahead of the records that
            // share it, so a section's item list interleaves header rows and data rows.
            for(int x = 0; x < subHeaderValues.size(); x++) {
                subItems.add(new ItemInfo(subHeaderValues.get(x)));
                subItems.addAll(subItemMap.get(subHeaderValues.get(x)));
            }

            section.setItems(new ArrayList<>(subItems));
            section.setTitle(headerTitle);
            section.setExtra(roster);
            section.setHidden(false);
            section.setOpenned(true);
            sections.add(section);
        }

        // Only sections with at least one row are shown, and their record rows are flattened in
        // display order for the click event.
        this.displayingClassAttendances = new ArrayList<>();
        List<Section<ItemInfo>> displayingSections = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() > 0) {
                displayingSections.add(sections.get(i));
                List<ItemInfo> items = sections.get(i).getItems();
                for (int e = 0; e < items.size(); e++) {
                    if (!items.get(e).isItemHeader()) { //Ignore sub header items
                        this.displayingClassAttendances.add(items.get(e).getClassAttendance());
                    }
                }
            }
        }

        return displayingSections;
    }

    /**
     * PROGRAM groups by program title and CLASS by class title; every other mode, including
     * ALPHABETICALLY, groups by location name.
     */
    private String getHeaderKey(ClassAttendance classAttendance) {
        String headerKey;
        switch (this.sortBy) {
            case PROGRAM:
                headerKey = classAttendance.getProgramTitle();
                break;
            case CLASS:
                headerKey = classAttendance.getClassTitle();
                break;
            case CLASS_LOCATION:
            case LOCATION:
            default:
                headerKey = classAttendance.getLocationName();
                break;
        }

        return headerKey;
    }

    /**
     * Null becomes an empty list. If the saved view has state info, the collapsed flag, scroll
     * position (top offset defaulting to 0) and list state are restored. Otherwise the list
     * scrolls to the top with sections marked expanded. The collapse button is refreshed after
     * both paths.
     */
    public void setSections(List<Section<ItemInfo>> sections) {
        if (sections == null) {
            sections = new ArrayList<>(0);
        }

        sectionListView.setSections(sections);
        SavedView.StateInfo stateInfo = getSavedView().getStateInfo();
        if(stateInfo != null) { //Scroll to first visible item
            LogUtil.d("Scroll to first visible : " + stateInfo.firstVisibleItemPosition);
            isAllBucketsCollapsed = stateInfo.isAllBucketCollapsed();

            sectionListView.getListView().setSelectionFromTop(stateInfo.firstVisibleItemPosition, stateInfo.topY == null ? 0 : stateInfo.topY);
            if (stateInfo.listState != null) {
                sectionListView.getListView().onRestoreInstanceState(stateInfo.listState);
            }


        }else{
            isAllBucketsCollapsed = false;
            sectionListView.scrollToItemPosition(0);
        }
        LogUtil.d("sections.size() = " + sections.size());
        this.setButtonCollapsedStatus();

        this.onSetSections(sections);
    }

    @Override
    protected void resetData() {

    }

    @Override
    protected void onSetSections(List<Section<ItemInfo>> sections) {

    }

    /**
     * Keeps the saved view in a static field on AttendancesFragment, which initUIControls reads
     * back, so state outlives this view instance.
     */
    @Override
    protected void persistSavedView() {
        AttendancesFragment.persistClassHistorySavedView = this.getSavedView();
    }


    /**
     * Holds one group's rows and its average attendance percentage for the section header. Each
     * instance gets a random header id.
     */
    public class HeaderInfo {
        private List<ItemInfo> items;
        private boolean hasItem;
        private String title;
        private int headerId;
        private float percentage;

        public HeaderInfo(String title){

            setHeaderId(Utils.getRandomInt());
            setItems(new ArrayList<ItemInfo>());
            setTitle(title);
        }

        /**
         * Uses ItemInfo.equals, which compares the random ids, so only the same row instance is
         * found.
         */
        public int getIndexOf(ItemInfo item){
            if(items == null)
                return -1;
            return items.indexOf(item);
        }

        /**
         * When grouped by program, the sub-header is the sub-program title, because the program is
         * already the group. Otherwise it is the program title.
         */
        public ItemInfo appendClassAttendanceToGroup(ClassAttendance classInfo, Constants.ATTENDANCE_HISTORY_SORT_BY sortBy){
            ItemInfo item = new ItemInfo(classInfo);
            if(sortBy == ATTENDANCE_HISTORY_SORT_BY.PROGRAM) {
                item.setSubHeader(item.getClassAttendance().getSubProgramTitle());
            }else{
                item.setSubHeader(item.getClassAttendance().getProgramTitle());
            }
            items.add(item);
            return item;
        }

        public ItemInfo appendSubHeader(String item){
            ItemInfo subHeader = new ItemInfo(item);
            items.add(subHeader);
            return subHeader;
        }

        /**
         * The stored float is truncated to an int before formatting, so 85.0 becomes "85%".
         */
        public String getPercentage(){
            return String.format("%d", (int)percentage) + "%" ;
        }

        /**
         * Averages only over record rows: header rows add nothing to the count or the total. For
         * example, rows at 80 and 90 give 170 / 2 = 85, rounded to 0 decimals. With no items the
         * percentage is 0.
         */
        public void calculatePercentage(){
            if(items != null && items.size() != 0) {
                int count = 0;
                float totalPercentage = 0;
                for(ItemInfo item : items){
                    if (!item.isItemHeader()) {
                        count++;
                    }
                    if(item.getClassAttendance() != null)
                        totalPercentage += item.getClassAttendance().getAttendancePercentage();
                }

                this.percentage = Utils.round(totalPercentage / count, 0);
            }else{
                this.percentage = 0.0f;
            }
        }

        /**
         * Collects the records of the group, skipping sub-header and placeholder rows.
         */
        public List<ClassAttendance> getClassAttendanceGroup(){
            List<ClassAttendance> classAttendances = new ArrayList<>();
            for(int i = 0; i < items.size(); i++) {
                if(items.get(i).getClassAttendance() != null)
                    classAttendances.add(items.get(i).getClassAttendance());
            }
            return classAttendances;
        }

        public List<ItemInfo> getItems() {
            return items;
        }

        public void setItems(List<ItemInfo> items) {
            this.items = items;
        }

        public boolean isHasItem() {
            return hasItem;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getHeaderId() {
            return headerId;
        }

        public void setHeaderId(int headerId) {
            this.headerId = headerId;
        }

        /**
         * A group with rows is marked as having items and reports its row count. An empty group
         * gets one placeholder header row with an empty label, is marked as having no items, and
         * reports 1.
         */
        public int normalizeRosterList(){
            int count = 0;
            if(items.size() > 0) {
                this.hasItem = true;
                count = items.size();
            }else{
                ItemInfo emptyInfo = new ItemInfo("");
                items.add(emptyInfo);
                this.hasItem = false;
                count = 1;
            }
            return count;
        }

    }
    /**
     * A row is either a record row (built from a ClassAttendance) or a header row (built from a
     * label). Each instance draws a random id, which equals and the row highlight compare, so two
     * rows for the same record are not equal.
     */
    public static class ItemInfo {
        int id;
        private ClassAttendance classAttendance;
        private boolean isItemHeader;
        private String itemHeader;
        private String subHeader;
        public ItemInfo(ClassAttendance classAttendance){
            this.id = Utils.getRandomInt();
            this.classAttendance = classAttendance;
        }

        public ItemInfo(String itemHeader){
            this.id = Utils.getRandomInt();
            this.isItemHeader = true;
            this.itemHeader = itemHeader;
        }

        public int getId() {
            return id;
        }

        public String getSubHeader() {
            return subHeader;
        }

        public void setSubHeader(String subHeader) {
            this.subHeader = subHeader;
        }

        public boolean isItemHeader() {
            return isItemHeader;
        }

        public String getItemHeader() {
            return itemHeader;
        }

        public ClassAttendance getClassAttendance() {
            return classAttendance;
        }

        /**
         * Header rows return an empty string; record rows show the record's own percentage with a
         * "%" suffix.
         */
        public String getPercentage() {
            if(classAttendance != null)
                return String.format("%d", classAttendance.getAttendancePercentage()) + "%" ;
            return "";
        }

        /**
         * Header rows show their label, record rows show the start date formatted as date and
         * time, and anything else shows an empty string.
         */
        public String getTitle(){
            if(isItemHeader){
                return itemHeader;
            }

            if (classAttendance != null) {
                return Utils.dateToDateTimeString(classAttendance.getModelStartDate());
            }
            return "";
        }

        /**
         * Under PROGRAM grouping this returns the class id; every other mode returns the program
         * id. It reads the record directly, so it relies on this being a record row.
         */
        public int getSubItemId(ATTENDANCE_HISTORY_SORT_BY sortBy){
            switch (sortBy){
                case PROGRAM:
                    return this.classAttendance.getClassId();

            }
            return this.classAttendance.getProgramId();
        }
        @Override
        public boolean equals(Object o) {
            return this.getId() == ((ItemInfo)o).getId();
        }

        /**
         * Header rows never show a token icon; record rows defer to their ClassAttendance.
         */
        public boolean hasTokenRegistered() {
            if (classAttendance != null) {
                return classAttendance.hasTokenRegistered();
            }

            return false;
        }
    }
}
