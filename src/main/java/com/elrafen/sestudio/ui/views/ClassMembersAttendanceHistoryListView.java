/*
 * Shows attendance history only for members enrolled in classes. Displaying the list first fetches
 * class attendances for the selected date range and narrows them with a filter built from the live
 * saved view. It then collects the remaining class ids into classIds, and only after that runs the
 * base display. Binding and member checks use classIds to decide which members count and what
 * percentage they show, so they depend on that load having finished. Two toggle buttons post an
 * EventBus message to switch between class and comp member views, and sorting is offered by
 * classId or by attendance.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AttendanceHistoryListView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.core.entities.AttendanceElement;
import com.elrafen.sestudio.entities.BaseClassAttendance;
import com.elrafen.core.entities.ClassAttendance;
import com.elrafen.sestudio.managers.ClassDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

public class ClassMembersAttendanceHistoryListView extends AttendanceHistoryListView.SwimmersAttendanceHistoryListView {

    private ODCompoundCenterButton btnCompMembers;
    private ODCompoundCenterButton btnClassMembers;
    /**
     * Keys compared case-insensitively against IFilter.getFilterKey() in filterClassImpl.
     */
    private static String LOCATION_FILTER_NAME = "location_id";
    private static String PROGRAM_FILTER_NAME = "program_id";
    private static String CLASS_FILTER_NAME = "classId";
    private static String GROUP_FILTER_NAME = "group_id";
    private static String INSTRUCTOR_FILTER_NAME = "instructor_id";

    /**
     * Ids of the classes that passed filtering, kept as strings so they can be compared with
     * String.valueOf of integer ids; null until onClassesLoaded first runs.
     */
    private List<String> classIds;
    public ClassMembersAttendanceHistoryListView(Context context) {
        super(context);
    }

    public ClassMembersAttendanceHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassMembersAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initUIControls(View root) {
        super.initUIControls(root);
        // These class-view settings are applied after the base setup has run.
        sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
        savedViewSpecId = "attendance-history-member-classes";
        viewName = ClassMembersAttendanceHistoryListView.class.getSimpleName();
        View ltMembersFilters = root.findViewById(R.id.ltMembersFilters);
        ltMembersFilters.setVisibility(View.VISIBLE);
        btnClassMembers = ltMembersFilters.findViewById(R.id.btnClassMembers);
        btnClassMembers.setButtonCaption(UIHelper.getResourceString(R.string.gm_attendance_history_members_classes));
        btnClassMembers.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // Both buttons post the same event name and differ only in the extra data, CLASS
                // or COMP, so the subscriber decides which view to show.
                MessageEvent event = new MessageEvent("ATTENDANCE_MEMBERS_VIEW_BY");
                event.setExtraData(Constants.ATTENDANCE_HISTORY_MEMBERS.CLASS);
                EventBus.getDefault().post(event);
            }
        });
        btnCompMembers = root.findViewById(R.id.btnCompMembers);
        btnCompMembers.setButtonCaption(UIHelper.getResourceString(R.string.gm_attendance_history_members_practices));
        btnCompMembers.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                MessageEvent event = new MessageEvent("ATTENDANCE_MEMBERS_VIEW_BY");
                event.setExtraData(Constants.ATTENDANCE_HISTORY_MEMBERS.COMP);
                EventBus.getDefault().post(event);
            }
        });
        // This is the class view, so the class button starts selected and the comp button does
        // not.
        btnCompMembers.setStatus(false);
        btnClassMembers.setStatus(true);
    }

    @Override
    protected Constants.ATTENDANCE_HISTORY_SORT_BY[] getHiddenSortOptions() {
        // getSortValues offers only classId and attendance orders, so these enum options are kept
        // out of the menu.
        return new Constants.ATTENDANCE_HISTORY_SORT_BY[]{Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER,
                Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION,
                Constants.ATTENDANCE_HISTORY_SORT_BY.COMP_STUDENTS,
                Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT,
                Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_GROUP,
                Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS,
                Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION,
                Constants.ATTENDANCE_HISTORY_SORT_BY.PROGRAM,
                Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION
        };
    }

    @Override
    protected void displaySwimmerList(boolean needsReloadData, List<Member> memberArchives) {
        List<String> additionalFilters = new ArrayList<>();
        additionalFilters.add("cm");
        // The base display is deferred into onClassesLoaded, so it runs only after this fetch
        // responds and classIds is filled; onError does nothing, so a failed fetch never reaches
        // the base display.
        ClassDataManager.getClassAttendancesHistory(getSelectedDateRange(), additionalFilters,
                new BaseDataManager.DataManagerListener<List<BaseClassAttendance>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<BaseClassAttendance> response) {
                        onClassesLoaded(needsReloadData, memberArchives, response);
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(
                        getResources().getString(R.string.message_loading_data)));
    }

    @Override
    protected boolean loadClassHistoryMembersOnly(){
        return true;
    }

    @Override
    protected void bindSwimmerAttendancesList(List<Member> memberArchives) {
        // Resolves each history's member from the cache before the percentages are built.
        for (MemberAttendanceHistory attendanceHistory :
                swimmerAttendances) {
            attendanceHistory.setMember(CacheDataManager.getMemberById(attendanceHistory.getMemberId(), true));
        }
        // A fresh map is built on every bind, keyed by member id string; members with no class in
        // classIds get 0 instead of their recorded percentage, and the int cast truncates, so 87.9
        // becomes 87.
        memberHistoryAttendancePercents = new HashMap<>();
        for (MemberAttendanceHistory memberAttendanceHistory:
                swimmerAttendances) {
            memberHistoryAttendancePercents.put(String.valueOf(memberAttendanceHistory.getMemberId()),
                    hasClass(memberAttendanceHistory) ? (int)memberAttendanceHistory.getAttendancePercentage() : 0);
        }
        showAllSwimmers();
    }

    @Override
    protected Constants.FILTER_TYPE getMembersFilterType() {
        return Constants.FILTER_TYPE.STUDENTS_FILTER;
    }

    /**
     * True when any of the member's class ids is in classIds; classIds must already be set by
     * onClassesLoaded or this throws NullPointerException.
     */
    private boolean hasClass(MemberAttendanceHistory memberAttendanceHistory) {
        for (Integer classId :
                memberAttendanceHistory.getClassIds()) {
            if(this.classIds.contains(String.valueOf(classId)))return  true;
        }
        return false;
    }
    private void onClassesLoaded(boolean needsReloadData, List<Member> memberArchives, List<BaseClassAttendance> response) {
        // toArray with a ClassAttendance[] throws ArrayStoreException if any element of the
        // response is not a ClassAttendance.
        List<ClassAttendance> classAttendances =
                new ArrayList<>(Arrays.asList(response.toArray(new ClassAttendance[0])));
        classAttendances = filterClasses(classAttendances, FilterHelper.createSavedFilter(getLiveSavedView()));
        // Rebuilt on every load, and the contains check keeps each class id only once, e.g. ids 5,
        // 5, 8 give ["5", "8"].
        this.classIds = new ArrayList<>();
        for (ClassAttendance classAttendance :
                classAttendances) {
            if(!classIds.contains(String.valueOf(classAttendance.getClassId()))){
                classIds.add(String.valueOf(classAttendance.getClassId()));
            }
        }
        // Calls the base display directly, because calling this class's override would start
        // another fetch.
        super.displaySwimmerList(needsReloadData, memberArchives);
    }

    /**
     * Returns false (keep the class) when the trimmed, lowercased keyword occurs in the program
     * title; otherwise it checks the class title under PROGRAM or CLASS sort and the location name
     * under CLASS_LOCATION. For example " Swim " matches the program "Kids Swimming". Callers must
     * skip this for an empty keyword, since a null keyword would throw.
     */
    private boolean isKeywordNotMatched(ClassAttendance classAttendance) {
        if (classAttendance.getProgramTitle().toLowerCase().contains(currentKeyword.trim().toLowerCase()))
            return false;
        if (sortBy == Constants.ATTENDANCE_HISTORY_SORT_BY.PROGRAM &&
                classAttendance.getClassTitle().toLowerCase().contains(currentKeyword.trim().toLowerCase()))
            return false;
        else if (sortBy == Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION &&
                classAttendance.getLocationName().toLowerCase().contains(currentKeyword.trim().toLowerCase()))
            return  false;
        else if (sortBy == Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS &&
                classAttendance.getClassTitle().toLowerCase().contains(currentKeyword.trim().toLowerCase()))
            return false;
        return true;
    }

    /**
     * Works on a copy, so a null list gives an empty result; a class is kept only if it matches
     * savedFilter (when one is given) and the keyword (when it is non-empty).
     */
    private List<ClassAttendance> filterClasses(List<ClassAttendance> classAttendances, CustomizedFilter savedFilter) {
        List<ClassAttendance> filteredClasses = new ArrayList<ClassAttendance>();
        if(classAttendances != null){
            filteredClasses.addAll(classAttendances);
        }
        List<ClassAttendance> filteredClassAttendances = new ArrayList<>();
        for (ClassAttendance classAttendance :
                filteredClasses) {

            // skip classes that don't match the filter
            if ((savedFilter != null && !ApplicationDataManager.isMatchedWithFilter(savedFilter, classAttendance)))
                continue;

            // skip classes that don't match the search keyword
            if (!TextUtils.isEmpty(this.currentKeyword) && isKeywordNotMatched(classAttendance))
                continue;

            filteredClassAttendances.add(classAttendance);
        }
        return filteredClassAttendances;
    }

    /**
     * Each IFilter narrows the previous result, so the filters combine as AND; a null filter or a
     * null filter list returns the copy unchanged, and the keyword is not applied here.
     */
    private List<ClassAttendance> filterClasses(List<ClassAttendance> classAttendances, SavedFilter savedFilterParam) {
        List<ClassAttendance> filteredClasses = new ArrayList<ClassAttendance>();
        if(classAttendances != null){
            filteredClasses.addAll(classAttendances);
        }

        // apply saved view filter
        SavedFilter savedFilter = savedFilterParam;

        if(savedFilter != null && savedFilter.getFilters() != null) {
            for (IFilter filter : savedFilter.getFilters()) {
                filteredClasses = filterClassImpl(filteredClasses, filter);
            }
        }

        return filteredClasses;
    }

    private List<ClassAttendance> filterClassImpl(List<ClassAttendance> filteredClasses, IFilter filter) {
        List<ClassAttendance> resultList = new ArrayList<>();
        String filterName = filter.getFilterKey();
        // The selected ids are compared by value with the class's own ids for each key handled
        // below.
        Integer[] selValues = BasePagerFragment.getSortedIntValues(filter);

        for (ClassAttendance classAttendance : filteredClasses) {
            // filters with an unhandled key keep the class
            boolean matched = true;

            if(LOCATION_FILTER_NAME.equalsIgnoreCase(filterName)){
                matched = ArrayUtils.contains(selValues, classAttendance.getLocationId());
            }
            else if(PROGRAM_FILTER_NAME.equalsIgnoreCase(filterName)){
                matched = ArrayUtils.contains(selValues, classAttendance.getProgramId());
            }
            else if(CLASS_FILTER_NAME.equalsIgnoreCase(filterName)){
                matched = ArrayUtils.contains(selValues, classAttendance.getClassId());
            }

            else if(INSTRUCTOR_FILTER_NAME.equalsIgnoreCase(filterName) && classAttendance.getInstructorIds() != null){
                for (int instructorClassId:
                        classAttendance.getInstructorIds()) {
                    matched = ArrayUtils.contains(selValues, instructorClassId);
                    if(matched){
                        break;
                    }
                }
            }

            if (matched) {
                resultList.add(classAttendance);
            }
        }

        return resultList;
    }




    @Override
    protected boolean checkMemberCondition(Member member) {
        for (MemberAttendanceHistory memberAttendanceHistory:
                swimmerAttendances) {
            if(memberAttendanceHistory.getMemberId() == member.getId()){
                return hasClass(memberAttendanceHistory);
            }
        }
        return false;
    }
    @Override
    protected  FilterOption getLocationById(int locationId){
        for (AttendanceElement attendanceElement: ClassDataManager.getAttendanceFilters().getLessonLocs()
        ) {
            if(attendanceElement.getId() == locationId){
                return  new FilterOption(attendanceElement.getId(), attendanceElement.getName());
            }
        }
        return super.getLocationById(locationId);
    }

    @Override
    protected Order getDefaultSortOrder() {
        return new Order("classId", true, true);
    }

    @Override
    protected List<SortValue> getSortValues() {
        List<SortValue> orders = new ArrayList<>();
        SortValue sortValueAZ = new SortValue("classId", false);
        sortValueAZ.setTitle("Alphabetically (A - Z)");
        sortValueAZ.setNullSide(false);
        orders.add(sortValueAZ);
        SortValue sortValueZA = new SortValue("classId", true);
        sortValueZA.setTitle("Alphabetically (Z - A)");
        sortValueZA.setNullSide(false);
        orders.add(sortValueZA);
        SortValue sortValueTs = new SortValue("attendance", false);
        sortValueTs.setTitle("Attendance (Low - High)");
        sortValueTs.setNullSide(false);
        orders.add(sortValueTs);
        SortValue sortValues = new SortValue("attendance", true);
        sortValues.setTitle("Attendance (High - Low)");
        sortValues.setNullSide(false);
        orders.add(sortValues);
        return orders;
    }

    @Override
    protected void updateSortByValue(){
        // An order named "attendance" maps to ATTENDANCES and any other name, such as classId, to
        // ALPHABETICALLY; the descending flag is the inverse of the saved order's ascending flag.
        Order order = getLiveSavedView().getSortedBy();
        Constants.ATTENDANCE_HISTORY_SORT_BY selectedValue;
        if("attendance".equals(order.getName())){
            selectedValue = Constants.ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES;
        }
        else {
            selectedValue = Constants.ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
        }
        selectedValue.setDescendingOrder(!order.isAsc());
        sortBy = selectedValue;
    }
}
