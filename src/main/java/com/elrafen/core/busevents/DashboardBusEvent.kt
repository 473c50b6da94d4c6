/*
 * Carries a dashboard event kind with an untyped payload; isMe matches the kind by equality.
 */
package com.elrafen.core.busevents

data class DashboardBusEvent(val type: Type, val data: Any?) {
    enum class Type {
        DASHBOARD_SAFESPORT,
        DASHBOARD_USAS_REGISTRATION
    }

    fun isMe(type: Type): Boolean {
        return this.type == type
    }
}
