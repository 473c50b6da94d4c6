/*
 * Extends Member with a member's measurements and who last updated them. It also formats that
 * updater's name for display.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.ondeck.entities.Member
import java.util.Date

data class MemberSizingInfo (val fullname:String,
                             val bust:Double = 0.0,
                             val check:Double = 0.0,
                             val updatedAt:Date?=null,
                             val updatedBy:Long? = null,
                             val updatedByFirstName:String? = "",
                             val updatedByLastName:String? = "",
                             val memberId:Long = 0,
                             var memberSizingId:Long? = null):Member() {

    /**
     * Returns "" only when both name parts are non-null and empty. Otherwise any null part becomes
     * empty text around a single space, so first "Ann" with last null gives "Ann ", and null with
     * "" gives " ".
     */
    fun fullNameUpdatedBy() : String {
        if(updatedByFirstName?.isEmpty() == true
            && updatedByLastName?.isEmpty() == true){
            return ""
        }
        return "${updatedByFirstName?:""} ${updatedByLastName?:""}"
    }
}
