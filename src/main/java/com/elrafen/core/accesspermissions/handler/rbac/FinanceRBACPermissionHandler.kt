/*
 * Answers finance permission checks for role-based access, covering billing views, payment and
 * item creation, cards, terminal payments and invoices. Each check is one literal key tested
 * through the IRBACPermissible lookup, and no check depends on another.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.FinancePermissionHandler

class FinanceRBACPermissionHandler : FinancePermissionHandler(), IRBACPermissible{
    override fun canViewBillingOverview(): Boolean {
        return containsPerm("Finance_BillingOverview_View")
    }

    override fun canViewBillingSummary(): Boolean {
        return containsPerm("Finance_AccountBillingSummary_View")
    }

    override fun canViewBillingSimulate(): Boolean {
        return containsPerm("Finance_AccountBillingSimulation_View")
    }

    /**
     * This gates paying through a terminal reader. It is separate from canCreatePaymentItem, which
     * checks its own key.
     */
    override fun canMakePaymentByTerminal(): Boolean {
        return containsPerm("Finance_TerminalReader_PayPayment")
    }

    override fun canBulkCreateChargePaymentCredit(): Boolean {
        return containsPerm("Finance_ChargePaymentCredit_BulkCreate")
    }

    override fun canEditBillingItem(): Boolean {
        return containsPerm("Finance_BillingItem_CreateEditDelete")
    }
    /**
     * This check lives in the finance handler but tests an AcctWallet key, alongside the view and
     * add card checks in the wallet handler.
     */
    override fun canEditAccountCard(): Boolean {
        return containsPerm("AcctWallet_Account_EditDeleteCard")
    }

    override fun canCreatePaymentItem(): Boolean {
        return containsPerm("Finance_Payment_Create")
    }

    override fun canCreateCreditItem(): Boolean {
        return containsPerm("Finance_Credit_Create")
    }

    override fun canCreateChargeItem(): Boolean {
        return containsPerm("Finance_Charge_Create")
    }

    override fun canCreateRefundItem(): Boolean {
        return containsPerm("Finance_Refund_Create")
    }

    /**
     * This tests an SEInvoice-prefixed key rather than a Finance one.
     */
    override fun canManageAllSEInvoice(): Boolean {
        return containsPerm("SEInvoice_Invoice_ManageAll")
    }

    /**
     * The interface-qualified super call routes every key test here through IRBACPermissible.
     */
    override fun containsPerm(permName: String): Boolean {
        return super<IRBACPermissible>.containsPerm(permName)
    }
}
