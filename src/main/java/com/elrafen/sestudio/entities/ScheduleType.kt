/*
 * Enumerates three schedule kinds: manual, recurring and rate plan.
 */
package com.elrafen.sestudio.entities

enum class ScheduleType {
    MANUAL,
    RECURRING,
    RATE_PLAN
}
