package com.elrafen.dataviews.supports

/**
 * Raised when the saved view could not be loaded or saved; the message, when given, is the backend's.
 */
class NotSavedView(message: String? = null) : Exception(message)
