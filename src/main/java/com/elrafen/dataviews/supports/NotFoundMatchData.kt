package com.elrafen.dataviews.supports

/**
 * Raised when nothing matches the current filter; the message, when given, is the backend's.
 */
class NotFoundMatchData(message: String? = null) : Exception(message)
