/*
 * Declares the paged recipient lookup shared by send-message sources. The result is a DataResult
 * around a PaginatedExtraResponse typed by RecipientInfo and SummaryTotalRecipientInfo, and that
 * response may be null.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.messaging.model.RecipientInfo
import com.elrafen.core.messaging.model.SummaryTotalRecipientInfo
import com.elrafen.core.services.response.PaginatedExtraResponse

interface SendMessageDataSource {

    suspend fun getRecipients(
        isAccount: Boolean,
        transportations: List<String>,
        recipientIds: List<Long>,
        onlyValid: Boolean,
        start: Int,
        count: Int
    ): DataResult<PaginatedExtraResponse<RecipientInfo, SummaryTotalRecipientInfo>?>
}
