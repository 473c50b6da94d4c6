/*
 * Turns a nullable Boolean into a plain one, with null becoming false unless a default is given.
 */
package com.elrafen.kotlinext

fun Boolean?.safe(defaultValue: Boolean = false): Boolean {
    return this ?: defaultValue
}
