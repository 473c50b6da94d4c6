/*
 * Groups a member, its optional detail, custom answers and associated account state as one Person.
 */
package com.elrafen.core.models

import com.elrafen.core.modeluistate.DetailAccountUIState
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.entities.Person

/**
 * Only customeFields is var, so it can be replaced after construction; data-class equality ignores
 * any Person state.
 */
data class MemberFullDetail(val id: Long, val member: Member?, val detail: MemberDetail? = null, var customeFields: List<QuestionAnswerItem>? = null, val associatedAccountState: DetailAccountUIState? = null) : Person() {


}
