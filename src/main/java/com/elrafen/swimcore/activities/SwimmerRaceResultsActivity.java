/*
 * Hosts one race-results fragment for a swimmer and keeps the toolbar title, back navigation and
 * data reloads in step with it. addChildFragments runs from onCreate through initUIControls and
 * reads the "EventRaces" flag from the launching intent's parameter bundle. It then adds either
 * the event-based or the swimmer-based fragment into ltContent and schedules that fragment's first
 * showData 100 ms later. isEventRaceResultsView is the shared state that every later callback
 * reads to pick which of the two fragment fields to use. An EventBus message and activity results
 * both trigger a delayed reload or redisplay of that fragment.
 */
package com.elrafen.swimcore.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.TimeStandardSelectFragment;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.EventRaceResultsFragment;
import com.elrafen.swimcore.ui.fragments.SwimmerRaceResultsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwimmerRaceResultsActivity extends BaseActivity
{
    /**
     * Assigned only when the swimmer view is chosen and null in the event view, so it may be used
     * only while isEventRaceResultsView is false.
     */
    private SwimmerRaceResultsFragment raceResultsFragment;
    /**
     * Assigned only when the event view is chosen and null otherwise, so it may be used only while
     * isEventRaceResultsView is true.
     */
    private EventRaceResultsFragment eventRaceResultsFragment;
    /**
     * Set once from the bundle in addChildFragments; back, home-up, onEvent and onActivityResult
     * all branch on it.
     */
    private boolean isEventRaceResultsView = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swimmer_race_results_screen);

        initToolBar();

        // Goes through the overridden initUIControls, which adds the results fragment;
        // setContentView must run first so that ltContent exists for the transaction.
        initUIControls();

        // Paired with the unregister in onDestroy, so onEvent receives TimeStandardsEventMessage
        // posts for the whole life of the activity.
        EventBus.getDefault().register(this);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void addChildFragments() {

        FragmentTransaction sft = getSupportFragmentManager().beginTransaction();
        // The launching intent must supply this bundle with a serialized UISwimmerTimeRacesInfo
        // under "UISwimmerTimeRacesInfo"; both are read without a null check.
        final Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        UISwimmerTimeRacesInfo raceInfo = (UISwimmerTimeRacesInfo)bundle.getSerializable("UISwimmerTimeRacesInfo");

        // When the key is absent this defaults to false, which selects the swimmer results
        // fragment.
        isEventRaceResultsView = bundle.getBoolean("EventRaces", false);
        if (isEventRaceResultsView) {
            // Assignments are filtered only for the event view, and before the info is handed to
            // the fragment, so the fragment sees the filtered data.
            raceInfo.filterAssignments();
            eventRaceResultsFragment = new EventRaceResultsFragment(raceInfo);
            eventRaceResultsFragment.setFragmentCodeRequest(0);
            eventRaceResultsFragment.setFragmentCodeRequest(0);
            sft.add(R.id.ltContent, eventRaceResultsFragment).commit();

            // commit() only schedules the transaction, so showData is posted 100 ms later instead
            // of being called while the fragment may not yet be attached.
            new Handler().postDelayed(new Runnable()
            {
                public void run() {
                    runOnUiThread(new Runnable()
                    {
                        public void run() {

                            eventRaceResultsFragment.showData();
                        }
                    });
                }
            }, 100);

            // In the event view both the toolbar and the fragment take the swimmer's display name
            // as their title; the swimmer view uses a fixed string resource and sets no fragment
            // title.
            invalidateToolbarSingleFragment(raceInfo.getSwimmer().getTitleDisplayedFullName());
            eventRaceResultsFragment.setTitle(raceInfo.getSwimmer().getTitleDisplayedFullName());
        }
        else {
            raceResultsFragment = new SwimmerRaceResultsFragment(raceInfo);
            raceResultsFragment.setFragmentCodeRequest(0);
            raceResultsFragment.setFragmentCodeRequest(0);
            sft.add(R.id.ltContent, raceResultsFragment).commit();

            new Handler().postDelayed(new Runnable()
            {
                public void run() {
                    runOnUiThread(new Runnable()
                    {
                        public void run() {

                            raceResultsFragment.showData();
                        }
                    });
                }
            }, 100);

            invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_swimmer_race_results));
        }
    }

    /**
     * When a TimeStandardSelectFragment sits in ltContent, up pops it and restores the title for
     * the current view instead of leaving. Otherwise, RESULT_OK is set if the active results
     * fragment reports changed data, and the activity finishes.
     */
    @Override
    protected void onHomeAsUpClicked() {
        BaseFragment childFragment = (BaseFragment) getSupportFragmentManager()
                .findFragmentById(R.id.ltContent);

        if (childFragment != null) {
            if (childFragment instanceof TimeStandardSelectFragment) {
                // The immediate pop runs before the lookup below, so findFragmentById returns the
                // results fragment that was underneath.
                getSupportFragmentManager().popBackStackImmediate();

                if (isEventRaceResultsView) {
                    final Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
                    UISwimmerTimeRacesInfo raceInfo = (UISwimmerTimeRacesInfo) bundle.getSerializable("UISwimmerTimeRacesInfo");
                    if (raceInfo != null) {
                        invalidateToolbarSingleFragment(raceInfo.getSwimmer().getTitleDisplayedFullName());
                        childFragment = (BaseFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.ltContent);
                        if (childFragment != null) {
                            childFragment.setTitle(raceInfo.getSwimmer().getTitleDisplayedFullName());
                        }
                    }
                    }
                else {
                    invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_swimmer_race_results));
                    childFragment = (BaseFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.ltContent);
                    if (childFragment != null) {
                        childFragment.setTitle(getResources().getString(R.string.title_header_swimmer_race_results));
                    }
                }

                return;
            }

            if (isEventRaceResultsView) {
                if (eventRaceResultsFragment.isDataChanged()) {
                    setResult(Activity.RESULT_OK);
                }
            }
            else {
                if (raceResultsFragment.isDataChanged()) {
                    setResult(Activity.RESULT_OK);
                }
            }
        }

        // Also reached when ltContent holds no fragment; no result is set in that case.
        finish();
    }

    /**
     * A press first dismisses a waiting view if one is showing. Next, the fragment in ltContent
     * may consume it. The activity sets its result and finishes only when that fragment lets the
     * press through and is not a TimeStandardSelectFragment.
     */
    @Override
    public void onBackPressed() {
        if (dismissWaitingView()) {
            return;
        }

        BaseFragment childFragment = (BaseFragment) getSupportFragmentManager()
                .findFragmentById(R.id.ltContent);

        if (childFragment != null) {
            // A false return means the fragment kept the press, so the activity stays open.
            if (!childFragment.handleBackPressed())
                return;
            if (childFragment instanceof TimeStandardSelectFragment)
                return;

            if (isEventRaceResultsView) {
                if (eventRaceResultsFragment.isDataChanged()) {
                    setResult(Activity.RESULT_OK);
                }
            }
            else {
                if (raceResultsFragment.isDataChanged()) {
                    setResult(Activity.RESULT_OK);
                }
            }
        }

        finish();
    }

    @Subscribe
    public void onEvent(TimeStandardsEventMessage message) {
        // Any other message name is ignored; on a match, whichever fragment is live reloads 100 ms
        // later on the UI thread.
        if (message.isMe("STANDARD_REGIONS_CHANGED")) {
            new Handler().postDelayed(new Runnable()
            {
                public void run() {
                    runOnUiThread(new Runnable()
                    {
                        public void run() {

                            if (isEventRaceResultsView) {
                                eventRaceResultsFragment.reloadData();
                            }
                            else {
                                raceResultsFragment.reloadData();
                            }
                        }
                    });
                }
            }, 100);
        }
    }

    @Override
    public void backToParent(int requestCode, int resultCode, Bundle data) {
        goBack(requestCode, resultCode, data);
    }

    /**
     * popBackStack is asynchronous, so removeCurrentFragment still finds the fragment shown before
     * the pop. The data and both codes are stored in the inherited fields before the toolbar is
     * refreshed.
     */
    public void goBack(int requestCode, int resultCode, Bundle data) {
        getSupportFragmentManager().popBackStack();

        setResultBundle(data);
        this.requestCode = requestCode;
        this.resultCode = resultCode;

        removeCurrentFragment();
        invalidateToolbar();
    }

    public void removeCurrentFragment() {

        // Commits even when ltContent is empty, in which case the transaction changes nothing.
        FragmentTransaction sft = getSupportFragmentManager().beginTransaction();
        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.ltContent);

        if (currentFragment != null) {
            sft.remove(currentFragment);
        }

        sft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 256 or 128 makes the live fragment reload its data.
        // Every other result, including cancellation, just redisplays it with showData. Both paths
        // run 100 ms later on the UI thread.
        if(resultCode == RESULT_OK &&
                (requestCode == 256 ||
                        requestCode == 128)) {
            new Handler().postDelayed(new Runnable()
            {
                public void run() {
                    runOnUiThread(new Runnable()
                    {
                        public void run() {

                            if (isEventRaceResultsView) {
                                eventRaceResultsFragment.reloadData();
                            }
                            else {
                                raceResultsFragment.reloadData();
                            }
                        }
                    });
                }
            }, 100);
        }
        else {
            new Handler().postDelayed(new Runnable()
            {
                public void run() {
                    runOnUiThread(new Runnable()
                    {
                        public void run() {

                            if (isEventRaceResultsView) {
                                eventRaceResultsFragment.showData();
                            }
                            else {
                                raceResultsFragment.showData();
                            }
                        }
                    });
                }
            }, 100);
        }
    }
}
