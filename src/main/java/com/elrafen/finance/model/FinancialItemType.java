/*
 * Ties each kind of finance item to the dialog fragments and FinancialAction used to view,
 * simulate, create or bulk-post it, and runs the load-then-navigate flows for those views.
 * showFinanceDetail fetches one item through FinanceDataManager and opens the type's detail
 * fragment. showCreateFinance and showBulkCreationFinance first load RequisiteData for the type's
 * action, using inputs from getInputRequisiteData, then pass the result in a Bundle to the create
 * or bulk fragment. Navigation goes through the current activity from CoreAppService, and both
 * load paths show errors as a warning dialog. REFUND and PAYMENT_REVERSAL return null for the
 * capabilities they lack.
 */
package com.elrafen.finance.model;

import android.os.Bundle;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.fragment.AccountChargeDetailFragment;
import com.elrafen.finance.fragment.AccountCreditDetailFragment;
import com.elrafen.finance.fragment.AccountPaymentDetailFragment;
import com.elrafen.finance.fragment.AccountRefundDetailFragment;
import com.elrafen.finance.fragment.BulkCreationFragment;
import com.elrafen.finance.fragment.ChargeBulkCreationFragment;
import com.elrafen.finance.fragment.ChargeDetailFragment;
import com.elrafen.finance.fragment.CreateChargeFragment;
import com.elrafen.finance.fragment.CreateCreditFragment;
import com.elrafen.finance.fragment.CreateFinanceDetailFragment;
import com.elrafen.finance.fragment.CreatePaymentFragment;
import com.elrafen.finance.fragment.CreateRefundFragment;
import com.elrafen.finance.fragment.CreditBulkCreationFragment;
import com.elrafen.finance.fragment.CreditDetailFragment;
import com.elrafen.finance.fragment.FinanceDetailFragment;
import com.elrafen.finance.fragment.PaymentBulkCreationFragment;
import com.elrafen.finance.fragment.PaymentDetailFragment;
import com.elrafen.finance.fragment.PaymentReversalDetailFragment;
import com.elrafen.finance.fragment.RefundDetailFragment;
import com.elrafen.finance.fragment.SimulatedChargeDetailFragment;
import com.elrafen.finance.fragment.SimulatedCreditDetailFragment;
import com.elrafen.finance.fragment.SimulatedPaymentDetailFragment;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum FinancialItemType {
    CHARGE {
        @Override
        Class<? extends FinanceDetailFragment> getShowDetailFragment() {
            // Users holding the charge-create permission get the account-level detail fragment;
            // everyone else gets ChargeDetailFragment, and the check is made on each call.
            if (PermissionHelper.Companion.isAllow("finance_Finance_BillingItem_Charge_Create")){
                return AccountChargeDetailFragment.class ;
            }
            return ChargeDetailFragment.class;
        }

        @Override
        protected Map<String, Object> getInputRequisiteData(int accountId, Integer paymentId) {
            Map<String, Object> inputParams =  super.getInputRequisiteData(accountId, paymentId);
            inputParams.put("createAt", new Date());
            return inputParams;
        }

        @Override
        Class<? extends CreateFinanceDetailFragment> getShowCreateFragment() {
            return CreateChargeFragment.class;
        }

        @Override
        Class<? extends BulkCreationFragment> getShowBulkCreationFragment() {
            return ChargeBulkCreationFragment.class;
        }

        @Override
        Class<? extends FinanceDetailFragment> getShowSimulatedDetailFragment() {
            return SimulatedChargeDetailFragment.class;
        }

        @Override
        public FinancialAction getFinancialAction() {
            return FinancialAction.NEW_CHARGE;
        }

        @Override
        public FinancialAction getFinancialAction(FinancialActionType actionType) {
            if (actionType == FinancialActionType.BULK)
                return FinancialAction.BULK_ACCOUNT_CHARGE_POSTING;

            return getFinancialAction();
        }
    },
    /**
     * Same shape as CHARGE, with the credit permission, credit fragments and credit actions, and
     * no extra requisite inputs.
     */
    CREDIT {
        @Override
        Class<? extends FinanceDetailFragment> getShowDetailFragment() {

            if (PermissionHelper.Companion.isAllow("finance_Finance_BillingItem_Credit_Create")){
                return AccountCreditDetailFragment.class ;
            }
            return CreditDetailFragment.class;
        }

        @Override
        Class<? extends CreateFinanceDetailFragment> getShowCreateFragment() {
            return CreateCreditFragment.class;
        }

        @Override
        Class<? extends BulkCreationFragment> getShowBulkCreationFragment() {
            return CreditBulkCreationFragment.class;
        }

        @Override
        Class<? extends FinanceDetailFragment> getShowSimulatedDetailFragment() {
            return SimulatedCreditDetailFragment.class;
        }

        @Override
        public FinancialAction getFinancialAction() {
            return FinancialAction.NEW_CREDIT;
        }

        @Override
        public FinancialAction getFinancialAction(FinancialActionType actionType) {
            if (actionType == FinancialActionType.BULK)
                return FinancialAction.BULK_ACCOUNT_CREDIT_POSTING;

            return getFinancialAction();
        }
    },
    /**
     * Same shape as CREDIT, with the payment permission, payment fragments and payment actions.
     */
    PAYMENT {
        @Override
        Class<? extends FinanceDetailFragment> getShowDetailFragment() {

            if (PermissionHelper.Companion.isAllow("finance_Finance_BillingItem_Payment_Create")){
                return AccountPaymentDetailFragment.class ;
            }
            return PaymentDetailFragment.class;
        }

        @Override
        Class<? extends CreateFinanceDetailFragment> getShowCreateFragment() {
            return CreatePaymentFragment.class;
        }

        @Override
        Class<? extends BulkCreationFragment> getShowBulkCreationFragment() {
            return PaymentBulkCreationFragment.class;
        }

        @Override
        Class<? extends FinanceDetailFragment> getShowSimulatedDetailFragment() {
            return SimulatedPaymentDetailFragment.class;
        }

        @Override
        public FinancialAction getFinancialAction() {
            return FinancialAction.NEW_PAYMENT;
        }

        @Override
        public FinancialAction getFinancialAction(FinancialActionType actionType) {
            if (actionType == FinancialActionType.BULK)
                return FinancialAction.BULK_ACCOUNT_PAYMENT_POSTING;

            return getFinancialAction();
        }
    },
    /**
     * Refunds have a detail and a create flow but no bulk or simulated fragment, and their bulk
     * action is null.
     */
    REFUND {
        @Override
        Class<? extends FinanceDetailFragment> getShowDetailFragment() {
            if (PermissionHelper.Companion.isAllow("finance_Finance_BillingItem_Refund_Create")){
                return AccountRefundDetailFragment.class ;
            }
            return RefundDetailFragment.class;
        }

        @Override
        protected Map<String, Object> getInputRequisiteData(int accountId, Integer paymentId) {
            // Carries the payment being refunded when one is given: (42, 7) yields {accountId=42,
            // paymentId=7}, while a null paymentId leaves only accountId.
            Map<String, Object> inputParams =  super.getInputRequisiteData(accountId, paymentId);
            if (paymentId != null)
                inputParams.put("paymentId", paymentId);
            return inputParams;
        }

        @Override
        Class<? extends CreateFinanceDetailFragment> getShowCreateFragment() {
            return CreateRefundFragment.class;
        }

        @Override
        public FinancialAction getFinancialAction() {
            return FinancialAction.NEW_REFUND;
        }

        @Override
        public FinancialAction getFinancialAction(FinancialActionType actionType) {
            if (actionType == FinancialActionType.BULK)
                return null;

            return getFinancialAction();
        }

        @Override
        Class<? extends BulkCreationFragment> getShowBulkCreationFragment() {
            return null;
        }

        @Override
        Class<? extends FinanceDetailFragment> getShowSimulatedDetailFragment() {
            return null;
        }
    },
    /**
     * Payment reversals only have a detail view; both action lookups and the other three fragment
     * getters return null.
     */
    PAYMENT_REVERSAL {
        @Override
        Class<? extends FinanceDetailFragment> getShowDetailFragment() {
            return PaymentReversalDetailFragment.class;
        }

        @Override
        public FinancialAction getFinancialAction() {
            return null;
        }

        @Override
        public FinancialAction getFinancialAction(FinancialActionType actionType) {
            return null;
        }

        @Override
        Class<? extends BulkCreationFragment> getShowBulkCreationFragment() {
            return null;
        }

        @Override
        Class<? extends CreateFinanceDetailFragment> getShowCreateFragment() {
            return null;
        }

        @Override
        Class<? extends FinanceDetailFragment> getShowSimulatedDetailFragment() {
            return null;
        }
    };

    /**
     * CHARGE and PAYMENT_REVERSAL take localized labels, with the reversal label upper-cased here;
     * the other constants return their name, e.g. "CREDIT". The case-insensitive name comparison
     * matches only the same constant, because every constant name differs.
     */
    public String getTitle() {
        if (name().equalsIgnoreCase(CHARGE.name())) {
            return UIHelper.getResourceString(R.string.label_charge_uppercase);
        } else if (name().equalsIgnoreCase(PAYMENT_REVERSAL.name())) {
            return UIHelper.getResourceString(R.string.label_payment_reversal).toUpperCase();
        } else {
            return name();
        }
    }

    /**
     * True only for CHARGE.
     */
    public boolean isChargeType(){
        return name().equalsIgnoreCase(CHARGE.name());
    }

    /**
     * Each fragment getter returns the class handed to displayDialogFragment for that view; null
     * marks a view the type does not offer.
     */
    abstract Class<? extends FinanceDetailFragment> getShowDetailFragment();

    abstract Class<? extends FinanceDetailFragment> getShowSimulatedDetailFragment();

    abstract Class<? extends CreateFinanceDetailFragment> getShowCreateFragment();

    abstract Class<? extends BulkCreationFragment> getShowBulkCreationFragment();

    /**
     * Base inputs for the requisite-data request hold just "accountId". Constants that override
     * this call it first and add keys, which works because a new map is built on each call.
     */
    protected Map<String, Object> getInputRequisiteData(int accountId, Integer paymentId) {
        Map<String, Object> inputParams = new HashMap<>();
        inputParams.put("accountId", accountId);
        return inputParams;
    }

    /**
     * Loads the item asynchronously under the default loading progress watcher; the detail dialog
     * opens only from onResponse, so nothing opens when the load fails.
     */
    public void showFinanceDetail(int accountId, long financeId) {
        FinanceDataManager.getFinanceInfo(financeId, this, new BaseDataManager.DataManagerListener<FinancialItem>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(FinancialItem response) {
                Bundle bundle = new Bundle();
                // The fragment receives the loaded item under "DATA" and the account under
                // "Account_Id".
                bundle.putSerializable("DATA", response);
                bundle.putInt("Account_Id", accountId);

                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                        CoreAppService.getInstance().getCurrentActivity(),
                        bundle,
                        "DETAILS",
                        getShowDetailFragment());
            }

            @Override
            public void onError(String errorDescription) {
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(), errorDescription);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }

    /**
     * Opens the simulated detail view straight from the given item, with no load; the date travels
     * as "SIMULATED DATE". For REFUND and PAYMENT_REVERSAL the fragment class passed on is null.
     */
    public void showSimulatedFinanceDetail(FinancialItem  finance, Date date, int accountId) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", finance);
        bundle.putSerializable("SIMULATED DATE", date);
        bundle.putInt("Account_Id", accountId);

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                CoreAppService.getInstance().getCurrentActivity(),
                bundle,
                "DETAILS",
                getShowSimulatedDetailFragment()
        );
    }

    /**
     * Loads requisite data for this type's single-item action, then opens the create fragment with
     * that data under "DATA", plus the account and the unapplied amount to consume. paymentId
     * reaches the request only for REFUND, because the other types drop it in
     * getInputRequisiteData.
     */
    public void showCreateFinance(int accountId, Integer paymentId, double consumedUnappliedAmount) {
        getRequisiteData(getInputRequisiteData(accountId, paymentId), new RequisiteDataRunable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATA", getResponse());
                bundle.putInt("Account_Id", accountId);
                bundle.putDouble("ConsumedUnappliedAmount", consumedUnappliedAmount);
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                        CoreAppService.getInstance().getCurrentActivity(),
                        bundle,
                        "CREATE",
                        getShowCreateFragment()
                );
            }
        });
    }

    /**
     * The overloads fill in defaults: no amount means 0 and no payment means null, so
     * showCreateFinance(42) ends up as showCreateFinance(42, null, 0d).
     */
    public void showCreateFinance(int accountId, Integer paymentId) {
        showCreateFinance(accountId, paymentId, 0d);
    }

    public void showCreateFinance(int accountId, double consumedUnappliedAmount) {
        showCreateFinance(accountId, null, consumedUnappliedAmount);
    }

    public void showCreateFinance(int accountId) {
        showCreateFinance(accountId, null);
    }

    /**
     * Always requests data for the no-argument getFinancialAction(), also when called from the
     * bulk path; the runnable runs only on success.
     */
    private void getRequisiteData(Map<String,Object> inputRequisiteParams, final RequisiteDataRunable runnable) {
        FinanceDataManager.getRequisiteData(getFinancialAction(), inputRequisiteParams,
                new BaseDataManager.DataManagerListener<RequisiteData>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(RequisiteData response) {
                        // The response has to be stored before run(), because run() reads it back
                        // through getResponse().
                        runnable.setResponse(response);
                        runnable.run();
                    }

                    @Override
                    public void onError(String errorDescription) {
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), errorDescription);
                    }
                }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }

    public abstract FinancialAction getFinancialAction();

    /**
     * Picks the action for a given action type; in the constants shown, only BULK changes the
     * result.
     */
    public abstract FinancialAction getFinancialAction(FinancialActionType actionType);

    /**
     * Inner class, so its run() can call the enclosing constant's methods; it carries the loaded
     * RequisiteData from the listener into run().
     */
    private abstract class RequisiteDataRunable implements Runnable {
        private RequisiteData response;

        public RequisiteData getResponse() {
            return response;
        }

        public void setResponse(RequisiteData response) {
            this.response = response;
        }
    }

    /**
     * Opens the bulk posting view for several accounts. Requisite data is loaded only when the
     * bulk action asks for it, and then only for the first account narrowed to int: [1001, 1002]
     * gives accountId=1001.
     */
    public void showBulkCreationFinance(final List<Long> accountIds) {

        // A null or empty selection shows a warning and opens nothing.
        if (accountIds == null || accountIds.isEmpty()) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "List selected account is empty");
            return;
        }
        if (getFinancialAction(FinancialActionType.BULK).isNeedLoadRequisiteData()) {
            getRequisiteData(getInputRequisiteData(accountIds.get(0).intValue(), null),
            new RequisiteDataRunable() {
                @Override
                public void run() {
                    setBundleDataAndNavigationBulkView(accountIds, getResponse());
                }
            });
        }else {
            setBundleDataAndNavigationBulkView(accountIds, null);
        }
    }

    private void setBundleDataAndNavigationBulkView(List<Long> accountIds, RequisiteData requisiteData) {
        Bundle bundle = new Bundle();
        // The Long ids are unboxed into a long[] for the Bundle; a null element would throw during
        // unboxing.
        bundle.putLongArray("accountIds", accountIds.stream().mapToLong(accountId -> accountId).toArray());
        // Without requisite data the "requisiteData" key is left out instead of being set to null.
        if(requisiteData != null) {
            bundle.putSerializable("requisiteData", requisiteData);
        }

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                CoreAppService.getInstance().getCurrentActivity(),
                bundle,
                "BULK POST",
                getShowBulkCreationFragment()
        );
    }
}
