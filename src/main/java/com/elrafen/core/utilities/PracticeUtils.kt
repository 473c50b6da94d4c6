/*
 * Answers practice questions: whether a distance unit means yards, and whether the logged-in
 * account may edit a practice or take its attendance. The edit and attendance checks consult
 * PermissionHelper grants. They then compare the practice author against CacheDataManager's
 * current account id, and for editing they also check the practice's coaches.
 */
package com.elrafen.core.utilities

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.mainset.model.Practice
import com.elrafen.ondeck.businesses.CacheDataManager

class PracticeUtils {
    companion object {
        fun isYardUnit(distanceType: String?): Boolean {
            distanceType ?: return false
            // Case-insensitive, so "Y" and "YARD" count as yards, while any other text such as "m"
            // gives false.
            return distanceType.equals("y", true) || distanceType.equals(
                "yard",
                true
            )
        }

        fun canEditPractice(practice: Practice?): Boolean {
            return canEditPractice(
                practiceAuthorId = practice?.createdBy,
                coaches = practice?.coaches?.map { it.accountId })
        }

        fun canEditPractice(practiceAuthorId: Int?, coaches: List<Int>?): Boolean {
            // A null author denies editing, even to holders of the edit-all grant.
            practiceAuthorId ?: return false
            when {
                PermissionHelper.isAllow("practice_Edit_All_Practice") -> return true
                else -> {
                    val loginId = CacheDataManager.getCurrentLoggedInAccountId()
                    // The own-practice grant also covers any account listed among the practice's
                    // coaches.
                    return PermissionHelper.isAllow("practice_Edit_My_Practice") && (practiceAuthorId == loginId || coaches?.contains(
                        loginId
                    ) == true)
                }
            }
        }

        fun canTakeAttendancePractice(practiceAuthorId: Int?): Boolean {
            practiceAuthorId ?: return false
            when {
                PermissionHelper.isAllow("practice_Edit_Attendance_All_Practice") -> return true
                PermissionHelper.isAllow("practice_Edit_Attendance_My_Practice") -> {
                    // Only the author qualifies here; coaches are not checked for attendance.
                    return practiceAuthorId == CacheDataManager.getCurrentLoggedInAccountId()
                }
                else -> {
                    return false
                }
            }
        }
    }
}
