/*
 * Defines a default selection with empty text, receiver NONE and no message types, under a fixed
 * JVM class name.
 */
@file:JvmName("AttendanceMessageSelectionKt")

package com.elrafen.attendance.model

val NONE_MESSAGE_SELECTION = AttendanceMessageSelection(
    "", AttendanceReceiverType.NONE, emptyList()
)
