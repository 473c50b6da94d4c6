package com.elrafen.core.services.param

import kotlinx.serialization.Serializable

/**
 * @param addedAccountId: accountId that need to be add to new instructorAssignment
 * @param removedAccountId: accountId that need to be add to new instructorUnAssignment
 * */
@Serializable
data class AssignedInstructorParam (
    val addedAccountId :Long? = null,
    val removedAccountId :Long? = null
)
