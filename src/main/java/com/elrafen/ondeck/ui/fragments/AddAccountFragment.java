/*
 * Runs a screen for creating a new account whose form is split across five tabbed editor views
 * that all share one Person object. onTabChanged creates each tab view when it is first opened and
 * stacks it in ltContent, tagged with the tab's integer value; later switches save the outgoing
 * view's edits and bring the stored view to the front. Saving reads every tab through
 * readPersonInfo, validating the views that exist and copying detail fields from selectedPerson
 * for tabs never opened. It then calls UserDataManager.saveAccount; on success it updates the
 * cache, posts an ACCOUNT_EDITED event and returns to the parent screen. When instance state is
 * saved, an unvalidated snapshot is kept in a field and reapplied in onViewStateRestored, and
 * leaving with edits pending shows a save/discard prompt.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AccountContactEditView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddAccountFragment extends BaseFragment {
    /**
     * The tab view shown in front; it stays null until the first onTabChanged call and is the view
     * whose edits get saved on the next switch.
     */
    private PersonInfoView currentView;
    /**
     * Holds one child per tab opened so far, each tagged with its tab's integer value, so
     * getViewByTag, readPersonInfo and hasAnyModified can find it.
     */
    private RelativeLayout ltContent;
    /**
     * Starts as an empty Account, so the Account casts in readPersonInfo and onViewStateRestored
     * succeed even when no person was ever set.
     */
    private Person selectedPerson;
    /**
     * onTabChanged indexes this list by tab.getValue(), so the add order in initTabButtons has to
     * match the tab values.
     */
    private List<ODTabBarButton> tabButtons;
    /**
     * Kept across stop/start and state restore so that onStart and onViewStateRestored reopen the
     * same tab.
     */
    private Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.ACCOUNT_INFO;
    /**
     * Snapshot taken in onSaveInstanceState; it is held only in this field and not written to the
     * Bundle, so it exists only while this fragment instance does.
     */
    private Account accountCacheAccount;
    private TextView txtUserEmail;
    /**
     * Posts the delayed username display; a new one is made in each onStart and emptied in onStop.
     */
    private Handler emailHandler;
    private TextView txtTitle;

    public AddAccountFragment() {
        viewName = AddAccountFragment.class.getSimpleName();
        // Gives every tab view a non-null Account to bind to before any selection is made.
        selectedPerson = new Account();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Cache mode ignores validation results, so half-filled or invalid input is still captured
        // and no tab switch is triggered while state is being saved.
        accountCacheAccount = readPersonInfo(true);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A snapshot exists only if onSaveInstanceState ran on this same instance.
        if (accountCacheAccount != null) {
            Account selectedAccount = (Account) this.selectedPerson;
            // Keep the avatar file of the selected account.
            if (selectedAccount != null && selectedAccount.getLocalAvatarFile() != null && !TextUtils.isEmpty(selectedAccount.getLocalAvatarFile())) {
                String localAvatarFile = String.valueOf(selectedAccount.getLocalAvatarFile());
                accountCacheAccount.setLocalAvatarFile(localAvatarFile);
            }

            setSelectedPerson(accountCacheAccount);
            // When ltContent holds no view for currentTab, this builds one bound to the restored
            // account.
            this.onTabChanged(currentTab);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.add_account_fm, container, false);
        this.initUIControls(fragmentLayout);
        return fragmentLayout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called and the save item never appears.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null && inflater != null) {
            inflater.inflate(R.menu.save_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same save path as btnSave, including validation and tab switching on failure.
        if (item.getItemId() == R.id.action_menu_save) {
            // Save Account Detail
            this.addNewAccount();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void initUIControls(View fragmentLayout) {
        super.initUIControls(fragmentLayout);
        txtUserEmail = fragmentLayout.findViewById(R.id.txtUserEmail);
        txtTitle = fragmentLayout.findViewById(R.id.txtTitle);
        txtTitle.setText(this.getString(R.string.label_add_new_account));
        this.ltContent = fragmentLayout.findViewById(R.id.ltContent);
        fragmentLayout.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDataChangedBeforeLeaving();
            }
        });

        fragmentLayout.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewAccount();
            }
        });

        // The in-layout Cancel/Save bar is hidden, so the save menu item and back handling are the
        // visible ways to save or leave.
        fragmentLayout.findViewById(R.id.ltButtons).setVisibility(View.GONE);

        // tabButtons must exist before onTabChanged runs in onStart, because it indexes this list.
        this.initTabButtons(fragmentLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        emailHandler = new Handler();
        // Shows the current user's username after 3000 ms; onStop removes the pending runnable so
        // it cannot run after the fragment stops.
        emailHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtUserEmail.setText(CacheDataManager.getCurrentUser().getUsername());
            }
        }, 3000);
        // Saves and then shows, or creates, the view for currentTab each time the fragment starts.
        this.onTabChanged(currentTab);
    }

    @Override
    public void onStop() {
        if (emailHandler != null) emailHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Linear scan returning the first child whose tag unboxes to the given int, or null when that
     * tab has not been opened yet; every child needs an Integer tag, as set in onTabChanged.
     */
    private PersonInfoView getViewByTag(int tag) {
        for (int i = 0; i < this.ltContent.getChildCount(); i++) {
            View childView = this.ltContent.getChildAt(i);
            if ((int) childView.getTag() == tag) {
                return (PersonInfoView) ltContent.getChildAt(i);
            }
        }

        return null;
    }

    private void onTabChanged(Constants.ACCOUNT_TABS tab) {// save user info on current tab before moving to the other one
        for (ODTabBarButton btn : this.tabButtons) {
            btn.setStatus(false);
        }
        // Clears all highlights first so exactly one button stays selected.
        this.tabButtons.get(tab.getValue()).setStatus(true);

        if (this.currentView != null) {
            // Runs before currentView is reassigned, so the outgoing view keeps its edits; when
            // the same tab is reopened, as in onStart, it saves that view in place.
            this.currentView.saveUpdatedInfo();
        }

        this.currentView = this.getViewByTag(tab.getValue());// re-check the current view
        this.currentTab = tab;

        if (this.currentView != null) {
            // A RelativeLayout draws its last child on top, so moving the stored view to the front
            // makes it the visible tab without rebuilding it.
            this.ltContent.bringChildToFront(this.currentView);
        } else {
            // First visit to this tab: UIHelper picks the view type for it, and it is bound to the
            // shared selectedPerson.
            this.currentView = UIHelper.getAccountInfoView(this.getActivity(), this.currentTab);
            this.currentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            this.currentView.setPerson(this.selectedPerson);
            // The tag has to be set before addView so later lookups by tab value find this view.
            this.currentView.setTag(tab.getValue());
            this.currentView.presetEditTextTagValues();
            this.ltContent.addView(this.currentView);
            // Touching the first child hides the soft keyboard; returning false lets the touch
            // continue to its normal handling.
            this.currentView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    UIHelper.hideSoftKeyboard(((ViewGroup) v).getFocusedChild());
                    return false;
                }
            });
        }
    }

    private void initTabButtons(View fragmentLayout) {
        ODTabBarButton.TabBarButtonListener tabBarButtonListener = new ODTabBarButton.TabBarButtonListener() {
            @Override
            public void onButtonClicked(ODTabBarButton button) {
                // Turns the button's Integer tag back into the enum by position, e.g. tag 2 gives
                // values()[2].
                currentTab = Constants.ACCOUNT_TABS.values()[Integer.parseInt(button.getTag().toString())];
                onTabChanged(currentTab);
            }
        };
        this.tabButtons = new ArrayList<>();
        // Buttons are added in the order info, settings, guardians, medical, notes, which matches
        // the tags they receive.
        ODTabBarButton tabOption = fragmentLayout.findViewById(R.id.tabContactInfo);
        tabOption.setTag(Constants.ACCOUNT_TABS.ACCOUNT_INFO.getValue());
        tabOption.setListener(tabBarButtonListener);
        this.tabButtons.add(tabOption);
        tabOption = fragmentLayout.findViewById(R.id.tabSettings);
        tabOption.setTag(Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS.getValue());
        tabOption.setListener(tabBarButtonListener);
        this.tabButtons.add(tabOption);
        tabOption = fragmentLayout.findViewById(R.id.tabGuardians);
        tabOption.setTag(Constants.ACCOUNT_TABS.ACCOUNT_GUARDIANS.getValue());
        tabOption.setListener(tabBarButtonListener);
        this.tabButtons.add(tabOption);
        tabOption = fragmentLayout.findViewById(R.id.tabMedical);
        tabOption.setTag(Constants.ACCOUNT_TABS.ACCOUNT_MEDICAL.getValue());
        tabOption.setListener(tabBarButtonListener);
        this.tabButtons.add(tabOption);
        tabOption = fragmentLayout.findViewById(R.id.tabNotes);
        tabOption.setTag(Constants.ACCOUNT_TABS.ACCOUNT_NOTES.getValue());
        tabOption.setListener(tabBarButtonListener);
        this.tabButtons.add(tabOption);

        for (ODTabBarButton tabButton : tabButtons) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) tabButton.getLayoutParams();
            // Each of the five buttons gets the width UIHelper computes for a five-button bar.
            linearLayoutParams.width = UIHelper.getTabButtonWidth(getContext(), 5);
            tabButton.setLayoutParams(linearLayoutParams);
        }
    }

    public Person getSelectedPerson() {
        return this.selectedPerson;
    }

    public void setSelectedPerson(Person selectedPerson) {
        this.selectedPerson = selectedPerson;
    }

    private Account readPersonInfo() {
        return this.readPersonInfo(false);
    }

    /**
     * Builds a new Account from the tabs in index order, 0 to 4. In validating mode the first view
     * whose readPersonInfo returns false makes the method switch to that tab and return null; for
     * example, a failing medical view stops the loop and shows the medical tab. Tabs with no view
     * copy their detail fields from selectedPerson, and the info tab has no such copy.
     */
    private Account readPersonInfo(boolean cacheMode) {
        Account account = new Account();
        // Starting from selectedPerson's detail info keeps any field that no view writes.
        account.setDetailInfo(((Account) this.selectedPerson).getDetailInfo());
        // Five matches the number of tabs; index i doubles as the view tag and as the enum
        // position.
        for (int i = 0; i < 5; i++) {
            PersonInfoView v = this.getViewByTag(i);
            Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.values()[i];
            if (v != null) {
                if (cacheMode) {
                    // In cache mode the boolean results are discarded, so an invalid field does
                    // not stop the snapshot.
                    if (v instanceof AccountContactEditView) {
                        ((AccountContactEditView) v).readPersonInfo(account, false);
                    } else {
                        v.readPersonInfo(account);
                    }
                } else {
                    if (!v.readPersonInfo(account)) {
                        // Switch tab.
                        this.onTabChanged(currentTab);

                        return null;
                    }
                }
            } else if (selectedPerson != null) {
                // copy detail data from current selected person
                switch (currentTab) {
                    case ACCOUNT_SETTINGS:
                        account.getDetailInfo().setAdminType(((Account) this.selectedPerson).getDetailInfo().getAdminType());
                        account.getDetailInfo().setLessonAdmin(((Account) this.selectedPerson).getDetailInfo().getLessonAdmin());
                        account.getDetailInfo().setTouchpadAdmin(((Account) this.selectedPerson).getDetailInfo().getTouchpadAdmin());
                        account.getDetailInfo().setTumAdmin(((Account) this.selectedPerson).getDetailInfo().getTumAdmin());
                        account.getDetailInfo().setFinancialAdmin(((Account) this.selectedPerson).getDetailInfo().getFinancialAdmin());
                        account.getDetailInfo().setLessonAccountStatus(((Account) this.selectedPerson).getDetailInfo().getLessonAccountStatus());
                        break;
                    case ACCOUNT_GUARDIANS:
                        account.getDetailInfo().setGuardian1(((Account) this.selectedPerson).getDetailInfo().getGuardian1());
                        account.getDetailInfo().setGuardian2(((Account) this.selectedPerson).getDetailInfo().getGuardian2());
                        break;
                    case ACCOUNT_MEDICAL:
                        account.getDetailInfo().setMedicalCarrier(((Account) this.selectedPerson).getDetailInfo().getMedicalCarrier());
                        account.getDetailInfo().setMedicalPhone(((Account) this.selectedPerson).getDetailInfo().getMedicalPhone());
                        account.getDetailInfo().setEmergencyContact(((Account) this.selectedPerson).getDetailInfo().getEmergencyContact());
                        account.getDetailInfo().setEmergencyPhone(((Account) this.selectedPerson).getDetailInfo().getEmergencyPhone());
                        break;
                    case ACCOUNT_NOTES:
                        account.getDetailInfo().setNotes(((Account) this.selectedPerson).getDetailInfo().getNotes());
                        break;
                    default:
                        break;
                }
            }
        }
        return account;
    }

    /**
     * Protected so subclasses can extend the post-save step; it does nothing when the info tab was
     * never opened.
     */
    protected void doExtraAfterAccountCreated(Account savedAccount) {
        AccountContactEditView accountInfoView = (AccountContactEditView) getViewByTag(Constants.ACCOUNT_TABS.ACCOUNT_INFO.getValue());
        if (accountInfoView != null) {
            accountInfoView.setPerson(savedAccount);
            accountInfoView.doExtraAfterAccountCreated(savedAccount);
        }
    }

    private void addNewAccount() {
        // A null result means a tab failed validation; readPersonInfo has already switched to that
        // tab.
        final Account account = readPersonInfo();
        if (account == null) {
            return; // invalid data inputed
        }

        // Every account created here gets the active status from the cached select options.
        AccountStatus status = CacheDataManager.getSelectOptions().getActiveAccountStatus();
        AccountDetail accountDetail = account.getDetailInfo();
        accountDetail.setAccountStatusId(status.getId());
        // Both ids and the first saveAccount argument are -1 before saving; onResponse copies the
        // id from the returned record.
        accountDetail.setId(-1);
        accountDetail.setAccountId(-1);
        UserDataManager.saveAccount(-1, accountDetail, new BaseDataManager.DataManagerListener<AccountDetail>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(AccountDetail record) {
                // A null record with no error leaves the screen open and shows no message.
                if (record != null) {
                    account.setId(record.getId());
                    account.setDetailInfo(record);
                    account.setLocalAvatarFile(record.getPictureFile());

                    doExtraAfterAccountCreated(account);

                    // The cache is updated before the event is posted, so listeners reading the
                    // cache see the new account.
                    UserDataManager.updateCachedAccountIfNeed(account);

                    MessageEvent msg = new MessageEvent("ACCOUNT_EDITED");
                    msg.setExtraData(account);
                    EventBus.getDefault().post(msg);

                    // Returns to the parent with a success code only after the user dismisses the
                    // info dialog.
                    DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_create_account_successfully), () -> getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_SUCCESS));
                }
            }

            @Override
            public void onError(String message) {
                // The fragment stays open with its input intact, so the user can try again.
                DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_create_account_fail) + "\r\n" + message);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    /**
     * Only views that exist are checked, so a tab that was never opened cannot count as modified.
     */
    private boolean hasAnyModified() {
        for (int i = 0; i < this.ltContent.getChildCount(); i++) {
            View childLayout = this.ltContent.getChildAt(i);
            if (childLayout instanceof PersonInfoView && ((PersonInfoView) childLayout).hasDataChanged()) {
                return true;
            }
        }
        return false;
    }

    private void confirmDataChangedBeforeLeaving() {
        if (this.hasAnyModified()) {
            this.displayConfirmSavingData();
        } else {
            getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_CANCEL);
        }
    }

    /**
     * Save runs addNewAccount, which leaves only on success; Cancel keeps the user here; Discard
     * returns to the parent with a cancel code.
     */
    private void displayConfirmSavingData() {
        DialogHelper.displayConfirmDialog(getActivity(),
                UIHelper.getResourceString(getContext(), R.string.label_add_new_account),
                "Save changes before leaving?",
                UIHelper.getResourceString(getContext(), R.string.label_save),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        addNewAccount();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                }, UIHelper.getResourceString(getContext(), R.string.label_discard), new Runnable() {
                    @Override
                    public void run() {
                        getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_CANCEL);
                    }
                });
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true consumes the back press while the prompt decides whether to leave.
        if (this.hasAnyModified()) {
            this.displayConfirmSavingData();
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
