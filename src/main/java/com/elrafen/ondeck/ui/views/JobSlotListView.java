/*
 * Lets the user pick accounts to fill open slots in one period of a cached job, or to replace
 * volunteers already in those slots, and then submits the picks. setData loads the job, period and
 * replacement list. showData prunes the candidate list and draws the title and adapter. Adapter
 * clicks go through confirm dialogs to saveJobSignUp or removeJobSignUp, which move accounts
 * between the candidate and chosen lists and keep signupList in step. The save button runs
 * doSignUp, which assigns period and slot numbers, then sends the sign-ups one at a time through
 * signup before notifying the listener.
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
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.FillJobSlotsAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.SignUpOtherDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

public class JobSlotListView extends BaseView {

    private ListView lstVolunteers;
    private FillJobSlotsAdapter adapter;
    /**
     * Active accounts not yet picked in this session; the adapter shows them as candidates,
     * narrowed by keyword.
     */
    private List<Account> unemployedList;
    /**
     * Accounts picked in this session, kept alongside signupList so the adapter can show them as
     * selected.
     */
    private List<Account> employedList;
    /**
     * Pending Volunteer records to submit, one per pick; doSignUp may copy or rewrite entries
     * before sending.
     */
    private List<Volunteer> signupList;
    private Job job;
    private Period period;
    private TextView txtSlots;
    private TextView txtReplace;
    private TextView txtTitle;
    private ODSearchView searchView;
    private ViewGroup ltAction;
    private ViewGroup btnSave;
    /**
     * Starts empty so filterAccounts shows every candidate before any query is typed.
     */
    private String keyword = "";
    /**
     * Index into signupList of the next sign-up to send; setData and doSignUp reset it to 0.
     */
    private int signupCounter;
    /**
     * Set after the bad-request dialog is shown in signup's error callback; signup clears it at
     * the start of each call.
     */
    private boolean alreadyDisplayErrorMessage;
    /**
     * Stamped onto each new Volunteer by initSignUpVolunteer; doSignUp later overwrites it in both
     * modes.
     */
    private int periodId;
    /**
     * Chooses between replacement mode and fill mode for the title text, the pick limit and how
     * doSignUp maps picks to slots.
     */
    private boolean isReplacement;
    /**
     * Volunteers being replaced, in order; doSignUp pairs entry i here with entry i of signupList.
     */
    private List<Volunteer> replacementList;

    /**
     * onSignUpFinished fires once the sign-up chain has worked through every queued entry, whether
     * each request succeeded or failed.
     */
    public interface JobSlotListViewListener extends BaseViewListener {
        void onSignUpFinished();
    }

    public JobSlotListView(Context context) {
        super(context);
    }

    public JobSlotListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobSlotListView(Context context, Person selectedAccount) {
        super(context);
    }

    /**
     * The host must set a JobSlotListViewListener, otherwise this cast throws ClassCastException.
     */
    @Override
    public JobSlotListViewListener getListener() {
        return (JobSlotListViewListener) super.getListener();
    }

    @Override
    public void initVariables() {
        // Builds the candidate list from cached accounts, keeping only active ones; capacity is
        // sized to the whole cache.
        signupList = new ArrayList<>();
        employedList = new ArrayList<>();
        unemployedList = new ArrayList<>(CacheDataManager.getAccounts().size());
        for (Account account : CacheDataManager.getAccounts()) {
            if (account.isActiveStatus())
                unemployedList.add(account);
        }
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.job_slot_list_view, this);

        lstVolunteers = (ListView) view.findViewById(R.id.lstVolunteers);
        adapter = new FillJobSlotsAdapter(getActivity());
        // The plus icon toggles a pick through accountSignUp, the message icon opens a message
        // dialog, and plain item clicks do nothing.
        adapter.setListener(new FillJobSlotsAdapter.FillJobSlotsAdapterListener() {
            @Override
            public void onItemClicked(Account account) {
            }

            @Override
            public void onIconPlusClicked(Account account, boolean isSelected) {
                accountSignUp(account, isSelected);
            }

            @Override
            public void onIconMessageClicked(Account account) {
                sendMessageToAccount(account);
            }
        });
        lstVolunteers.setAdapter(adapter);

        txtSlots = (TextView) view.findViewById(R.id.txtSlots);
        txtReplace = (TextView) view.findViewById(R.id.txtReplace);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        searchView = (ODSearchView) view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String newText) {
                // Each query change refilters the candidate list straight away.
                keyword = newText;
                filterAccounts();
            }
        });

        ltAction = (ViewGroup) view.findViewById(R.id.ltAction);
        btnSave = (ViewGroup) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before submitting so it doesn't cover the waiting message.
                UIHelper.hideSoftKeyboard(searchView);
                doSignUp();
            }
        });

        return view;
    }

    @Override
    public void customizeUIControls() {
    }

    @Override
    public void restoreInstantState() {
    }

    /**
     * Must run after initVariables, because it clears lists created there; the candidate list
     * itself is not rebuilt here.
     */
    public void setData(int jobId, int periodId, List<Volunteer> selectedVolunteers) {
        job = CacheDataManager.getJobById(jobId);
        this.periodId = periodId;
        period = job.getPeriod(periodId);
        replacementList = selectedVolunteers;

        employedList.clear();
        signupList.clear();
        signupCounter = 0;

        // For example, passing two volunteers turns on replacement mode, while null or an empty
        // list means fill mode.
        if (selectedVolunteers != null && selectedVolunteers.size() > 0)
            isReplacement = true;
        else
            isReplacement = false;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void show() {

    }

    /**
     * In replacement mode, builds text such as "Replace Ann; Bob with Cy". Each name is followed
     * by "; " and the last two characters are cut off. With no picks the text ends in " with ".
     * The non-empty replacementList implied by isReplacement keeps the substring in range.
     */
    public void showTitle(){
        txtTitle.setText(job.getName());

        if (isReplacement) {
            txtSlots.setVisibility(View.GONE);
            txtReplace.setVisibility(View.VISIBLE);

            if (isReplacement) {
                String strRemoveList = "Replace ";
                for (int i = 0; i < replacementList.size(); i++) {
                    strRemoveList += replacementList.get(i).getAccountFullName() + "; ";
                }
                strRemoveList = strRemoveList.substring(0, strRemoveList.length() - 2) + " with ";

                if (signupList.size() > 0) {
                    for (int i = 0; i < signupList.size(); i++) {
                        strRemoveList += signupList.get(i).getAccountFullName() + "; ";
                    }
                    strRemoveList = strRemoveList.substring(0, strRemoveList.length() - 2);
                }

                txtReplace.setText(strRemoveList);
            }
        } else {
            txtSlots.setVisibility(View.VISIBLE);
            txtReplace.setVisibility(View.GONE);

            if (period != null) {
                // Shows picks against open slots; for example, one pick with three empty slots
                // reads "1/3 Slots".
                txtSlots.setText(String.format("%1$d/%2$d Slots", signupList.size(), period.getCalculatedEmptySlots()));
            }
        }
    }

    /**
     * The candidate pruning below runs only when period is null or has no volunteers and
     * replacement mode is on, so that replaced accounts can't be picked to replace themselves.
     */
    @Override
    public void showData() {
        if (period != null && period.getVolunteers().size() > 0) {
        } else if (isReplacement) {
            if (replacementList.size() == 1) {
                Account selVolunteer = CacheDataManager.getAccountById(replacementList.get(0).getAccountID());
                if (selVolunteer != null && unemployedList.contains(selVolunteer))
                    unemployedList.remove(selVolunteer);
            } else {
                // With several replaced entries, distinct period ids and account ids are collected
                // as strings. If they share one period, every replaced account is removed. For
                // example, (p5,a1),(p5,a2) removes a1 and a2, while (p5,a1),(p6,a1) matches the
                // single-account branch and removes a1. Mixed periods and accounts remove nothing.
                Account selVolunteer;
                List<String> lstPID = new ArrayList<>();
                List<String> lstAID = new ArrayList<>();
                for (Volunteer item : replacementList) {
                    if (!lstPID.contains(String.valueOf(item.getPeriodId())))
                        lstPID.add(String.valueOf(item.getPeriodId()));
                    if (!lstAID.contains(String.valueOf(item.getAccountID())))
                        lstAID.add(String.valueOf(item.getAccountID()));
                }

                if (lstPID.size() == 1) {
                    for (Volunteer volunteer : replacementList) {
                        selVolunteer = CacheDataManager.getAccountById(volunteer.getAccountID());
                        if (selVolunteer != null && unemployedList.contains(selVolunteer))
                            unemployedList.remove(selVolunteer);
                    }
                } else if (lstAID.size() == 1) {
                    selVolunteer = CacheDataManager.getAccountById(Integer.parseInt(lstAID.get(0)));
                    if (selVolunteer != null && unemployedList.contains(selVolunteer))
                        unemployedList.remove(selVolunteer);
                }
            }
        }

        showTitle();

        filterAccounts();
    }

    /**
     * Case-insensitive substring match on the full name using the trimmed keyword; for example, "
     * an " matches "Joanne". A blank keyword shows all candidates.
     */
    private void filterAccounts() {
        adapter.setEmployedAccounts(employedList);
        if (TextUtils.isEmpty(keyword.trim())) {
            adapter.setUnemployedAccounts(unemployedList);
        } else {
            List<Account> filteredList = new ArrayList<>();
            for (int i=0; i<unemployedList.size(); i++) {
                if (unemployedList.get(i).getFullName().toLowerCase().contains(keyword.trim().toLowerCase()))
                    filteredList.add(unemployedList.get(i));
            }
            adapter.setUnemployedAccounts(filteredList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A selected account gets a deselect confirm. Otherwise the pick limit is checked first: the
     * number of replaced volunteers in replacement mode, or the period's calculated empty slots in
     * fill mode.
     */
    private void accountSignUp(final Account account, boolean isSelected) {
        if (isSelected) {
            DialogHelper.displaySignUpDialog(getActivity(),
                    "Confirm", String.format("Do you want to deselect \"%s\" for this job?", account.getFullName()),
                    UIHelper.getResourceString(getContext(), R.string.label_ok), UIHelper.getResourceString(getContext(), R.string.label_cancel),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            removeJobSignUp(account);
                            changeSavingStatus();
                        }

                        @Override
                        public void onCancelButtonClicked() {
                        }
                    });
        } else {
            if (isReplacement && signupList.size() >= replacementList.size()) {
                DialogHelper.displayWarningDialog(getActivity(), "All selected slots have been filled.");
                return;
            }

            // When period is null in fill mode, no limit is applied.
            if (!isReplacement && period != null && signupList.size() >= period.getCalculatedEmptySlots()) {
                DialogHelper.displayWarningDialog(getActivity(), "All selected slots have been filled.");
                return;
            }

            // The OK button carries the account's own name and signs that person up with empty
            // extra info; "Other" opens a dialog to enter someone else's name.
            DialogHelper.displaySignUpDialog(getActivity(),
                    "Confirm Signup", String.format("Will \"%s\" or someone else be performing this job?", account.getFullName()),
                    account.getFullName(), "Other",
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            saveJobSignUp(account, "");
                            // The analytics action is changeSlot in replacement mode, signup for
                            // NAA or email-print users, and fillSlot otherwise.
                            boolean isEditSlots = CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser();
                            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs"
                                    , isReplacement ? "changeSlot" : (isEditSlots ? "signup" : "fillSlot")
                                    , "me");
                            changeSavingStatus();
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            displayJobSignUpWithOtherName(account);
                        }
                    });
        }
    }

    /**
     * Slot and id are left unset here; doSignUp fills them in just before submitting.
     */
    private Volunteer initSignUpVolunteer(Account account, String extraInfo) {
        Volunteer volunteer = new Volunteer();
        volunteer.setPeriodId(periodId);
        volunteer.setAccountID(account.getId());
        volunteer.setAccountName(account.getFullName());
        volunteer.setCheckedIn(false);
        volunteer.setExtraInfo(extraInfo);
        return volunteer;
    }

    private void saveJobSignUp(Account account, String extraInfo) {
        Volunteer volunteer = initSignUpVolunteer(account, extraInfo);

        // In replacement mode only the latest pick is kept. The previous pick goes back to the
        // candidates if it isn't already there, and both lists are cleared, so a new pick swaps
        // out the old one.
        if (isReplacement) {
            if (employedList.size() > 0 && !unemployedList.contains(employedList.get(0)))
                unemployedList.add(employedList.get(0));
            employedList.clear();
            signupList.clear();
        }
        signupList.add(volunteer);
        // The candidate list isn't re-sorted on removal; removeJobSignUp re-sorts when an account
        // comes back.
        unemployedList.remove(account);
        employedList.add(account);

        showTitle();

        filterAccounts();
        adapter.notifyDataSetChanged();

        // Writes the same slot count that showTitle writes in fill mode.
        if (period != null)
            txtSlots.setText(String.format("%1$d/%2$d Slots", signupList.size(), period.getCalculatedEmptySlots()));
    }

    /**
     * Removes only the first pending sign-up whose account id matches, then returns the account to
     * the candidates in name order.
     */
    private void removeJobSignUp(Account account) {
        int popIndex = -1;
        for (int i = 0; i < signupList.size(); i++) {
            if (signupList.get(i).getAccountID() == account.getId()) {
                popIndex = i;
                break;
            }

        }

        if (popIndex >= 0)
            signupList.remove(popIndex);

        employedList.remove(account);
        unemployedList.add(account);
        sortAccounts(unemployedList);

        showTitle();

        filterAccounts();
        adapter.notifyDataSetChanged();

        if (period != null)
            txtSlots.setText(String.format("%1$d/%2$d Slots", signupList.size(), period.getCalculatedEmptySlots()));
    }

    /**
     * The action bar holding the save button is expanded only while at least one sign-up is
     * pending.
     */
    private void changeSavingStatus() {
        if (signupList.size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * The typed name is stored as extra info, while the Volunteer still carries the clicked
     * account's id and name.
     */
    private void displayJobSignUpWithOtherName(final Account account) {
        DialogHelper.displaySignUpOtherContactDialog(getActivity(), "", new SignUpOtherDialog.SignUpOtherDialogListener() {
            @Override
            public void onOKButtonClicked(String name) {
                saveJobSignUp(account, name);
                boolean isEditSlots = CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser();
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs"
                        , isReplacement ? "changeSlot" : (isEditSlots ? "signup" : "fillSlot")
                        , "Other");
                changeSavingStatus();
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
    }

    /**
     * Wraps the single account id in a list, as the message dialog expects.
     */
    private void sendMessageToAccount(final Account account) {
        List<String> lstAccountID = new ArrayList<>();
        lstAccountID.add(String.valueOf(account.getId()));
        DialogHelper.displaySendingMessageDialog(lstAccountID, false);
    }

    /**
     * Sends the sign-ups one after another: each callback advances signupCounter and calls signup
     * again, and once the counter reaches the list size, finishSignUp runs. For example, with
     * three queued entries where the second fails, three requests go out and the listener is then
     * notified.
     */
    private void signup() {
        if (signupCounter >= signupList.size()) {
            finishSignUp();
            return;
        }

        alreadyDisplayErrorMessage = false;
        Volunteer volunteer = signupList.get(signupCounter);
        JobDataManager.jobSignUp(job.getEventId(), job.getId(), volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Volunteer volunteer) {
                signupCounter++;
                signup();
            }

            @Override
            public void onError(String error) {
                // The counter advances before recursing, so a failed entry is skipped rather than
                // retried.
                signupCounter++;
                signup();

                if (!alreadyDisplayErrorMessage) {
                    DialogHelper.displayInfoDialog(getActivity(),
                            getResources().getString(R.string.label_warning),
                            getResources().getString(R.string.message_fill_job_slots_bad_request));

                    alreadyDisplayErrorMessage = true;
                }
            }
        });
    }

    /**
     * Does nothing with no picks. The waiting message shown here is not dismissed in this view.
     */
    private void doSignUp() {
        if (signupList.size() == 0)
            return;

        if (!validateSignup())
            return;

        getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));

        int fakeSlotNumber = 0;
        int fakePeriodID = 0;
        int startNumber = 0;

        // In replacement mode each pick inherits the id, period, slot and checked-in state of the
        // volunteer it replaces, so the request overwrites that existing slot.
        if (isReplacement) {
            int signSize = signupList.size();
            int replaceSize = replacementList.size();

            // A single volunteer replacing several slots is copied once per replaced slot
            if (signSize != replaceSize && signSize == 1) {
                Volunteer volunteer = signupList.get(0);

                // For example, one pick replacing three volunteers becomes two deep copies plus
                // the original, giving three entries, each later mapped to a different replaced
                // slot.
                signupList = new ArrayList<>(replaceSize);
                for (int i = 0; i < replaceSize - 1; i++) {
                    signupList.add((Volunteer) SerializationUtils.clone(volunteer));
                }
                signupList.add(volunteer);
                signSize = replaceSize;
            }

            // If there are more picks than replaced volunteers, the extra picks keep their own
            // period id, get no slot copied, and are still sent.
            int minSize = Math.min(signSize, replaceSize);

            for (int i = 0; i < minSize; i++) {
                Volunteer sourceVolunteer = signupList.get(i);
                Volunteer targetVolunteer = replacementList.get(i);

                sourceVolunteer.setId(targetVolunteer.getId());
                sourceVolunteer.setPeriodId(targetVolunteer.getPeriodId());
                sourceVolunteer.setSlot(targetVolunteer.getSlot());
                sourceVolunteer.setCheckedIn(targetVolunteer.getCheckedIn());
            }
        } else {
            // Fill mode numbers slots consecutively from the period's filled slot index; for
            // example, index 4 with two picks gives slots 4 and 5. With no period, both the period
            // id and the first slot are 0.
            if (period != null) {
                fakePeriodID = period.getId();
                fakeSlotNumber = period.getFilledSlotIndex();
            }

            startNumber = fakeSlotNumber;

            for (int i = 0; i < signupList.size(); i++) {
                Volunteer volunteer = signupList.get(i);
                volunteer.setPeriodId(fakePeriodID);
                volunteer.setSlot(startNumber++);
            }
        }

        // Starts the sign-up chain from the first entry.
        signupCounter = 0;
        signup();
    }

    private void finishSignUp() {
        getListener().onSignUpFinished();
    }

    /**
     * Sorts in place by full name using String.compareTo, which is case-sensitive, so uppercase
     * letters sort before lowercase ones.
     */
    public void sortAccounts(List<Account> accounts) {
        Collections.sort(accounts, new Comparator<Account>() {
            @Override
            public int compare(final Account object1, final Account object2) {
                return object1.getFullName().compareTo(object2.getFullName());
            }
        });
    }

    /**
     * Lets the host close the search keyboard, for example when leaving the view.
     */
    public void hideKeyboard() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private boolean validateSignup() {

        return true;
    }
}
