/*
 * Holds a member's id, names, birth date, sex and age as read-only values, while category,
 * location and roster group stay reassignable.
 */
package com.elrafen.core.models

import java.util.Date

data class ComparableMember(
    val id: Int = 0,
    val displayName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val preferredName: String? = null,
    val birthDay: Date? = null,
    val sex: Int? = null,
    val age: Int = 0,
    var competitiveCategory: Int? = null,
    var locationId: Int? = null,
    var rosterGroupId: Int? = null
) {
}
