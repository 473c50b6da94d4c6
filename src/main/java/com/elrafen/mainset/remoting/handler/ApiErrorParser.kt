/*
 * Turns an HttpURLConnection error response into an ApiError, and from there into a BaseException.
 * errorJSONResponse reads the error body and keeps it as a JSONObject. It takes the message from
 * the body or, failing that, from the HTTP status line, and it also maps the body with Gson into
 * an ApiErrorObject. createBaseException copies these pieces, with the response code and headers,
 * into the exception. The Gson instance is built once per parser.
 */
package com.elrafen.mainset.remoting.handler

import android.text.TextUtils

import com.google.gson.Gson
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.businesses.ApplicationDataManager

import java.io.InputStream
import java.net.HttpURLConnection
import java.util.zip.GZIPInputStream

import org.apache.commons.io.IOUtils
import org.json.JSONObject

/**
 * Parser for API error
 */
class ApiErrorParser {
    private val gson : Gson

    constructor() {
        this.gson = ApplicationDataManager.createGson()
    }

    fun errorJSONResponse(connection : HttpURLConnection) : ApiError {
        return try {
            val contentEncoding = connection.getHeaderField("Content-Encoding")
            val contentIn = connection.errorStream
            // The error body may be gzip-compressed
            val input : InputStream = if ("gzip".equals(contentEncoding, true)) GZIPInputStream(contentIn) else contentIn
            // use closes the stream, along with any GZIP wrapper, once the whole body has been
            // read into a string.
            val errorMsg : String? = input.use { IOUtils.toString(it) }

            LogUtil.d("  * API: Response errorMsg: $errorMsg")
            var json : JSONObject? = null
            var message : String? = null

            // A non-empty body that is not a JSON object makes JSONObject throw, and that lands in
            // the outer catch.
            if (!TextUtils.isEmpty(errorMsg)) {
                json = JSONObject(errorMsg!!)
                message = parseErrorMessage(json)
            }

            // Falls back to the status line text, such as "Unauthorized", when the body is empty
            // or has none of the message keys.
            if (TextUtils.isEmpty(message)) {
                message = connection.responseMessage
            }

            var errorObject : ApiErrorObject? = null
            // The Gson mapping is optional: a body of another shape leaves errorObject null, while
            // json and message are kept.
            try {
                errorObject = gson.fromJson(errorMsg, ApiErrorObject::class.java)
            } catch (ex : Exception) {
                // Nothing to do
            }
            ApiError(json, message, errorObject)

        } catch (ex : Exception) {
            ex.printStackTrace()
            ApiError()
        }
    }

    fun createBaseException(apiError : ApiError, responseCode : Int, headerFields: Map<String, MutableList<String>>): BaseException {

        val exception = BaseException(apiError.errorMessage)
        exception.setExtra(apiError.errorData)
        exception.setHttpCode(responseCode)
        exception.parseHeaders(headerFields);
        return exception
    }

    /**
     * Key priority is reason, then error, then message, so {"error":"x","message":"y"} gives "x".
     */
    private fun parseErrorMessage(json : JSONObject?) : String? {
        if (json == null) return null
        try {
            if (json.has("reason")) {
                return json.getString("reason")
            } else if (json.has("error")) {
                return json.getString("error")
            } else if (json.has("message")) {
                return json.getString("message")
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return null
    }
}
