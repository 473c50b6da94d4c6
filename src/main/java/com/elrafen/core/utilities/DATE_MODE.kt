/*
 * Three date modes: weekly, monthly, or a custom span.
 */
package com.elrafen.core.utilities

enum class DATE_MODE {
    WEEKLY,
    MONTHLY,
    CUSTOM

}
