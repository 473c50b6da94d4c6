package com.elrafen.core.datalayer.usecase

/**
 * Callers invoke the use case, and implementations supply run.
 */
interface UseCase<out Type, in Params> {

    suspend operator fun invoke(params: Params): Type {
        val result = run(params)
        // A result that is itself an exception is rethrown
        if (result is Throwable) {
            throw result
        }
        return result
    }

    suspend fun run(params: Params): Type
}
