/*
 * Keeps the Throwable as given in its error property, and nothing else.
 */
package com.elrafen.dataviews.services

class FailureResult(val error: Throwable) : ServiceResult()
