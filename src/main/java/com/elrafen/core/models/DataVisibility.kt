/*
 * Enum with a single constant, Required, naming a data visibility level.
 */
package com.elrafen.core.models

enum class DataVisibility {
    Required
}
