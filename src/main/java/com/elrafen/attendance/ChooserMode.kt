/*
 * Chooser modes carry explicit values that are independent of declaration order: LIST has value 0
 * but ordinal 3.
 */
package com.elrafen.attendance

enum class ChooserMode(var value: Int) {
    DAY(1),
    WEEK(2),
    MONTH(3),
    LIST(0),
    INSTRUCTOR(4);

    fun isDay() = this == DAY
    fun isWeek() = this == WEEK
    fun isMonth() = this == MONTH
    fun isList() = this == LIST
    fun isInstructor() = this == INSTRUCTOR


}
