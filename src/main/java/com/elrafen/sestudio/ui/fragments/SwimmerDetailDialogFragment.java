/*
 * Shows one swimmer's practice attendance and member details in a dialog fragment that runs as an
 * activity, and pages through a list of members passed in the arguments. readArguments fills the
 * member list, the current member and the date range. onStart asks SwimmerDetailView to load
 * practices, and that load's callback then makes sure member detail info is present before the
 * member and range are pushed into the view. The next and previous flags come from the current
 * member's position in the list. Closing the dialog posts an ON_INVALIDATE_SCREEN
 * AttendanceDetailEvent.
 */
package com.elrafen.sestudio.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SwimmerDetailView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwimmerDetailDialogFragment extends BaseDialogFragment implements SwimmerDetailView.SwimmerDetailViewListener {

    /**
     * Argument key for a serializable UIObjectList: its objects form the pageable member list, and
     * its single object is the member shown first.
     */
    public static final String MembersKey = "Members";
    /**
     * Argument key for the DateRange used to load and show practices; onDateRangeChanged replaces
     * it later.
     */
    public static final String DateRangeKey = "MembersDateRangeKey";
    private SwimmerDetailView swimmerDetailView;
    private List<Member> swimmers;
    /**
     * The member on screen; the navigation methods reassign it, and every callback reads this
     * field rather than a captured copy.
     */
    private Member member;
    private String viewName = SwimmerDetailDialogFragment.class.getSimpleName();
    private DateRange dateRange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTitle(UIHelper.getResourceString(getContext(), R.string.title_header_member_attendances));
        View rootView = inflater.inflate(R.layout.gm_swimmer_detail_fm, container, false);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Posted before unregistering, so AttendanceDetailEvent subscribers learn that the dialog
        // is closing.
        AttendanceDetailEvent event = new AttendanceDetailEvent("ON_INVALIDATE_SCREEN");
        EventBus.getDefault().post(event);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    protected void initUIControls(View view) {
        view.findViewById(R.id.ltHeader).setVisibility(View.GONE);

        swimmerDetailView = view.findViewById(R.id.swimmerDetailView);
        swimmerDetailView.setListener(this);

    }

    @Override
    protected void readArguments() {
        // Expects both argument keys to be present; a missing MembersKey fails on the next line.
        UIObjectList swimmerList = (UIObjectList) getArguments().getSerializable(MembersKey);
        swimmers = new ArrayList<>(swimmerList.getObjects());
        member = (Member) swimmerList.getObject();
        dateRange = (DateRange) getArguments().getSerializable(DateRangeKey);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing loads until readArguments has supplied both the list and the current member.
        if(swimmers == null
                || member == null) return;

        loadSwimmerPractice();
        // Found with equals; with 3 swimmers and the member at index 0, next is enabled (0 < 2)
        // and previous is disabled (0 > 0 is false).
        int memberIndex = swimmers.indexOf(member);
        // A non-null cached practice list means practices are already loaded, so the flow goes
        // straight to member details.
        if(AttendanceDataManager.getSwimmerPracticesBySwimmerId(member.getId()) != null) {
            loadMemberDetailInfo(member, memberIndex < swimmers.size() - 1, memberIndex > 0);
        } else {
            loadSwimmerPractice();
        }
    }

    /**
     * Displays at once when detail info exists with a positive account id; otherwise it fetches
     * the detail and displays on both success and error, so the view is shown either way.
     */
    private void loadMemberDetailInfo(final Member member, final boolean nextEnabled, final boolean prevEnabled) {
        if(member.getMemberDetailInfo() != null
                && member.getMemberDetailInfo().getAccountId() > 0) {
            displaySwimmerDetailView(member, nextEnabled, prevEnabled);
        } else {
            UserDataManager.getMemberDetail(member, new BaseDataManager.DataManagerListener<MemberDetail>() {
                @Override
                public void onPrepare() {
                }
                @Override
                public void onResponse(MemberDetail object) {
                    displaySwimmerDetailView(member, nextEnabled, prevEnabled);
                }

                @Override
                public void onError(String error) {
                    displaySwimmerDetailView(member, nextEnabled, prevEnabled);
                }
            }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(getString(R.string.message_loading_data)));
        }
    }

    private void loadSwimmerPractice() {
        // The callback recomputes the index from the current field, because navigation may have
        // changed the member while the load ran.
        swimmerDetailView.loadSwimmerPractice(member.getId(), dateRange, new BaseDataManager.DataManagerListener<SwimmerPractice>() {
            @Override
            public void onPrepare() {
                CoreAppService.getInstance().getCurrentActivity().displayWaitingScreen(getString(R.string.message_loading_data));
            }

            @Override
            public void onResponse(SwimmerPractice object) {
                int memberIndex = swimmers.indexOf(member);
                CoreAppService.getInstance().getCurrentActivity().dismissWaitingScreen();
                loadMemberDetailInfo(member, memberIndex < swimmers.size() - 1, memberIndex > 0);
            }

            @Override
            public void onError(String error) {
                int memberIndex = swimmers.indexOf(member);
                CoreAppService.getInstance().getCurrentActivity().dismissWaitingScreen();
                loadMemberDetailInfo(member, memberIndex < swimmers.size() - 1, memberIndex > 0);
            }
        });
    }

    private void displaySwimmerDetailView(Member member, boolean nextEnabled, boolean prevEnabled) {
        // The member is set before showData so the view renders the right swimmer for the range.
        swimmerDetailView.setMember(member);
        swimmerDetailView.showData(dateRange, nextEnabled, prevEnabled);
    }

    @Override
    public void navigateToNextMember(Member member) {
        // Uses the index of the member passed by the view. Example with 4 swimmers, passed index
        // 2: the new index is 3, next is 3 < 3, so disabled, and previous is enabled. A member not
        // in the list gives -1, which moves to index 0.
        int memberIndex = swimmers.indexOf(member);
        if(memberIndex < swimmers.size() - 1) {
            this.member = swimmers.get(memberIndex + 1);
            if(AttendanceDataManager.getSwimmerPracticesBySwimmerId(this.member.getId()) != null) {
                loadMemberDetailInfo(this.member, memberIndex + 1 < swimmers.size() - 1, memberIndex + 1 > 0);
            } else {
                loadSwimmerPractice();
            }
        }
    }

    @Override
    public void navigateToPreviousMember(Member member) {
        // Index 0 or -1 does nothing; from index 1 the new index is 0, so previous turns off and
        // next is 0 < size - 1.
        int memberIndex = swimmers.indexOf(member);
        if(memberIndex > 0) {
            this.member = swimmers.get(memberIndex - 1);
            if(AttendanceDataManager.getSwimmerPracticesBySwimmerId(this.member.getId()) != null) {
                loadMemberDetailInfo(this.member, memberIndex - 1 < swimmers.size() - 1, memberIndex - 1 > 0);
            } else {
                loadSwimmerPractice();
            }
        }
    }

    @Override
    public void onDateRangeChanged(DateRange dateRange) {
        // Stored before reloading so that loadSwimmerPractice reads the new range.
        this.dateRange = dateRange;
        loadSwimmerPractice();
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }
}
