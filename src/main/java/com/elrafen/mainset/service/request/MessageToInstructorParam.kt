/*
 * Builds the parameter set for messaging instructors by registering each allowed key with its
 * value type. Callers fill the values and may call setMessageFromAccountValues for the fixed
 * transport and data type.
 */
package com.elrafen.mainset.service.request

class MessageToInstructorParam : BaseParam() {
    init {
        appendSupportKey(TRANSPORTATION, String::class.java)
        appendSupportKey(DATATYPE, String::class.java)
        appendSupportKey(INSTRUCTOR_IDS, ArrayList::class.java)
        appendSupportKey(ATTACHMENTS, ArrayList::class.java)
        // javaObjectType registers the boxed java.lang.Long class rather than primitive long.
        appendSupportKey(CLASS_ACCOUNT_ID, Long::class.javaObjectType)
        // The message is a nested MessageParam, not a plain string.
        appendSupportKey(MESSAGE, MessageParam::class.java)
    }

    /**
     * init only registers keys, so these two values are set only when this is called.
     */
    fun setMessageFromAccountValues() {
        put(TRANSPORTATION, "email")
        put(DATATYPE, "account")
    }

    companion object {
        const val TRANSPORTATION: String = "transportation"
        const val DATATYPE: String = "dataType"
        const val INSTRUCTOR_IDS: String = "instructorIds"
        const val CLASS_ACCOUNT_ID: String = "classAccountId"
        const val MEMBER_ACCOUNT_ID: String = "memberAccountId"
        const val ATTACHMENTS: String = "files"
        const val MESSAGE: String = "message"
    }
}
