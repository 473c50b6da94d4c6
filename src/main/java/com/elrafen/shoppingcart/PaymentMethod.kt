/*
 * A named payment method; amount defaults to 0.0 when omitted.
 */
package com.elrafen.shoppingcart

data class PaymentMethod(
    val name: String,
    val amount: Double = 0.0,
    val paymentMethod: String?
)
