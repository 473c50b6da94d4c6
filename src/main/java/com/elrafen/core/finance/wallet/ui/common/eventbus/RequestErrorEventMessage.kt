/*
 * Error event message with an integer type code and an optional untyped payload.
 */
package com.elrafen.core.finance.wallet.ui.common.eventbus

data class RequestErrorEventMessage(
    val type: Int,
    val data: Any? = null,
) {
    enum class Type {
        ERROR_FINANCE_MODULE
    }
}
