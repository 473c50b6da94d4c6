/*
 * Shows one swimmer's detail screen and lets the user step through the list of swimmers it was
 * opened with. The arguments supply that list, the member to start on and the date range. onStart
 * loads the member's practices, then the member detail info, and then asks SwimmerDetailView to
 * display them. Navigation and date changes come back from SwimmerDetailView through the listener
 * methods; navigation moves the current member and skips the practice load when
 * AttendanceDataManager already holds that swimmer's practices. Next and previous are enabled from
 * the current member's position in the list.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SwimmerDetailView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.List;

public class SwimmerDetailFragment extends BaseFragment implements SwimmerDetailView.SwimmerDetailViewListener {

    /**
     * MembersKey holds a UIObjectList whose objects are the swimmers and whose single object is
     * the member to show first.
     */
    public static final String MembersKey = "Members";
    public static final String DateRangeKey = "MembersDateRangeKey";

    private List<Member> swimmers;
    private Member member;
    private DateRange dateRange;

    private SwimmerDetailView swimmerDetailView;

    public SwimmerDetailFragment() {
        viewName = SwimmerDetailFragment.class.getSimpleName();
    }

    @Override
    public void readArguments() {
        // Fails if the arguments or either entry is missing; the swimmer list is copied, so
        // navigation works on this fragment's own list.
        UIObjectList uiObjectList = (UIObjectList)getArguments().getSerializable(MembersKey);
        swimmers = new ArrayList<>(uiObjectList.getObjects());
        member = (Member) uiObjectList.getObject();
        dateRange = (DateRange) getArguments().getSerializable(DateRangeKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        final int layoutID = CoreAppService.getMergedResourceId(R.layout.swimmer_detail_fm);
        View view = inflater.inflate(layoutID, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        ODTextView tvHeaderMemberAttendance = view.findViewById(R.id.tvHeaderMemberAttendance);
        tvHeaderMemberAttendance.setText(UIHelper.getResourceString(requireContext(), R.string.title_header_member_attendances));
        swimmerDetailView = view.findViewById(R.id.swimmerDetailView);
        swimmerDetailView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing loads until readArguments has filled both fields.
        if (swimmers == null || member == null) {
            return;
        }
        loadSwimmerPractice();
        // indexOf relies on Member.equals; a member missing from the list gives -1, which disables
        // previous and enables next whenever the list is not empty.
        int currentIndex = swimmers.indexOf(member);
        SwimmerPractice sp = AttendanceDataManager.getSwimmerPracticesBySwimmerId(member.getId());
        if(sp==null) {
            loadSwimmerPractice();
        }
        else {
            loadMemberDetailInfo(member,currentIndex < swimmers.size() - 1, currentIndex > 0);
        }
    }

    private void loadMemberDetailInfo(Member member, boolean nextEnabled, boolean prevEnabled) {
        // Detail info with an account id above zero counts as already loaded; any other member is
        // fetched first.
        if (member.getMemberDetailInfo() != null && member.getMemberDetailInfo().getAccountId() > 0) {
            displaySwimmerDetailView(member, nextEnabled, prevEnabled);
        } else {
            UserDataManager.getMemberDetail(member, new BaseDataManager.DataManagerListener<MemberDetail>() {
                @Override
                public void onResponse(MemberDetail resultData) {
                    displaySwimmerDetailView(member, nextEnabled, prevEnabled);
                }

                @Override
                public void onPrepare() {

                }

                @Override
                public void onError(String error) {
                    // A failed fetch still shows the view with whatever detail the member already
                    // has.
                    dismissWaitingScreen();
                    displaySwimmerDetailView(member, nextEnabled, prevEnabled);
                }
            }, getDefaultProgressWatcher(getString(R.string.message_loading_data)));
        }
    }

    private void loadSwimmerPractice() {
        swimmerDetailView.loadSwimmerPractice(member.getId(), dateRange, new BaseDataManager.DataManagerListener<SwimmerPractice>() {

            // Success and failure both go on to load member detail, with the buttons recomputed
            // from the current member's position.
            @Override
            public void onResponse(SwimmerPractice resultData) {
                int currentIndex = swimmers.indexOf(member);
                dismissWaitingScreen();
                loadMemberDetailInfo(member,currentIndex < swimmers.size() - 1, currentIndex > 0);
            }

            @Override
            public void onPrepare() {
                // The waiting screen opened here is closed in both onResponse and onError.
                displayWaitingScreen(SwimmerDetailFragment.this.getString(R.string.message_loading_data));
            }

            @Override
            public void onError(String error) {
                int currentIndex = swimmers.indexOf(member);
                dismissWaitingScreen();
                loadMemberDetailInfo(member,currentIndex < swimmers.size() - 1, currentIndex > 0);
            }
        });
    }

    private void displaySwimmerDetailView(Member member, boolean nextEnabled, boolean prevEnabled) {
        swimmerDetailView.setMember(member);
        swimmerDetailView.showData(dateRange, nextEnabled, prevEnabled);
    }

    /**
     * The position comes from the member the view passes in; at the last swimmer nothing happens.
     * For example, from index 2 of 5 it moves to index 3, with both buttons enabled.
     */
    @Override
    public void navigateToNextMember(Member member) {
        int currentIndex = swimmers.indexOf(member);
        if (currentIndex < swimmers.size() - 1) {
            currentIndex += 1;
            // Set before loading, because loadSwimmerPractice and its callbacks read this.member.
            this.member = swimmers.get(currentIndex);
            SwimmerPractice sp = AttendanceDataManager.getSwimmerPracticesBySwimmerId(this.member.getId());
            if(sp!=null) {
                loadMemberDetailInfo(this.member, currentIndex < swimmers.size() - 1, currentIndex > 0);
            } else {
                loadSwimmerPractice();
            }
        }
    }

    @Override
    public void navigateToPreviousMember(Member member) {
        // At the first swimmer nothing happens; otherwise the member before it becomes current,
        // loading practices only when none are held for it.
        int currentIndex = swimmers.indexOf(member);
        if (currentIndex > 0) {
            currentIndex -= 1;
            this.member = swimmers.get(currentIndex);
            SwimmerPractice sp = AttendanceDataManager.getSwimmerPracticesBySwimmerId(this.member.getId());
            if(sp!=null) {
                loadMemberDetailInfo(this.member, currentIndex < swimmers.size() - 1, currentIndex > 0);
            } else {
                loadSwimmerPractice();
            }
        }
    }

    @Override
    public void onDateRangeChanged(DateRange dateRange) {
        this.dateRange = dateRange;
        loadSwimmerPractice();
    }
}
