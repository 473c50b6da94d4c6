/*
 * Shows a member attendance history list for the competition mode, sorted alphabetically by
 * default and tied to a saved view spec. Two toggle buttons post an "ATTENDANCE_MEMBERS_VIEW_BY"
 * event on the EventBus so that subscribers can switch between class and competition members.
 * Members can be narrowed by a SavedFilter on location and member group ids. The cached students
 * filter supplies the selected location and roster lists. The sort keys offered by getSortValues
 * ("name", "location_id", "member_group_id", "attendance") are the same names that
 * updateSortByValue maps back to the sortBy enum.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AttendanceHistoryListView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

public class CompMembersAttendanceHistoryListView extends AttendanceHistoryListView.SwimmersAttendanceHistoryListView {
    /**
     * Filter key matched case-insensitively in filterMemberImpl against each member's roster group
     * id; the same string is used as a sort key in getSortValues and updateSortByValue.
     */
    private static String GROUP_FILTER_NAME = "member_group_id";
    /**
     * Filter key matched case-insensitively against each member's location id; it is also the
     * location sort key.
     */
    private static  String LOCATION_FILTER_NAME = "location_id";
    /**
     * Marked as selected at init, which flags this view as the competition-members one of the
     * pair.
     */
    private ODCompoundCenterButton btnCompMembers;
    private ODCompoundCenterButton btnClassMembers;
    public CompMembersAttendanceHistoryListView(Context context) {
        super(context);
    }

    public CompMembersAttendanceHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompMembersAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calls super first, so the sortBy, savedViewSpecId and viewName set here overwrite any values
     * the base class assigned.
     */
    @Override
    protected void initUIControls(View contentView){
        super.initUIControls(contentView);
        sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
        savedViewSpecId = "attendance-history-member-comp";
        viewName = CompMembersAttendanceHistoryListView.class.getSimpleName();
        // The members filter strip is hidden unless made visible here; the class button is looked
        // up inside it, while the comp button is looked up from the whole content view.
        View ltMembersFilters = contentView.findViewById(R.id.ltMembersFilters);
        ltMembersFilters.setVisibility(View.VISIBLE);
        btnClassMembers = ltMembersFilters.findViewById(R.id.btnClassMembers);
        btnClassMembers.setButtonCaption(UIHelper.getResourceString(R.string.gm_attendance_history_members_classes));
        btnClassMembers.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // The button does not switch views by itself: it posts the CLASS tag, and whoever
                // subscribes to this event name does the switch.
                MessageEvent messageEvent = new MessageEvent("ATTENDANCE_MEMBERS_VIEW_BY");
                messageEvent.setExtraData(Constants.ATTENDANCE_HISTORY_MEMBERS.CLASS);
                EventBus.getDefault().post(messageEvent);
            }
        });
        btnCompMembers = contentView.findViewById(R.id.btnCompMembers);
        btnCompMembers.setButtonCaption(UIHelper.getResourceString(R.string.gm_attendance_history_members_practices));
        btnCompMembers.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                MessageEvent messageEvent = new MessageEvent("ATTENDANCE_MEMBERS_VIEW_BY");
                messageEvent.setExtraData(Constants.ATTENDANCE_HISTORY_MEMBERS.COMP);
                EventBus.getDefault().post(messageEvent);
            }
        });
        // The initial state shows the comp button on and the class button off, matching this
        // view's mode.
        btnCompMembers.setStatus(true);
        btnClassMembers.setStatus(false);
    }
    /**
     * Member filters for this view come from the students filter type, the same type
     * getLocationIdList and getRosterIdList read from the cache.
     */
    protected Constants.FILTER_TYPE getMembersFilterType(){
        return Constants.FILTER_TYPE.STUDENTS_FILTER;
    }

    /**
     * Returns a new array of the seven sort modes that this view keeps out of its sort options.
     */
    protected Constants.ATTENDANCE_HISTORY_SORT_BY[] getHiddenSortOptions(){
        return new Constants.ATTENDANCE_HISTORY_SORT_BY[] { Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER,  Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT,
                Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS, Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION,
                Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION, Constants.ATTENDANCE_HISTORY_SORT_BY.COMP_STUDENTS,
                Constants.ATTENDANCE_HISTORY_SORT_BY.PROGRAM };
    }

    /**
     * Does a linear scan of swimmerAttendances and returns true as soon as a record's member id
     * matches; an empty list gives false.
     */
    protected boolean checkMemberCondition(Member member){
        for (MemberAttendanceHistory item : swimmerAttendances){
            if (item.getMemberId() == member.getId()){
                return true;
            }
        }

        return false;
    }

    /**
     * Takes the first category of the cached students filter whose alias is "locations" (any case)
     * and maps its options to ids. For example, options with ids 3 and 5 give [3, 5]. With no
     * cached filter or no such category, the result is an empty list.
     */
    protected List<Integer> getLocationIdList(){
        List<Integer> locations = new ArrayList<>();
        CustomizedFilter filter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.STUDENTS_FILTER);
        if (filter != null) {
            Map<FilterCategory, List<FilterOption>> selected_option = filter.getFilters();
            for (Map.Entry<FilterCategory, List<FilterOption>> entry : selected_option.entrySet()) {
                if ("locations".equalsIgnoreCase(entry.getKey().getAlias())) {
                    locations = Collections.transfer(entry.getValue(), x -> x.getId());
                    break;
                }
            }
        }

        return locations;
    }

    /**
     * Works the same way as getLocationIdList, but for the "rosterGroups" category; it returns an
     * empty list when nothing is selected.
     */
    protected List<Integer> getRosterIdList(){
        List<Integer> rosters = new ArrayList<>();
        CustomizedFilter filter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.STUDENTS_FILTER);
        if (filter != null) {
            Map<FilterCategory, List<FilterOption>> selected_option = filter.getFilters();
            for(Map.Entry<FilterCategory, List<FilterOption>> entry: selected_option.entrySet()) {
                if ("rosterGroups".equalsIgnoreCase(entry.getKey().getAlias())) {
                    rosters = Collections.transfer(entry.getValue(), x -> x.getId());
                    break;
                }
            }
        }

        return  rosters;
    }

    /**
     * Copies the input into a new list, so the caller's list is never changed, and a null list
     * gives an empty result. Each IFilter then narrows the previous result, so the filters combine
     * as AND. For example, location [3, 5] followed by group [7] keeps only members in location 3
     * or 5 and in group 7.
     */
    protected List<Member> filterMembers(List<Member> members, SavedFilter filter){
        List<Member> filteredMembers = new ArrayList<>();
        if (members != null) {
            filteredMembers.addAll(members);
        }

        if (filter != null) {
            IFilter[] filters = filter.getFilters();
            if (filters != null) {
                for (IFilter item : filters) {
                    filteredMembers = filterMemberImpl(filteredMembers, item);
                }
            }
        }
        return filteredMembers;
    }

    /**
     * Fixed at true, which tells the base class to load practice history members only.
     */
    protected boolean loadPracticeHistoryMembersOnly(){
        return true;
    }

    /**
     * Keeps the members whose location id or roster group id is among the filter's values,
     * depending on the filter key. A key that matches neither name leaves filterValue true, so
     * every member passes that filter unchanged.
     */
    private List<Member> filterMemberImpl(List<Member> list, IFilter filter){
        List<Member> ret = new ArrayList<>();
        String fieldName = filter.getFilterKey();
        Integer[] values = BasePagerFragment.getSortedIntValues(filter);
        for(Member item : list){
            boolean filterValue = true;
            if (LOCATION_FILTER_NAME.equalsIgnoreCase(fieldName)){
                filterValue = ArrayUtils.contains(values, item.getLocationID());
            } else if (GROUP_FILTER_NAME.equalsIgnoreCase(fieldName)){
                filterValue = ArrayUtils.contains(values, item.getRosterGroupID());
            }

            if (filterValue){
                ret.add(item);
            }
        }

        return ret;
    }

    /**
     * The default sort uses the "name" key, matching the first entry built in getSortValues.
     */
    @Override
    protected Order getDefaultSortOrder() {
        return new Order("name", true, true);
    }


    /**
     * Builds eight entries: four keys, each as a false-flag entry titled in ascending order
     * followed by a true-flag entry titled in descending order. `value` points to the same object
     * as `entry` when it is set, so setting nullSide on `value` also changes the entry already
     * added, and all eight end up with nullSide false.
     */
    @Override
    protected List<SortValue> getSortValues() {
        List<SortValue> sorts = new ArrayList<>();
        SortValue value;
        SortValue entry = new SortValue("name", false);
        entry.setTitle("Alphabetically (A - Z)");
        sorts.add(entry);
        value = entry;
        Boolean nullSide =  false;
        value.setNullSide(nullSide);
        entry = new SortValue("name", true);
        entry.setTitle("Alphabetically (Z - A)");
        entry.setNullSide(nullSide);
        sorts.add(entry);

        entry = new SortValue("location_id", false);
        entry.setTitle("Locations (A - Z)");
        entry.setNullSide(nullSide);
        sorts.add(entry);
        entry = new SortValue("location_id", true);
        entry.setTitle("Locations (Z - A)");
        entry.setNullSide(nullSide);
        sorts.add(entry);

        entry = new SortValue("member_group_id", false);
        entry.setTitle("Member Groups (A - Z)");
        sorts.add(entry);
        value = entry;
        value.setNullSide(nullSide);
        entry = new SortValue("member_group_id", true);
        entry.setTitle("Member Groups (Z - A)");
        entry.setNullSide(nullSide);
        sorts.add(entry);

        entry = new SortValue("attendance", false);
        entry.setTitle("Attendance (Low - High)");
        sorts.add(entry);
        value = entry;
        value.setNullSide(nullSide);
        entry = new SortValue("attendance", true);
        entry.setTitle("Attendance (High - Low)");
        entry.setNullSide(nullSide);
        sorts.add(entry);

        return sorts;
    }


    /**
     * Maps the live saved view's sort name back to a sortBy mode. Any unmatched name, including
     * "name", falls back to ALPHABETICALLY. For example, "attendance" with isAsc false gives
     * ATTENDANCES with descending order set.
     */
    @Override
    protected void updateSortByValue() {
        Order sortOrder = getLiveSavedView().getSortedBy();
        if ("attendance".equals(sortOrder.getName())){
            sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES;
        } else if ("member_group_id".equals(sortOrder.getName())){
            sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_GROUP;
        } else if ("location_id".equals(sortOrder.getName())){
            sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION;
        } else {
            sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
        }
        // The direction is applied after the branch, so it is set whichever mode was chosen.
        sortBy.setDescendingOrder(!sortOrder.isAsc());

    }
}
