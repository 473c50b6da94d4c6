package com.elrafen.ama

/**
 * Raised when the account has no member to load data for; callers show an empty list instead of
 * an error.
 */
class NotFoundMemberError(message: String = "No member found") : Exception(message)
