/*
 * Abbreviates a gender as its shortName, or else as first() of genderName, or null.
 */
package com.elrafen.ondeck.entities

import com.elrafen.kotlinext.first

fun IGender.abbName() : String? = shortName ?: genderName?.first()
