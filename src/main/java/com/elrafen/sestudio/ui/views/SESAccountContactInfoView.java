/*
 * Extends the account contact view with a PIN row, two nested person sections, a balance refresh
 * and a guarded account-status change. Inflation finds the PIN row, its text and arrow, and the
 * nested container, then fills the container; show() later passes this view's person to each
 * nested section. When the base view asks for a PIN check, a non-empty PIN is shown, and for users
 * who are not NAA users the arrow opens a send dialog whose buttons all go through one listener to
 * the send request. A status change on the logged-in account edits its detail, asks for
 * confirmation, saves and logs out.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.Billing;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AccountContactInfoView;
import com.elrafen.ondeck.ui.views.AccountMedicalView;
import com.elrafen.ondeck.ui.views.GMAccountGuardiansView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.dialogs.DialogSendPin;

import org.apache.commons.lang.StringUtils;

public class SESAccountContactInfoView extends AccountContactInfoView {

    public SESAccountContactInfoView(Context context) {
        super(context);
    }

    public SESAccountContactInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looked up once in inflateContentView and reused by the PIN logic and show().
     */
    private View llYourPin, imgArrow;
    private TextView txtYourPin;
    private LinearLayout ltOtherPersonView;
    /**
     * Holds the dialog opened most recently, so the send listener can dismiss it; it is replaced
     * on each arrow tap.
     */
    private DialogSendPin dialogSendPin;

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        View contentView =  super.inflateContentView(context, attrs);
        llYourPin = contentView.findViewById(R.id.ll_your_pin);
        txtYourPin =  contentView.findViewById(R.id.txt_your_pin);
        imgArrow = contentView.findViewById(R.id.img_arrow);
        ltOtherPersonView = contentView.findViewById(R.id.ltOtherPersonView);
        addPersonViewIfNeed();
        return  contentView;
    }

    /**
     * Clears the container first so repeated calls do not add the sections twice. Does nothing
     * when the container is missing or no sections are supplied. Sections fill the width, wrap
     * their height and stack in the order getNestedPersonViews returns them.
     */
    private void addPersonViewIfNeed() {
        PersonInfoView[] nestedPersonViews = getNestedPersonViews();
        if(ltOtherPersonView != null && !Utils.isArrayEmpty(nestedPersonViews)) {
            ltOtherPersonView.removeAllViews();
            for(PersonInfoView personView: nestedPersonViews) {
                ltOtherPersonView.addView(personView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    protected void showDialogSendPin(AccountDetail accountDetail) {
        dialogSendPin = new DialogSendPin(accountDetail, this.onClickSendAccPin, imgArrow);
        dialogSendPin.show(getActivity().getSupportFragmentManager(), "Send PIN");
    }

    protected void loadAccountPin(AccountDetail accountDetail) {
        String accPin = accountDetail.getPin();
        isShowPin(accPin, accountDetail);
    }

    /**
     * The clicked button's id picks the channel, and any unmatched id falls back to email. The
     * button's tag must hold the account id as an Integer, since it is cast and unboxed. The
     * dialog is dismissed first only while it is still visible.
     */
    private View.OnClickListener onClickSendAccPin = v -> {
        ClassDataManager.KIOSK_SEND_PIN sendType = ClassDataManager.KIOSK_SEND_PIN.EMAIL;
        int viewId = v.getId();
        if (viewId == R.id.btn_email) {
            sendType = ClassDataManager.KIOSK_SEND_PIN.EMAIL;
        } else if (viewId == R.id.btn_sms) {
            sendType = ClassDataManager.KIOSK_SEND_PIN.SMS;
        } else if (viewId == R.id.btn_push) {
            sendType = ClassDataManager.KIOSK_SEND_PIN.PUSH;
        }
        if(dialogSendPin != null && dialogSendPin.isVisible()){
            dialogSendPin.dismiss();
        }
        sendAccountPin(sendType, (Integer) v.getTag());
    };

    /**
     * Sends to a single account by wrapping the id in a one-element array. Success shows an info
     * dialog. Errors and the prepare step do nothing here, so progress display is left to the
     * watcher built from the sending message.
     */
    protected void sendAccountPin(ClassDataManager.KIOSK_SEND_PIN sendType, int accountId) {
        ClassDataManager.sendAccountPIN(sendType, new Integer[]{accountId}, new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onResponse(Boolean data) {
                DialogHelper.displayInfoDialog(getActivity(), "Send PIN successfully");
            }

            @Override
            public void onError(String statusOrMessage) {

            }

            @Override
            public void onPrepare() {

            }
        }, this.getActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_sending)));
    }

    /**
     * The same layout params object is reused on every call, so each branch removes the rule the
     * other branch adds; otherwise a switch between NAA and non-NAA state would leave both rules
     * on the text. NAA users see the PIN right-aligned with no arrow and no way to open the send
     * dialog. Other users see the text left of the arrow, and the arrow opens the dialog for this
     * account detail. A null or empty PIN hides the whole row.
     */
    private void isShowPin(String accPin, AccountDetail accountDetail) {
        if (!StringUtils.isEmpty(accPin)) {
            llYourPin.setVisibility(VISIBLE);
            txtYourPin.setText(accPin);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtYourPin.getLayoutParams();
            boolean isNAAUser = CacheDataManager.isNAAUser();
            if(isNAAUser){
                imgArrow.setVisibility(GONE);
                layoutParams.removeRule(RelativeLayout.LEFT_OF);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }else {
                imgArrow.setVisibility(VISIBLE);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.img_arrow);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imgArrow.setOnClickListener(view -> {
                    showDialogSendPin(accountDetail);
                });
            }
        } else {
            llYourPin.setVisibility(GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after the base view is shown: each nested section gets this view's person and is
        // shown, and children that are not PersonInfoView are skipped.
        if (ltOtherPersonView.getChildCount() > 0) {
            for (int i = 0; i < ltOtherPersonView.getChildCount(); i++) {
                if (ltOtherPersonView.getChildAt(i) instanceof PersonInfoView) {
                    PersonInfoView view = ((PersonInfoView) ltOtherPersonView.getChildAt(i));
                    view.setPerson(getPerson());
                    view.show();
                }
            }
        }
    }

    @Override
    protected String getMoreCountText(int moreCount) {
        // A zero count keeps the base text. Otherwise the number shown is one less than the count,
        // so a count of 3 displays "+2".
        return moreCount == 0 ? super.getMoreCountText(moreCount) : "+" + (moreCount - 1);
    }

    @Override
    protected void setIconViewState(ImageView iconView, boolean selected) {
        // Only the selected state is set, so state-based drawables decide the look; the base
        // behaviour does not run.
        iconView.setSelected(selected);
    }

    @Override
    protected void checkShowAccountPIN(AccountDetail accountDetail) {
        loadAccountPin(accountDetail);
    }

    /**
     * Overridable. The default returns a guardians section followed by a medical section, newly
     * created on each call.
     */
    protected PersonInfoView[] getNestedPersonViews() {
        PersonInfoView[] nestedViews = { new GMAccountGuardiansView(getContext()), new AccountMedicalView(getContext()) };
        return nestedViews;
    }

    @Override
    protected void loadBillingData() {
        // Skips the request when hasDisplayedValue reports no value for the balance field. A
        // non-null result updates the cached balance for this person's account and shows it with
        // two decimal places, so 12.5 becomes 12.50 where the locale uses a dot. A null result or
        // an error leaves both untouched.
        if(!hasDisplayedValue(txtBalance)){
            return;
        }
        ApplicationDataManager.getBillingDetail(getPerson().getId(), new ApplicationDataManager.ApplicationDataManagerListener<Billing>(){

            @Override
            public void loadDataOnPrepare() {

            }

            @Override
            public void loadDataOnFinish(Billing billing) {
                if(billing != null) {
                    CacheDataManager.getAccountBalanceByAccountId(getPerson().getId()).setBalance(billing.getBalance());
                    txtBalance.setText(String.format("%.2f",billing.getBalance()));
                }
            }

            @Override
            public void loadDataOnError(String messageTitle, String messageContent) {

            }
        });
    }

    @Override
    public void updateAccountStatus(int accountStatusId) {
        AccountStatus cacheAccountStatus = CacheDataManager.getSelectOptions().getActiveAccountStatus();
        AccountStatus selectedAccountStatus = CacheDataManager.getSelectOptions().getAccountStatusById(accountStatusId);
        String loggedInEmail = CacheDataManager.getCurrentLoggedInUsername();
        boolean godMode = UserDataManager.isGodMode(loggedInEmail);
        boolean isActiveAccount = CacheDataManager.getCurrentLoggedInAccountId() == getAccount().getId();
        // The confirmation path runs only when this view's account is the logged-in account, the
        // user is not in god mode, and the chosen status does not match the cached active status.
        // Every other case goes to the base method. On this path the admin type is also set to the
        // web master admin id before saving.
        if(isActiveAccount && !godMode && !selectedAccountStatus.isStatusMatched(cacheAccountStatus)) {
            final AccountDetail accountDetail = getAccount().getDetailInfo();
            // Captured before the edits so the cancel and error handlers can restore them.
            final Integer previousAccountStatusId = accountDetail.getAccountStatusId();
            final Integer previousAdminType = accountDetail.getAdminType();
            // The account's own detail object is changed here, before the user confirms, and is
            // put back if the user cancels or the save fails.
            accountDetail.setAccountStatusId(accountStatusId);
            accountDetail.setAdminType(CacheDataManager.getSelectOptions().getWebMasterAdmin().getId());
            
            DialogHelper.displayConfirmDialog(
                    getActivity(),
                    UIHelper.getResourceString(R.string.label_warning),
                    UIHelper.getResourceString(R.string.message_warning_update_nonactive_account_status),
                    UIHelper.getResourceString(R.string.label_continue),
                    UIHelper.getResourceString(R.string.label_cancel),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            UserDataManager.saveAccount(getAccount().getId(), accountDetail, new BaseDataManager.DataManagerListener<AccountDetail>() {
                                        @Override
                                        public void onPrepare() {
                                        }

                                        @Override
                                        public void onResponse(AccountDetail data) {
                                            // A successful save logs the user out straight away,
                                            // without an info dialog.
                                            getActivity().doLogout();
                                        }

                                        @Override
                                        public void onError(String statusOrMessage) {
                                            accountDetail.setAccountStatusId(previousAccountStatusId);
                                            accountDetail.setAdminType(previousAdminType);
                                        }
                                    },
                                    getActivity().getDefaultProgressWatcher());
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            accountDetail.setAccountStatusId(previousAccountStatusId);
                            accountDetail.setAdminType(previousAdminType);
                        }
                    });

        } else {
            super.updateAccountStatus(accountStatusId);
        }
    }

}
