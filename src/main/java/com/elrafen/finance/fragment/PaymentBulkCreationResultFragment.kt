/*
 * Supplies the result-screen texts for bulk payment posting. Succeeded and failed counts become
 * pluralized payment labels that are passed to getTextCount.
 */
package com.elrafen.finance.fragment

import com.elrafen.core.R
import com.elrafen.finance.model.PaymentBulkCreationResult
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper

class PaymentBulkCreationResultFragment: BulkCreationResultFragment<PaymentBulkCreationResult>() {
    override fun getTitle(): String = "BULK POST PAYMENTS - RESULT"
    override fun getTextBulkCompleted(): String = "Bulk payment posting completed."

    override fun getTextBulkSucceeded(): String {
        // The count is raised to at least 1 only to pick the plural form, while the raw count
        // still goes to getTextCount. For example, 0 succeeded selects the form used for one
        // payment but displays 0.
        val succeededCount = bulkCreationResult?.succeededItemCount.safe().let { if (it > 0) it else 1 }
        val itemLabel = UIHelper.getQuantityResourceString(R.plurals.label_plural_payment, succeededCount)!!
        return getTextCount(bulkCreationResult?.succeededItemCount.safe(), itemLabel)
    }

    override fun getTextBulkFailed(): String {
        val failedCount = bulkCreationResult?.failedItemCount.safe().let { if (it > 0) it else 1 }
        val itemLabel = UIHelper.getQuantityResourceString(R.plurals.label_plural_payment, failedCount)!!
        return getTextCount(bulkCreationResult?.failedItemCount.safe(), itemLabel)
    }

}
