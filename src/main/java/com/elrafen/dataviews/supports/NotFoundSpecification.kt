package com.elrafen.dataviews.supports

/**
 * Raised when the data-view specification (columns, filters, sorts) could not be loaded; the message, when given, is the backend's.
 */
class NotFoundSpecification(message: String? = null) : Exception(message)
