/*
 * Pairs each of two constants with a fixed string, such as SC_BOOKING with "booking-sc".
 */
package com.elrafen.core.utilities

enum class SCType(val value: String) {
    SC_CLASS("class-reg-sc"),
    SC_BOOKING("booking-sc"),
}
