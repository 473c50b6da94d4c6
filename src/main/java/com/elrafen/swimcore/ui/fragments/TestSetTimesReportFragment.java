/*
 * Shows the test set times report for a selected swim set inside a list view. The list of sets and
 * the selected set arrive in the fragment arguments and are read by readArguments. They reach the
 * list view only when viewFirstShown runs, so readArguments has to have run first. The fragment
 * stays registered with the default EventBus from construction until onDestroy.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.model.TestSetReport;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetTimesReportListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TestSetTimesReportFragment extends BaseFragment implements TestSetTimesReportListView.TestSetTimesReportListViewListener {

    /**
     * Static, so every instance shares it; onCreateView replaces it with a fresh SavedView each
     * time a view is created.
     */
    public static SavedView persistSavedView;
    /**
     * Arguments key under which a UIObjectList is stored, holding the swim sets and the selected
     * set.
     */
    public static final String SwimSetsKey = "SwimSets";
    private TestSetTimesReportListView swimmersListView;
    private List<SwimSet> swimSets;
    private SwimSet swimSet;
    private ReportsIntensityListener swimmerListListener;

    public interface ReportsIntensityListener {
        void onSwimmerSelected(Swimmer swimmer, List<Swimmer>  listSwimmer);
    }

    public TestSetTimesReportFragment() {
        this.viewName = TestSetTimesReportFragment.class.getSimpleName();
        // Registering in the constructor starts the subscription before any view exists. EventBus
        // rejects classes that have no @Subscribe method, and onEvent provides one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void readArguments() {
        // The arguments and this entry must be present. The set list is copied into a new
        // ArrayList, so adding to or removing from it here leaves the list inside the arguments
        // unchanged.
        UIObjectList objectList = (UIObjectList) this.getArguments().getSerializable(SwimSetsKey);
        //Initialize the reference for the list of swimsets
        swimSets = new ArrayList<>(objectList.getObjects());
        //Initialize the reference for the selected swimset
        swimSet = (SwimSet) objectList.getObject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_set_times_report_fm, container, false);
        this.title = getResources().getString(R.string.title_header_test_set_times_results);
        initUIControls(view);
        persistSavedView = new SavedView();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        // The list view reports back to this fragment through its listener interface.
        swimmersListView = (TestSetTimesReportListView) rootView.findViewById(R.id.swimmersListView);
        swimmersListView.setListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in the constructor; without it the bus
        // would keep a reference to the destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Passes the selected set and the full set list read from the arguments, then tells the
        // list view to display them.
        swimmersListView.setData(swimSet,swimSets);
        swimmersListView.showData();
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
    public boolean handleBackPressed() {
        // Navigation goes through the main activity, and returning true marks the back press as
        // handled.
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
    public void onEvent(EBMeetEntry event) {

    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public void onSwimmerSelected(TestSetReport.SwimmerResult swimmerResult, List<TestSetReport.SwimmerResult> swimmerResultList) {

    }
}
