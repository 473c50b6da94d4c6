/*
 * Pairs an integer id with a name; equality compares both.
 */
package com.elrafen.core.models

data class MemberPropertyState(
    val id: Int,
    val name: String
)
