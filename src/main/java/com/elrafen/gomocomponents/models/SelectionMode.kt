/*
 * Selection choice with two values, Single and Multiple.
 */
package com.elrafen.gomocomponents.models

enum class SelectionMode {
    Single,
    Multiple
}
