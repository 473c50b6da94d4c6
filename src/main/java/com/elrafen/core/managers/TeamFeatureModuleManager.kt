/*
 * Reports the postal SMS service as enabled; the getter returns true on every read.
 */
package com.elrafen.core.managers

object TeamFeatureModuleManager {
    val isPostalSMSServiceEnabled: Boolean
        get() = true
}
