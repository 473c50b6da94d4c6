/*
 * Lists the staff in titled sections, with each header showing its item count, and opens the
 * detail view for a tapped staff member. onStart calls loadData every time, which fetches staff
 * through UserDataManager with a loading progress watcher. On success, getSections sorts and
 * groups the staff, and the sorted list is kept in staffs so the detail view receives it along
 * with the tapped item. Errors are shown in a warning dialog. The list is an anonymous
 * SectionRecyclerListView whose group and child binders fill the header and row layouts.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Staff;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StaffsFragment extends BaseFragment {
    private SectionRecyclerListView<Staff> listView;
    /**
     * Sorted list from the last successful load, passed to showStaffDetailView. It stays null
     * until the first response arrives.
     */
    private List<Staff> staffs;

    public StaffsFragment() {
        // Required empty public constructor
        viewName = StaffsFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.staffs_fm, container, false);
        this.initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        listView = new SectionRecyclerListView<Staff>(this.getContext()) {
            @Override
            protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
                return LayoutInflater.from(StaffsFragment.this.getContext()).inflate(R.layout.staff_group_item, null, false);
            }

            @Override
            protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
                return LayoutInflater.from(StaffsFragment.this.getContext()).inflate(R.layout.staff_item, null, false);
            }

            @Override
            protected void onBindGroupViewHolder(View groupViewHolder, int groupIndex, SectionListView.Section section) {
                TextView txtTitle = (TextView)groupViewHolder.findViewById(R.id.txtTitle);
                TextView txtCount = (TextView)groupViewHolder.findViewById(R.id.txtCount);

                ImageView menuItemHeaderArrow = (ImageView) groupViewHolder.findViewById(R.id.menu_item_header_arrow);
                menuItemHeaderArrow.setVisibility(View.GONE);

                View dividerView = groupViewHolder.findViewById(R.id.headerDividerView);
                if (null != dividerView) {
                    // The divider shows when the section is closed or empty, and never under the
                    // last group. Example: with 3 groups, group 2 never shows it, and an open
                    // group 0 with 4 items hides it.
                    boolean visible = (!section.isOpenned() || section.getItems() == null || section.getItems().size() <= 0) && groupIndex != this.getGroupCount() - 1;
                    dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                txtTitle.setText(section.getTitle());

                // Reads the item list without a null check, so every section must carry a list.
                if (section.getItems().size()  > 0){
                    txtCount.setText(String.valueOf(section.getItems().size()));
                }else{
                    txtCount.setText("0");
                }

            }

            @Override
            protected void onBindGridChildViewHolder(RecyclerView.ViewHolder itemViewHolder, int groupIndex, int childIndex, Staff data) {

            }

            @Override
            protected void onBindChildViewHolder(View view, int groupIndex, int childIndex, Staff data) {
                AvatarIndicatorImageGroupView avatarImageView = (AvatarIndicatorImageGroupView) view.findViewById(R.id.staffAvatar);
                avatarImageView.setTag(R.id.tag_extra, avatarImageView.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size));

                avatarImageView.setData(data.getAvatarUrl(), R.color.secondary_light_gray);

                TextView txtContactType = (TextView)view.findViewById(R.id.txtContactType);
                TextView txtName = (TextView)view.findViewById(R.id.txtName);

                txtContactType.setText(data.getContactType());

                txtName.setText(data.getFullName());

            }
        };

        // Only Staff objects open the detail view, and the cast requires the host to be a
        // MainActivity.
        listView.setOnItemClicked((position, object) -> {
            if (object instanceof Staff){
                ((MainActivity)this.getMainActivity()).showStaffDetailView((Staff) object, staffs);
            }
            return false;
        });

        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.container);
        container.addView(listView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the list is fetched again each time the fragment comes back.
        this.loadData();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        // Screen tracking is sent only on first show, under the name "Staffs".
        this.startGoogleAnalyticsScreenTracking("Staffs");
    }

    private void loadData(){
        // onPrepare does nothing; the progress watcher passed as the second argument shows the
        // loading message.
        UserDataManager.getStaffs(new BaseDataManager.DataManagerListener<List<Staff>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Staff> response) {

                listView.setSections(getSections(response));

            }

            @Override
            public void onError(String error) {
                DialogHelper.displayWarningDialog(StaffsFragment.this.getActivity(), error);
            }
        }, this.getDefaultProgressWatcher(UIHelper.getResourceString(this.getContext(), R.string.message_loading_data)));
    }

    /**
     * Sorts the given list in place by last name, ignoring case, with the full name breaking ties.
     * The LinkedHashMap keeps sections in the order their first member appears in the sorted list.
     * Example: sorted [Adams (Coach), Baker (Board), Clark (Coach)] gives Coach [Adams, Clark] and
     * then Board [Baker].
     */
    private List<SectionListView.Section<Staff>> getSections(List<Staff> items){
        Collections.sort(items, (o1, o2) -> {
            int result = o1.getLastName().compareToIgnoreCase(o2.getLastName());
            if (result == 0) {
                result = o1.getFullName().compareToIgnoreCase(o2.getFullName());
            }
            return result;
        });

        // Stores the same list object that was sorted, so callers holding the response see the new
        // order too.
        this.staffs = items;

        Map<String, SectionListView.Section<Staff>> groupMap = new LinkedHashMap<>();

        List<String> sections = new ArrayList<>();

        for (Staff contact : items) {
            String sectionName = contact.getSection();
            if (!sections.contains(sectionName)) {
                sections.add(sectionName);
                SectionListView.Section<Staff> section = new SectionListView.Section<Staff>();
                section.setTitle(sectionName);
                groupMap.put(section.getTitle(), section);
            }

            // Each contact is appended to its section, so members within a section keep the sorted
            // order.
            SectionListView.Section<Staff> section = groupMap.get(sectionName);
            section.getItems().add(contact);
        }

        List<SectionListView.Section<Staff>> result = new ArrayList<>(groupMap.values());
        return result;
    }


}
