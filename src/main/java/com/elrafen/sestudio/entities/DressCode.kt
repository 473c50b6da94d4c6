/*
 * Holds a class's dress code with its deadline rule and the members it applies to.
 * calculateDeadLine copies the resolved deadline and the URL onto every member.
 */
package com.elrafen.sestudio.entities

import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.entities.ODObject
import java.util.Date

data class DressCode (
        val classId: Int,
        val title: String,
        val dressCodeId: Int,
        val dressCodeURL: String,
        var requiredQuantity : Int,
        var isDeadlineEnabled: Boolean,
        val deadlineType: DeadlineType,
        val deadlineDate : Date,
        val deadlineInterval: Int,
        var members: List<Member>): ODObject() {

    enum class DeadlineType {
        SPECIFIC,
        AFTER_REGISTRATION
    }

    data class Member(
            val memberId: Int,
            val registrationDate: Date,
            var deadlineDate: Date?,
            var dressCodeURL: String)


    fun calculateDeadLine() {
        members.forEach { member ->
            if (!isDeadlineEnabled)
                // When deadlines are disabled, each member's deadline is cleared, but the URL
                // below is still copied.
                member.deadlineDate = null
            else {
                when(deadlineType) {
                    // SPECIFIC gives every member the same shared deadline date.
                    DeadlineType.SPECIFIC -> member.deadlineDate = deadlineDate
                    DeadlineType.AFTER_REGISTRATION -> {
                        // AFTER_REGISTRATION counts from each member's own registration date, so
                        // members who registered on different dates get different deadlines.
                        member.deadlineDate = DateTimeUtil.plusDay(member.registrationDate, deadlineInterval)
                    }
                }
            }
            member.dressCodeURL = this.dressCodeURL
        }

    }
}
