/*
 * Shows one member's attendance detail and lets the user step to the previous or next member of a
 * list, or change the date range. readArguments reads the member, the list and the date range from
 * the arguments into a fragment-scoped MemberDetailAttendancesViewModel. onCreateView wires the
 * SwimmerDetailView back to this fragment, and onViewCreated subscribes to the view model's two
 * LiveData streams before starting the first load. The view's callbacks then change the view
 * model's member or date range and reload, and the observers redraw the view. If any argument is
 * missing, no view model is created, so nothing is observed or loaded.
 */
package com.elrafen.attendance.history.members.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.core.viewmodels.ViewModelProviders;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.List;

public class SwimmerDetailFragment extends BaseFragment implements SwimmerDetailView.SwimmerDetailViewListener {
    /**
     * Holds the current member, the list being browsed and the date range; stays null when
     * readArguments found data missing.
     */
    protected MemberDetailAttendancesViewModel attendancesViewModel;
    private SwimmerDetailView swimmerDetailView;

    public SwimmerDetailFragment() {
        viewName = "SwimmerDetailFragment";
    }

    @Override
    public void readArguments() {
        // The single UIObjectList argument carries both the selected member (getObject) and the
        // whole list (getObjects); the date range travels under its own key.
        UIObjectList items = (UIObjectList) getArguments().getSerializable("MembersKey");
        List<Member> members = items.getObjects();
        Member member = (Member) items.getObject();
        DateRange dateRange = (DateRange) getArguments().getSerializable("MembersDateRangeKey");
        // Any missing piece shows an error dialog whose dismissal goes back, leaving
        // attendancesViewModel null.
        if (members == null || member == null || dateRange == null) {
            GuiUtil.showErrorDialog(getContext(), "Missing data", () -> {
                requireActivity().onBackPressed();
            });
        } else {
            // The factory passes member, list and range to the view model, which is scoped to this
            // fragment.
            attendancesViewModel = ViewModelProviders.Companion.of(this,
                    new ParameterViewModelProviderFactory(member, members, dateRange)
            ).get(MemberDetailAttendancesViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        View view = inflater.inflate(CoreAppService.getMergedResourceId(R.layout.swimmer_detail_fm), container, false);
        initUIControls(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guard for the missing-arguments case, so no observer touches a null view model.
        if (attendancesViewModel == null) {
            return;
        }
        // Observers are attached before loading so the results of loadMemberDetailInfo reach the
        // view; the date range is shown before data arrives.
        observeViewModel(attendancesViewModel);
        swimmerDetailView.updateUI(attendancesViewModel.dateRange);
        attendancesViewModel.loadMemberDetailInfo();
    }

    @Override
    protected void observeViewModel(@NonNull BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // hasPrev and hasNext are read when each member arrives, so the view's navigation state
        // matches the member just loaded.
        attendancesViewModel.getOnMemberDetailLoaded().observe(
                getViewLifecycleOwner(),
                member -> swimmerDetailView.displayMemberDetailInfo(
                        member, attendancesViewModel.getHasPrev(), attendancesViewModel.getHasNext()
                )
        );

        attendancesViewModel.getOnMemberPracticeLoaded().observe(
                getViewLifecycleOwner(),
                practices -> {
                    swimmerDetailView.showAttendanceList(practices);
                }
        );
    }

    @Override
    protected void initUIControls(@NonNull View view) {
        super.initUIControls(view);
        ((ODTextView)view.findViewById(R.id.tvHeaderMemberAttendance)).setText(
                UIHelper.getResourceString(requireContext(), R.string.title_header_member_attendances)
        );
        swimmerDetailView = view.findViewById(R.id.swimmerDetailView);
        // Routes the view's navigation and date-range callbacks to the methods below.
        swimmerDetailView.setListener(this);
    }

    @Override
    public void navigateToNextMember(@Nullable Member member) {
        // At the end of the list the tap is ignored rather than moving past the last member.
        if (!attendancesViewModel.getHasNext()) {
            return;
        }
        // Replacing the view model's member and reloading makes the onMemberDetailLoaded observer
        // redraw the detail.
        attendancesViewModel.member = attendancesViewModel.getNextMember();
        attendancesViewModel.loadMemberDetailInfo();
    }

    @Override
    public void navigateToPreviousMember(@Nullable Member member) {
        if (!attendancesViewModel.getHasPrev()) {
            return;
        }
        attendancesViewModel.member = attendancesViewModel.getPrevMember();
        attendancesViewModel.loadMemberDetailInfo();
    }

    @Override
    public void onDateRangeChanged(@Nullable DateRange dateRange) {
        // Only the practice list is reloaded for the new range; the member detail stays as it is.
        attendancesViewModel.dateRange = dateRange;
        swimmerDetailView.updateUI(attendancesViewModel.dateRange);
        attendancesViewModel.loadSwimmerPractice();
    }
}
