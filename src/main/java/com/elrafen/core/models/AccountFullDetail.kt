/*
 * Extends Person with an account record plus optional detail and custom-field answers, which stay
 * null until set.
 */
package com.elrafen.core.models

import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AccountDetail
import com.elrafen.ondeck.entities.Person

data class AccountFullDetail(
    val id: Long,
    var accountInfo: Account,
    var accountDetail: AccountDetail? = null,
    var customFields: List<QuestionAnswerItem>? = null
) : Person()
