package com.elrafen.birthdaytracker.model

import com.elrafen.core.models.HeaderInfo
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.utilities.Utils

/**
 * Orders members by Utils.getDayDifferent, ascending, with ties broken by fullNameInList. If
 * date of birth is null, the member follows those with one; when both are null, only the names are compared.
 */
class MemberBirthdayHeaderInfo(headerId: Int, title: String) : HeaderInfo<Member>(headerId, title) {

    fun sort() {
        items.sortWith { o1: Member, o2: Member ->
            val dateOfBirth = o1.dateOfBirth
            val dateOfBirth1 = o2.dateOfBirth
            if (dateOfBirth != null && dateOfBirth1 != null) {
                val dayO1 = Utils.getDayDifferent(dateOfBirth)
                val dayO2 = Utils.getDayDifferent(dateOfBirth1)
                if (dayO1 == dayO2) {
                    o1.fullNameInList.compareTo(o2.fullNameInList)
                } else dayO1 - dayO2
            } else if (dateOfBirth != null || dateOfBirth1 != null) {
                if (dateOfBirth == null) 1 else -1
            } else {
                o1.fullNameInList.compareTo(o2.fullNameInList)
            }
        }
    }
}
