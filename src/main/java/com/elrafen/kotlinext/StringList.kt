/*
 * Wraps a list of strings and parses it into Int or Long lists again on every read; any
 * non-numeric entry throws NumberFormatException.
 */
package com.elrafen.kotlinext

class StringList(
    val list: List<String>
) {
    val listInt: List<Int>
        get() = list.map {
            it.toInt()
        }

    val listLong: List<Long>
        get() = list.map {
            it.toLong()
        }
}
