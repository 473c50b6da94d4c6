/*
 * Wraps a failed OneTrust OTResponse as a Throwable, exposing its response code and a readable
 * message.
 */
package com.elrafen.core.onetrust

import com.onetrust.otpublishers.headless.Public.Response.OTResponse

class OTException(val response: OTResponse, message: String?) :
    Throwable(message) {

    val code: Int
        get() = response.responseCode

    /**
     * Uses the message given to the constructor, and falls back to the response's own message when
     * that is null.
     */
    val responseMessage: String
        get() = localizedMessage ?: response.responseMessage
}
