/*
 * Builds the row model for one member's class entry from a ClassMemberDataviewInfo. The companion
 * copy resolves the start and drop dates, converts the costume ids to Int, and takes the
 * start/drop edit flag from allowEditStartDropDate(). canChangePaymentPLan and canChangeSlot keep
 * their false defaults there. They are vars, like the two policy dates and allowEditStartDrop, so
 * they can be changed after the model is built.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab.model

import com.elrafen.core.entities.ClassState

import java.util.Date

class ClassInMemberDetaillUIModel(val id : Int,
                                  val classId : Int,
                                  val classTitle : String,
                                  val slot : Int,
                                  val currentClassState : ClassState,
                                  val registration : Date,
                                  var startDropDatePolicyStartDate : Date,
                                  var startDropDatePolicyDropDate : Date,
                                  val fullName : String,
                                  val memberId : Long,
                                  val paymentPlanName : String = "",
                                  val paymentPlanId : Int = 0,
                                  val costumeIds : List<Int> = emptyList(),
                                  var allowEditStartDrop : Boolean = false,
                                  var canChangePaymentPLan : Boolean = false,
                                  var canChangeSlot : Boolean = false) {
    companion object {
        /**
         * Passes arguments by position, so their order must match the constructor. The last two
         * flags are left at their defaults.
         */
        fun copy(dvInfo : ClassMemberDataviewInfo) : ClassInMemberDetaillUIModel {
            with(dvInfo) {
                // A null policy date falls back to the class date, so a null policy start with
                // class start X gives X. When both the policy date and the class date are null, !!
                // throws NullPointerException.
                return ClassInMemberDetaillUIModel(id,
                        classId,
                        classTitle,
                        slot,
                        currentClassState,
                        registration,
                        startDropDatePolicyStartDate ?: classDateStart!!,
                        startDropDatePolicyDropDate  ?: classDateEnd!!,
                        fullNameInList,
                        memberId,
                        paymentPlanName,
                        paymentPlanId,
                        costumeIds.map { it.toInt() },
                        allowEditStartDropDate())
            }
        }
    }
}
