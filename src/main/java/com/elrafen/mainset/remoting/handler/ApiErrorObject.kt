/*
 * Typed shape of an API error body, filled by Gson in ApiErrorParser.
 */
package com.elrafen.mainset.remoting.handler

data class ApiErrorObject(
    val message : String = "",
    val code : String = "",
    val httpCode : Int,
    val authenticated : Boolean,
    val data: ApiErrorData
)
