package com.elrafen.dataviews.supports

/**
 * Raised when no data was found for the request; the message, when given, is the backend's.
 */
class NotFoundData(message: String? = null) : Exception(message)
