/*
 * A custom list view that shows one job's periods in a pull-to-refresh list and lets the user
 * manage slots and signups on them. showData looks the job up in the cache by the id given to
 * setJobId. It then fills the header and the PeriodAdapter, or loads the event jobs from the
 * server when the job is not cached; a pull-to-refresh takes the same reload path. Adapter
 * callbacks and the action bar buttons lead to JobDataManager requests for slot changes,
 * check-ins, signups, signup deletions and job deletion, and most of these show and dismiss a
 * waiting message through the listener. The shared selectedVolunteers list decides whether the
 * action bar is expanded. signupCounter and retryCounter track the progress of batch check-in and
 * batch removal.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.PeriodAdapter;
import com.elrafen.core.dialogs.AddRemoveSlotsDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.core.dialogs.JobPeriodSignUpDialog;
import com.elrafen.core.dialogs.SignUpOtherDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class PeriodListView extends BaseView {
    /**
     * Job currently shown, read from the cache. It is replaced by a placeholder holding only the
     * id when the job is not cached, and read again after every reload.
     */
    private Job job;
    /**
     * Id used for every cache lookup and server call about the job; it comes from setJobId, so it
     * has to be set before showData runs.
     */
    private int jobId;
    private PullToRefreshListView lstPeriods;
    private PeriodAdapter adapter;
    private View lblDeadline, sepDeadline;
    private TextView txtJobName, txtUnfilledSlots;
    /**
     * The job's period list, handed to the adapter by displayPeriods.
     */
    private List<Period> periods;
    private ToolTipsView tooltipsView;
    /**
     * Mirrors the collapse state last passed to the adapter by either toggleListMode overload.
     */
    private boolean isCollapsedMode;
    /**
     * Action buttons inside ltAction; Change, Check In and Message are only made visible for super
     * or webmaster users, while Remove stays visible.
     */
    private ViewGroup btnChange;
    private ViewGroup btnCheckIn;
    private ViewGroup btnRemove;
    private ViewGroup btnMessage;
    private View icnArrow;
    /**
     * Action bar expanded by changeSavingStatus while any volunteer is selected and collapsed when
     * none is; batch removal hides it outright when it ends.
     */
    private ViewGroup ltAction;
    /**
     * Counts one-second ticks of the removal timer; polling gives up once it reaches 20 times the
     * number of volunteers being removed.
     */
    private int retryCounter;
    /**
     * Requests still pending in a batch. Batch check-in also uses it as the index of the next
     * volunteer, and batch removal decrements it in each callback.
     */
    private int signupCounter;
    /**
     * Volunteers ticked in the list, either one at a time or a whole period at once. The list is
     * passed to the adapter and read by the Change, Check In, Remove and Message buttons.
     */
    private List<Volunteer> selectedVolunteers;

    public PeriodListView(Context context) {
        super(context);
    }

    public PeriodListView(Context context, Person person) {
        super(context);
    }

    public PeriodListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Creates the empty selection and the adapter, then routes each adapter callback to this
     * view's dialogs and server calls.
     */
    @Override
    public void initVariables() {
        selectedVolunteers = new ArrayList<Volunteer>();
        adapter = new PeriodAdapter(getActivity());
        adapter.setListener(new PeriodAdapter.PeriodAdapterListener() {

            @Override
            public void onRemoveSelectedVolunteer(final Period period, final Volunteer volunteer) {
                // NAA users pass isForceRemove, which skips the checked-in warning and goes
                // straight to the confirmation dialog; nothing has to run after this single
                // removal.
                confirmRemovingSelectedVolunteers(Arrays.asList(volunteer), CacheDataManager.isNAAUser(), new Runnable() {
                    @Override
                    public void run() {
                        // do nothing
                    }
                });
            }

            @Override
            public void onItemClicked(int position, Period period) {
                displayPeriodDetail(period);
            }

            @Override
            public void onAddRemoveSlotsButtonClicked(Period period) {
                displayAddRemoveSlots(period);
            }

            @Override
            public void onFillButtonClicked(Period period) {
                // Fill is requested with a period and no volunteer list, the opposite shape from
                // changeSelectedVolunteers, which sends a list and no period.
                getListener().onDisplayFillSlots(period, null);
            }

            @Override
            public void onSignUpButtonClicked(Period period) {
                // Signs up the account named in the current team's authorization; if that account
                // is not in the cache the tap does nothing.
                Account currentAccount = CacheDataManager.getAccountById(CacheDataManager.getCurrentTeam().getAuthorization().getAccountID());
                if (currentAccount != null) {
                    accountSignUp(period, currentAccount);
                }
            }

            @Override
            public void onVolunteerSubContactInfoCliked(ODTooltipsTextView imageView, Period period, Volunteer volunteer) {
                // A contact icon with no text has nothing to show, so no tooltip is opened.
                if (TextUtils.isEmpty(imageView.getText().toString()))
                    return;
                showToolTips(imageView, period, volunteer);
            }

            @Override
            public void onCheckChanged(final Period period, final Volunteer volunteer, boolean isChecked) {
                // The flag and the period id are set on the volunteer itself, because doCheckIn
                // sends the whole volunteer through jobSignUp.
                volunteer.setCheckedIn(isChecked);
                volunteer.setPeriodId(period.getId());
                doCheckIn(volunteer);
            }

            @Override
            public void onSelectionChanged(final Period period, final Volunteer volunteer, boolean isSelected) {
                // A null volunteer means the whole period was toggled, so all of that period's
                // volunteers are added or removed together. Adding skips volunteers already in the
                // list, so ticking a row and then its period does not create duplicates.
                List<Volunteer> currentSelectedVolunteers = new ArrayList<Volunteer>();
                if (volunteer != null) {
                    currentSelectedVolunteers.add(volunteer);
                } else {
                    currentSelectedVolunteers.addAll(period.getVolunteers());
                }
                for (Volunteer item : currentSelectedVolunteers) {
                    if (isSelected) {
                        if (!selectedVolunteers.contains(item)) {
                            selectedVolunteers.add(item);
                        }
                    } else {
                        selectedVolunteers.remove(item);
                    }
                }
                changeSavingStatus();
            }

            @Override
            public void onOtherUserChanged(final Period finalPeriod, final Volunteer finalVolunteer, boolean hasChange) {
                // Non-NAA users, and NAA users looking at their own signup, get the edit dialog
                // for the other contact's name. Other NAA users only see the stored extra info in
                // a read-only dialog.
                if (!CacheDataManager.isNAAUser() || CacheDataManager.getCurrentLoggedInAccountId() == finalVolunteer.getAccountID()) {
                    displayJobSignUpWithOtherName(finalVolunteer.getExtraInfo(), new BaseFragment.SignUpOtherUserListener() {
                        @Override
                        public void onOtherUserChanged(String otherUserName) {
                            // The name is trimmed before it is stored and resent through
                            // doCheckIn.
                            updateSignUpOtherUser(finalVolunteer, finalPeriod, otherUserName.trim());
                            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "editSignup");
                        }
                    });
                } else {
                    DialogHelper.displayInfoDialog(getActivity(), "Other Contact", finalVolunteer.getExtraInfo());
                }
            }
        });
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // The layout is inflated with this view as root, so contentView is this view and every
        // lookup below finds a child of it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.period_list_view, this);

        tooltipsView = (ToolTipsView) contentView.findViewById(R.id.tooltipsView);

        lstPeriods = (PullToRefreshListView) contentView.findViewById(R.id.lstPeriods);
        lstPeriods.setShowLastUpdatedText(true);
        lstPeriods.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });
        txtJobName = (TextView) contentView.findViewById(R.id.txtJobName);
        txtUnfilledSlots = (TextView) contentView.findViewById(R.id.txtUnfilledSlots);
        lblDeadline = contentView.findViewById(R.id.lblDeadline);
        sepDeadline = contentView.findViewById(R.id.sepDeadline);

        View ltJobActionButtons = contentView.findViewById(R.id.ltJobActionButtons);
        // Job edit and delete buttons appear only when the slot management permission is granted.
        ltJobActionButtons.setVisibility(PermissionHelper.Companion.isAllow("calevent_Edit_Job_Slot_Management") ? VISIBLE : GONE);
        contentView.findViewById(R.id.txtEdit).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getListener().onEditJob();
            }
        });

        contentView.findViewById(R.id.txtDelete).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deleting takes one confirmation here; checkThenConfirmSignedUpJob may ask a
                // second time when the job has filled slots.
                DialogHelper.displayConfirmDialog(getActivity(),
                        String.format("Do you want to delete job '%s'?", job.getName()),
                        new ConfirmDialog.ConfirmDialogListener() {

                            @Override
                            public void onOKButtonClicked() {
                                checkThenConfirmSignedUpJob();
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            }
        });

        ltAction = (ViewGroup) contentView.findViewById(R.id.ltAction);
        btnChange = (ViewGroup) ltAction.findViewById(R.id.btnChange);
        btnChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelectedVolunteers();
            }
        });

        btnCheckIn = (ViewGroup) ltAction.findViewById(R.id.btnCheckIn);
        btnCheckIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // NAA users check themselves into the adapter's selected period with no dialog.
                // Other users confirm first and then check in every selected volunteer, one
                // request after another.
                if(CacheDataManager.isNAAUser()) {
                    checkInCurrentuser(adapter.getSelectedPeriod().getId());
                } else {
                    DialogHelper.displayConfirmDialog(getActivity(), "Confirm", "Do you want to check in for selected slots?",
                            "Yes", "No", new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onOKButtonClicked() {
                                    if (selectedVolunteers.size() == 0) {
                                        return;
                                    }
                                    // The counter starts at the selection size because
                                    // checkinSelectedVolunteers walks the list from its last index
                                    // down to zero.
                                    signupCounter = selectedVolunteers.size();
                                    checkinSelectedVolunteers();
                                }

                                @Override
                                public void onCancelButtonClicked() {
                                    // Do nothing.
                                }
                            });
                }
            }
        });

        btnRemove = (ViewGroup) ltAction.findViewById(R.id.btnRemove);
        btnRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal here is not forced, so any checked-in volunteer in the selection blocks
                // it with a warning. The selection is cleared only after all deletions finish.
                confirmRemovingSelectedVolunteers(selectedVolunteers, false, new Runnable() {
                    @Override
                    public void run() {
                        selectedVolunteers.clear();
                    }
                });
            }
        });

        btnMessage = (ViewGroup) ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                messageSelectedVolunteers();
            }
        });

        icnArrow = contentView.findViewById(R.id.icnArrow);
        btnChange.setVisibility((CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) ? VISIBLE : GONE);
        btnMessage.setVisibility((CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) ? VISIBLE : GONE);
        btnCheckIn.setVisibility((CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) ? VISIBLE : GONE);

        return contentView;
    }

    /**
     * Fills the header with the job name and unfilled slot count, and shows the deadline label
     * when signups are closed. Both spans cover the text after the colon: for "Unfilled Slots: 3"
     * the colon sits at index 14, so indexes 15 to 17 (" 3") become red and bold.
     */
    private void showJobInfo() {
        txtJobName.setText(job.getName());
        String txtText = String.format("Unfilled Slots: %d", job.getCalculatedEmptySlots());
        SpannableString spanString = new SpannableString(txtText);
        spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), txtText.indexOf(":") + 1, txtText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), txtText.indexOf(":") + 1, txtText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtUnfilledSlots.setText(spanString, TextView.BufferType.SPANNABLE);

        // The deadline label and its separator show only when the job's event is cached and its
        // signup deadline has passed.
        Event event = (job == null) ? null : CacheDataManager.getEventById(job.getEventId());
        boolean hasDeadline = event != null && event.isJobSignupDeadlinePassed();
        sepDeadline.setVisibility(hasDeadline ? VISIBLE : GONE);
        lblDeadline.setVisibility(hasDeadline ? VISIBLE : GONE);
    }

    @Override
    public void showData() {
        // With a cached job, the header, periods and action bar state are shown straight away.
        job = CacheDataManager.getJobById(jobId);
        if (job != null) {
            showJobInfo();
            periods = job.getPeriods();
            displayPeriods();
            changeSavingStatus();
        } else {
            // Placeholder job holding only the id until the event jobs are reloaded.
            job = new Job();
            job.setId(jobId);
            reloadEventJobs();
        }

        // The adapter is attached on both paths; on the reload path it stays empty until
        // reloadEventJobs fills it.
        lstPeriods.setAdapter(adapter);
    }

    /**
     * The cast throws ClassCastException unless the listener set on this view implements
     * PeriodListViewListener.
     */
    @Override
    public PeriodListViewListener getListener() {
        return (PeriodListViewListener) super.getListener();
    }


    /**
     * Host callbacks: opening the fill-slots screen, editing the job, reacting to its deletion,
     * and starting and stopping the host's refresh state.
     */
    public static interface PeriodListViewListener extends BaseView.BaseViewListener {
        void onDisplayFillSlots(Period period, List<Volunteer> selectedVolunteers);

        void onEditJob();

        void onJobDeleted();

        void startRefreshingData();

        void finishRefreshingData();
    }

    public boolean isCollapsedMode() {
        return isCollapsedMode;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;

    }

    /**
     * Changes the slot count locally before the request and undoes it on error. For example, with
     * 4 slots and value -2 the period sends 2; if the request fails it is set back to 4. On
     * success the job's periods are re-sorted before the list is redrawn.
     */
    private void updateSlots(final Period period, int value) {
        period.setSlots(period.getSlots() + value);
        JobDataManager.updateSlots(job.getEventId(), jobId, period, new BaseDataManager.DataManagerListener<Job>() {
            @Override
            public void onResponse(Job data) {
                getListener().dismissWaitingMessage();
                job.sortPeriods();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage("Updating slots");
            }

            @Override
            public void onError(String errorMessage) {
                getListener().dismissWaitingMessage();
                period.setSlots(period.getSlots() - value);
                adapter.notifyDataSetChanged();
                DialogHelper.displayWarningDialog(getActivity(), errorMessage);
            }
        }, null);
    }

    /**
     * Tells the host a refresh has started; every outcome of reloadEventJobs ends in
     * finishRefreshing, which stops it.
     */
    private void doRefresh() {
        getListener().startRefreshingData();
        reloadEventJobs();
    }

    private void finishRefreshing() {
        // Runs on the list view's message queue after 10 ms and ends the host's refresh state and
        // the list's pull indicator together.
        lstPeriods.postDelayed(new Runnable() {
            @Override
            public void run() {
                getListener().finishRefreshingData();
                lstPeriods.onRefreshComplete();
            }
        }, 10);
    }

    /**
     * Loads the event job data from the server, then reads the job back from the cache rather than
     * from the response. If the job is gone, an info dialog appears and its OK button calls back
     * on the activity, which must be a MainActivity for the cast. If the cache is not marked
     * loaded, a warning is shown. Success, missing data and errors all end the refresh.
     */
    public void reloadEventJobs() {
        JobDataManager.loadJobManagerData(new BaseDataManager.DataManagerListener<List<Event>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Event> data) {
                if (CacheDataManager.isEventJobsLoaded()) {
                    job = CacheDataManager.getJobById(jobId);
                    if (job == null) {
                        DialogHelper.displayInfoDialog(getActivity(), "Job not found", new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                ((MainActivity) getActivity()).back();
                            }
                        });
                    } else {
                        // This replaces the placeholder job set by showData with the cached job.
                        showJobInfo();
                        periods = job.getPeriods();
                        displayPeriods();
                    }
                } else {
                    DialogHelper.displayInfoDialog(getActivity(), "Warning", "Job data can not be loaded successfully");
                }

                finishRefreshing();
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(getActivity(), "Job data can not be loaded successfully");
                finishRefreshing();
            }
        });
    }

    private void checkThenConfirmSignedUpJob() {
        // Counts are recalculated first so that the filled-slot number reflects the current
        // periods.
        job.calculate();
        final int signedUpVolunteers = job.getCalculatedFilledSlots();
        // A job with no filled slots is deleted without a second prompt.
        if (signedUpVolunteers < 1) {
            deleteJob();
            return;
        }
        // The plural form and the number both come from the filled count; for example, 2 filled
        // slots select the form for 2 and insert 2. The jName token is then replaced with the job
        // name.
        String message = getResources().getQuantityString(R.plurals.message_confirm_delete_signedUp_job, signedUpVolunteers, signedUpVolunteers);

        message = message.replace("jName", job.getName());
        DialogHelper.displayConfirmDialog(getActivity(), message, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        deleteJob();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                }
        );
    }

    private void deleteJob() {
        // On success the host is told through onJobDeleted; on error the server message is shown
        // and nothing changes locally.
        JobDataManager.deleteJob(job.getEventId(), jobId, new BaseDataManager.DataManagerListener<Job>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage("Deleting job");
            }

            @Override
            public void onResponse(Job data) {
                getListener().dismissWaitingMessage();
                getListener().onJobDeleted();

                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "deleteJob");
            }

            @Override
            public void onError(String errorMessage) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), errorMessage);
            }
        }, null);
    }

    /**
     * Sends the volunteer's current check-in state through jobSignUp. On success, the returned
     * flag is copied onto the matching entry of the selection, found by indexOf and so by equals.
     * On error the whole job data is reloaded from the server.
     */
    private void doCheckIn(final Volunteer volunteer) {
        JobDataManager.jobSignUp(job.getEventId(), job.getId(), volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
            @Override
            public void onResponse(Volunteer data) {
                getListener().dismissWaitingMessage();
                adapter.notifyDataSetChanged();
                int index = selectedVolunteers.indexOf(data);
                if (index >= 0) {
                    Volunteer sub = selectedVolunteers.get(index);
                    sub.setCheckedIn(data.getCheckedIn());
                }

                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "jobView");
            }

            @Override
            public void onError(String errorMessage) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), errorMessage);
                reloadEventJobs();
            }

            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
            }
        });
    }

    private void changeSavingStatus() {
        if (selectedVolunteers.size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * Changing is blocked when any selected volunteer is already checked in; the warning lists
     * their names, one per line. For example, with 3 selected and 1 checked in, the singular
     * message appears with that one name. Otherwise the host opens fill slots with the selection
     * and no period.
     */
    private void changeSelectedVolunteers() {
        if (selectedVolunteers.size() == 0) {
            return;
        }
        StringBuffer confirmedSubNames = new StringBuffer(selectedVolunteers.size());
        int confirmedCount = 0;
        for (Volunteer item : selectedVolunteers) {
            if (item.getCheckedIn()) {
                confirmedSubNames.append(item.getAccountFullName());
                confirmedSubNames.append('\n');
                confirmedCount++;
            }
        }

        if (confirmedCount > 0) {
            String warningMsg = getResources().getQuantityString(R.plurals.message_change_signed_in_slot, confirmedCount) + "\r\n";
            warningMsg += StringUtils.join(confirmedSubNames, "\n");
            DialogHelper.displayWarningDialog(getActivity(), warningMsg);
        } else {
            getListener().onDisplayFillSlots(null, selectedVolunteers);
        }
    }

    /**
     * Builds a new volunteer for the current team's account in the given period, already checked
     * in with empty extra info, and sends it through doCheckIn.
     */
    private void checkInCurrentuser(int periodId) {
        Volunteer subVol = new Volunteer();
        subVol.setPeriodId(periodId);
        subVol.setAccountID(CacheDataManager.getCurrentTeam().getAuthorization().getAccountID());
        subVol.setAccountName(CacheDataManager.getCurrentUser().getAccount().getFullName());
        subVol.setCheckedIn(true);
        subVol.setExtraInfo("");
        doCheckIn(subVol);
    }

    /**
     * Checks volunteers in one request at a time: each successful response decrements the counter
     * and recurses. With 3 selected it sends indexes 2, 1 and 0, and on the fourth call, with the
     * counter at 0, it dismisses the waiting message and redraws the list. A null response or an
     * error restores that volunteer's previous flag and zeroes the counter, which stops the batch;
     * volunteers already processed stay checked in.
     */
    private void checkinSelectedVolunteers() {
        if (signupCounter == 0) {
            getListener().dismissWaitingMessage();
            adapter.notifyDataSetChanged();
            return;
        }
        final Volunteer subVol = selectedVolunteers.get(signupCounter - 1);
        final boolean wasCheckedIn = subVol.getCheckedIn();
        // The flag is set locally before sending because the volunteer object itself is the
        // request body.
        subVol.setCheckedIn(true);
        JobDataManager.jobSignUp(job.getEventId(), job.getId(), subVol, new BaseDataManager.DataManagerListener<Volunteer>() {

            @Override
            public void onResponse(Volunteer data) {
                if (data != null) {
                    signupCounter--;
                    checkinSelectedVolunteers();
                } else {
                    getListener().dismissWaitingMessage();
                    DialogHelper.displayInfoDialog(getActivity(),"Can not check in account named " + subVol.getAccountName());
                    subVol.setCheckedIn(wasCheckedIn);
                    adapter.notifyDataSetChanged();
                    signupCounter = 0;
                }

            }

            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
            }

            @Override
            public void onError(String errorMessage) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayInfoDialog(getActivity(),"Can not check in account named " + subVol.getAccountName());
                subVol.setCheckedIn(wasCheckedIn);
                adapter.notifyDataSetChanged();
                signupCounter = 0;
            }
        });
        // One tracking event is recorded for each request sent; the final call with a zero counter
        // returns before reaching this.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "jobView");

    }

    /**
     * Does nothing for an empty list. Unless forced, any checked-in volunteer blocks removal, and
     * a warning lists their names. Otherwise the user confirms, and the deletions run with
     * finishRemoving as their completion step.
     */
    private void confirmRemovingSelectedVolunteers(List<Volunteer> selectedVols, boolean isForceRemove, Runnable finishRemoving) {
        if (selectedVols.size() == 0) {
            return;
        }

        if (!isForceRemove) {
            StringBuffer confirmedSubNames = new StringBuffer(selectedVols.size());
            int confirmedCount = 0;
            for (Volunteer item : selectedVols) {
                if (item.getCheckedIn()) {
                    confirmedSubNames.append(item.getAccountFullName());
                    confirmedSubNames.append('\n');
                    confirmedCount++;
                }
            }

            if (confirmedCount > 0) {
                String warningMsg = getResources().getQuantityString(R.plurals.message_remove_signed_in_slot, confirmedCount) + "\r\n";
                warningMsg += StringUtils.join(confirmedSubNames, "\n");
                DialogHelper.displayWarningDialog(getActivity(), warningMsg);
                return;
            }
        }

        DialogHelper.displayConfirmDialog(getActivity(), "Delete Signup",
                "By confirming you will immediately delete the selected job signups?", "Confirm", "Cancel",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        removeSelectedVolunteersImpl(selectedVols, finishRemoving);

                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "deleteSignup");

                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    /**
     * Sends all deletions at once, and every callback, success or error, decrements signupCounter.
     * A Timer then polls once per second, starting after one second. It stops when the counter
     * reaches 0 or after 20 ticks per volunteer: 3 volunteers allow 60 ticks, about a minute.
     */
    private void removeSelectedVolunteersImpl(final List<Volunteer> selectedVols, final Runnable finishRemoving) {
        if (selectedVols.size() == 0) {
            return;
        }
        getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
        signupCounter = selectedVols.size();
        retryCounter = 0;
        for (Volunteer subVol : selectedVols) {
            JobDataManager.deleteJobSignUp(job.getEventId(), job.getId(), subVol, new BaseDataManager.DataManagerListener<String>() {

                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(String data) {

                    signupCounter--;
                }

                @Override
                public void onError(String errorMessage) {
                    signupCounter--;
                    DialogHelper.displayWarningDialog(getActivity(), errorMessage);
                }
            }, null);
        }

        final Timer timer = new Timer("DeleteSignUp");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so view and adapter updates are posted to the
                // UI thread with runOnUiThread; Android allows views to be touched only from that
                // thread.
                if (signupCounter == 0 || retryCounter >= selectedVols.size() * 20) {
                    timer.cancel();
                    timer.purge();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ltAction.setVisibility(GONE);
                            getListener().dismissWaitingMessage();
                            adapter.notifyDataSetChanged();
                            finishRemoving.run();
                        }
                    });

                }
                retryCounter++;
            }
        }, 1000, 1000);
    }

    /**
     * Collects the selected volunteers' account ids as strings and opens the message dialog for
     * them.
     */
    private void messageSelectedVolunteers() {
        List<String> accountIDs = new ArrayList<String>();
        for (Volunteer subVol : selectedVolunteers) {
            accountIDs.add(String.valueOf(subVol.getAccountID()));
        }
        DialogHelper.displaySendingMessageDialog(accountIDs, false);
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "sendMessage");
    }

    /**
     * Finds the period's own volunteer object with the same id, so the change lands on the
     * instance the adapter shows. It then stores the new name as extra info and resends that
     * volunteer through doCheckIn.
     */
    private void updateSignUpOtherUser(final Volunteer volunteer, final Period period, final String otherUserName) {
        Volunteer periodVolunteer = null;
        for (int i = 0; i < period.getVolunteers().size(); i++) {
            if (period.getVolunteers().get(i).getId() == volunteer.getId()) {
                periodVolunteer = period.getVolunteers().get(i);
                break;
            }
        }
        periodVolunteer.setExtraInfo(otherUserName);
        doCheckIn(periodVolunteer);
    }

    /**
     * Gives the adapter the selection, the periods, and whether rows may be changed, which depends
     * on the job being enabled.
     */
    private void displayPeriods() {
        adapter.setSelectedVolunteerss(selectedVolunteers);
        adapter.setPeriods(periods);
        adapter.setChangeable(job.isEnabled());
    }

    private void displayAddRemoveSlots(final Period period) {
        // The dialog starts from the period's empty slot count; a removal is passed to updateSlots
        // as a negative delta.
        DialogHelper.displayAddRemoveSlotsDialog(getActivity(), period.getCalculatedEmptySlots(),
                new AddRemoveSlotsDialog.AddRemoveSlotsDialogListener() {

                    @Override
                    public void onRemoveButtonClicked(int numberOfSlots) {
                        updateSlots(period, numberOfSlots * -1);
                    }

                    @Override
                    public void onAddButtonClicked(int numberOfSlots) {
                        updateSlots(period, numberOfSlots);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    public void hideTapToViewMore() {
    }

    @Override
    public void customizeUIControls() {
    }

    public void restoreInstantState() {

    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String text) {

    }

    /**
     * Keeps the flag and the adapter's collapse state in step.
     */
    public void toggleListMode(boolean isCollapsed) {
        isCollapsedMode = isCollapsed;
        adapter.setCollapse(isCollapsed, true);
    }

    public void toggleListMode() {
        isCollapsedMode = !isCollapsedMode;
        adapter.setCollapse(isCollapsedMode, true);
    }

    /**
     * "Me" saves the signup with empty extra info; "Other" first asks for the other person's name.
     */
    private void accountSignUp(final Period period, final Account account) {
        DialogHelper.displayNAASignUpDialog(getActivity(), "Confirm Signup",
                "Will you or someone else be performing this job?", "Me", "Other",
                new JobPeriodSignUpDialog.JobPeriodSignUpDialogListener() {

                    @Override
                    public void onSelfSignUpButtonClicked() {
                        saveJobSignUp(period, account, "");
                    }

                    @Override
                    public void onContactInfoSignUpButtonClicked() {
                        displayJobSignUpWithOtherName(period, account);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    private void saveJobSignUp(Period period, Account account, String otherText) {
        // The event signup limit is checked only when NAA or email-print users sign themselves up.
        // A limit of 0, or an event missing from the cache, skips the check. For example, with
        // limit 2 and 2 self signups already made, a dialog appears and no request is sent.
        if (CacheDataManager.getCurrentLoggedInAccountId() == account.getId() &&
                (CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser())) {
            Event event = CacheDataManager.getEventById(job.getEventId());
            boolean isEventLoaded = event != null;
            int limitNum = isEventLoaded ? event.getAccountSignupLimit() : 0;
            boolean isOverLimitNum = isEventLoaded && (limitNum != 0) && event.getSelfSignUpTimes() >= limitNum;
            if (isOverLimitNum) {
                Resources res = getResources();
                DialogHelper.displayInfoDialog(getActivity(),
                        res.getString(R.string.label_error),
                        res.getQuantityString(R.plurals.message_event_sign_up_limit, limitNum, limitNum));
                return;
            }
        }

        // New signups start unchecked and take the period's filled-slot index as their slot.
        final Volunteer volunteer = new Volunteer();
        volunteer.setPeriodId(period.getId());
        volunteer.setAccountID(account.getId());
        volunteer.setAccountName(account.getFullName());
        volunteer.setCheckedIn(false);
        volunteer.setExtraInfo(otherText);
        volunteer.setSlot(period.getFilledSlotIndex());
        JobDataManager.jobSignUp(job.getEventId(), job.getId(), volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
            @Override
            public void onResponse(final Volunteer data) {
                getListener().dismissWaitingMessage();
                // After a successful signup the whole job data is reloaded instead of patching the
                // list in place.
                reloadEventJobs();
            }

            @Override
            public void onError(String errorMessage) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayInfoDialog(getActivity(),
                        getResources().getString(R.string.label_warning),
                        getResources().getString(R.string.message_fill_job_slots_bad_request));
            }

            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
            }
        });
    }

    private void displayJobSignUpWithOtherName(final Period period, final Account account) {
        // The name dialog opens empty, and the entered text is passed to saveJobSignUp as given,
        // without the trimming done by the edit path.
        DialogHelper.displaySignUpOtherContactDialog(getActivity(), "", new SignUpOtherDialog.SignUpOtherDialogListener() {

            @Override
            public void onOKButtonClicked(String otherUserName) {
                saveJobSignUp(period, account, otherUserName);
            }

            @Override
            public void onCancelButtonClicked() {
                // Do nothing.
            }
        });
    }

    /**
     * Registers the shared tooltipsView as observer of the icon, copies the icon's text into it
     * and shows it anchored to the icon.
     */
    public void showToolTips(ODTooltipsTextView view, Period period, Volunteer volunteer) {
        view.setObservrable(tooltipsView);
        tooltipsView.setText(view.getText().toString());
        tooltipsView.display(view);
    }

    private void displayPeriodDetail(Period period) {
    }
}
