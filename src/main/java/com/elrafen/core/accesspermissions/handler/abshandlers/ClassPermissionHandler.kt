/*
 * Maps the exact "class" permission keys to abstract checks that subclasses implement.
 * PermissionManager routes a key here when its lowercased first segment is "class", and the full
 * key must then match a branch exactly, including its case. Most keys call their own check, but
 * "class_Can_View_Attendance" is answered by canViewAllAttendance.
 * "class_Can_Assign_Skill_Members" goes through a private method to canTakeAttendance. Unmatched
 * keys return false.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class ClassPermissionHandler : IPermissible {
    /**
     * Matching is case-sensitive: "class_can_take_attendance" reaches this handler but falls to
     * else and returns false.
     */
    override fun allow(key: String) = when (key) {
        "class_ClassRegistration_ChangeSlotPaymentPlan" -> canChangeRegSlotPayment()
        "class_Can_Take_Attendance_Skill_From_Mobile" -> canTakeAttendanceSkillFromMobile()
        "class_ClassMember_View" -> canViewMemberClassInfo()
        "class_Send_Message_Mentor" -> canSendMessageToInstructor()
        "class_Can_Take_Attendance_Skill" -> canTakeAttendanceSkill()
        "class_ClassRegistration_ChangeStartDropDate" -> canChangeStartDropDates()
        "class_ClassAccount_View" -> canViewAccountClassInfo()
        "class_Can_View_Attendance" -> canViewAllAttendance()
        "class_Class_Manage_Create_Edit_Delete_All" -> canManageCreateEditDeleteAll()
        "class_Can_Update_General_Settings_In_ClassSetting" -> canUpdateGeneralSettings()
        "class_Can_Send_Message_Attendance" -> canSendMessageAttendance()
        "class_Can_Take_Attendance_My_Instructor" -> canTakeAttendanceMyInstructor()
        "class_Costume_Item_Full_Info" -> canViewCostumeFullInfo()
        "class_Can_Take_Attendance" -> canTakeAttendance()
        "class_Can_Assign_Skill_Members" -> canAssignSkills()

        else -> false
    }

    // Assigning skills follows the take-attendance permission
    private fun canAssignSkills() = canTakeAttendance()
    /**
     * Answers both "class_Can_Take_Attendance" and "class_Can_Assign_Skill_Members", so any change
     * here changes both keys' results.
     */
    protected abstract fun canTakeAttendance(): Boolean
    protected abstract fun canViewCostumeFullInfo(): Boolean
    protected abstract fun canTakeAttendanceMyInstructor(): Boolean
    protected abstract fun canSendMessageAttendance(): Boolean
    protected abstract fun canUpdateGeneralSettings(): Boolean
    protected abstract fun canManageCreateEditDeleteAll(): Boolean
    protected abstract fun canViewAllAttendance(): Boolean
    protected abstract fun canViewAccountClassInfo(): Boolean
    protected abstract fun canChangeStartDropDates(): Boolean
    protected abstract fun canTakeAttendanceSkill(): Boolean
    protected abstract fun canSendMessageToInstructor(): Boolean
    protected abstract fun canViewMemberClassInfo(): Boolean
    protected abstract fun canTakeAttendanceSkillFromMobile(): Boolean
    protected abstract fun canChangeRegSlotPayment(): Boolean

}
