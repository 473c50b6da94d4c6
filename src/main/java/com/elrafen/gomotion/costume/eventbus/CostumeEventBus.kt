package com.elrafen.gomotion.costume.eventbus

/**
 * An event that holds a string type and an optional payload; isMe matches on the type string.
 */
data class CostumeEventBus(val type: String, val data: Any? = null) {

    fun isMe(type: String): Boolean = this.type == type

    enum class CostumeEventType {
        COSTUME_MEMBER_SIZING_SAVED,
        COSTUME_SIZING_ATTENDANCE
    }
}
