package com.elrafen.core.models

import com.elrafen.ondeck.entities.Member
import java.util.Date

/**
 * {@code Member} that also carries a best time number, date of birth,
 * gender id, member id and USA registration flag.
 */
class MemberWithBestTime(
    val bestTimeNumber: Int = 0,
    @get:JvmName("getDob_2")
    val dob: Date? = null,
    // Gender id
    val genderId: Int,
    // Member's id
    val memberId: Int,
    // do we have a USA reg #
    val isUSAReg: Boolean = false
) : Member() {
    /**
     * Returns the dob given to this class instead of the inherited date of birth; null when none
     * was passed.
     */
    override fun getDateOfBirth(): Date? {
        return dob
    }
}
