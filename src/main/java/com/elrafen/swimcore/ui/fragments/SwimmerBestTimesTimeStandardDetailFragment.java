/*
 * Shows how one swimmer's best time compares with the time standards currently selected for best
 * times. The fragment is built with a member and a top time. On each start, and on every
 * "STANDARD_REGIONS_CHANGED" message from EventBus, it asks TimeStandardDataManager for the
 * matching standard details, drops relay entries and hands the rest to
 * SwimmerBestTimesTimeStandardDetailView. The view calls back through its listener to open the
 * standard picker and to show or hide the waiting screen. EventBus registration starts in
 * onCreateView and ends in onDestroy.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.SwimmerBestTimesTimeStandardDetailView;
import com.elrafen.timestandards.regions.TimeStandardsSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwimmerBestTimesTimeStandardDetailFragment extends BaseFragment {

    /**
     * Leaves member and top time null; loadTimeStandardDetails reads both, so they must be set
     * before onStart runs.
     */
    public SwimmerBestTimesTimeStandardDetailFragment() {
        this.viewName = "SwimmerBestTimesTimeStandardDetailFragment";
    }

    private Member currentMember;
    private SwimmerTopTime currentTopTime;
    private SwimmerBestTimesTimeStandardDetailView timeStandardDetailView;

    /**
     * The member and top time whose course, stroke, distance and gender select the standard
     * details to compare against.
     */
    public SwimmerBestTimesTimeStandardDetailFragment(Member member, SwimmerTopTime topTime) {
        this.viewName = "SwimmerBestTimesTimeStandardDetailFragment";
        this.currentMember = member;
        this.currentTopTime = topTime;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.swimmer_best_times_time_standard_detail_fm, container, false);
        initUIControls(v);
        // onCreateView can run again for the same fragment instance when its view is recreated,
        // and EventBus throws on a second register of one subscriber, so the check keeps repeated
        // inflations from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View v) {
        super.initUIControls(v);
        timeStandardDetailView = v.findViewById(R.id.timeStandardDetailView);

        timeStandardDetailView.setListener(new SwimmerBestTimesTimeStandardDetailView.SwimmerBestTimesTimeStandardDetailViewListener() {
            @Override
            public void onSelectTimeStandardClicked() {
                displaySelectTimeStandards();
            }

            @Override
            public void displayWaitingMessage(String message) {
                displayWaitingScreen(message);
            }

            @Override
            public void dismissWaitingMessage() { dismissWaitingScreen(); }

            // Tapping a detail row does nothing in this fragment.
            @Override
            public void onTimeStandardDetailClicked(TimeStandardDetail timeStandardDetail) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(UIHelper.getResourceString(getContext(), R.string.title_menu_best_times));
        // Reloading on every start picks up a standard list that changed while the fragment was
        // not shown.
        loadTimeStandardDetails(TimeStandardDataManager.getSelectedBestTimeStandardList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreateView; after this the fragment receives no more
        // standards messages.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TimeStandardsEventMessage message) {
        // Only this message id triggers a reload; any other TimeStandardsEventMessage is ignored.
        if (message.isMe("STANDARD_REGIONS_CHANGED")) {
            loadTimeStandardDetails(TimeStandardDataManager.getSelectedBestTimeStandardList());
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    private void loadTimeStandardDetails(List<TimeStandard> timeStandards) {

        // The gender argument is 1 only when the member's gender id is 1; every other id, such as
        // 0 or 3, is sent as 2.
        TimeStandardDataManager.getTimeStandardDetail(timeStandards, currentTopTime.getCourseId(), currentTopTime.getStroke(),
                (currentMember.getMemberDetailInfo().getGenderId() == 1) ? 1 : 2, currentTopTime.getDistance(), new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {
                    @Override
                    public void onResponse(List<TimeStandardDetail> timeStandardDetails) {
                        // Example: details [individual, relay, individual] reach the view as the
                        // two individual entries, in their original order.
                        List<TimeStandardDetail> objs = new ArrayList<TimeStandardDetail>();
                        for (int i = 0; i < timeStandardDetails.size(); i++) {
                            TimeStandardDetail timeStandardDetail = timeStandardDetails.get(i);
                            if (!timeStandardDetail.isRelayEvent()) {
                                objs.add(timeStandardDetail);
                            }
                        }
                        timeStandardDetailView.showData(currentMember, currentTopTime, objs);
                        // The waiting screen opened in onPrepare closes only after the view has
                        // received the data.
                        dismissWaitingScreen();
                    }

                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(getString(R.string.message_loading_data));
                    }

                    @Override
                    public void onError(String errMessage) {
                        dismissWaitingScreen();
                        // The callback can arrive after the fragment has lost its context, and the
                        // check keeps the Toast from being built without one.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), errMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void displaySelectTimeStandards() {
        Bundle data = new Bundle();

        // Opens TimeStandardsSelectDialog with an empty Bundle; this fragment reloads when a
        // STANDARD_REGIONS_CHANGED message arrives or on its next start.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), data,
                UIHelper.getResourceString(getContext(), R.string.label_select_standard),
                TimeStandardsSelectDialog.class);
    }
    @Override
    public boolean handleBackPressed() {
        // Back goes to the parent screen through the main activity and is always reported as
        // handled.
        getMainActivity().backToParent();
        return true;
    }

    @Override
    public boolean displayHomeAsUpEnabled() { return true; }

}
