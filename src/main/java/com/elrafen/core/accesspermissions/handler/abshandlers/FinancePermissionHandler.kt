/*
 * Turns finance and billing permission keys into calls to twelve protected abstract checks, with
 * exactly one check per key. allow is the only public route to these answers, so callers outside a
 * subclass cannot ask for a check by method name. Every key that is not listed is denied, and no
 * state is held between calls.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class FinancePermissionHandler:IPermissible {
    override fun allow(key: String): Boolean {
        // Matching is exact string equality, with case counting. Only the branch that matches
        // runs, so one check is evaluated per call. For example,
        // "finance_View_Billing_Summary_Simulate" calls only canViewBillingSimulate.
        return when(key){
            "finance_can_manage_all_se_invoice" -> canManageAllSEInvoice()
            "finance_Finance_BillingItem_Payment_Create" ->   canCreatePaymentItem()
            "finance_ChargePaymentCredit_BulkCreate" -> canBulkCreateChargePaymentCredit()
            "finance_Finance_BillingItem_Charge_Create" -> canCreateChargeItem()
            "finance_Payment_Terminal_Reader" -> canMakePaymentByTerminal()
            "finance_Payment_EDIT_ACCOUNT_CARDS" -> canEditAccountCard()
            "finance_Finance_BillingItem_CreateEditDelete" -> canEditBillingItem()
            "finance_Finance_BillingItem_Credit_Create" -> canCreateCreditItem()
            "finance_View_Billing_Summary_Summary" -> canViewBillingSummary()
            "finance_Finance_BillingItem_Refund_Create" -> canCreateRefundItem()
            "finance_View_Billing_Overview_All_Accounts" -> canViewBillingOverview()
            "finance_View_Billing_Summary_Simulate" -> canViewBillingSimulate()
            else -> false
        }
    }

    /**
     * These checks are protected: subclasses supply them and allow is what exposes them. The order
     * here does not matter; the pairing with keys comes from the table above.
     */
    protected abstract fun canViewBillingOverview():Boolean
    protected abstract fun canViewBillingSummary():Boolean
    protected abstract fun canEditBillingItem(): Boolean
    protected abstract fun canViewBillingSimulate() :Boolean
    protected abstract  fun canEditAccountCard():Boolean
    protected abstract fun canCreateChargeItem():Boolean
    protected abstract  fun canCreatePaymentItem():Boolean
    protected abstract fun canCreateCreditItem():Boolean
    protected abstract fun canCreateRefundItem():Boolean
    protected abstract  fun canManageAllSEInvoice():Boolean
    protected abstract  fun canBulkCreateChargePaymentCredit():Boolean
    protected abstract fun canMakePaymentByTerminal() : Boolean

}
