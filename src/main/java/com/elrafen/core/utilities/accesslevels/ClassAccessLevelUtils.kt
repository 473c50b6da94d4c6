/*
 * Turns class actions (attendance, substitution, rescheduling, moving, cancelling, video
 * recording) into yes/no answers from named PermissionHelper checks. Attendance also depends on
 * whether the logged-in account is one of the class's instructors. Substituting, rescheduling, and
 * cancelling or reinstating all rest on the same manage-all permission.
 */
package com.elrafen.core.utilities.accesslevels

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.ondeck.businesses.CacheDataManager

class ClassAccessLevelUtils {
    companion object {


        fun canTakeAttendanceAllClassOrLimit(): Boolean {
            return PermissionHelper.isAllow(
                listOf("class_Can_Take_Attendance", "class_Can_Take_Attendance_My_Instructor")
            )
        }

        fun canTakeAttendanceOnInsClass(classInstructors: List<Int>?) : Boolean
        {
            // The full attendance permission is enough on its own. The instructor-limited
            // permission only counts when the list is non-null and contains the cached logged-in
            // account id, so with a null list only the full permission can grant access.
            return PermissionHelper.isAllow("class_Can_Take_Attendance") ||
                    (PermissionHelper.isAllow("class_Can_Take_Attendance_My_Instructor") &&
                            classInstructors != null
                            && classInstructors.contains(CacheDataManager.getCurrentLoggedInAccountId()))
        }

        fun canSubstituteInsClass(classInstructors: List<Int>?): Boolean {
            return PermissionHelper.isAllow("class_Class_Manage_Create_Edit_Delete_All")
        }

        fun canRecordVideo(): Boolean{
            // Recording needs both the team's video feature and the video upload permission.
            return TeamFeaturesManager.isVideoEnabled() && PermissionHelper.isAllow("Video_Video_Upload")
        }

        fun getCanSubstituteInstructors(): Boolean{
            return PermissionHelper.isAllow("class_Class_Manage_Create_Edit_Delete_All")
        }

        fun getCanRescheduleSlotInstance(): Boolean {
            return PermissionHelper.isAllow("class_Class_Manage_Create_Edit_Delete_All")
        }

        fun getCanMoveLocationSlotInstance() : Boolean{
            // Moving a slot's location uses the class general-settings update permission, not the
            // manage-all permission.
            return PermissionHelper.isAllow("class_Can_Update_General_Settings_In_ClassSetting")
        }

        fun getCanCancelOrReinstateSlotInstance() : Boolean
        {
            return PermissionHelper.isAllow("class_Class_Manage_Create_Edit_Delete_All")
        }
    }
}
