/*
 * Mutable app-state caching settings that setConfiguration overwrites together; they default to
 * false and a zero period.
 */
package com.elrafen.core.models

data class RemoteCachingConfiguration(
    var supportAppStateCaching: Boolean = false,
    var periodDurationMs: Long = 0
) {
    fun setConfiguration(supportAppStateCaching: Boolean, periodDurationMs: Long) {
        this.supportAppStateCaching = supportAppStateCaching
        this.periodDurationMs = periodDurationMs
    }
}
