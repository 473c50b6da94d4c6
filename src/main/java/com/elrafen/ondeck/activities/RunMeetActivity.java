/*
 * Shows a meet's event list as the only child fragment and, when the user picks an event, opens
 * the heat-assignment screen for it. The meet info comes in as a serializable extra inside the
 * parameters bundle of the launching intent. addChildFragments unpacks it, keeps the meet in a
 * field and hands the meet and its list of meets to the list fragment. That fragment's listener
 * stores the chosen event, then packs the meet, that event and the event list the fragment reports
 * into the next screen's intent.
 */
package com.elrafen.ondeck.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.swimcore.ui.fragments.RunMeetEventListFragment;

import java.util.List;

public class RunMeetActivity extends BaseActivity {

    /**
     * Set from the intent extras during onCreate, before any event can be picked, and reused when
     * building the next screen's payload.
     */
    private MEMeet meet;
    /**
     * Written by the list listener just before displayAssignHeatView reads it, so the payload
     * always carries the event from the current tap.
     */
    private MEMeetEvent selectedEvent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.run_meet_screen);
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        addChildFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs from initUIControls in onCreate. The parameters bundle must be present and must hold a
     * UIMeetDetailInfo under its simple class name, or the unpacking below throws.
     */
    private void addChildFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        UIMeetDetailInfo meetInfo = (UIMeetDetailInfo) bundle.getSerializable(UIMeetDetailInfo.class.getSimpleName());
        this.meet = meetInfo.getMeet();

        RunMeetEventListFragment fragment = new RunMeetEventListFragment(meet, meetInfo.getMeets(), new RunMeetEventListFragment.RunMeetEventListListener() {
            @Override
            public void onMeetEventSelected(MEMeetEvent meetEvent, List<MEMeetEvent> meetEvents) {
                // Order matters here: the field must hold the new event before
                // displayAssignHeatView builds the payload from it.
                selectedEvent = meetEvent;
                displayAssignHeatView(meetEvents);
            }

            @Override
            public void onMeetEventGroupChanged(Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy) {

            }
        });
        fragment.setFragmentCodeRequest(0);
        ft.add(R.id.ltContent, fragment)
                .commit();
    }

    private void displayAssignHeatView(List<MEMeetEvent> meetEvents) {
        Intent intent = new Intent(this, RunMeetAssignmentActivity.class);
        // Stored under the class's simple name, which is the key RunMeetAssignmentActivity uses to
        // read it back.
        final UIRunMeetMeetEventsInfo info = new UIRunMeetMeetEventsInfo(meet, selectedEvent, meetEvents);
        final Bundle bundle = new Bundle();
        bundle.putSerializable(UIRunMeetMeetEventsInfo.class.getSimpleName(), info);
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        startActivity(intent);
    }
}
