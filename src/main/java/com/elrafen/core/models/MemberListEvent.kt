/*
 * Member UI model that also carries an optional list of items of any type.
 */
package com.elrafen.core.models

import java.util.Date

/**
 * Every parameter except list is a plain argument forwarded to MemberUIModel, so only list is a
 * new property.
 */
class MemberListEvent<T>(id: Long = 0,
                         displayName: String = "",
                         firstName: String = "",
                         lastName: String? = null,
                         preferredName: String? = null,
                         birthDay: Date? = null,
                         val list: List<T>? = null): MemberUIModel(id, displayName, firstName, lastName, preferredName, birthDay)
