/*
 * Shows the cached payment categories as a pickable list in a dialog and reports the chosen one
 * through a listener. The constructor fixes the starting selection, onStart rebuilds the rows from
 * the cache, row clicks from the base dialog replace the held selection, and Done or Cancel
 * dismisses the dialog before notifying the listener. Credit card categories are offered only when
 * the cache reports card and ACH setup and the caller allowed billing by credit card.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.PaymentCategory;

import java.util.List;

public class PickPaymentCategoryDialog extends BaseDialog {
    private LinearLayout ltContainer;
    private Button btnDone;
    private PickPaymentCategoryDialogListener listener;
    /**
     * Never null after construction, because the constructor falls back to a cached entry;
     * displayPaymentCategories relies on this when it calls equals on it.
     */
    private PaymentCategory selectedPaymentCategory;
    private boolean isBillingCreditCardMethodAllowed;

    public PickPaymentCategoryDialog(PaymentCategory selectedPaymentCategory, boolean isBillingCreditCardMethodAllowed) {
        // Assigned before the null check because allowCreditCardPayment reads this field.
        this.isBillingCreditCardMethodAllowed = isBillingCreditCardMethodAllowed;
        if(selectedPaymentCategory==null) {
            // With no given selection the first cached method is used when credit card payment is
            // allowed, otherwise the second.
            this.selectedPaymentCategory = CacheDataManager.getPaymentMethods().get(allowCreditCardPayment() ? 0 : 1);
        } else {
            this.selectedPaymentCategory = selectedPaymentCategory;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.pick_chart_of_account_dlg, container, false);
        ltContainer = (LinearLayout) rootView.findViewById(R.id.ltContainer);

        btnDone = (Button) rootView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener gets the selection as it
                // stands, which may be the constructor's default if no row was clicked.
                dismiss();
                if(listener!=null) listener.onDoneButtonClicked(selectedPaymentCategory);
            }
        });
        Button btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null) listener.onCancelButtonClicked();
            }
        });

        expandViewByWidth(rootView);
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the rows are rebuilt each time the dialog becomes visible.
        displayPaymentCategories();
    }

    @Override public void onAttach(Activity activity) {
        // Assigned before the base onAttach runs.
        this.dialogName = "PickPaymentCategoryDialog";
        super.onAttach(activity);
    }

    public PickPaymentCategoryDialogListener getListener() {
        return listener;
    }

    public void setListener(PickPaymentCategoryDialogListener listener) {
        this.listener = listener;
    }

    private void displayPaymentCategories() {
        // Clearing first keeps repeated starts from stacking duplicate rows.
        ltContainer.removeAllViews();

        List<PaymentCategory> paymentCategories = CacheDataManager.getPaymentMethods();
        // Walks back past trailing credit card methods when they are hidden; for [A, B, Card] with
        // cards disallowed, lastShown ends at 1, so B gets the last-row flag. If every entry is
        // hidden it reaches -1 and no row matches.
        int lastShown = paymentCategories.size() - 1;
        while(lastShown >= 0 && paymentCategories.get(lastShown).isCreditCardMethod() && !allowCreditCardPayment()) lastShown--;
        for(int i=0;i<paymentCategories.size();i++) {
            PaymentCategory c = paymentCategories.get(i);
            if(c.isCreditCardMethod() && !allowCreditCardPayment()) continue;
            // For UK regions the name is changed on the category object itself, not on a copy made
            // here.
            if(c.getName().toLowerCase().contains("check") && OrgContextManager.Companion.isUKOrgRegion()){
                c.setName(c.getName().replace("Check","Cheque"));
            }
            // The last-row flag is measured against the last entry that is shown, so skipped
            // credit card methods at the end do not take it.
            ltContainer.addView(createFilterListItem(ltContainer, c,
                    selectedPaymentCategory.equals(c), i == lastShown));
        }
    }

    @Override
    protected int getListItemResourceId() {
        return R.layout.account_status_list_item;
    }

    @Override
    protected void onOptionSelected(FilterOption selectedOption) {
        // Called by the base dialog when a row is picked; the cast holds because every row is
        // built from a PaymentCategory.
        selectedPaymentCategory = (PaymentCategory) selectedOption;
    }

    private boolean allowCreditCardPayment() {
        return CacheDataManager.isCCACHSetup() && isBillingCreditCardMethodAllowed;
    }

    public interface PickPaymentCategoryDialogListener {
        void onDoneButtonClicked(PaymentCategory category);
        void onCancelButtonClicked();
    }
}
