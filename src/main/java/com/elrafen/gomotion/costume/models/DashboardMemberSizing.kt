/*
 * Carries one member's sizing record: a numeric status code, who last updated it and when, the
 * member's name and sizing id, and an optional attached Member. The status code is stored as an
 * Int and turned into a MemberSizingStatus only on request.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.ODObject
import java.io.Serializable
import java.util.Date

class DashboardMemberSizing(val memberId:Long,
                            val sizingStatus:Int,
                            val updatedBy:Long?,
                            val updatedByFirstName:String?,
                            val updatedByLastName:String?,
                            val updatedAt:Date?,
                            val memberFullName:String,
                            val memberSizingId:Long,
                            memberInfo: Member? = null):ODObject(), Serializable {
    /**
     * Kept as a var so the Member can be attached or replaced after construction.
     */
    var memberInfo : Member? = memberInfo

    /**
     * Scans every MemberSizingStatus and returns the first whose id equals sizingStatus; an
     * unmatched code gives null, so callers must handle a missing status.
     */
    fun getMemberSizingStatus():MemberSizingStatus?{
        for (status in MemberSizingStatus.values()){
            if(status.id == this.sizingStatus){
                return status
            }
        }
        return null
    }

}
