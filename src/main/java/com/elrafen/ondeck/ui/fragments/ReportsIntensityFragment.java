/*
 * Hosts a ReportsIntensityListView and has it show its data every time the fragment starts. The
 * fragment registers on the default EventBus as soon as it is constructed and unregisters in
 * onDestroy, so it is subscribed to EBMeetEntry events for its whole life, including before any
 * view exists. Back navigation goes to the main activity's back, and waiting messages go to the
 * base class's waiting screen.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.swimcore.reports.ReportsIntensityListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportsIntensityFragment extends BaseFragment
        implements ReportsIntensityListView.ReportsIntensityListViewListener {
    /**
     * Static, so every instance shares it, and it is replaced with a fresh SavedView each time a
     * view is created.
     */
    public static SavedView persistSavedView;
    private ReportsIntensityListView swimmersListView;

    public ReportsIntensityFragment() {
        viewName = ReportsIntensityFragment.class.getSimpleName();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reports_intensity_fm, container, false);

        title = getResources().getString(R.string.title_header_manage_meet_entries);

        initUIControls(view);

        persistSavedView = new SavedView();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        swimmersListView = (ReportsIntensityListView) view.findViewById(R.id.swimmersListView);
        swimmersListView.setListener(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the list on every start, not only the first one.
        swimmersListView.showData();
    }

    @Override
    public void onRefreshStarted() {
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("MeetEntriesSwimmers");
    }

    @Override
    public void onSwimmerSelected(Member member, List<? extends Member> selectedMembers) {
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Override
    public void readArguments() {
    }

    @Override
    public boolean handleBackPressed() {
        // Back is always consumed, and the navigation itself is left to the main activity.
        getMainActivity().back();
        return true;
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Subscribe
    public void onEvent(EBMeetEntry eb) {

    }
}
