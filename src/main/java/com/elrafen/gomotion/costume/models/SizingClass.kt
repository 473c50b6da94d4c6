/*
 * Sizing class model: a Class subtype that carries one extra name string.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.core.entities.Class

data class SizingClass (val clzname: String): Class()
