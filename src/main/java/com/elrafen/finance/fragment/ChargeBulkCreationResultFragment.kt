/*
 * Result screen for bulk charges. It reads the createAndPay flag set by ChargeBulkCreationFragment
 * to pick the title. The succeeded and failed lines come from the payment sub-result, while the
 * posted line counts succeeded charges and so makes the base class show the posted row.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import com.elrafen.core.R
import com.elrafen.finance.model.ChargeBulkCreationResult
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper

class ChargeBulkCreationResultFragment : BulkCreationResultFragment<ChargeBulkCreationResult>() {

    private var createAndPay : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createAndPay = arguments?.getBoolean("createAndPay").safe()
    }

    override fun getTitle(): String {
        return if (createAndPay){
            UIHelper.getResourceString(R.string.label_bulk_post_charges_pay_result)
        } else {
            UIHelper.getResourceString(R.string.label_bulk_post_charges_result)
        }
    }

    override fun getTextBulkCompleted(): String {
        return "Bulk posting of charges completed."
    }

    override fun getTextBulkSucceeded(): String {
        val succeeded = bulkCreationResult?.paymentCreationResult?.succeededItemCount.safe()
        // Zero is looked up as 1 for the plural, while the shown number stays 0. For example, 0
        // succeeded gives "0 " plus the plural form for 1, and 4 gives "4 " plus the form for 4.
        val size: Int = if (succeeded > 0) succeeded else 1
        return getTextCount(succeeded, UIHelper.getQuantityResourceString(R.plurals.label_plural_payment, size))
    }

    override fun getTextBulkFailed(): String {
        val failed = bulkCreationResult?.paymentCreationResult?.failedItemCount.safe()
        // The same zero-to-1 plural lookup applies to failed payments.
        val size: Int = if (failed > 0) failed else 1
        return getTextCount(
            failed,
            UIHelper.getQuantityResourceString(R.plurals.label_plural_payment, size)
        )
    }

    override fun getTextBulkPosted(): String {
        // This text is never empty, so the posted row and line are always visible here. The word
        // "charge" is fixed whatever the count, for example "3 charge".
        return getTextCount(bulkCreationResult?.succeededItemCount.safe(), "charge")
    }
}
