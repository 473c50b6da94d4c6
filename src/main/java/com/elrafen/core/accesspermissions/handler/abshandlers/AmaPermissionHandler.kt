/*
 * Turns each "ama" permission key into one abstract yes/no check that a subclass must implement.
 * PermissionManager picks this handler when the lowercased text before the first underscore is
 * "ama", then passes the full key here unchanged. The when block looks up that key among its fixed
 * strings and returns the result of the matching check. A key that matches nothing returns false,
 * so an unknown key denies access.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class AmaPermissionHandler : IPermissible {
    /**
     * Matching is an exact, case-sensitive string compare, and the keys mix their casing, as in
     * "ama_LOGGED_EDIT_MEMBER" next to "ama_Is_Coach". Only the prefix is lowercased upstream, so
     * "ama_is_coach" reaches this handler but falls to else and returns false. Callers must pass
     * each key exactly as written in its branch, including "ama_CAN_Can_View_Navigate_Lists".
     */
    override fun allow(key: String) = when (key) {
        "ama_LOGGED_ALLOW_CHANGE_SETTING_ACCOUNT" -> canChangeAccountSetting()
        "ama_Availabilities_View_Export" -> canAvailabilityExportView()
        "ama_Can_View_Account_Agreement" -> canViewAccountAgreementInfo()
        "ama_Send_Email_Payment_Setup" -> canSendPaymentSetup()
        "ama_CAN_SEND_MESSAGES" -> canSendMessage()
        "ama_Send_Account_Member_Verify_Sms" -> canSendVerifySms()
        "ama_Send_Member_Verify_Email" -> canSendVerifyMemberEmail()
        "ama_LOGGED_EDIT_MEMBER" -> canEditMember()
        "ama_Send_Account_Verify_Email" -> canSendVerifyAccountEmail()
        "ama_View_Standard_Info" -> canViewStandardInfo()
        "ama_CAN_Can_View_Navigate_Lists" -> canViewNavigationList()
        "ama_LOGGED_EDIT_ACCOUNT" -> canEditAccount()
        "ama_Logged_Account_Has_Coaching_Tools" -> hasCoachingToolOnMenu()
        "ama_Is_Coach" -> isCoach()
        "ama_CAN_Manage_Accounts_Members" -> canManageAccountsMembers()
        "ama_Can_Edit_Canned_Message" -> canEditCannedMessage()
        "ama_LOGGED_EDIT_SELF_ACCOUNT" -> canEditSelfAccount()
        "ama_Allow_contact_org_support" -> allowContactOrgSupport()
        "ama_Can_View_Member_Attendance_History" -> canViewMemberAttendanceHistory()
        "ama_Can_Edit_Annual_Fee" -> canEditAnnualFee()
        "ama_Send_Account_Instructions" -> canSendInstruction()
        "ama_Send_Account_Reset_Pwd" -> canSendResetPwdMail()
        "ama_Allow_Badge_Info_Navigation" -> allowShowBadgeInfoNavigation()
        "ama_Can_Send_Message_To_Attendees" -> canSendMessageToAttendee()
        "ama_LOGGED_LIST_EDIT_ACCOUNT" -> canEditListAccount()
        "ama_Can_Load_All_Account_Member" -> canViewAllAccountMember()
        "ama_Availabilities_Edit" -> canEditAccountAvailabilities()
        "ama_Logged_Account_Has_Permissions" -> isAccountHasPermissions()
        "ama_CAN_VIEW_ALL_ACCOUNT_INFO" -> canViewAllAccountInfo()
        else -> false
    }

    protected abstract fun canViewAllAccountInfo(): Boolean
    /**
     * Answers "ama_Logged_Account_Has_Permissions". PermissionHelper.isNoRole returns the negation
     * of this key's result, so whatever this returns decides whether the account counts as having
     * no role.
     */
    protected abstract fun isAccountHasPermissions(): Boolean
    protected abstract fun canEditAccountAvailabilities(): Boolean
    protected abstract fun canViewAllAccountMember(): Boolean
    protected abstract fun canEditListAccount(): Boolean
    protected abstract fun canSendMessageToAttendee(): Boolean
    protected abstract fun allowShowBadgeInfoNavigation(): Boolean
    protected abstract fun canSendResetPwdMail(): Boolean
    protected abstract fun canSendInstruction(): Boolean
    protected abstract fun canEditAnnualFee(): Boolean
    protected abstract fun canViewMemberAttendanceHistory(): Boolean
    protected abstract fun allowContactOrgSupport(): Boolean

    /**
     * These checks are protected, so outside subclasses they can be reached only through allow
     * with the matching key.
     */
    protected abstract fun canEditSelfAccount(): Boolean
    protected abstract fun canEditCannedMessage(): Boolean
    protected abstract fun canManageAccountsMembers(): Boolean
    protected abstract fun isCoach(): Boolean
    protected abstract fun hasCoachingToolOnMenu(): Boolean
    protected abstract fun enabledCoachingTools(): Boolean
    protected abstract fun canEditAccount(): Boolean
    protected abstract fun canViewNavigationList(): Boolean
    protected abstract fun canViewStandardInfo(): Boolean
    protected abstract fun canSendVerifyAccountEmail(): Boolean
    protected abstract fun canEditMember(): Boolean
    protected abstract fun canSendVerifyMemberEmail(): Boolean
    protected abstract fun canSendVerifySms(): Boolean
    protected abstract fun canSendMessage(): Boolean
    protected abstract fun canSendPaymentSetup(): Boolean
    protected abstract fun canViewAccountAgreementInfo(): Boolean
    protected abstract fun canAvailabilityExportView(): Boolean
    protected abstract fun canChangeAccountSetting(): Boolean
}
