/*
 * Holds a member's names, birth date, sex code, age and two id-name properties. Every field has a
 * default, and age defaults to zero.
 */
package com.elrafen.core.models

import java.util.Date

open class MemberUIModel(
    val id: Long = 0,
    val displayName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val preferredName: String? = null,
    val birthDay: Date? = null,
    val sex: Int? = null,
    val age: Int = 0,
    val location: MemberPropertyState? = null,
    val rosterGroup: MemberPropertyState? = null)
