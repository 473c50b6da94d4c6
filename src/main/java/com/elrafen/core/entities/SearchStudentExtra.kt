/*
 * Carries classes, genders and roster groups for a student search; only genders is non-null.
 */
package com.elrafen.core.entities

import com.elrafen.ondeck.entities.LegalGenderType
import com.elrafen.ondeck.entities.RosterGroup

data class SearchStudentExtra(
    val classes: List<ScheduledClass>?,
    val genders: List<LegalGenderType>,
    val rosterGroups: List<RosterGroup>?)
