/*
 * Five status constants, declared in order from IDLE to STOPPED.
 */
package com.elrafen.core.utilities

enum class StopWatchStatus {
    IDLE,
    STARTED,
    PAUSED,
    RESUMED,
    STOPPED
}
