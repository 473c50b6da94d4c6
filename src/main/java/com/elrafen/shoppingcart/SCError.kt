/*
 * Holds the error code and message carried by a registration result.
 */
package com.elrafen.shoppingcart

data class SCError(
    val errorCode: String?,
    val message: String?
)
