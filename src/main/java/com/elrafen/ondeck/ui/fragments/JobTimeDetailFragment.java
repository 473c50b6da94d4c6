/*
 * Shows the details of one JobTime passed in the arguments under JobTimeKey. readArguments reads
 * it and builds a capitalized title from its time. onStart sends that title and the job time to
 * JobTimeDetailView each time the fragment starts. The toolbar toggle flips collapse mode, passes
 * it to the view, and invalidates the menu so onCreateOptionsMenu picks the matching icon.
 * Callbacks from the view map to the waiting screen and to opening the fill-slots screen with the
 * job and, if present, the period id.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.JobTime;
import com.elrafen.ondeck.ui.views.JobTimeDetailView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class JobTimeDetailFragment extends BaseFragment implements JobTimeDetailView.JobTimeDetailViewListener {
    /**
     * Argument key; the caller must store a serializable JobTime under this name.
     */
    public static final String JobTimeKey = "JobTime";
    private JobTime jobTime;
    private JobTimeDetailView jobTimeDetailView;
    private ODIconButton btnToggle;
    /**
     * Starts false, so the first menu shows the collapse-less icon and the first toggle switches
     * to collapse mode.
     */
    private boolean isCollapseMode;
    private String title;

    public JobTimeDetailFragment() {
        super();
        viewName = "JobTimeDetailFragment";
    }

    @Override
    public void readArguments(){
        // The arguments must hold a JobTime under JobTimeKey; if none is there, jobTime is null
        // and the getTime call on the next line throws.
        jobTime = (JobTime) getArguments().getSerializable(JobTimeKey);
        title = DateFormatUtils.Companion.dateToString(jobTime.getTime(), "EEEE, MM/dd/yyyy hh:mm a");
        // capitalize changes only the first character, which matters in locales whose day names
        // start in lowercase.
        title = StringUtils.capitalize(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Set before inflating, so the flag is in place before the view and controls are built.
        displayHomeAsUpEnabled = true;
        View fragmentView = inflater.inflate(R.layout.job_time_detail_fm, container, false);
        initUIControls(fragmentView);
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        jobTimeDetailView = (JobTimeDetailView) rootView.findViewById(R.id.jobTimeDetailView);
        jobTimeDetailView.setListener(this);
        // The toolbar gets a fixed resource title; the time-based title built in readArguments
        // goes to the detail view in onStart.
        setTitle(getResources().getString(R.string.title_header_job_detail));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the view shows the data again after the fragment returns from
        // the back stack.
        jobTimeDetailView.showData(title, jobTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.event_detail_menu, menu);
        MenuItem addItem = menu.findItem(R.id.action_menu_add);
        // The menu resource includes an add action; it is hidden on this screen.
        addItem.setVisible(false);
        // The icon follows isCollapseMode, and it is updated because the toggle below invalidates
        // the menu and this method runs again.
        if(isCollapseMode){
            menu.findItem(R.id.action_menu_toggle).setIcon(R.drawable.ic_collapse_more_white_24dp);
        } else {
            menu.findItem(R.id.action_menu_toggle).setIcon(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_menu_toggle){
            isCollapseMode = !isCollapseMode;
            jobTimeDetailView.toggleListView(isCollapseMode);
            // Invalidating the menu makes onCreateOptionsMenu run again, so the toggle icon
            // changes to match the new mode.
            getActivity().invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean handleBackPressed() {
        // Always reports the back press as handled after asking the main activity to go back.
        getMainActivity().back();
        return true;
    }

    @Override
    public void displayWaitingMessage(String msg) {
        displayWaitingScreen(msg);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onDisplayFillSlots(int jobId, Period p, List<Volunteer> allVolunteer) {
        Bundle params = new Bundle();
        params.putInt("jobId", jobId);
        // periodId is added only when a period is given, so the fill-slots screen gets just jobId
        // when p is null.
        if(p!=null){
            params.putInt("periodId", p.getId());
        }
        getMainActivity().showFillSlotsView(params, allVolunteer);
    }
}
