/*
 * Enumerates CLASS and BOOKING, the two values of this audience type.
 */
package com.elrafen.core.utilities

enum class QUESTION_AUDIENCE
{
    CLASS, BOOKING
}
