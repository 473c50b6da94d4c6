/*
 * Bulk-charge screen built on the generic bulk creation fragment. It supplies a ChargeView form,
 * titles, the analytics key and the result type. Before sending, it fills the request with the
 * charge and the pay and skip-fee flags. Both create and createAndPay go through the same
 * ChargeView check before bulkCreationAction runs. The pay flag changes the confirmation text and
 * is passed in the result bundle as "createAndPay" for the result screen.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.view.View
import com.elrafen.core.R
import com.elrafen.finance.model.BulkCreationResult
import com.elrafen.finance.model.ChargeBulkCreationParam
import com.elrafen.finance.model.ChargeBulkCreationResult
import com.elrafen.finance.model.ChargeInfo
import com.elrafen.finance.model.ChargeRequisiteData
import com.elrafen.finance.view.ChargeView
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChargeBulkCreationFragment : Hilt_ChargeBulkCreationFragment<ChargeBulkCreationParam, ChargeBulkCreationResult>(),
    ChargeView.IChargeView {

    private var requisiteData : ChargeRequisiteData? = null

    /**
     * This is set in onCreate, so viewMain and setDataBulkCreationParam must not run before
     * onCreate. The same instance is given to the ChargeView and later set as the request's
     * charge.
     */
    private lateinit var chargeInfo: ChargeInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or one of another type leaves this null, and it is passed to
        // ChargeView as is.
        requisiteData = arguments?.getSerializable("requisiteData") as? ChargeRequisiteData
        chargeInfo = ChargeInfo()
    }

    private var chargeView: ChargeView? = null

    /**
     * With accountIds null or empty, quantity is 0 and the plural is looked up with 1. With 5 ids
     * it is looked up with 5. The text is then lowercased.
     */
    override val texttype: String get() {
        val quantity = accountIds?.size.safe()
        return UIHelper.getQuantityResourceString(R.plurals.label_plural_charge, if (quantity > 0) quantity else 1).lowercase()
    }

    override val textReminder: String get() {
        return UIHelper.getResourceString(R.string.this_charge_will_be_posted_to_each_selected_account)
    }

    /**
     * Each read builds a new ChargeView and replaces chargeView, so later flag and check calls use
     * the last one built. The anonymous subclass forces the bulk-creation frame to be visible.
     */
    override val viewMain: View get() {
        chargeView = object :ChargeView(requireContext(), requisiteData, chargeInfo, this){
            override val visibilityFrameBulkCreation: Int
                get() = View.VISIBLE
        }
        return chargeView!!
    }

    override fun initBulkCreationParam(): ChargeBulkCreationParam {
        return ChargeBulkCreationParam()
    }

    override val dataResultType : Class<ChargeBulkCreationResult> get() {
        return ChargeBulkCreationResult::class.java
    }

    override val analyticsAction: String get() {
        return "bulk_charges"
    }

    override fun getTitle(): String {
        return UIHelper.getResourceString(R.string.label_bulk_post_charges_uppercase)
    }

    /**
     * The base fields are set first, then the charge fields. If bulkCreationParam is null, these
     * assignments are skipped.
     */
    override fun setDataBulkCreationParam() {
        super.setDataBulkCreationParam()
        bulkCreationParam?.charge = chargeInfo
        bulkCreationParam?.payCreatedCharges = chargeView?.checkPayCreatedCharges.safe()
        bulkCreationParam?.skipProcessingFee = chargeView?.checkSkipProcessingFee.safe()
    }

    override fun getDataBundleResult(result: BulkCreationResult): Bundle {
        // The base bundle can be null, in which case a fresh Bundle carries the flag.
        val dataBundle = super.getDataBundleResult(result) ?: Bundle()
        dataBundle.putBoolean(
            "createAndPay",
            chargeView?.checkPayCreatedCharges.safe()
        )
        return dataBundle
    }

    override fun getConfirmContent(): String {
        // When paying is ticked, the confirmation text is formatted with the number of selected
        // accounts. Otherwise the base text is used.
        if (chargeView?.checkPayCreatedCharges.safe()) {
            return String.format(
                UIHelper.getResourceString(R.string.message_confirm_bulk_action_charge_and_pay),
                accountIds?.size
            )
        }
        return super.getConfirmContent()
    }

    override fun create() {
        bulkCreationActionCharge()
    }

    override fun createAndPay() {
        bulkCreationActionCharge()
    }

    /**
     * bulkCreationAction runs only when the ChargeView check passes. Nothing happens while no
     * ChargeView exists.
     */
    private fun bulkCreationActionCharge() {
        if (chargeView?.checkBeforeCreateCharge().safe()) {
            bulkCreationAction()
        }
    }

    /**
     * Detection of unsaved changes is delegated to the current ChargeView.
     */
    override fun isDataChange(): Boolean {
        return chargeView?.isDataChange.safe()
    }
}
