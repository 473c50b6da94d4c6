/*
 * Answers account and member administration permission checks for role-based access. Most checks
 * test a permission key with containsPerm, using either a companion constant or an inline literal.
 * Several checks share one key, so granting that key moves them together. The coach checks and the
 * permission-presence check do not test keys. They read the cached logged-in account from
 * CacheDataManager instead, and fall back to false when nothing is cached. A few checks only
 * forward to another check in this class, so changing the target changes both.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.AmaPermissionHandler
import com.elrafen.ondeck.businesses.CacheDataManager

class AmaRBACPermissionHandler : AmaPermissionHandler(), IRBACPermissible {
    override fun canViewAllAccountMember(): Boolean {
        return containsPerm(VIEW_BASIC_LIST)
    }

    /**
     * CREATE_EDIT_DELETE also gates canChangeAccountSetting, canEditMember and canEditSelfAccount.
     * Revoking this one key turns off all four.
     */
    override fun canEditAccount(): Boolean {
        return containsPerm(CREATE_EDIT_DELETE)
    }

    override fun canChangeAccountSetting(): Boolean {
        return containsPerm(CREATE_EDIT_DELETE)
    }

    override fun canViewStandardInfo(): Boolean {
        return containsPerm(VIEW_STANDARD_INFO)
    }

    override fun canViewAllAccountInfo(): Boolean {
        return containsPerm(VIEW_ACCOUNT_MEMBER_ALL_INFO)
    }

    override fun canViewAccountAgreementInfo(): Boolean {
        return containsPerm("OrgTool_Agreement_ManageAccountAgreement")
    }

    override fun canEditMember(): Boolean = containsPerm(CREATE_EDIT_DELETE)

    override fun canEditSelfAccount(): Boolean = containsPerm(CREATE_EDIT_DELETE)

    override fun canSendMessage(): Boolean = containsPerm(SEND_SMS_EMAIL)

    /**
     * This forwards to canSendMessage, so attendee messaging needs the same EmailSMSPush key.
     */
    override fun canSendMessageToAttendee(): Boolean = canSendMessage()

    /**
     * This shares VIEW_BASIC_LIST with canViewAllAccountMember, so both always agree.
     */
    override fun canManageAccountsMembers(): Boolean = containsPerm(VIEW_BASIC_LIST)

    override fun canViewNavigationList(): Boolean {
        return containsPerm(VIEW_ADMIN_LIST)
    }

    /**
     * This is not tied to a specific key. Any logged-in account holding at least one permission
     * key qualifies, as decided by isAccountHasPermissions.
     */
    override fun allowContactOrgSupport(): Boolean {
        return isAccountHasPermissions()
    }

    /**
     * This is the negation of canViewNavigationList: badge navigation shows only when the
     * admin-list key is absent.
     */
    override fun allowShowBadgeInfoNavigation(): Boolean {
        return !containsPerm(VIEW_ADMIN_LIST)
    }

    /**
     * This reads the coach flag from the cached account's detail info. If the account or its
     * detail info is null, the result is false. isCoach uses the identical expression.
     */
    override fun enabledCoachingTools(): Boolean {
        return CacheDataManager.getCurrentLoggedInAccount()?.detailInfo?.run { isCoachSelected } ?: false
    }

    override fun isCoach(): Boolean {
        return  CacheDataManager.getCurrentLoggedInAccount()?.detailInfo?.run { isCoachSelected } ?: false
    }

    override fun canSendResetPwdMail(): Boolean = containsPerm("AMA_Account_ResetPassword")

    /**
     * This uses the same key as canSendVerifyAccountEmail, so those two checks always match.
     */
    override fun canSendInstruction(): Boolean = containsPerm(AMA_SEND_ACCOUNT_MAIL_VERIFY_INSTRUCTION)

    override fun canSendVerifySms(): Boolean = containsPerm(AMA_SEND_MAIL_VERIFY_SMS)

    override fun canSendVerifyAccountEmail(): Boolean = containsPerm(AMA_SEND_ACCOUNT_MAIL_VERIFY_INSTRUCTION)

    override fun canSendVerifyMemberEmail(): Boolean = containsPerm(AMA_SEND_MEMBER_MAIL_VERIFICATION)

    override fun canSendPaymentSetup(): Boolean = containsPerm("AMA_Account_EmailPaymentSetup")

    /**
     * A null account, detail info or permissionKeys makes the safe-call chain yield null, and the
     * elvis turns that into false. An empty collection makes isNullOrEmpty true, and the negation
     * turns it into false. For example, three keys give true.
     */
    override fun isAccountHasPermissions(): Boolean {
        return CacheDataManager.getCurrentLoggedInAccount()?.detailInfo?.permissionKeys
                ?.isNullOrEmpty()?.not() ?: false
    }

    /**
     * This is true if any one of the eight workout or video keys is held. The or-chain stops
     * testing at the first key that matches.
     */
    override fun hasCoachingToolOnMenu(): Boolean {
        return containsPerm("Workout_Workout_Create") ||
                containsPerm("Workout_Workout_Send") ||
                containsPerm("Workout_Workout_ToggleFavorite") ||
                containsPerm("Workout_Workout_AddToPractice") ||
                containsPerm("Workout_SetSwims_ViewAll") ||
                containsPerm("Workout_SetSwims_Create") ||
                containsPerm("Workout_SetSwims_ToggleFavorite") ||
                containsPerm("Video_Video_Upload")
    }

    override fun canViewMemberAttendanceHistory(): Boolean {
        return containsPerm("AMA_MemberAttendance_ViewHistory")
    }

    override fun canEditCannedMessage(): Boolean {
        return containsPerm("AMA_CannedMessage_ManageAll")
    }

    override fun canAvailabilityExportView(): Boolean {
        return containsPerm("AMA_AccountAvailability_View")
    }

    override fun canEditAccountAvailabilities(): Boolean  {
        return containsPerm("AMA_AccountAvailability_Edit")
    }

    override fun canEditAnnualFee(): Boolean {
        return containsPerm("AMA_AccountMember_AnnualFeeKit_EditDelete")
    }

    /**
     * This is a constant false for every role, and no key is consulted.
     */
    override fun canEditListAccount(): Boolean = false

    override fun containsPerm(permName: String): Boolean {
        return super<IRBACPermissible>.containsPerm(permName)
    }

    /**
     * These are the keys reused by several checks or named for clarity. Other checks pass their
     * key strings inline.
     */
    companion object {
        private const val AMA_AnnualRegistrationFee_ManageAll = "AMA_AnnualRegistrationFee_ManageAll"
        private const val AMA_SEND_ACCOUNT_MAIL_VERIFY_INSTRUCTION = "AMA_Account_InstructionVerificationSetup"
        private const val AMA_SEND_MAIL_VERIFY_SMS = "AMA_AccountMember_MobileSMSVerification"
        private const val AMA_SEND_MEMBER_MAIL_VERIFICATION = "AMA_Member_EmailVerification"
        private const val CREATE_EDIT_DELETE = "AMA_AccountMember_CreateEditDelete"
        private const val SEND_SMS_EMAIL = "AMA_AccountMember_EmailSMSPush"
        private const val VIEW_ACCOUNT_MEMBER_ALL_INFO = "AMA_AccountMember_ViewAllInfo"
        private const val VIEW_ADMIN_LIST = "AMA_AccountMember_ViewAdminList"
        private const val VIEW_BASIC_LIST = "AMA_AccountMember_ViewBasicList"
        private const val VIEW_STANDARD_INFO = "AMA_AccountMember_ViewStandardInfo"
    }
}
