/*
 * Hosts the heat-assignment fragment for one meet event and refreshes it when a screen it launched
 * reports success. addChildFragments reads the meet, event and event list that RunMeetActivity
 * packed, then builds and adds the fragment and asks it to show data 100 ms later.
 * onActivityResult only raises needsReloadData; the reload itself happens in the next onStart,
 * which then clears the flag. A back press goes first to the waiting view, then to the fragment,
 * and only then to the default handling.
 */
package com.elrafen.ondeck.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.swimcore.ui.fragments.RunMeetEventAssignHeatFragment;

public class RunMeetAssignmentActivity extends BaseActivity {

    /**
     * Raised by a RESULT_OK with request code 1 or 2. onStart consumes it and resets it, so each
     * such result causes one reload.
     */
    private boolean needsReloadData;
    private RunMeetEventAssignHeatFragment assignHeatFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.run_meet_assignment_screen);

        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();

        // The settings button that comes with the shared layout is hidden on this screen.
        findViewById(R.id.btnRunmeetSettings).setVisibility(View.GONE);

        addChildFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (needsReloadData) {
            assignHeatFragment.showData(true);
            needsReloadData = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void addChildFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        // The parameters bundle must hold the info object under its simple class name, the key
        // RunMeetActivity writes.
        UIRunMeetMeetEventsInfo info = (UIRunMeetMeetEventsInfo) bundle.getSerializable(UIRunMeetMeetEventsInfo.class.getSimpleName());
        assignHeatFragment = new RunMeetEventAssignHeatFragment(info.getMeet(), info.getMeetEvent());
        assignHeatFragment.setFragmentCodeRequest(0);
        assignHeatFragment.setEvents(info.getMeetEvents());
        assignHeatFragment.setFragmentCodeRequest(0);

        ft.add(R.id.ltContent, assignHeatFragment)
                .commit();

        // commit() is asynchronous, so showData is posted 100 ms later, after the fragment has had
        // a chance to be attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        assignHeatFragment.showData(true);
                    }
                });
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked before the request code. For example, RESULT_OK with request
        // 2 raises the flag, while RESULT_OK with request 3, or any RESULT_CANCELED, leaves it
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 2:
                    case 1:
                        needsReloadData = true;
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(dismissWaitingView())
            return;

        // When the fragment reports that it handled the press, the activity stays open.
        if(assignHeatFragment.handleBackPressed())
            return;

        super.onBackPressed();
    }
}
