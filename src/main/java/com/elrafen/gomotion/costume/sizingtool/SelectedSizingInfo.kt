/*
 * Holds a selected entry's sizing record id, member id and member, built from a MemberSizingInfo
 * by makeFrom.
 */
package com.elrafen.gomotion.costume.sizingtool

import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.ondeck.entities.Member

class SelectedSizingInfo(var id: Int = 0, var memberId: Int = 0, var member: Member) {

    companion object {
        fun makeFrom(sizingInfo: MemberSizingInfo): SelectedSizingInfo {
            return SelectedSizingInfo(
                sizingInfo.memberSizingId?.toInt() ?: 0,
                sizingInfo.memberId.toInt(),
                sizingInfo
            )
        }
    }
}
