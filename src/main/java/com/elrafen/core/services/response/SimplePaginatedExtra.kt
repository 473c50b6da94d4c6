/*
 * Extra payload holding only a count, which is zero when not supplied.
 */
package com.elrafen.core.services.response

data class SimplePaginatedExtra(
  val count: Int = 0
)
