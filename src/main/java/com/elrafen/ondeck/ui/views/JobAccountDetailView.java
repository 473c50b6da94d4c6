/*
 * Shows one account's job commitments. showData takes an Account, and initAccountData scans cached
 * current and past events for enabled jobs whose periods hold a volunteer entry with that account
 * id. From these it builds trimmed Event and Job copies for the list adapter and fills the event,
 * committed and completed counters. The adapter's callbacks come back here: selecting an event
 * shows Assign, and check-ins, other-name edits and deletions are saved through JobDataManager,
 * after which the data is rebuilt and the list refreshed. Check-ins and name edits change the
 * volunteer object first and roll it back through an undo runnable if the save fails.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.AccountEventAdapter;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobAccountDetailView extends BaseView {
    /**
     * Callbacks to the host. getListener casts the base listener to this type, so the host's
     * listener must implement it.
     */
    public static interface JobAccountDetailViewListener extends  BaseViewListener {
        void backToEventScreen();
        void onAssignJobs(int eventId, Map<Integer, List<Period>> mapData);
    }

    @Override
    public JobAccountDetailViewListener getListener() {
        return (JobAccountDetailViewListener) super.getListener();
    }

    private ViewGroup ltAction;
    /**
     * True while the list shows events collapsed; the toggle button flips it.
     */
    private boolean isCollapseMode = true;
    private ListView lstEvents;

    private AccountEventAdapter adapter;
    private Account account;
    /**
     * The event copy checked in the single-choice list, or null when none is checked. Assign is
     * shown only while this is set.
     */
    private Event selectedEvent;
    private ViewGroup btnAssign, btnMessage;
    private ODIconButton btnToggle;
    private TextView txtTeamEventCount, txtJobsCommittedCount, txtJobsCompletedCount;
    private ToolTipsView tooltipsView;

    public JobAccountDetailView(Context context) {
        super(context);
    }

    public JobAccountDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobAccountDetailView(Context context, Person p) {
        super(context);
    }

    @Override
    public void initVariables() {
        isCollapseMode = true;
        adapter = new AccountEventAdapter(getActivity());
        // Single choice, so at most one event is checked and selectedEvent follows that one.
        adapter.isSingleChoice(true);
        adapter.setListener(new AccountEventAdapter.AccountEventAdapterListener() {
            @Override
            public void onCheckChanged(int position, Event event, boolean isChecked) {
                // Unchecking clears the selection and checking replaces it; in both cases the
                // Assign button and the action bar are updated.
                if (!isChecked) {
                    selectedEvent = null;
                } else {
                    selectedEvent = event;
                }

                changeSavingStatus();
            }

            @Override
            public void onCheckedInStatusChanged(Job job, Period period, Volunteer volunteer, boolean isCheckedIn) {
                // The volunteer is updated in place before saving, and the period id tells the
                // save which period the check-in belongs to. A refused save sets the flag back.
                boolean wasCheckedIn = volunteer.getCheckedIn();
                volunteer.setCheckedIn(isCheckedIn);
                volunteer.setPeriodId(period.getId());
                doCheckIn(job, volunteer, () -> volunteer.setCheckedIn(wasCheckedIn));
            }

            @Override
            public void onOtherUserChanged(final Job finalJob, final Period finalPeriod, Volunteer volunteer, boolean isOtherJobSignUp) {
                // An NAA user looking at another account's entry sees the other-contact text
                // read-only. Anyone else gets a prompt to change it, and the new name is saved
                // through updateSignUpOtherUser.
                if (CacheDataManager.isNAAUser() && CacheDataManager.getCurrentLoggedInAccountId() != volunteer.getAccountID()) {
                    DialogHelper.displayInfoDialog(getActivity(), "Other Contact", volunteer.getExtraInfo());
                } else {
                    displayJobSignUpWithOtherName(volunteer.getExtraInfo(), new BaseFragment.SignUpOtherUserListener() {
                        @Override
                        public void onOtherUserChanged(String otherUserName) {
                            updateSignUpOtherUser(finalJob, finalPeriod, volunteer, otherUserName);
                        }
                    });
                }
            }

            @Override
            public void onDeleteJobSignUp(Period period, Volunteer volunteer) {
                deleteJobSignUp(period, volunteer);
            }

            @Override
            public void onVolunteerSubContactInfoCliked(ODTooltipsTextView lblVolunteerContactInfo, Period period, Volunteer volunteer) {
                // A tooltip is shown only for a label that has text.
                if(!TextUtils.isEmpty(lblVolunteerContactInfo.getText().toString())){
                    showToolTips(lblVolunteerContactInfo, period, volunteer);
                }
            }
        });
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.job_account_detail_view, this);
        lstEvents = (ListView) view.findViewById(R.id.lstEvents);
        tooltipsView = view.findViewById(R.id.tooltipsView);
        txtTeamEventCount = view.findViewById(R.id.txtTeamEventCount);
        txtJobsCommittedCount = view.findViewById(R.id.txtJobsCommittedCount);
        txtJobsCompletedCount = view.findViewById(R.id.txtJobsCompletedCount);

        TextView lblTitleEvent = (TextView) view.findViewById(R.id.lblTitleEvent);
        lblTitleEvent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().backToEventScreen();
            }
        });

        ltAction = view.findViewById(R.id.ltAction);
        btnMessage = ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                messageSelectedVolunteers();
            }
        });
        btnAssign = ltAction.findViewById(R.id.btnAssign);
        btnAssign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAssignJobView();
            }
        });

        btnToggle = view.findViewById(R.id.btnToggle);
        // Flips the collapse state, passes it to the adapter and swaps the icon to match.
        btnToggle.setListener(() -> {
            isCollapseMode = !isCollapseMode;
            toggleListView(isCollapseMode);
            invalidateToggleButton();
        });

        invalidateToggleButton();
        return view;
    }

    @Override
    public void customizeUIControls() {

    }

    public void restoreInstantState() {

    }

    public void showData(Account account) {
        // Message is hidden when the shown account is the team authorization's own account, and
        // shown for any other account.
        btnMessage.setVisibility(CacheDataManager.getCurrentTeam().getAuthorization().getAccountID() == account.getId() ? View.GONE : View.VISIBLE);
        this.account = account;
        adapter.setAccountId(account.getId());
        // The selection is cleared before the list is rebuilt, so Assign starts hidden each time
        // an account is shown.
        selectedEvent = null;
        changeSavingStatus();
        initAccountData();
        lstEvents.setAdapter(adapter);
    }

    public void toggleListView(boolean isCollapse){
        adapter.setCollapse(isCollapse, true);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    /**
     * Rebuilds the list and the three counters from cached events. It runs from showData and again
     * after each successful check-in, name edit or delete.
     */
    private void initAccountData() {
        // The completed count starts from the participation's completed jobs. Checked-in entries
        // found below are added if the list does not already contain them.
        List<Volunteer> volunteerAssignedList = JobDataManager.getAccountParticipation(account.getId()).getCompletedJobAssigned(); //count checked in jobs.
        List<Event> allEvents = new ArrayList<>();
        // Both current and past events are scanned; a null source is skipped.
        if(CacheDataManager.getEvents() != null) {
            allEvents.addAll(CacheDataManager.getEvents());
        }
        if(CacheDataManager.getPastEvents() != null) {
            allEvents.addAll(CacheDataManager.getPastEvents());
        }
        List<Event> displayedEvents = new ArrayList<>();
        int countJobSignUps = 0;
        for (Event event : allEvents) {
            List<Job> innerJobs = new ArrayList<>();
            for(Job job: event.getJobs()) {
                // Disabled jobs are neither listed nor counted.
                if(!job.isEnabled()) {
                    continue;
                }
                List<Period> assignedPeriods = new ArrayList<>();
                for(Period period: job.getPeriods()) {
                    for(Volunteer volunteer: period.getVolunteers()) {
                        // Each matching volunteer entry adds one committed sign-up. A period with
                        // two entries for this account adds 2 to the count but appears only once.
                        if(volunteer.getAccountID() == account.getId()) {
                            if(!assignedPeriods.contains(period)) assignedPeriods.add(period);
                            countJobSignUps ++; //count committed jobs.

                            Calendar currentTime = Calendar.getInstance();
                            currentTime.setTime(period.getEndDate());
                            // Only checked-in entries can add to the completed list.
                            if(!volunteer.getCheckedIn()) continue;
                            if(!volunteerAssignedList.contains(volunteer)) volunteerAssignedList.add(volunteer);
                        }
                    }
                }
                // Jobs are copied with only the periods this account is in, and the cached job is
                // left as it was. Example: job A with period P1 (one entry for this account) and
                // period P2 (none) becomes a copy holding just P1, and the committed count goes up
                // by 1.
                if(assignedPeriods.size() > 0) {
                    Job assignedJob = new Job();
                    assignedJob.setId(job.getId());
                    assignedJob.setEventId(event.getId());
                    assignedJob.setName(job.getName());
                    assignedJob.setPeriods(assignedPeriods);
                    assignedJob.setEnabled(job.isEnabled());
                    innerJobs.add(assignedJob);
                }
            }
            // Events with no such job are left out, so the event counter equals the number of
            // listed events.
            if(innerJobs.size() > 0) {
                Event processingEvent = new Event();
                processingEvent.setName(event.getName());
                processingEvent.setId(event.getId());
                processingEvent.setInnerJobs(innerJobs);
                processingEvent.isJobSignupDeadlinePassed(event.isJobSignupDeadlinePassed());
                processingEvent.setSelfAssigned(event.isSelfAssigned());
                displayedEvents.add(processingEvent);
            }
        }
        txtTeamEventCount.setText(String.valueOf(displayedEvents.size()));
        txtJobsCommittedCount.setText(String.valueOf(countJobSignUps));
        txtJobsCompletedCount.setText(String.valueOf(volunteerAssignedList.size()));
        adapter.setItems(displayedEvents, false);
    }

    private void messageSelectedVolunteers() {
        List<String> volunteerNumbers = new ArrayList<>();
        // The recipient list holds only this account's id.
        volunteerNumbers.add(String.valueOf(account.getId()));
        DialogHelper.displaySendingMessageDialog(volunteerNumbers, false);
    }

    /**
     * Assign is shown only when an event is selected and the user is not an NAA user. After that,
     * the action bar is expanded or collapsed to fit.
     */
    private void changeSavingStatus() {
        btnAssign.setVisibility(GONE);
        if(selectedEvent != null && !CacheDataManager.isNAAUser()) {
            btnAssign.setVisibility(VISIBLE);
        }
        setActionButtonsLayout();
    }
    /**
     * Sends every listed period of the selected event, keyed by this account's id. Assign is
     * visible only while selectedEvent is set, so this runs with a selection.
     */
    private void gotoAssignJobView() {
        Map<Integer, List<Period>> mapData = new HashMap<>();
        List<Period> assignedPeriods = new ArrayList<Period>();
        for(Job job: selectedEvent.getInnerJobs()) {
            assignedPeriods.addAll(job.getPeriods());
        }
        mapData.put(account.getId(), assignedPeriods);
        getListener().onAssignJobs(selectedEvent.getId(), mapData);
    }
    /**
     * On success the counts and list are rebuilt from the updated data. The waiting message is
     * dismissed on both success and error; an error runs undo and is shown.
     */
    private void doCheckIn(Job job, Volunteer volunteer, Runnable undo) {
        // With null input the method returns without a call, so there is no waiting message, no
        // undo and no refresh.
        if(job == null || volunteer == null) return;
        // Any change already made on the volunteer, such as check-in state, period id or
        // other-name text, goes out with this sign-up call.
        JobDataManager.jobSignUp(job.getEventId(), job.getId(), volunteer,new BaseDataManager.DataManagerListener<Volunteer>() {
            @Override
            public void onResponse(Volunteer result) {
                getListener().dismissWaitingMessage();
                initAccountData();
                adapter.notifyDataSetChanged();
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "peopleView");
            }

            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
            }

            @Override
            public void onError(String error) {
                getListener().dismissWaitingMessage();
                undo.run();
                DialogHelper.displayInfoDialog(getActivity(), "Error", error);
            }
        });
    }

    /**
     * Uses the clicked volunteer entry, found in the period, then saves it through the same
     * sign-up call as check-in.
     */
    private void updateSignUpOtherUser(Job job, Period period, Volunteer volunteer, String otherUserName) {
        Volunteer foundVolunteer = null;
        for (int i = 0; i < period.getVolunteers().size(); i++) {
            // The match is by identity, so only the same object as the clicked entry is found.
            if (period.getVolunteers().get(i) == volunteer) {
                foundVolunteer = period.getVolunteers().get(i);
                break;
            }
        }
        Volunteer changedVolunteer = foundVolunteer;
        // The old text is kept so the undo runnable can restore it if the save fails.
        String oldExtraInfo = changedVolunteer.getExtraInfo();
        foundVolunteer.setExtraInfo(otherUserName);
        doCheckIn(job, foundVolunteer, () -> changedVolunteer.setExtraInfo(oldExtraInfo));
    }

    private void deleteJobSignUp(Period period, Volunteer volunteer) {
        // The event id comes from the cached job found through the period's job id.
        Job job = CacheDataManager.getJobById(period.getJobId());
        // Nothing is changed locally before the delete, so an error needs no undo. A successful
        // delete rebuilds the list and counters from the data.
        JobDataManager.deleteJobSignUp(job.getEventId(), period.getJobId(), volunteer, new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onResponse(String result) {
                initAccountData();
                adapter.notifyDataSetChanged();
                getListener().dismissWaitingMessage();
            }

            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
            }

            @Override
            public void onError(String error) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayInfoDialog(getActivity(), "Error", error);
            }
        }, null);
    }

    /**
     * The action bar stays expanded while the adapter has a selected item or Message is visible,
     * and collapses otherwise.
     */
    private void setActionButtonsLayout() {
        if(adapter.getSelectedItems().size() > 0 || btnMessage.getVisibility() == View.VISIBLE) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    public void showToolTips(ODTooltipsTextView odTooltipsTextView, Period period, Volunteer volunteer){
        // The tooltip is tied to the tapped label first, then gets the label's text and is
        // displayed next to it.
        odTooltipsTextView.setObservrable(tooltipsView, 0, 25);
        tooltipsView.setText(odTooltipsTextView.getText().toString());
        tooltipsView.display(odTooltipsTextView);
    }

    private void invalidateToggleButton() {
        // Returns early if the toggle button is not bound yet. Collapsed mode shows the "more"
        // icon and expanded mode the "less" icon.
        if(btnToggle == null) return;
        if(isCollapseMode) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }
}
