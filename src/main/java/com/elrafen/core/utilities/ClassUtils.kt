/*
 * Class helpers for attendance note text and for checking whether a slot limit is unlimited.
 */
package com.elrafen.core.utilities

import com.elrafen.kotlinext.safe

class ClassUtils {

    companion object {
        fun attNoteValue(value: String?): String {
            return value.safe("-")
        }

        fun isUnlimitedSlot(totalSlotLimit: Int): Boolean {
            // The comparison is at or above the constant, so a limit of 99999 gives true and 99998
            // gives false.
            return totalSlotLimit >= CommonConstant.CLASS_UNLIMITED_VALUE
        }
    }
}
