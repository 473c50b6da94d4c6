package com.elrafen.core.services.param

import java.io.Serializable

/**
 * @param accountId: accountId that need to be add to new instructor
 * @param assignedSlotInstanceIds: slot need to assign to new instructor
 * @param unassignedSlotInstanceIds: slot need to unassign to new instructor
 * */
data class AssignedSlotInstructorParam (
    val accountId :Long,
    val assignedSlotInstanceIds: List<Long>,
    val unassignedSlotInstanceIds: List<Long>,
) :Serializable
