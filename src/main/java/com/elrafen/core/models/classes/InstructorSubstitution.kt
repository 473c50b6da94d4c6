/*
 * Immutable pair of account ids for a substitution: one added, one removed.
 */
package com.elrafen.core.models.classes

data class InstructorSubstitution(
    val addedAccountId: Int,
    val removedAccountId: Int
)
