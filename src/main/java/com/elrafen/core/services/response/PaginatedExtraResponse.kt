/*
 * Adds an optional extra payload of type E to a paginated response.
 */
package com.elrafen.core.services.response

class PaginatedExtraResponse<T, E>: PaginatedResponse<T>() {
    var extra: E? = null
}
