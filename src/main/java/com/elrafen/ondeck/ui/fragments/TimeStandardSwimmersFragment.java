/*
 * Shows the swimmers for one time standard detail in a TimeStandardSwimmersView. The owner
 * supplies the detail and the genderId, selectedDistance, yearsYounger, strokeId and courseId
 * values through the constructor, and the full detail list through setCurrentTSDetails. onStart
 * then hands both to the view, together with the detail's position in the list. A back press
 * always returns to the parent and is consumed.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.views.TimeStandardSwimmersView;

import java.util.List;

public class TimeStandardSwimmersFragment extends BaseFragment {
    private TimeStandardSwimmersView timeStandardSwimmersView;
    private TimeStandardDetail currentStandardDetail;
    private int selectedDistance;
    private List<TimeStandardDetail> currentTSDetails;
    private int strokeId;
    private int genderId;
    private int yearsYounger;
    private int courseId;

    /**
     * Leaves currentStandardDetail null and every int filter at 0; only the detail list can be
     * supplied afterwards, through setCurrentTSDetails.
     */
    public TimeStandardSwimmersFragment() {
        viewName = TimeStandardSwimmersFragment.class.getSimpleName();
    }

    /**
     * The values are kept only in fields, not in the fragment arguments, so they exist only on
     * instances built with this constructor.
     */
    public TimeStandardSwimmersFragment(TimeStandardDetail currentStandardDetail, int genderId, int selectedDistance, int yearsYounger, int strokeId, int courseId) {
        viewName = TimeStandardSwimmersFragment.class.getSimpleName();
        this.currentStandardDetail = currentStandardDetail;
        this.courseId = courseId;
        this.genderId = genderId;
        this.selectedDistance = selectedDistance;
        this.strokeId = strokeId;
        this.yearsYounger = yearsYounger;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.time_standard_swimmers_fm, container, false);
        initUIControls(result);

        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View defaultView) {
        super.initUIControls(defaultView);

        timeStandardSwimmersView = (TimeStandardSwimmersView)defaultView.findViewById(R.id.timeStandardSwimmersView);
        timeStandardSwimmersView.setListener(new TimeStandardSwimmersView.TimeStandardSwimmersViewListener() {
            @Override
            public void displayWaitingMessage(String message) {
                TimeStandardSwimmersFragment.this.displayWaitingScreen(message);
            }

            @Override
            public void dismissWaitingMessage() {
                TimeStandardSwimmersFragment.this.dismissWaitingScreen();
            }

            // Taps on a detail are ignored by this fragment.
            @Override
            public void onTimeStandardDetailClicked(TimeStandardDetail timeStandardDetail) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // If setCurrentTSDetails was not called before onStart, nothing is shown. If the
        // current detail is not in the list, the index passed is -1.
        if (currentTSDetails == null) {
            return;
        }
        timeStandardSwimmersView.setCurrentTSDetails(currentTSDetails);
        // List.indexOf compares with equals, so the passed detail has to equal an element of the
        // list to get a real position.
        timeStandardSwimmersView.showData(currentStandardDetail, currentTSDetails.indexOf(currentStandardDetail), strokeId, courseId, selectedDistance, genderId, yearsYounger);
    }

    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    public void setCurrentTSDetails(List<TimeStandardDetail> currentTSDetails) {
        this.currentTSDetails = currentTSDetails;
    }

    public boolean handleBackPressed() {
        getMainActivity().backToParent();
        return true;
    }
}
