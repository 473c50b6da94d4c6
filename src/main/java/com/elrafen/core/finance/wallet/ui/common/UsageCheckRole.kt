/*
 * Three access levels for a usage check, with derived visibility and editability flags.
 */
package com.elrafen.core.finance.wallet.ui.common

enum class UsageCheckRole {
    EDITABLE,
    READONLY,
    HIDDEN;

    val isVisile: Boolean
        get() = this != HIDDEN
    val isEditable: Boolean
        get() = this == EDITABLE
}
