package com.elrafen.core.accesspermissions

import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.utilities.LogUtils

/**
 * How to use this helper, please refer to normal method "allow"
 */
class PermissionHelper {
    companion object {
        /**
         * return permission status for a single key
         */
        fun isAllow(key: String) = PermissionManager.allow(key).safe()

        /**
         * return true if ONE Permission Key is TRUE
         */
        fun isAllow(keys: List<String>) = keys.any { isAllow(it) }

        /**
         * A mismatch is only logged; nothing is thrown to the caller of isTrue or isFalse.
         */
        fun isTrue(key: String) = isMatch(key, true)
        fun isFalse(key: String) = isMatch(key, false)

        /**
         * Catches the exception from checkMatch, so a key whose result differs from the expected
         * value is reported through LogUtils instead of failing.
         */
        private fun isMatch(key: String, value: Boolean) {
            try {
                checkMatch(key, value)
            } catch (e: NotMatchPermissionException) {
                LogUtils.e(e.localizedMessage)
            }
        }

        private fun checkMatch(key: String, value: Boolean) {
            val allow = isAllow(key)
            if (allow != value) throw NotMatchPermissionException(key, allow)
        }

        /**
         * True when the ama handler denies "ama_Logged_Account_Has_Permissions".
         */
        fun isNoRole() = !isAllow("ama_Logged_Account_Has_Permissions")
    }
}
