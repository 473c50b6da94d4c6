/*
 * Maps each instructor state to a short code string, for example ERROR to "E".
 */
package com.elrafen.attendance.model

enum class InstructorState(val state: String) {
    VALID("V"), ERROR("E"), ERROR_NOT_OVERRIDE("E_O"), CHECKING("C")
}
