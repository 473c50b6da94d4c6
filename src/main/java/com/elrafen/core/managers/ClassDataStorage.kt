/*
 * Holds class locations in memory. The setter replaces null with an empty list, which keeps the
 * non-null assertion in findClassLocation's linear search by id from failing.
 */
package com.elrafen.core.managers

import com.elrafen.core.models.classes.LessonLoc

object ClassDataStorage {
    var classLocations: List<LessonLoc>? = emptyList()
        set(value) {
            field = value ?: emptyList()
        }

    fun findClassLocation(locationId: Long): LessonLoc? {
        for (classLoc in classLocations!!) {
            if (classLoc.id == locationId)
                return classLoc
        }
        return null
    }
}
