/*
 * Request parameter that registers "subject" and "message" as supported String keys.
 */
package com.elrafen.mainset.service.request

class MessageParam : BaseParam() {
    init {
        appendSupportKey(SUBJECT, String::class.java)
        appendSupportKey(MESSAGE, String::class.java)
    }

    companion object {
        const val SUBJECT: String = "subject"
        const val MESSAGE: String = "message"
    }
}
