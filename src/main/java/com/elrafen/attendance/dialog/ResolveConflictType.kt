/*
 * Lists the three ways a scheduling conflict can be resolved.
 */
package com.elrafen.attendance.dialog

enum class ResolveConflictType {
    OVERRIDE_CONFLICT,
    UNASSIGNED_INSTRUCTORS,
    UNASSIGNED_INSTRUCTORS_NON_OVERRIDE_CONFLICT,
}
