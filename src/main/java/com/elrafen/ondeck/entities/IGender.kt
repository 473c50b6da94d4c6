package com.elrafen.ondeck.entities

/**
 * Implemented by GenderType and LegalGenderType; both return code as obId.
 */
interface IGender {
    val obId: Int //this object id

    val genderName: String? //name of this gender

    val type: String
    val shortName: String?

    val code: Int
    val altCode: Int
}
