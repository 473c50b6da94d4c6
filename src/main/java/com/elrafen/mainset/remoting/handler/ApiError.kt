package com.elrafen.mainset.remoting.handler

import org.json.JSONObject

/**
 * Wrapper for error of API
 */
class ApiError (
    val errorData: JSONObject? = null,
    var errorMessage: String? = null,
    val errorObject: ApiErrorObject? = null
)
