/*
 * Builds debug messages for a key whose prefix has no registered handler and for a key that was
 * denied, and passes each message to log.
 */
package com.elrafen.core.accesspermissions

import com.elrafen.kotlinext.safe

class PermissionLog {
    fun logKey() = "PERMISSION_CHECK ==>"

    private fun log(str: String) {
    }

    fun onNotFoundHandler(key: String) {
        // The prefix is the text before the first underscore, so "ama_Is_Coach" gives "ama".
        val firstKey = key.split("_").firstOrNull().safe()
        log("Not-Found-Handler key{$firstKey} | lowerKey{${firstKey.lowercase()}}")
    }

    fun onDoNotAllowed(key: String) {
        log("KeyDoNotAllowedOrFailed key{$key}")
    }
}
