/*
 * Gender filter option whose getId returns code, so obId equals code; genderName reads the
 * inherited name.
 */
package com.elrafen.ondeck.entities

data class GenderType(
    override val code: Int,
    override val altCode: Int,
    override val shortName: String?,
    override val type: String
    ) : FilterOption(), IGender {
    override fun getId(): Int = code

    override val obId: Int
        get() = id
    override val genderName: String?
        get() = name
}
