/*
 * Adds a cache write to the recipient lookup. It takes the same six query arguments as
 * getRecipients plus the page to store, so an entry can be keyed by exactly that query.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.messaging.model.RecipientInfo
import com.elrafen.core.messaging.model.SummaryTotalRecipientInfo
import com.elrafen.core.services.response.PaginatedExtraResponse

interface SendMessageLocalDataSource: SendMessageDataSource {
    suspend fun cacheRecipientsTypeInfo(
        isAccount: Boolean,
        transportations: List<String>,
        recipientIds: List<Long>,
        onlyValid: Boolean,
        start: Int,
        count: Int,
        data: PaginatedExtraResponse<RecipientInfo, SummaryTotalRecipientInfo>
    )
}
