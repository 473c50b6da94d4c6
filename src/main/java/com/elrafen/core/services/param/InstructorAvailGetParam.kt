/*
 * Exposes the CURRENT and PAST timeline strings as companion constants without instance state.
 */
package com.elrafen.core.services.param

class InstructorAvailGetParam {
    companion object {
        const val TIME_LINE_CURRENT = "CURRENT"
        const val TIME_LINE_PAST = "PAST"
    }
}
