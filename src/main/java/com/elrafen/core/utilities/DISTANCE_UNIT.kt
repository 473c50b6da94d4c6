/*
 * The two distance units a value can be given in: meters or yards.
 */
package com.elrafen.core.utilities

enum class DISTANCE_UNIT {
    METER,
    YARD
}
