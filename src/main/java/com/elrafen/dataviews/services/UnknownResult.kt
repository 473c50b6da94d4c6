/*
 * Carries neither data nor an error; each use creates a new instance.
 */
package com.elrafen.dataviews.services

class UnknownResult : ServiceResult()
