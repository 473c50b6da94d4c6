/*
 * Defines two constants, TIME and EXPIRATION, with no behaviour.
 */
package com.elrafen.core.utilities

enum class NEWS_DATE {
    TIME, EXPIRATION
}
