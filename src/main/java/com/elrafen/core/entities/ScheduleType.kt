/*
 * Defines three schedule types; valueOf and Gson match constants by exact name.
 */
package com.elrafen.core.entities

enum class ScheduleType {
    MANUAL, RECURRING, RATE_PLAN
}
