/*
 * Delegates both interface calls to SuspendJobRequestUtils and adapts the nullable request lambda
 * to a non-null one.
 */
package com.elrafen.core.datalayer.repository

import com.elrafen.kotlinext.utils.SuspendJobRequestUtils

import java.lang.reflect.Type

import javax.inject.Inject

class SuspendJobRepositoryImpl @Inject constructor(): SuspendJobRepository {
    override suspend fun <T> pollJobParsedResponse(
        initialJobRequest: suspend () -> String?,
        parsingResult: (( Map<String, Any>) -> T?)?
    ): T? {
        // A null string from initialJobRequest throws NullPointerException, and a null parser
        // makes each parse yield null.
        return SuspendJobRequestUtils.pollJobParsedResponse( initialJobRequest = {
            initialJobRequest.invoke()!!
        }, parsingResult = { parsingResult?.invoke(it) })
    }

    override suspend fun <T> pollJobWithResultType(
        initialJobRequest: suspend () -> String?,
        resultType: Type
    ): T {
        // T is erased, so this cast is unchecked, and a wrong type fails only where the caller
        // uses the value.
        @Suppress("UNCHECKED_CAST")
        return SuspendJobRequestUtils.pollJobWithResultType<T>({
            initialJobRequest.invoke()!!
        }, resultType) as T
    }
}
