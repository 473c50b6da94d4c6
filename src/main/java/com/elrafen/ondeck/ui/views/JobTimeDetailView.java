/*
 * Shows the job periods and volunteers for one date-and-time slot and drives the signup actions on
 * them: check-in, removal, messaging, slot resizing, self signup and editing another contact's
 * signup info. showData loads the cached jobs and the slot's periods into a StartTimeAdapter,
 * whose listener callbacks (wired in initVariables) record the chosen job and keep a shared list
 * of selected volunteers. The action buttons then read that list and send requests through
 * JobDataManager. Most requests change the local entity first, refresh the adapter and header on
 * success, and undo the local change on error.
 */
package com.elrafen.ondeck.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.databinding.JobTimeDetailViewBinding;
import com.elrafen.core.dialogs.AddRemoveSlotsDialog;
import com.elrafen.core.dialogs.JobPeriodSignUpDialog;
import com.elrafen.core.dialogs.SignUpOtherDialog;
import com.elrafen.core.messaging.MessageSenderSource;
import com.elrafen.core.messaging.NavMessageRouter;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.JobTime;
import com.elrafen.ondeck.ui.adapters.StartTimeAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class JobTimeDetailView extends BaseView {
    /**
     * Callback contract for the host; besides the base view callbacks (such as the waiting message
     * used throughout), it is asked to open the fill-slots screen for a job.
     */
    public interface JobTimeDetailViewListener extends BaseViewListener {
        /**
         * Called from changeSelectedVolunteers with a null period, passing the live
         * selected-volunteer list.
         */
        void onDisplayFillSlots(int jobId, Period period, List<Volunteer> volunteers);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    /**
     * Narrows the base listener to this view's interface; the cast fails if the host registered a
     * listener of another type.
     */
    @Override
    public JobTimeDetailViewListener getListener() {
        return (JobTimeDetailViewListener) super.getListener();
    }

    private JobTimeDetailViewBinding binding;

    /**
     * Created in initVariables and attached to the list in inflateContentView, so initVariables
     * has to run first.
     */
    private StartTimeAdapter adapter;
    private List<Job> jobs;
    private List<Period> periods;
    /**
     * Shared selection, replaced with a new empty list on every showData call; adapter callbacks
     * add and remove from it, and the check-in, removal, change and message actions read it.
     */
    private List<Volunteer> selectedVolunteers;
    /**
     * Only recorded here; the adapter receives the same flag in toggleListView.
     */
    private boolean isCollapseMode;
    private JobTime jobTime;
    private Job selectedJob;

    public JobTimeDetailView(Context context, Person _person) {
        super(context);
    }

    public JobTimeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobTimeDetailView(Context context) {
        super(context);
    }


    /**
     * Builds the adapter and its listener; every callback that acts on a job stores it in
     * selectedJob, because the bottom action buttons later act on that job only.
     */
    @Override
    public void initVariables() {
        adapter = new StartTimeAdapter(getActivity(), "");
        adapter.setListener(new StartTimeAdapter.PeriodAdapterListener() {
            // A null volunteer means the whole period was toggled, so all of its volunteers are
            // added or removed at once; additions skip volunteers already selected, so ticking a
            // period twice leaves no duplicates.
            @Override
            public void onSelectionChanged(Job job, Period period, Volunteer volunteer, boolean isChecked) {
                selectedJob = job;
                List<Volunteer> updatingVolunteers = new ArrayList<>();
                if (volunteer != null) {
                    updatingVolunteers.add(volunteer);
                } else {
                    updatingVolunteers.addAll(period.getVolunteers());
                }
                for (Volunteer vol : updatingVolunteers) {
                    if (isChecked) {
                        if (!selectedVolunteers.contains(vol)) {
                            selectedVolunteers.add(vol);
                        }
                    } else {
                        selectedVolunteers.remove(vol);
                    }
                }
                changeSavingStatus();
            }

            @Override
            public void onFillButtonClicked(Job job, Period period) {
                selectedJob = job;
                selfSignUp(period);
            }

            // Sets the new check-in state and period id on the volunteer before saving, and passes
            // the old state so doCheckIn can undo it if the request fails.
            @Override
            public void onCheckChanged(Job job, Period period, Volunteer volunteer, boolean isChecked) {
                selectedJob = job;
                boolean wasCheckedIn = volunteer.getCheckedIn();
                volunteer.setCheckedIn(isChecked);
                volunteer.setPeriodId(period.getId());
                doCheckIn(job, volunteer, wasCheckedIn);
            }

            @Override
            public void onAddRemoveSlotsButtonClicked(Job job, Period period) {
                selectedJob = job;
                displayAddRemoveSlots(job, period);
            }

            // Editing is allowed with the edit-signup permission or when the volunteer belongs to
            // the logged-in account; anyone else only sees the stored contact info in a read-only
            // dialog.
            @Override
            public void onOtherUserChanged(Job finalJob, Period finalPeriod, Volunteer volunteer, boolean checked) {
                int finalVolId = volunteer.getId();
                String accountInfo = volunteer.getExtraInfo();
                boolean canEditSignup = PermissionHelper.Companion.isAllow("calevent_Edit_Signup");

                if (canEditSignup || (CacheDataManager.getCurrentLoggedInAccountId() == volunteer.getAccountID())) {
                    DialogHelper.displaySignUpOtherContactDialog(getActivity(), accountInfo, new SignUpOtherDialog.SignUpOtherDialogListener() {
                        @Override
                        public void onOKButtonClicked(String accountInfo) {
                            // Looks the volunteer up again by id inside the period before saving
                            // the new info.
                            updateSignUpOtherUser(finalJob, finalPeriod, finalVolId, accountInfo);
                        }

                        @Override
                        public void onCancelButtonClicked() {
                        }
                    });
                } else {
                    DialogHelper.displayInfoDialog(getContext(), "Other Contact", accountInfo);
                }
            }
        });
    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates with attachToParent true, so the layout becomes this view's child and the
        // returned root is that layout.
        binding = JobTimeDetailViewBinding.inflate(inflater, this, true);
        binding.btnChange.setOnClickListener(view -> changeSelectedVolunteers());
        binding.btnCheckIn.setOnClickListener(view -> {
            DialogHelper.displayConfirmDialog(getActivity(), "Confirm", "Do you want to check in for selected slots?", "Yes", "No", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    // An empty selection does nothing; otherwise the counter is set to the
                    // selection size before the sequential check-in chain starts, because the
                    // chain reads it to pick the next volunteer.
                    if (selectedVolunteers.size() == 0) {
                        return;
                    }
                    signupCounter = selectedVolunteers.size();
                    checkinSelectedVolunteers(selectedJob);
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
        });

        binding.btnRemove.setOnClickListener(view -> {
            DialogHelper.displayConfirmDialog(getActivity(), "Delete Signup", "By confirming you will immediately delete the selected job signups?", "Confirm", "Cancel", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    removeSelectedVolunteers(selectedJob);
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
        });

        // Message, change and remove buttons are shown or hidden by permission once, at inflation.
        UIHelper.setVisible(binding.btnMessage, PermissionHelper.Companion.isAllow("ama_CAN_SEND_MESSAGES"));
        binding.btnMessage.setOnClickListener(view -> messageSelectedVolunteers());
        binding.btnChange.setVisibility(PermissionHelper.Companion.isAllow("calevent_Edit_Signup") ? VISIBLE : GONE);
        binding.btnRemove.setVisibility(PermissionHelper.Companion.isAllow("calevent_Edit_Signup") ? VISIBLE : GONE);
        binding.lstPeriods.setAdapter(adapter);

        return binding.getRoot();
    }

    public void restoreInstantState() {

    }

    /**
     * Entry point for each display: resets the selection, keeps only jobs still found in the cache
     * (ids with no cached job are dropped) and takes the periods straight from the JobTime before
     * refreshing list, action bar and header.
     */
    public void showData(String dateKey, JobTime jobTime) {
        this.jobTime = jobTime;
        adapter.setPeriodTime(dateKey);
        selectedVolunteers = new ArrayList<>();
        jobs = new ArrayList<>();
        for (Integer jobId : jobTime.getJobs()) {
            Job job = CacheDataManager.getJobById(jobId);
            if (job != null) {
                jobs.add(job);
            }
        }
        periods = jobTime.getPeriods();
        displayTimeJobs();
        changeSavingStatus();
        showHeaderInfo();
    }

    /**
     * Gives the adapter the current selection list and a flattened volunteer list with duplicates
     * removed by equals, so a volunteer present in several periods appears once.
     */
    private void displayTimeJobs() {
        adapter.setSelectedVolunteers(selectedVolunteers);
        List<Volunteer> displayVolunteers = new ArrayList<>();
        for (Period period : periods) {
            for (Volunteer v : period.getVolunteers()
            ) {
                if (!displayVolunteers.contains(v)) {
                    displayVolunteers.add(v);
                }
            }
        }
        adapter.setItems(jobs, displayVolunteers, periods);
    }

    /**
     * The period's current empty slot count is handed to the dialog as its minimum value; the
     * dialog's remove result is negated so updateSlots can treat both directions as one signed
     * change.
     */
    private void displayAddRemoveSlots(Job job, Period period) {
        int minSlots = period.getCalculatedEmptySlots();
        DialogHelper.displayAddRemoveSlotsDialog(getActivity(), minSlots, new AddRemoveSlotsDialog.AddRemoveSlotsDialogListener() {
            @Override
            public void onRemoveButtonClicked(int removedSlot) {
                updateSlots(job, period, -1 * removedSlot);
            }

            @Override
            public void onAddButtonClicked(int addedSlot) {
                updateSlots(job, period, addedSlot);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    /**
     * Applies the signed change to the period right away, e.g. 5 slots with -2 becomes 3; on error
     * the same amount is subtracted back, returning it to 5.
     */
    private void updateSlots(Job job, Period period, int changingAmount) {
        period.setSlots(period.getSlots() + changingAmount);
        JobDataManager.updateSlots(job.getEventId(), job.getId(), period, new BaseDataManager.DataManagerListener<Job>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage("Updating slots");
            }

            @Override
            public void onResponse(Job res) {
                getListener().dismissWaitingMessage();
                // The job's periods are re-sorted after a successful change before the list is
                // redrawn.
                job.sortPeriods();
                adapter.notifyDataSetChanged();
                showHeaderInfo();
            }

            @Override
            public void onError(String error) {
                getListener().dismissWaitingMessage();
                period.setSlots(period.getSlots() - changingAmount);
                adapter.notifyDataSetChanged();
                DialogHelper.displayInfoDialog(getActivity(), "Can not update slots");
            }
        }, null);
    }

    private void displayFillSlots(Period period, List<Volunteer> selectedVolunteers) {
        getListener().onDisplayFillSlots(selectedJob.getId(), period, selectedVolunteers);
    }

    /**
     * Uses the volunteer's current flag as the previous state, so an error leaves the flag as it
     * was when this was called.
     */
    private void doCheckIn(Job job, Volunteer volunteer) {
        doCheckIn(job, volunteer, volunteer.getCheckedIn());
    }

    /**
     * Saves one volunteer's signup (including its check-in flag); on error the flag is reset to
     * previousCheckedIn and the list redrawn so the checkbox matches the server.
     */
    private void doCheckIn(Job job, Volunteer volunteer, boolean previousCheckedIn) {
        JobDataManager.jobSignUp(job.getEventId(), job.getId(), volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage("");
            }

            @Override
            public void onResponse(Volunteer res) {
                getListener().dismissWaitingMessage();
                adapter.notifyDataSetChanged();
                showHeaderInfo();
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "jobView");
            }

            @Override
            public void onError(String error) {
                getListener().dismissWaitingMessage();
                volunteer.setCheckedIn(previousCheckedIn);
                adapter.notifyDataSetChanged();
                DialogHelper.displayInfoDialog(getActivity(), "Can not update account named " + volunteer.getAccountName());
            }
        });
    }

    /**
     * Count of signup requests still outstanding; callbacks decrement it and, during removal, the
     * timer thread reads it.
     */
    private volatile int signupCounter;
    /**
     * Number of one-second polling ticks since the current removal started.
     */
    private int retryCounter;

    /**
     * The action bar expands when the user has the edit or message permission and at least one
     * volunteer is selected, or when the adapter's selected period still has empty slots;
     * otherwise it collapses.
     */
    private void changeSavingStatus() {
        boolean canEditSignup = PermissionHelper.Companion.isAllow("calevent_Edit_Signup");
        boolean canSendMessage = PermissionHelper.Companion.isAllow("ama_CAN_SEND_MESSAGES");

        //display the action layout or not
        if (!((canEditSignup || canSendMessage) && selectedVolunteers.size() > 0) && (adapter.getSelectedPeriod() == null || adapter.getSelectedPeriod().getCalculatedEmptySlots() <= 0)) {
            UIHelper.collapse(binding.ltAction);
        } else {
            UIHelper.expand(binding.ltAction);
        }
    }

    /**
     * If any selected volunteer is checked in, a warning listing their full names is shown and
     * nothing is changed; only a selection with no checked-in volunteers goes on to the fill-slots
     * screen.
     */
    private void changeSelectedVolunteers() {
        if (selectedVolunteers.size() == 0) {
            return;
        }
        StringBuffer sb = new StringBuffer(selectedVolunteers.size());
        int checkedI = 0;
        for (Volunteer v : selectedVolunteers
        ) {
            if (v.getCheckedIn()) {
                sb.append(v.getAccountFullName()).append('\n');
                checkedI++;
            }
        }
        if (checkedI > 0) {
            // The plural form follows the number of checked-in volunteers, e.g. 1 picks the
            // singular message.
            String warningMesssage = getResources().getQuantityString(R.plurals.message_change_signed_in_slot, checkedI) + "\r\n";
            warningMesssage += (StringUtils.join(new Serializable[]{sb, "\n"}));

            DialogHelper.displayWarningDialog(getActivity(), warningMesssage);
        } else {
            displayFillSlots(null, selectedVolunteers);
        }
    }

    /**
     * Checks volunteers in one at a time from the end of the selection: with 3 selected, indices
     * 2, 1 and 0 are sent, each success decrementing signupCounter and calling this again. When
     * the counter reaches 0 the waiting message is dismissed and the view refreshed.
     */
    private void checkinSelectedVolunteers(Job job) {
        int selectedCount = signupCounter;
        if (selectedCount == 0) {
            getListener().dismissWaitingMessage();
            adapter.notifyDataSetChanged();
            showHeaderInfo();
            return;
        } else {
            // Marks the volunteer checked in locally before the request is sent.
            Volunteer volunteer = selectedVolunteers.get(selectedCount - 1);
            volunteer.setCheckedIn(true);
            JobDataManager.jobSignUp(job.getEventId(), job.getId(), volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
                @Override
                public void onPrepare() {
                    getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
                }

                @Override
                public void onResponse(Volunteer res) {
                    // A null body or an error stops the chain by zeroing the counter; volunteers
                    // already saved stay checked in and the rest are not sent.
                    if (res != null) { // Success
                        signupCounter--;
                        checkinSelectedVolunteers(job);
                    } else { // No error returned but response body is NULL
                        getListener().dismissWaitingMessage();
                        DialogHelper.displayInfoDialog(getActivity(), "Can not check in account named " + volunteer.getAccountName());
                        signupCounter = 0;
                    }
                }

                @Override
                public void onError(String error) {
                    // Some errors showed
                    getListener().dismissWaitingMessage();
                    DialogHelper.displayInfoDialog(getActivity(), "Can not check in account named " + volunteer.getAccountName());
                    signupCounter = 0;
                }
            });
        }
        // Reached only when a request was sent, since the zero-count branch returns first, so one
        // tracking event is sent per volunteer request.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "jobView");
    }

    /**
     * Sends every deletion at once instead of chaining them; each callback, success or error,
     * decrements signupCounter, and a timer waits for the count to reach zero.
     */
    private void removeSelectedVolunteers(Job job) {
        if (selectedVolunteers.size() == 0) {
            return;
        }
        getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
        signupCounter = selectedVolunteers.size();
        retryCounter = 0;
        for (Volunteer v : selectedVolunteers) {
            final boolean wasCheckedIn = v.getCheckedIn();
            // Set before the request; an error restores the value it had before removal started.
            v.setCheckedIn(true);
            JobDataManager.deleteJobSignUp(job.getEventId(), job.getId(), v, new BaseDataManager.DataManagerListener<String>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(String s) {
                    signupCounter--;
                }

                @Override
                public void onError(String error) {
                    v.setCheckedIn(wasCheckedIn);
                    signupCounter--;
                }
            }, null);
        }

        // Poll every second until all deletions have answered or the wait times out
        final Timer timerDeleteSignUp = new Timer("DeleteSignUp");
        // The first check runs after one second, then every second. The wait ends when all
        // requests have answered or after 20 ticks per selected volunteer, e.g. 3 selected gives
        // up after about 60 seconds.
        timerDeleteSignUp.schedule(new TimerTask() {
            @Override
            public void run() {
                if (signupCounter == 0 || retryCounter >= selectedVolunteers.size() * 20) {
                    timerDeleteSignUp.cancel();
                    timerDeleteSignUp.purge();
                    // TimerTask runs on a background thread, so the UI updates are posted to the
                    // activity's main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getListener().dismissWaitingMessage();
                            adapter.notifyDataSetChanged();
                            showHeaderInfo();
                            // The selection is cleared and the action bar updated only when every
                            // deletion answered; after a timeout the selection is kept.
                            if (signupCounter == 0) {
                                selectedVolunteers.clear();
                                changeSavingStatus();
                            }
                        }
                    });
                }
                retryCounter++;
            }
        }, 1000, 1000);
    }

    /**
     * Needs a FragmentActivity found from the context to open message type selection; otherwise
     * returns without doing anything.
     */
    private void messageSelectedVolunteers() {
        Activity parentActivity = UIHelper.scanForActivity(getContext());
        if (!(parentActivity instanceof FragmentActivity)) {
            return;
        }
        List<Long> selectedAccounts = new ArrayList<>();
        for (Volunteer v : selectedVolunteers) {
            // Account ids are widened to long because the message router takes a list of Long.
            selectedAccounts.add((long) v.getAccountID());
        }
        if (getActivity() == null) return;
        NavMessageRouter.Companion.displayMessageTypeSelection((FragmentActivity) parentActivity, selectedAccounts, false, MessageSenderSource.Job);
    }

    /**
     * Finds the volunteer by id in the period's list, stores the new contact text and saves it
     * through the one-argument doCheckIn.
     */
    private void updateSignUpOtherUser(Job job, Period period, int finalVolId, String accountInfo) {
        Volunteer vol = null;
        for (int i = 0; i < period.getVolunteers().size(); i++) {
            if (period.getVolunteers().get(i).getId() == finalVolId) {
                vol = period.getVolunteers().get(i);
                break;
            }
        }

        vol.setExtraInfo(accountInfo);
        doCheckIn(job, vol);
    }

    /**
     * Forwards the collapse state to the adapter, whose second argument is always true here.
     */
    public void toggleListView(boolean isCollapseMode) {
        this.isCollapseMode = isCollapseMode;
        adapter.setCollapse(isCollapseMode, true);
    }

    /**
     * Header shows the slot time as a capitalised date, e.g. "Monday, 03/04/2024 09:30 AM", plus
     * the empty slots summed over all displayed jobs.
     */
    private void showHeaderInfo() {
        String title = StringUtils.capitalize(DateFormatUtils.Companion.dateToString(jobTime.getTime(), "EEEE, MM/dd/yyyy hh:mm a"));
        binding.txtJobName.setText(title);

        // Deadline status comes from the event of the first job only, and the deadline label stays
        // hidden when there are no jobs.
        Event e = jobs.size() == 0 ? null : CacheDataManager.getEventById(jobs.get(0).getEventId());
        boolean dueDatePassed = (e != null) && e.isJobSignupDeadlinePassed();
        int unfilledSlots = 0;
        for (Job job : jobs) {
            unfilledSlots += job.getCalculatedEmptySlots();
        }

        String text = String.format("Unfilled Slots: %d", unfilledSlots);
        SpannableString spannableString = new SpannableString(text);
        // Red bold styling starts just after the colon, so for "Unfilled Slots: 5" the colon is at
        // index 14 and the span covers 15 to 17, the space and the number.
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), text.indexOf(":") + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(":") + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.txtUnfilledSlots.setText(spannableString, TextView.BufferType.SPANNABLE);

        binding.sepDeadline.setVisibility(dueDatePassed ? VISIBLE : GONE);
        binding.lblDeadline.setVisibility(dueDatePassed ? VISIBLE : GONE);
    }

    /**
     * Asks for extra contact text, starting from an empty field, before saving a signup for the
     * given account.
     */
    private void displayJobSignUpWithOtherName(Period period, Account account) {
        DialogHelper.displaySignUpOtherContactDialog(getActivity(), StringUtils.EMPTY, new SignUpOtherDialog.SignUpOtherDialogListener() {
            @Override
            public void onOKButtonClicked(String otherName) {
                saveJobSignUp(period, account, otherName);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    /**
     * A null account does nothing. Builds a new unchecked volunteer for the period at its filled
     * slot index and signs it up for selectedJob.
     */
    private void saveJobSignUp(Period period, Account account, String otherName) {
        if (account == null) {
            return;
        }
        // Signup limit applies only to self signups without edit permission
        if (CacheDataManager.getCurrentLoggedInAccountId() == account.getId()
                && !PermissionHelper.Companion.isAllow("calevent_Edit_Signup")) {
            // A limit of 0, or a missing event, means no limit; otherwise e.g. a limit of 2 with 2
            // self signups already made blocks a third.
            Event e = CacheDataManager.getEventById(selectedJob.getEventId());
            int limitSignup = e != null ? e.getAccountSignupLimit() : 0;
            boolean isLimitedSignup = limitSignup != 0 && e.getSelfSignUpTimes() >= limitSignup;
            if (isLimitedSignup) {
                Resources rs = getResources();
                DialogHelper.displayInfoDialog(getContext(), rs.getString(R.string.label_error),
                        rs.getQuantityString(R.plurals.message_event_sign_up_limit, limitSignup, limitSignup));
                return;
            }
        }

        Volunteer volunteer = new Volunteer();
        volunteer.setPeriodId(period.getId());
        volunteer.setAccountID(account.getId());
        volunteer.setAccountName(account.getFullName());
        volunteer.setCheckedIn(false);
        volunteer.setExtraInfo(otherName);
        volunteer.setSlot(period.getFilledSlotIndex());

        // The waiting screen here is shown and dismissed through the BaseActivity instance.
        JobDataManager.jobSignUp(selectedJob.getEventId(), selectedJob.getId(), volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
            @Override
            public void onPrepare() {
                BaseActivity.getInstance().displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
            }

            @Override
            public void onResponse(Volunteer res) {
                BaseActivity.getInstance().dismissWaitingScreen();
                adapter.notifyDataSetChanged();
                showHeaderInfo();
            }

            @Override
            public void onError(String error) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayInfoDialog(getContext(), getResources().getString(R.string.label_warning), getResources().getString(R.string.message_fill_job_slots_bad_request));
            }
        });
    }

    /**
     * Confirms a self signup for the logged-in account: SIGNUP saves at once with empty contact
     * info, while Contact Info first asks for the extra text.
     */
    private void selfSignUp(Period period) {
        DialogHelper.displayNAASignUpDialog(getActivity(), "Confirm Signup", "Tap on Contact Info to provide any additional contact information for \""
                + CacheDataManager.getCurrentLoggedInAccount().getFullName() + "\". Otherwise, tap on SIGNUP", "SIGNUP", "Contact Info", new JobPeriodSignUpDialog.JobPeriodSignUpDialogListener() {
            @Override
            public void onSelfSignUpButtonClicked() {
                saveJobSignUp(period, CacheDataManager.getCurrentLoggedInAccount(), StringUtils.EMPTY);
            }

            @Override
            public void onContactInfoSignUpButtonClicked() {
                displayJobSignUpWithOtherName(period, CacheDataManager.getCurrentLoggedInAccount());
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }
}
