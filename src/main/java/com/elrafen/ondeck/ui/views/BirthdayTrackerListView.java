/*
 * Shows members who pass the active-with-birthday and Utils.isBirthdayInMonth checks as an
 * expandable, sectioned list that loads further pages as the user scrolls. setDataForListView
 * stores the saved view and display mode, then parseDataListToSections filters the members and
 * groups them by that mode. getLoader reuses the same parser to fetch later pages, using the
 * shared counters countCurrentResult and totalResult to decide the next offset and when to stop.
 * reset() zeroes those counters before the base list resets, and selection changes are passed on
 * to the registered listener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BirthdayTrackerListView extends SectionRecyclerListView<DataViewMemberInfo> {
    /**
     * The constant names become the section titles in ALL mode through toString, and
     * onBindGroupViewHolder matches the title text "Tomorrow", so renaming a constant changes both
     * the header text and its colouring.
     */
    public enum SECTIONS{
        Today, Tomorrow, Upcoming;
    }
    /**
     * ALL groups by days until the birthday, ROSTER by roster group name, and SEARCH puts every
     * match into one section; the mode also changes header colours and the per-section count.
     */
    public enum DISPLAY_MODE{
        ALL, ROSTER, SEARCH
    }

    private SavedView savedView;
    /**
     * Total count reported by the server, overwritten on every parsed page; paging stops once
     * countCurrentResult reaches it.
     */
    private int totalResult;
    /**
     * Raw rows received so far, including rows the birthday filter drops, so it can serve as the
     * server offset for the next page.
     */
    private int countCurrentResult;
    private DISPLAY_MODE displayMode = DISPLAY_MODE.ALL;

    public BirthdayTrackerListView(Context context) {
        super(context);
    }

    public BirthdayTrackerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BirthdayTrackerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface BirthdayTrackerInterface{
        void onAccountCheckChanged();
    }

    private BirthdayTrackerInterface listener;

    public void setListener(BirthdayTrackerInterface listener) {
        this.listener = listener;
    }

    /**
     * With both counters at zero, getLoader returns null until a page of data has been parsed.
     */
    public void initData(){
        countCurrentResult = totalResult = 0;
    }

    /**
     * Adds data.size() to the counter before filtering, so the offset follows server rows, not
     * shown rows: a page of 50 rows with 12 matches still advances the offset by 50. Each call
     * builds new sections from this page alone.
     */
    private List<SectionListView.Section<DataViewMemberInfo>> parseDataListToSections(List<DataViewMemberInfo> data, int totalResult){
        countCurrentResult += data.size();
        this.totalResult = totalResult;

        // The three sections are always returned, even when empty, in the LinkedHashMap insertion
        // order Today, Tomorrow, Upcoming.
        if(displayMode == DISPLAY_MODE.ALL){
            // Keyed by days until the birthday; anything not today or tomorrow goes to "Upcoming"
            Map<Integer, SectionListView.Section<DataViewMemberInfo>> hashMap = new LinkedHashMap<>();
            SectionListView.Section<DataViewMemberInfo> today = new SectionListView.Section<>();
            today.setTitle(SECTIONS.Today.toString());
            hashMap.put(0, today);

            SectionListView.Section<DataViewMemberInfo> tomorrow = new SectionListView.Section<>();
            tomorrow.setTitle(SECTIONS.Tomorrow.toString());
            hashMap.put(1, tomorrow);

            SectionListView.Section<DataViewMemberInfo> upcoming = new SectionListView.Section<>();
            upcoming.setTitle(SECTIONS.Upcoming.toString());
            hashMap.put(Integer.MAX_VALUE, upcoming);

            for(DataViewMemberInfo member: data){
                if (member.isActiveWithBirthday() && Utils.isBirthdayInMonth(member.getDateOfBirth())) {
                    int diff = Utils.getDayDifferent(member.getDateOfBirth());
                    // For example, a diff of 0 goes to Today, 1 goes to Tomorrow, and 5 or a
                    // negative value finds no key and falls to Upcoming.
                    if(hashMap.get(diff) != null){
                        hashMap.get(diff).getItems().add(member);
                    }else {
                        hashMap.get(Integer.MAX_VALUE).getItems().add(member);
                    }
                }
            }

            return new ArrayList<>(hashMap.values());

        }else if(displayMode == DISPLAY_MODE.ROSTER){
            Map<String, SectionListView.Section<DataViewMemberInfo>> hashMap = new LinkedHashMap<>();
            for(DataViewMemberInfo member: data){
                if (member.isActiveWithBirthday() && Utils.isBirthdayInMonth(member.getDateOfBirth())) {
                    // TextUtils.isEmpty treats both null and "" as empty, so those members share
                    // the "Unassigned" section.
                    String key = TextUtils.isEmpty(member.getRosterGroupName()) ? "Unassigned": member.getRosterGroupName();
                    // A section is created the first time its group appears, so section order
                    // follows the first member seen from each group.
                    if(!hashMap.containsKey(key)) {
                        hashMap.put(key, new SectionListView.Section<DataViewMemberInfo>());
                        hashMap.get(key).setTitle(key);
                    }
                    hashMap.get(key).getItems().add(member);
                }
            }

            return new ArrayList<>(hashMap.values());
        }else if(displayMode == DISPLAY_MODE.SEARCH){
            SectionListView.Section<DataViewMemberInfo> searching = new SectionListView.Section<>();
            // The title uses the server total passed in, not the number of filtered matches on
            // this page.
            searching.setTitle(String.format("%d PEOPLE FOUND", totalResult));

            for(DataViewMemberInfo member: data){
                if (member.isActiveWithBirthday() && Utils.isBirthdayInMonth(member.getDateOfBirth())) {
                    searching.getItems().add(member);
                }
            }

            // Arrays.asList gives a fixed-size list holding only the one section.
            return Arrays.asList(searching);
        }else{
            // None of the three enum constants reaches this branch; it runs only when displayMode
            // is null and groups members by the first letter of their upper-cased full name.
            Map<Character, SectionListView.Section<DataViewMemberInfo>> hashMap = new LinkedHashMap<>();
            for(DataViewMemberInfo member: data){
                if (member.isActiveWithBirthday() && Utils.isBirthdayInMonth(member.getDateOfBirth())) {
                    // Assumes a non-empty full name, since charAt(0) is read directly.
                    char ch = member.getFullName().toUpperCase().charAt(0);
                    if(!hashMap.containsKey(ch)) {
                        hashMap.put(ch, new SectionListView.Section<DataViewMemberInfo>());
                        hashMap.get(ch).setTitle(String.valueOf(ch));
                    }
                    hashMap.get(ch).getItems().add(member);
                }
            }

            return new ArrayList<>(hashMap.values());
        }
    }

    /**
     * The counters keep adding up across calls, so call reset() or initData() first when loading a
     * fresh list.
     */
    public void setDataForListView(List<DataViewMemberInfo> members, SavedView savedView, int totalCount, DISPLAY_MODE displayMode){
        this.savedView = savedView;
        this.displayMode = displayMode;
        setSections(parseDataListToSections(members, totalCount));
    }

    @Override
    public void reset() {
        // The counters are cleared before the base reset runs, so any loader requested during that
        // reset sees zero and none is offered.
        initData();
        super.reset();
    }

    @Override
    protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.birthday_tracker_group_item, parent, false);
    }

    @Override
    protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.birthday_tracker_sub_item, parent, false);
    }

    @Override
    protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
        // No grid child holder is created here, and the matching grid bind method does nothing.
        return null;
    }

    @Override
    protected void onBindGroupViewHolder(View groupViewHolder, int groupPosition, SectionListView.Section<DataViewMemberInfo> section) {
        TextView txtTitle = groupViewHolder.findViewById(R.id.txtTitle);
        TextView txtCount = groupViewHolder.findViewById(R.id.txtCount);
        ViewGroup ltTitle = groupViewHolder.findViewById(R.id.ltTitle);
        ViewGroup ltCount = groupViewHolder.findViewById(R.id.ltCount);
        View icnArrowDown = groupViewHolder.findViewById(R.id.icnArrow);

        txtTitle.setText(section.getTitle());
        // The count row is hidden in SEARCH mode because the header title already carries the
        // total.
        ltCount.setVisibility(displayMode == DISPLAY_MODE.SEARCH ? View.GONE: View.VISIBLE);
        // Non-empty headers are coloured by mode, and the arrow shows only while the section is
        // expanded.
        if(section.getItems().size() > 0) {
            txtCount.setText(String.valueOf(section.getItems().size()));
            if (displayMode == DISPLAY_MODE.SEARCH) {
                ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.search_member_header_bg));
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                UIHelper.setImageBackground(icnArrowDown, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_gray));
            } else {
                ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
                UIHelper.setImageBackground(icnArrowDown, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_blue));
            }

            if (section.isOpenned()) {
                icnArrowDown.setVisibility(View.VISIBLE);
            } else {
                icnArrowDown.setVisibility(View.GONE);
            }
        }else{
            // Empty sections show a count of 0 on a blue bar with the arrow hidden.
            txtCount.setText("0");
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
            icnArrowDown.setVisibility(View.GONE);
        }
        // Runs after the branches above, so a section titled "Tomorrow" in any letter case turns
        // green whether or not it has items; a roster group with that name is coloured the same
        // way.
        if(section.getTitle().equalsIgnoreCase("Tomorrow")){
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
            UIHelper.setImageBackground(icnArrowDown, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_green));
        }


        ltTitle.setOnClickListener(v -> {
            // Only sections with items toggle on tap, so empty sections never expand.
            if(section.getItems().size() > 0){
                if(section.isOpenned()) collapseGroup(groupPosition);
                else expandGroup(groupPosition);
            }
        });
    }

    @Override
    protected void onBindGridChildViewHolder(RecyclerView.ViewHolder gridViewHolder, int groupPosition, int childPosition, DataViewMemberInfo item) {

    }

    @Override
    protected void onBindChildViewHolder(View childView, int groupPosition, int childPosition, DataViewMemberInfo item) {
        TextView txtName = childView.findViewById(R.id.txtName);
        TextView txtDes = childView.findViewById(R.id.txtDescription);
        final AvatarIndicatorImageGroupView swimmerAvatar = childView.findViewById(R.id.swimmerAvatar);
        txtName.setText(item.getFullNameInList());
        // Picks text and colour by days left: 0 gives "turns N today" in red, 1 gives "will be N
        // tomorrow" in green, and any other value such as 4 gives "will be N in 4 days" in blue.
        int diff = Utils.getDayDifferent(item.getDateOfBirth());
        if(diff == 0) {
            txtDes.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
            txtDes.setText(String.format("turns %d today", Utils.getYearsOld(item.getDateOfBirth())));
        }
        else if(diff == 1) {
            txtDes.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            txtDes.setText(String.format("will be %d tomorrow", Utils.getYearsOld(item.getDateOfBirth())));
        }else{
            txtDes.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
            txtDes.setText(String.format("will be %d in %d days", Utils.getYearsOld(item.getDateOfBirth()), Utils.getDayDifferent(item.getDateOfBirth())));
        }

        // The avatar URL is requested at the pixel size of the swimmer_avatar_size dimension.
        final String swimmerImageUrl = AMAUtilities.Companion.getMemberAvatarUrl(item.getId(), swimmerAvatar.getContext()
                .getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size));

        swimmerAvatar.setData(swimmerImageUrl, R.color.gray, item.getDateOfBirth(true));
    }

    /**
     * Headers and items share the chkSelect id for their checkable view.
     */
    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.chkSelect;
    }

    @Override
    protected int getItemCheckableViewId() {
        return R.id.chkSelect;
    }

    @Override
    protected int createHeaderItemId(SectionListView.Section<DataViewMemberInfo> section) {
        // The header id is the title's hash, so sections with equal titles get equal ids; an
        // untitled section falls back to its index in the current sections.
        if(section.getTitle() == null) return getSections().indexOf(section);
        return section.getTitle().hashCode();
    }

    @Override
    protected int createChildItemId(DataViewMemberInfo item) {
        // The member id is the stable child id, so the same member arriving on two pages gets the
        // same id.
        return item.getId();
    }

    @Override
    protected void onSelectionChanged() {
        // Each selection change in the base list is forwarded, if a listener has been set.
        if(listener != null) listener.onAccountCheckChanged();
    }

    @Override
    protected boolean supportLazyLoad(){
        return true;
    }

    @Override
    protected boolean supportPullToRefresh(){
        return true;
    }

    @Override
    protected ExpandableRecyclerListView.LazyLoadType getLazyLoadType(){
        return ExpandableRecyclerListView.LazyLoadType.AUTO;
    }

    @Override
    protected boolean showNoResultView(){
        return true;
    }

    @Override
    protected Loader<SectionListView.Section<DataViewMemberInfo>> getLoader(){
        // A loader is offered only while fewer raw rows have arrived than the server total: with a
        // total of 120 and 50 received, one is returned; at 120 it returns null and paging stops.
        if(countCurrentResult < totalResult){
            return new PaginatedLoader<SectionListView.Section<DataViewMemberInfo>>(){

                @Override
                public List<SectionListView.Section<DataViewMemberInfo>> loadNext(int pageIndex, int pageSize) {

                    // Uses countCurrentResult as the offset instead of deriving one from
                    // pageIndex; parsing the response then advances that offset and refreshes
                    // totalResult from the response count.
                    PaginatedResponse dataViewsMembers = UserDataManager.getDataViewMembers(savedView, countCurrentResult, pageSize);
                    // Gson from ApplicationDataManager turns the response items into
                    // DataViewMemberInfo objects through the TypeToken list type.
                    List<DataViewMemberInfo> members = dataViewsMembers.getItems(ApplicationDataManager.createGson(),
                            new TypeToken<List<DataViewMemberInfo>>(){}.getType());

                    return parseDataListToSections(members, dataViewsMembers.getCount());

                }
            };
        }

        return null;
    }

    @Override
    protected IProgressWatcher getProgressIndicator(){
        // Shows an indefinite "Loading more members..." snackbar while a page loads, and clears
        // any earlier one first so only one is on screen.
        return new IProgressWatcher() {
            private Snackbar snackbar;
            @Override
            public void onTaskBegins() {
                dismissSnackBar();
                snackbar = Snackbar.make(getListView(), "Loading more members...", Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
            }

            @Override
            public void onTaskEnds() {
                dismissSnackBar();
            }

            @Override
            public void onInfo(float progress, String message) {

            }

            // Clears the reference after dismissing, so a second end call or the next begin call
            // does not dismiss a snackbar twice.
            private void dismissSnackBar(){
                if(snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
            }
        };
    }

    @Override
    protected String getTextShowNoResult(){
        // Text shown in the no-result view, which showNoResultView turns on.
        return UIHelper.getResourceString(R.string.message_member_not_found);
    }
}
