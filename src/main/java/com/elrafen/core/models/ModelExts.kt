/*
 * Adds a short-label extension to Gender, preferring orgShortName over a value taken from name.
 */
package com.elrafen.core.models

import com.elrafen.kotlinext.first
import com.elrafen.ondeck.entities.Gender

/**
 * Returns null when orgShortName and name are both null.
 */
fun Gender.abbName() = orgShortName ?: name?.first()
