/*
 * Two constants, FORWARD and BACKSTROKE, make up this start type.
 */
package com.elrafen.core.utilities

enum class USAS_RUN_START_TYPE
{
    FORWARD, BACKSTROKE;
}
