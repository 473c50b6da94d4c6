/*
 * Names the message delivery channels and converts between them and their display labels.
 */
package com.elrafen.core.messaging

enum class MessageType {
    EMAIL,
    SMS,
    PUSH;

    /**
     * These labels differ from the constant names for EMAIL and PUSH, so use toName when the enum
     * name is needed.
     */
    override fun toString(): String {
        return when (this) {
            EMAIL -> "Email"
            SMS -> "SMS"
            PUSH -> "Push Notification"
        }
    }

    fun toName(): String {
        return name
    }

    companion object {

        /**
         * Parses the display labels from toString. Any string other than "SMS" or "Push
         * Notification", including "PUSH", returns EMAIL.
         */
        fun messageType(type: String): MessageType {
            return if (type == "SMS") {
                MessageType.SMS
            } else if (type == "Push Notification") {
                MessageType.PUSH
            } else {
                MessageType.EMAIL
            }
        }
    }
}
