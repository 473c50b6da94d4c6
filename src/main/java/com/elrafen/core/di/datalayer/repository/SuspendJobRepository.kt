/*
 * Declares suspending job polling that starts from a request returning a job id, decoding results
 * through a callback or a reflected Type.
 */
package com.elrafen.core.di.datalayer.repository

import java.lang.reflect.Type

interface SuspendJobRepository {
    suspend fun <T> pollJobParsedResponse(initialJobRequest: suspend () -> String, parsingResult: ((Map<String, Any?>) -> T)? = null): T
    suspend fun <T> pollJobWithResultType(initialJobRequest: suspend () -> String, resultType: Type): T?
}
