/*
 * Holds the polled state of a background worker. The derived flags split it into four cases:
 * finished with result type "Error" (failed) or "Object" (completed), compared ignoring case, and
 * unfinished with or without a pending activeMessage.
 */
package com.elrafen.payment.model

class WorkerState {
    var uuid: String? = null
    var finished = false
    var resultType: String? = null
    var resultObject: Any? = null
    var errorObject: Any? = null
    var errorMessage: String? = null
    var activeMessage: MessageRequest? = null
    val isFailed: Boolean
        get() = finished && resultType.equals("Error", ignoreCase = true)
    val isCompleted: Boolean
        get() = finished && resultType.equals("Object", ignoreCase = true)
    val shouldPollAgain: Boolean
        get() = !finished && activeMessage == null
    val haveNextStep: Boolean
        get() = !finished && activeMessage != null
    var content: String? = null
}
