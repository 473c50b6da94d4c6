/*
 * A member tag with its name and whether it can be removed.
 */
package com.elrafen.sestudio.entities

import com.elrafen.ondeck.entities.ODObject

data class MemberTag (
        val isRemovable: Boolean,
        val name: String
) : ODObject()
