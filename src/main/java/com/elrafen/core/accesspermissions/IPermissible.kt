/*
 * Single-method contract: an implementer decides whether a key is allowed.
 */
package com.elrafen.core.accesspermissions

interface IPermissible {
    fun allow(key: String): Boolean
}
