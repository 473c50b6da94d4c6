package com.elrafen.dataviews.services

/**
 * The outcome of a repository or service call handed to the UI: SuccessResult with the data,
 * FailureResult with the error, or UnknownResult before anything is known.
 */
abstract class ServiceResult
