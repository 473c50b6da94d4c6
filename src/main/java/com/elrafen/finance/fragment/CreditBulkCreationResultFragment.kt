/*
 * Supplies the text for the credit bulk-posting result screen: its title, a completion message,
 * and succeeded and failed count lines built by the inherited getTextCount from the counts in
 * bulkCreationResult.
 */
package com.elrafen.finance.fragment

import com.elrafen.core.R
import com.elrafen.finance.model.CreditBulkCreationResult
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper

class CreditBulkCreationResultFragment: BulkCreationResultFragment<CreditBulkCreationResult>() {

    override fun getTitle(): String {
        return "BULK POST CREDITS - RESULT"
    }

    override fun getTextBulkCompleted(): String {
        return "Bulk credit posting completed."
    }

    override fun getTextBulkSucceeded(): String {
        val count = bulkCreationResult?.succeededItemCount.safe()
        // A zero count still picks the singular plural form
        return getTextCount(count, UIHelper.getQuantityResourceString(R.plurals.label_credit, count.takeIf { it > 0 } ?: 1))
    }

    override fun getTextBulkFailed(): String {
        val count = bulkCreationResult?.failedItemCount.safe()
        // As with the succeeded count, a failed count of 0 is passed to the plural lookup as 1.
        return getTextCount(count, UIHelper.getQuantityResourceString(R.plurals.label_credit, count.takeIf { it > 0 } ?: 1))
    }

}
