/*
 * Turns a nullable Long into a plain one, with null becoming zero unless a default is given.
 */
package com.elrafen.kotlinext

fun Long?.safe(defaultValue: Long = 0): Long {
    return this ?: defaultValue
}
