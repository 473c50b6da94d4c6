package com.elrafen.shoppingcart

//region Registration Result Info
data class ResultInfo(
    val fullName: String?,
    val totalPaymentAmount: Double = 0.0,
    val processingFee: Double = 0.0,
    val billingInfo: BillingInfo?,
    val usedPaymentMethods: List<PaymentMethod>?,
    val chargesAtCheckout: ChargeCheckout?
)
