/*
 * Region record with code, country code and name, all optional and defaulting to null.
 */
package com.elrafen.core.models

data class State(
    val code: String? = null,
    val countryCode: String? = null,
    val name: String? = null
) {
}
