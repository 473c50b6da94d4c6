/*
 * Two suspend calls take a string-returning request lambda and return a result, parsed from a map
 * or by Type.
 */
package com.elrafen.core.datalayer.repository

import java.lang.reflect.Type

interface SuspendJobRepository  {
    suspend fun <T>pollJobParsedResponse(initialJobRequest : suspend () ->String?, parsingResult : ((Map<String, Any>) -> T?)? = null) : T?
    suspend fun <T> pollJobWithResultType(initialJobRequest : suspend () ->String?, resultType: Type) : T
}
