/*
 * Permission checks that decide which data source a use case may query, each delegating to
 * PermissionHelper.isAllow with either one key or a list of keys. Implementers of the marker
 * interface call the first four as extension functions, while canViewAllAccountMemberInfo is
 * top-level and callable without a receiver.
 */
@file:JvmName("AccountMemberBasicInfoPermissionUseCaseKt")

package com.elrafen.core.datalayer.usecase

import com.elrafen.core.accesspermissions.PermissionHelper

fun AccountMemberBasicInfoPermissionUseCase.canGetAllTeamBasicMember(): Boolean {
    return PermissionHelper.isAllow("ama_CAN_Manage_Accounts_Members")
}

fun AccountMemberBasicInfoPermissionUseCase.canGetMemberForSendMessage(): Boolean {
    return PermissionHelper.isAllow(
        listOf(
            "class_Can_Send_Message_Attendance",
            "ama_CAN_Manage_Accounts_Members",
            "class_Can_Take_Attendance_Skill_From_Mobile"
        )
    )

}

/**
 * Passes when either key is allowed, checked as two separate single-key calls joined by a
 * short-circuit or.
 */
fun AccountMemberBasicInfoPermissionUseCase.canGetAllTeamBasicAccount(): Boolean =
    PermissionHelper.isAllow("ama_CAN_Manage_Accounts_Members")
            || PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")


fun AccountMemberBasicInfoPermissionUseCase.canGetAccountForSendMessage(): Boolean {
    return PermissionHelper.isAllow(
        listOf(
            "class_Can_Send_Message_Attendance",
            "ama_CAN_Manage_Accounts_Members"
        )
    )
}

/**
 * Needs no receiver, so callers outside the marker interface can use it.
 */
fun canViewAllAccountMemberInfo(): Boolean {
    return PermissionHelper.isAllow("ama_CAN_VIEW_ALL_ACCOUNT_INFO")
}
