/*
 * A dialog fragment for posting a new payment, editing an existing one, or refunding part or all
 * of a payment on an account. Each constructor stores the account, billing and payment, then
 * fetches the cached account balance and updates its payment permissions for that billing.
 * onCreateView binds the views and wires the listeners, and onStart then sets credit-card
 * visibility, loads the edited payment's values and switches to refund mode. The shared fields
 * isRefund and selectedPaymentCategory change through the Receive/Refund toggles and the category
 * picker. Done validates the input, builds or updates a Payment, dismisses the dialog and passes
 * the result to the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Billing;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Payment;
import com.elrafen.ondeck.entities.PaymentCategory;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;
import com.elrafen.ondeck.utilities.Utils;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class AddEditPaymentDialog extends BaseDialog {
    /**
     * Number of one-second timer ticks before the credit-card tooltip hides itself, so the tooltip
     * closes about ten seconds after it is shown.
     */
    private static final int TOOLTIPS_TIMER = 10;
    private View icnCreditCard;
    private View tooltips;
    private View icnCreditCardInfo;
    private ODToggleButton rdoReceive;
    private ODToggleButton rdoRefund;
    private TextView lblCreditCardDigits;
    private View ltReceive;
    private View ltRefund;
    private View ltPaymentType;
    private View ltCreditCardDigits;
    private View ltCreditCard;
    private CheckBox chkUSCreditCard;
    private EditText txtReference;
    private EditText txtMemo;
    private EditText txtAmount;
    private EditText txtAmountRefund;
    private ODCompoundButton btnMethod;
    private Button btnDone;

    /**
     * Set only by the argument constructors; it is copied into every new Payment.
     */
    private int accountId;
    private Billing billing;
    private AddEditPaymentDialogListener listener;
    private PaymentCategory selectedPaymentCategory;
    private Payment payment;
    /**
     * True only when the three-argument constructor receives a non-null payment; it makes Done
     * update that payment instead of creating a new one.
     */
    private boolean isEditMode;
    private AccountBalance accountBalance;
    /**
     * Created by displayCreditCardToolTips and cancelled by killToolTipsTimer; at most one timer
     * is kept at a time.
     */
    private Timer tooltipTimer;
    /**
     * Incremented on the timer's own thread and reset to zero on the UI thread.
     */
    private int toolTipsTimeCounter;
    /**
     * Set by the refund constructor and changed by the Receive/Refund toggles; it chooses which
     * amount field is validated and read.
     */
    private boolean isRefund;

    public AddEditPaymentDialog(){
        super();
    }

    /**
     * A non-null payment puts the dialog in edit mode, while a null one means a new payment is
     * being added. The cached balance is dereferenced right away, so the cache must hold a balance
     * for accountId.
     */
    public AddEditPaymentDialog(int accountId, Billing billing, Payment payment) {
        super();
        this.accountId = accountId;
        this.billing = billing;
        if (payment != null) {
            this.payment = payment;
            this.isEditMode = true;
        }

        accountBalance = CacheDataManager.getAccountBalanceByAccountId(accountId);
        this.accountBalance.updatePaymentPermissions(billing);
    }
    /**
     * The refund constructor never enters edit mode, even with a payment. Here payment is the
     * original being refunded, and onStart and validateRefundAmount read its amount and id, so it
     * must be non-null when isRefund is true.
     */
    public AddEditPaymentDialog(int accountId, Billing billing, Payment payment, boolean isRefund) {
        super();
        this.accountId = accountId;
        this.billing = billing;
        this.payment = payment;
        this.isEditMode = false;
        this.isRefund = isRefund;
        accountBalance = CacheDataManager.getAccountBalanceByAccountId(accountId);
        this.accountBalance.updatePaymentPermissions(billing);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_edit_payment_dlg, container, false);
        icnCreditCard = rootView.findViewById(R.id.icnCreditCard);
        ltPaymentType = rootView.findViewById(R.id.ltPaymentType);
        ltCreditCardDigits = rootView.findViewById(R.id.ltCreditCardDigits);
        tooltips= rootView.findViewById(R.id.tooltips);
        ltReceive = rootView.findViewById(R.id.ltReceive);
        ltRefund = rootView.findViewById(R.id.ltRefund);
        ltCreditCard = rootView.findViewById(R.id.ltCreditCard);
        icnCreditCardInfo = rootView.findViewById(R.id.icnCreditCardInfo);
        chkUSCreditCard = rootView.findViewById(R.id.chkUSCreditCard);
        if (chkUSCreditCard != null) {
            chkUSCreditCard.setText(UIHelper.getResourceString(R.string.use_credit_card_on_file));
        }
        lblCreditCardDigits = rootView.findViewById(R.id.lblCreditCardDigits);
        rdoReceive = rootView.findViewById(R.id.rdoReceive);
        rdoRefund = rootView.findViewById(R.id.rdoRefund);
        // The info icon toggles the tooltip: it shows it when hidden and dismisses it when shown.
        icnCreditCardInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tooltips.getVisibility() == View.GONE) {
                    displayCreditCardToolTips();
                } else {
                    dismissCreditCardToolTips();
                }
            }
        });
        tooltips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissCreditCardToolTips();
            }
        });
        // Checking the box shows the card-digits row and closes the tooltip. Unchecking it hides
        // the row, and closes the tooltip only if the tooltip is showing.
        chkUSCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ltCreditCardDigits.setVisibility(chkUSCreditCard.isChecked() ? View.VISIBLE : View.GONE);
                if (chkUSCreditCard.isChecked() || tooltips.getVisibility() == View.VISIBLE) {
                    dismissCreditCardToolTips();
                }
            }
        });
        // Copies the refund amount into the receive amount so a typed value carries over when
        // switching modes. The credit-card row appears only if card payment is allowed and the
        // selected category is a card method.
        rdoReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRefund = false;
                ltReceive.setVisibility(View.VISIBLE);
                ltCreditCard.setVisibility(allowCreditCardPayment() && selectedPaymentCategory != null
                        && selectedPaymentCategory.isCreditCardMethod() ? View.VISIBLE : View.GONE);
                ltRefund.setVisibility(View.GONE);
                rdoReceive.setChecked(true);
                rdoRefund.setChecked(false);
                txtAmount.setText(txtAmountRefund.getText().toString());
                txtAmount.requestFocus();
            }
        });
        // Refund mode always hides the credit-card row and carries the receive amount into the
        // refund field.
        rdoRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRefund = true;
                ltReceive.setVisibility(View.GONE);
                ltRefund.setVisibility(View.VISIBLE);
                ltCreditCard.setVisibility(View.GONE);
                rdoRefund.setChecked(true);
                rdoReceive.setChecked(false);
                txtAmountRefund.setText(txtAmount.getText().toString());
                txtAmountRefund.requestFocus();
            }
        });
        txtReference = rootView.findViewById(R.id.txtReference);
        txtMemo = rootView.findViewById(R.id.txtMemo);

        // Shared by all four text fields: when one gains focus, the scroll view scrolls to it, if
        // the layout has one.
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ScrollView scrollView = getView().findViewById(R.id.scrollview);
                    if (scrollView != null) {
                        UIHelper.scrollToView(scrollView, view);
                    }
                }
            }
        };
        txtReference.setOnFocusChangeListener(focusChangeListener);
        txtMemo.setOnFocusChangeListener(focusChangeListener);

        txtAmount = rootView.findViewById(R.id.txtAmount);
        txtAmount.setOnFocusChangeListener(focusChangeListener);

        txtAmountRefund = rootView.findViewById(R.id.txtAmountRefund);
        txtAmountRefund.setOnFocusChangeListener(focusChangeListener);

        btnMethod = rootView.findViewById(R.id.btnMethod);
        btnMethod.setCaptionTextMargin((int)UIHelper.dpToPixel(5),0);
        // Must run before setButtonMethodName, which reads selectedPaymentCategory's name.
        setDefaultPaymentMethod();
        setButtonMethodName(selectedPaymentCategory.getName());
        btnMethod.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // The picker gets the current selection and whether this account has card
                // processing set up.
                DialogHelper.displayPickPaymentCategoryDialog(getActivity(), selectedPaymentCategory,
                        isAccountCCProcessingSetup(),
                        new PickPaymentCategoryDialog.PickPaymentCategoryDialogListener() {
                    @Override
                    public void onDoneButtonClicked(PaymentCategory newSelectedPaymentCategory) {
                        selectedPaymentCategory = newSelectedPaymentCategory;
                        setButtonMethodName(selectedPaymentCategory.getName());
                        // Picking a card method calls setAccountBalanceInfo again. That re-enables
                        // and re-checks the card-on-file box when processing is set up, which
                        // undoes any earlier unchecking.
                        ltCreditCard.setVisibility(allowCreditCardPayment()
                                && newSelectedPaymentCategory.isCreditCardMethod() ? View.VISIBLE : View.GONE);
                        if (newSelectedPaymentCategory.isCreditCardMethod()) {
                            setAccountBalanceInfo();
                        }
                        if(tooltips.getVisibility() == View.VISIBLE) {
                            dismissCreditCardToolTips();
                        }
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        btnDone = rootView.findViewById(R.id.btnDone);
        // Reads isRefund as set by the constructor, because this runs before onStart; the toggle
        // clicks made later do not change this caption.
        btnDone.setText(isRefund ? "Refund" : "Post Payment");
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both paths validate first and leave the dialog open when validation fails.
                if(isEditMode) {
                    updatePayment();
                } else {
                    createPayment();
                }
            }
        });
        Button btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is told, and the same order is used
                // on Done.
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        String noteString = getResources().getString(R.string.label_notes_short);
        // Only the first asterisk in the notes string is colored red.
        int indexOfNoteSymbol = noteString.indexOf("*");
        SpannableString ss = new SpannableString(noteString);
        ss.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)),
                indexOfNoteSymbol, indexOfNoteSymbol + 1, 0);
        ((TextView)rootView.findViewById(R.id.lblNotes)).setText(ss, TextView.BufferType.SPANNABLE);

        ((TextView)rootView.findViewById(R.id.lblMethod))
                .setText(getRequiredLabel(getResources().getString(R.string.label_method_required)), TextView.BufferType.SPANNABLE);
        ((TextView)rootView.findViewById(R.id.lblAmount))
                .setText(getRequiredLabel(getResources().getString(R.string.label_amount_required)), TextView.BufferType.SPANNABLE);

        ((TextView)rootView.findViewById(R.id.lblAmountRefund))
                .setText(getRequiredLabel(getResources().getString(R.string.label_amount_required)), TextView.BufferType.SPANNABLE);

        ((TextView)rootView.findViewById(R.id.txtTitle)).setText(!isRefund ? "Payment" : "Refund");

        expandViewByWidth(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This first pass depends only on account setup. The toggle and picker handlers then
        // narrow it to the selected category.
        ltCreditCard.setVisibility(allowCreditCardPayment() ? View.VISIBLE : View.GONE);
        setAccountBalanceInfo();
        // Runs after setAccountBalanceInfo, so the performClick calls in displayEditedPayment
        // decide the final layout.
        if (isEditMode) {
            displayEditedPayment();
        }
        UIHelper.showKeyboard(txtAmount);
        // performClick switches to the refund layout and copies txtAmount, and the original
        // payment amount then overwrites that copy. For example, an amount of 25.5 is shown as
        // "25.50". The type toggle is hidden, so the user cannot switch back to Receive.
        if(isRefund){
            rdoRefund.performClick();
            txtAmountRefund.setText(String.format("%.2f",payment.getAmount()));
            ltPaymentType.setVisibility(View.GONE);
            UIHelper.showKeyboard(txtAmountRefund);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "AddEditPaymentDialog";
        super.onAttach(activity);
    }

    /**
     * With card processing set up, the card-on-file box is enabled and checked, and the card icon
     * and digits are filled in. Otherwise the box is unchecked and disabled, and the info icon is
     * shown instead.
     */
    private void setAccountBalanceInfo() {
        if(isAccountCCProcessingSetup()) {
            setCheckCreditCardStatus(true);
            setCreditCardIconAndNumber();
        }else{
            chkUSCreditCard.setChecked(false);
            setCheckCreditCardStatus(false);
        }
    }

    public AddEditPaymentDialogListener getListener() {
        return listener;
    }

    public void setListener(AddEditPaymentDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a Payment from the form. A refund uses the cached refund method and sets the refund
     * flag. A card-method payment with the card-on-file box unchecked gets the cached offline
     * credit-card method instead of the selected one.
     */
    private void createPayment() {
        boolean isValidInput = validateInput();
        if (isValidInput) {
            Payment newPayment = new Payment();
            newPayment.setAccountID(accountId);
            if(this.isRefund){
                // Re-parses the text with Utils.parseFloat rather than reusing the value checked
                // in validateInput.
                newPayment.setAmount(Utils.parseFloat(txtAmountRefund.getText().toString()));
                newPayment.setPaymentType(CacheDataManager.getRefundPaymentMethod().getId());
                newPayment.setRefund(true);
            }else {
                newPayment.setAmount(Utils.parseFloat(txtAmount.getText().toString()));
                newPayment.setPaymentType(selectedPaymentCategory.getId());
                if (selectedPaymentCategory.isCreditCardMethod()
                        && !chkUSCreditCard.isChecked()) {
                    newPayment.setPaymentType(CacheDataManager.getOfflineCreditCardPaymentMethod().getId());
                }
            }
            newPayment.setDescription(txtReference.getText().toString());
            newPayment.setTransMessage(txtMemo.getText().toString());
            // The post date is the current time, formatted with a zone offset, for example
            // "2000-01-01T09:30:00.000+0000".
            newPayment.setPostDate(DateFormatUtils.Companion.dateToStringWithoutRegion(Calendar.getInstance().getTime(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
            dismiss();
            if (listener != null) {
                listener.onDoneButtonClicked(newPayment);
            }
        }
    }

    /**
     * Changes the passed-in payment in place, setting only amount, type, description and memo.
     * Unlike createPayment, it neither swaps in the offline card method nor sets a post date.
     */
    private void updatePayment() {
        boolean isValidInput = validateInput();
        if (isValidInput) {
            if(this.isRefund){
                payment.setAmount(Utils.parseFloat(txtAmountRefund.getText().toString()));
                payment.setPaymentType(CacheDataManager.getRefundPaymentMethod().getId());
            }else {
                payment.setAmount(Utils.parseFloat(txtAmount.getText().toString()));
                payment.setPaymentType(selectedPaymentCategory.getId());
            }
            payment.setDescription(txtReference.getText().toString());
            payment.setTransMessage(txtMemo.getText().toString());
            dismiss();
            if (listener != null) {
                listener.onDoneButtonClicked(payment);
            }
        }
    }

    // The refund may not exceed what is left of the payment after earlier refunds.
    private boolean validateRefundAmount(float amount){
        // Adds up every refund that billing lists for this payment's id.
        float refundTotal = 0f;
        List<Payment> refundLst = billing.getRefundList(payment.getId());
        for(Payment refundPayment : refundLst){
            refundTotal = refundTotal + refundPayment.getAmount();
        }
        // Math.abs makes the limit the same whether refunds are stored as positive or negative.
        // For example, with a payment of 100 and refunds of -30 and -20, refundTotal is -50 and
        // the limit is 50: 50 passes and 50.01 fails.
        return amount <= (payment.getAmount() - Math.abs(refundTotal));
    }

    /**
     * Checks run in order, and the first failure shows a warning and returns false.
     * NumberFormat.parse reads only the leading number in the default locale, so "12abc" gives 12
     * while "abc" throws and is reported as an invalid amount.
     */
    private boolean validateInput() {
        EditText amountText = isRefund ? txtAmountRefund : txtAmount;
        String str = amountText.getText().toString();
        if (TextUtils.isEmpty(str)) {
            DialogHelper.displayWarningDialog(getActivity(),getString(R.string.message_amount_required));
            return false;
        }
        try {
            float amount = NumberFormat.getInstance(Locale.getDefault()).parse(str).floatValue();
            if (amount == 0) {
                DialogHelper.displayWarningDialog(getActivity(), "Amount must be larger than zero");
                return false;
            }

            // The refund limit applies only when there is an original payment to measure against.
            if (isRefund && payment != null && !validateRefundAmount(amount)) {
                DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_invalid_refund_amount));
                return false;
            }
        } catch (Exception e) {
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_invalid_amount));
            return false;
        }

        // Checked even in refund mode, although refunds take their type from the cached refund
        // method.
        if (selectedPaymentCategory == null) {
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_payment_category_required));
            return false;
        }
        return true;
    }

    /**
     * Both amount fields receive String.valueOf of the amount, for example "25.5". If the payment
     * type matches no cached category, selectedPaymentCategory becomes null, neither toggle is
     * clicked, and validateInput blocks saving until a method is picked.
     */
    private void displayEditedPayment() {
        txtReference.setText(payment.getDescription());
        txtMemo.setText(payment.getTransMessage());
        txtAmount.setText(String.valueOf(payment.getAmount()));
        txtAmountRefund.setText(String.valueOf(payment.getAmount()));
        selectedPaymentCategory = CacheDataManager.getPaymentCategoryById(payment.getPaymentType());
        if (selectedPaymentCategory != null) {
            setButtonMethodName(selectedPaymentCategory.getName());
            // Chooses the layout by comparing the category id with the cached refund method id.
            if(selectedPaymentCategory.getId() == CacheDataManager.getRefundPaymentMethod().getId()){
                rdoRefund.performClick();
            }else{
                rdoReceive.performClick();
            }
        }
    }

    /**
     * A null name shows as empty. In the UK region every "Check" in the caption becomes "Cheque";
     * only the display changes, not the category.
     */
    private void setButtonMethodName(String methodName) {
        methodName = methodName == null ? "" : methodName ;
        if(OrgContextManager.Companion.isUKOrgRegion()){
            btnMethod.setButtonCaption(methodName.replace("Check", "Cheque"));
        }else {
            btnMethod.setButtonCaption(methodName);
        }
    }

    private void setCreditCardIconAndNumber() {
        // Produces text such as " *1234)", or " *****)" when billing has no last four digits.
        lblCreditCardDigits.setText(String.format(" *%s)",
                TextUtils.isEmpty(billing.getLast4DigitsCCNumber())?"****":billing.getLast4DigitsCCNumber()));
        // A card payment on file takes precedence, and the early return keeps the ACH icon from
        // replacing the card icon.
        if (accountBalance != null && accountBalance.isCreditCardPayment()) {
            icnCreditCard.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(icnCreditCard,UIHelper.getDrawable(getContext(),
                    accountBalance.getResourceWithCCType(billing.getCcType())));
            return;
        }
        if(accountBalance.isACHCredit()){
            icnCreditCard.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(icnCreditCard, UIHelper.getDrawable(getContext(),
                    R.drawable.icn_ach));
        }
    }


    public interface AddEditPaymentDialogListener{
        void onDoneButtonClicked(Payment payment);
        void onCancelButtonClicked();
    }

    /**
     * cancel stops further ticks, purge drops the cancelled task, and the null lets the next
     * display start a fresh timer. The counter is reset too.
     */
    private void killToolTipsTimer() {
        if (tooltipTimer != null) {
            tooltipTimer.cancel();
            tooltipTimer.purge();
            tooltipTimer = null;
        }
        toolTipsTimeCounter = 0;
    }

    // Hides the tooltip automatically after TOOLTIPS_TIMER seconds.
    private void displayCreditCardToolTips() {
        tooltips.setVisibility(View.VISIBLE);
        // Stops any running timer first, so showing the tooltip again restarts the ten-second
        // countdown rather than adding a second timer.
        killToolTipsTimer();
        toolTipsTimeCounter = 0;
        tooltipTimer = new Timer("ToolTips");
        tooltipTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer's background thread, so the view change is posted to the
                // UI thread. The equality test fires once, on the tenth tick.
                toolTipsTimeCounter++;
                Activity activity = getActivity();
                if (toolTipsTimeCounter == TOOLTIPS_TIMER && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissCreditCardToolTips();
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so no tick tries to hide the tooltip after the views are destroyed.
        killToolTipsTimer();
        super.onDestroyView();
    }

    private void dismissCreditCardToolTips() {
        killToolTipsTimer();
        tooltips.setVisibility(View.GONE);
    }

    /**
     * One flag drives the box's enabled and checked state, its color and alpha, and the digits
     * row. It also drives the info icon in reverse, which is shown only when the box is disabled.
     */
    private void setCheckCreditCardStatus(boolean enable){
        chkUSCreditCard.setEnabled(enable);
        chkUSCreditCard.setTextColor(UIHelper.getResourceColor(getContext(),enable?  R.color.dark_gray:R.color.light_gray));
        chkUSCreditCard.setChecked(enable);
        ltCreditCardDigits.setVisibility(enable? View.VISIBLE: View.GONE);
        chkUSCreditCard.setAlpha(enable? 1:0.5f);
        icnCreditCardInfo.setVisibility(enable? View.GONE:View.VISIBLE);
    }

    private void setDefaultPaymentMethod() {
        // Picks the first cached method when card payment is allowed and the second otherwise.
        // This relies on the cached list's order and needs at least two entries.
        selectedPaymentCategory = CacheDataManager.getPaymentMethods().get(allowCreditCardPayment() ? 0 : 1);
    }

    private boolean isAccountHavingCreditCardNumber(){
        return accountBalance != null && accountBalance.isCreditCardPayment();
    }

    private boolean allowCreditCardPayment() {
        // Requires both the global CC/ACH setup and this account's card processing setup.
        return CacheDataManager.isCCACHSetup() && isAccountCCProcessingSetup();
    }

    /**
     * In the SeStudio module, a card payment on the account is enough. Otherwise the account must
     * also be CC on demand.
     */
    private boolean isAccountCCProcessingSetup() {
        if(Constants.isSeStudioModule()){
            return isAccountHavingCreditCardNumber();
        }
        return isAccountHavingCreditCardNumber() && accountBalance.isCCOnDemand();
    }
}
