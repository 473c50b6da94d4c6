/*
 * Answers class permission checks from three sources. The sources are RBAC keys via containsPerm,
 * a PermissionHelper.isAllow name, and boolean flags on the cached user account detail from
 * CacheDataManager. Some checks combine a key with a cached flag, so either one grants access.
 * When no account detail is cached, the flag part counts as false.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.accesspermissions.handler.abshandlers.ClassPermissionHandler
import com.elrafen.ondeck.businesses.CacheDataManager

class ClassRBACPermissionHandler : ClassPermissionHandler(),IRBACPermissible {
    override fun canChangeRegSlotPayment(): Boolean {
        return containsPerm("Class_ClassRegistration_ChangeSlotPaymentPlanStartDropDate")
    }

    override fun canChangeStartDropDates(): Boolean {
        return containsPerm("Class_RegistrationStartDropDate_Update")
    }

    /**
     * This goes through PermissionHelper rather than containsPerm, so it follows the AMA messaging
     * name, not a Class key.
     */
    override fun canSendMessageToInstructor(): Boolean {
        return PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
    }

    override fun canViewCostumeFullInfo(): Boolean {
        return containsPerm("Class_ClassCostume_ManageAll")
    }

    /**
     * This is true with either the full account-member view key or the location-limited one.
     */
    override fun canViewAccountClassInfo(): Boolean {
        return containsPerm("Class_ClassAccountMember_View")
                || containsPerm("Class_MyLocationClassAccountMember_ViewLimit")
    }

    /**
     * This adds the member-view key to the two account keys, so any role that passes
     * canViewAccountClassInfo also passes this check.
     */
    override fun canViewMemberClassInfo(): Boolean {
        return containsPerm("Class_ClassMember_View")
               || containsPerm("Class_ClassAccountMember_View")
               || containsPerm("Class_MyLocationClassAccountMember_ViewLimit")
    }

    override fun canViewAllAttendance(): Boolean {
        return containsPerm("Class_ClassAttendance_ViewAll")
    }

    /**
     * No key is checked here, only the cached flag. If the account detail is null, the elvis
     * returns false from the function directly.
     */
    override fun canTakeAttendance(): Boolean {
        return CacheDataManager.getCurrentUserAccountDetail()?.run {
                    isAbleTakeAttendanceOnClass
                } ?: return false
    }

    override fun canTakeAttendanceSkill(): Boolean {
        return containsPerm("Class_ClassAttendance_TakeAttendanceSkill")
    }

    override fun canTakeAttendanceSkillFromMobile(): Boolean {
        return containsPerm("Class_ClassAttendance_TakeAttendanceSkillFromMobile")
    }

    /**
     * The key is tested first. Only when it is absent does the check fall back to the cached
     * instructor-class flag, which defaults to false when no detail is cached.
     */
    override fun canTakeAttendanceMyInstructor(): Boolean {
        return containsPerm("Class_MyInstructorClass_TakeAttendance")
               || (CacheDataManager.getCurrentUserAccountDetail()?.run {
                        isAbleTakeAttendanceOnMyInstructorClass
                    } ?: false)
    }

    override fun canManageCreateEditDeleteAll(): Boolean {
        return  containsPerm("Class_Class_CreateEditDeleteAll")
    }

    /**
     * This works like canTakeAttendanceMyInstructor: the mobile messaging key, or else the cached
     * messaging flag, which is false when nothing is cached.
     */
    override fun canSendMessageAttendance(): Boolean {
        return containsPerm("Class_ClassAttendance_MessageFromMobile")
                || (CacheDataManager.getCurrentUserAccountDetail()?.run {
                        isAbleMessagingOnClass
                    } ?: false)
    }

    override fun canUpdateGeneralSettings(): Boolean {
        return containsPerm("Class_ClassSetting_UpdateGeneralSetting")
    }

    override fun containsPerm(permName: String): Boolean {
        return super<IRBACPermissible>.containsPerm(permName)
    }
}
