/*
 * Collects a new invoice for one account from a name, an amount, a chart of account chosen in a
 * nested PickChartOfAccountDialog, and a charge or credit radio choice. Tapping Done runs
 * createInvoice, which calls validateInput first and returns null on any failure, so the dialog
 * stays open until the input passes. On success the dialog dismisses and then hands the built
 * Invoice to the listener; Cancel dismisses and notifies the listener the same way. The picker
 * callback writes chartOfAccountId, and validation later reads it, so both sides share that field.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.entities.ChartOfAccount;
import com.elrafen.ondeck.entities.Invoice;
import com.elrafen.ondeck.entities.InvoiceType;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

import java.util.Calendar;

public class AddNewInvoiceDialog extends BaseDialog {
    public interface AddNewInvoiceDialogListener{
        void onDoneButtonClicked(Invoice invoice);
        void onCancelButtonClicked();
    }
    private EditText txtInvoiceName, txtAmount;
    private ODCompoundButton btnChartOfAccount;
    private Button btnDone;
    private RadioButton rdoCharge, rdoCredit;
    /**
     * Zero means nothing has been picked yet; validateInput rejects zero, so Done only succeeds
     * after the picker callback has stored a real id.
     */
    private int chartOfAccountId;
    /**
     * Only the one-argument constructor sets this; with the no-argument constructor it stays 0 and
     * is copied into the invoice unchanged.
     */
    private int accountId;
    private AddNewInvoiceDialogListener listener;
    /**
     * Holds the result of the last Done tap, or null when that tap failed validation.
     */
    private Invoice invoice;

    public AddNewInvoiceDialog() {
    }

    public AddNewInvoiceDialog(int accountId) {
        this.accountId = accountId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system, the dialog has lost its account and listener, so it closes.
        if (savedInstanceState != null) {
            dismissSelf();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.add_new_invoice_dlg, container, false);
        txtInvoiceName = (EditText) contentView.findViewById(R.id.txtInvoiceName);
        txtAmount = (EditText) contentView.findViewById(R.id.txtAmount);
        // A single listener serves both text fields: when either one gains focus, the dialog's
        // ScrollView scrolls until that field is in view. getView() is read at focus time, after
        // onCreateView has returned, so by then the view exists.
        View.OnFocusChangeListener commonFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
                    if(scrollView != null){
                        UIHelper.scrollToView(scrollView, v);
                    }
                }
            }
        };
        txtInvoiceName.setOnFocusChangeListener(commonFocusChangeListener);
        txtAmount.setOnFocusChangeListener(commonFocusChangeListener);

        btnChartOfAccount = (ODCompoundButton) contentView.findViewById(R.id.btnChartOfAccount);
        btnChartOfAccount.setButtonCaption(getString(R.string.label_tap_to_select));
        btnChartOfAccount.setCaptionTextMargin((int)UIHelper.dpToPixel(5),0);
        // Resetting on every view build keeps an old choice from carrying over and matches the
        // "tap to select" caption set just above.
        chartOfAccountId = 0;
        btnChartOfAccount.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                DialogHelper.displayPickChartOfAccountDialog(getActivity(), new PickChartOfAccountDialog.PickChartOfAccountDialogListener() {
                    @Override
                    public void onDoneButtonClicked(ChartOfAccount chartOfAccount) {
                        // nothing is selected when there are no charts of account
                        if (chartOfAccount == null) {
                            return;
                        }
                        // The id and the caption change together, so the button always names the
                        // chart whose id will be saved.
                        chartOfAccountId = chartOfAccount.getId();
                        btnChartOfAccount.setButtonCaption(chartOfAccount.getName());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        btnDone = (Button) contentView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoice = createInvoice();
                if(invoice != null){
                    // The dialog closes before the listener runs, so anything the listener opens
                    // appears over the screen underneath rather than over this dialog.
                    dismiss();
                    if (listener != null) {
                        listener.onDoneButtonClicked(invoice);
                    }
                }
            }
        });

        View btnCancel = contentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        rdoCharge = (RadioButton) contentView.findViewById(R.id.rdoCharge);
        rdoCredit = (RadioButton) contentView.findViewById(R.id.rdoCredit);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        UIHelper.showKeyboard(txtInvoiceName);
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "AddNewInvoiceDialog";
        super.onAttach(activity);
    }

    public AddNewInvoiceDialogListener getListener() {
        return listener;
    }

    public void setListener(AddNewInvoiceDialogListener listener) {
        this.listener = listener;
    }

    private Invoice createInvoice(){
        if(!validateInput()){
            return null;
        }

        Invoice invoice = new Invoice();
        invoice.setAccountID(accountId);
        // This second parse cannot throw, because validateInput has already parsed the same text
        // and required a value above zero.
        invoice.setAmount(Float.parseFloat(txtAmount.getText().toString()));
        invoice.setCategoryID(chartOfAccountId);
        invoice.setDescription(txtInvoiceName.getText().toString());
        // The post date is the device's current time in a pattern with milliseconds and a numeric
        // zone offset.
        invoice.setPostDate(DateFormatUtils.Companion.dateToStringWithoutRegion(Calendar.getInstance().getTime(),"yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        // If neither radio button is checked, the invoice type stays null.
        InvoiceType invoiceType = null;
        if(rdoCharge.isChecked()){
            invoiceType = InvoiceType.CHARGE;
        }else if(rdoCredit.isChecked()){
            invoiceType = InvoiceType.CREDIT;
        }

        invoice.setInvoiceType(invoiceType);

        return invoice;
    }

    /**
     * Checks run in this order: name present, amount present, amount parses, amount above zero,
     * chart chosen. The first failure shows its warning and stops, so each tap shows at most one
     * warning. For example, "abc" fails the parse and "0" fails the positive check, and both show
     * the invalid-amount message.
     */
    private boolean validateInput(){
        if(TextUtils.isEmpty(txtInvoiceName.getText().toString())){
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_charge_name_required));
            return false;
        }

        if(TextUtils.isEmpty(txtAmount.getText().toString())){
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_amount_required));
            return false;
        }

        float amount;
        try {
            amount = Float.parseFloat(txtAmount.getText().toString());
        }catch (Exception ex){
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_invalid_amount));
            return false;
        }

        if(amount <=0){
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_invalid_amount));
            return false;
        }

        if(chartOfAccountId == 0){
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_chart_of_account_required));
            return false;
        }

        return true;
    }
}
