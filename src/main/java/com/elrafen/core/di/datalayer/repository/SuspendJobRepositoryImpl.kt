package com.elrafen.core.di.datalayer.repository

import com.elrafen.kotlinext.utils.SuspendJobRequestUtils
import java.lang.reflect.Type
import javax.inject.Inject

class SuspendJobRepositoryImpl @Inject constructor() : SuspendJobRepository {

    /**
     * Polls the api till the job gets completed
     * @param initialJobRequest initial request to get the job id
     * @param parsingResult an optional function to parse the job result map to the specified type
     * @return returns the parsed result
     */
    override suspend fun <T> pollJobParsedResponse(initialJobRequest: suspend () -> String, parsingResult: ((Map<String, Any?>) -> T)?): T {
        // When parsingResult is null, the wrapping lambda returns null for every result map
        // instead of a parsed value.
        return SuspendJobRequestUtils.pollJobParsedResponse(initialJobRequest = { initialJobRequest() }, parsingResult = { parsingResult?.invoke(it) }) as T
    }

    /**
     * Convenient function to poll the job till completed
     * @param initialJobRequest initial request to get the job id
     * @param resultType Type of the result class
     * @return returns the parsed result instance
     */
    override suspend fun <T> pollJobWithResultType(initialJobRequest: suspend () -> String, resultType: Type): T? {
        // The result may be null; resultType is passed through unchanged for the utility to parse
        // into.
        return SuspendJobRequestUtils.pollJobWithResultType(initialJobRequest = { initialJobRequest() }, resultType = resultType)
    }
}
