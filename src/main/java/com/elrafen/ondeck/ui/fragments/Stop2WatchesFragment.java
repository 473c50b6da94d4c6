/*
 * Two-clock version of StopWatchFragment. It adds clockView2 and ties both clocks to the base
 * class's unified running-time view and its unified Reset and Start buttons. When a clock stops,
 * the unified view pauses at that clock's last split only if the other clock is no longer running,
 * and then the buttons appear. Undoing a lap resumes the view from the given split and hides the
 * buttons. The sw* overrides make sure that unified start, reset and view teardown also reach
 * clockView2.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.views.ClockView;

public class Stop2WatchesFragment extends StopWatchFragment {
    private ClockView clockView2;

    public Stop2WatchesFragment() {
        //Required empty public constructor
        viewName = Stop2WatchesFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.displayHomeAsUpEnabled = true;
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.stop_watch_2_fm, container, false);
        this.initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
    }

    /**
     * clockView2 is looked up here, so its listener and every sw* method that uses it depend on
     * this having run first.
     */
    @Override
    public void swInitControls(View view) {
        clockView1.setListener(new ClockView.ClockViewListener(){
            @Override
            public void onStopButtonClicked(SplitTime lastSplitTime) {
                // Whichever clock stops last freezes the unified time. Example: clock 1 stops
                // while clock 2 is still running, so nothing happens. When clock 2 then stops, the
                // unified view shows clock 2's last split and the buttons appear.
                if(clockView2.isRunning()){
                    return;
                }

                ttvUnifiedRunningTime.setPaused(true);
                ttvUnifiedRunningTime.setLastSplitTime(lastSplitTime);

                btnUnifiedReset.setVisibility(View.VISIBLE);
                btnUnifiedStart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUndoLapButtonClicked(int index, SplitTime state) {
                // Undoing a lap means timing goes on, so the unified view resumes from the given
                // split and the reset and start buttons are hidden again.
                ttvUnifiedRunningTime.setPaused(false);
                ttvUnifiedRunningTime.setLastSplitTime(state);

                btnUnifiedReset.setVisibility(View.GONE);
                btnUnifiedStart.setVisibility(View.GONE);

            }

            @Override
            public void onKeyUp(KeyEvent keyEvent) {

            }
        });


        clockView2 = view.findViewById(R.id.clockView2);
        clockView2.setListener(new ClockView.ClockViewListener(){
            @Override
            public void onStopButtonClicked(SplitTime lastSplitTime) {
                // Same rule as for clock 1, the other way round: it waits until clock 1 has
                // stopped.
                if(clockView1.isRunning()){
                    return;
                }

                ttvUnifiedRunningTime.setPaused(true);
                ttvUnifiedRunningTime.setLastSplitTime(lastSplitTime);

                btnUnifiedReset.setVisibility(View.VISIBLE);
                btnUnifiedStart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUndoLapButtonClicked(int index, SplitTime state) {
                ttvUnifiedRunningTime.setPaused(false);
                ttvUnifiedRunningTime.setLastSplitTime(state);

                btnUnifiedReset.setVisibility(View.GONE);
                btnUnifiedStart.setVisibility(View.GONE);

            }

            @Override
            public void onKeyUp(KeyEvent keyEvent) {

            }
        });
    }

    @Override
    public void swOnClocksReset() {
        // Resets the second clock along with the clocks the base class resets.
        clockView2.reset();
    }

    @Override
    public void swOnViewDestroyed() {
        clockView2.reset();
    }

    @Override
    public void swOnUnifiedStartClicked() {
        // Starting the unified timer also starts clockView2. The buttons stay hidden until a stop
        // shows them again.
        clockView2.start();

        btnUnifiedReset.setVisibility(View.GONE);
        btnUnifiedStart.setVisibility(View.GONE);
    }

    @Override
    public void swOnClock1StopButtonClicked(SplitTime lastSplitTime) {
        // Same last-clock-stops rule as clockView1's listener, applied through the base-class
        // hook.
        if(clockView2.isRunning()){
            return;
        }

        ttvUnifiedRunningTime.setPaused(true);
        ttvUnifiedRunningTime.setLastSplitTime(lastSplitTime);

        btnUnifiedReset.setVisibility(View.VISIBLE);
        btnUnifiedStart.setVisibility(View.VISIBLE);
    }

    @Override
    public void swOnClock1UnlapButtonClicked(int lapCount, SplitTime state) {
        // Mirrors the undo handling in the listeners: the unified view resumes from the given
        // split and the buttons are hidden.
        ttvUnifiedRunningTime.setPaused(false);
        ttvUnifiedRunningTime.setLastSplitTime(state);

        btnUnifiedReset.setVisibility(View.GONE);
        btnUnifiedStart.setVisibility(View.GONE);
    }
}
