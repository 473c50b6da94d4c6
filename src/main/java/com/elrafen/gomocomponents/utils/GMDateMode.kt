/*
 * Three date and time modes, each tied to a fixed string key.
 */
package com.elrafen.gomocomponents.utils

enum class GMDateMode(val value : String) {
    DATE_MODE("date.mode"),
    TIME_MODE("time.mode"),
    DATE_TIME_MODE("both.mode"),
}
