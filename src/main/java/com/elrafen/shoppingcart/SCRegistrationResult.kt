/*
 * Wraps a shopping-cart checkout response. It classifies the response by its message type and
 * pulls the payment method, charge date and error text out of the nested result and error objects.
 */
package com.elrafen.shoppingcart

import com.elrafen.kotlinext.safe
import java.util.Date

//region Registration Result
data class SCRegistrationResult(
    val messageType: String?,
    val result: ResultInfo?,
    val error: SCError?,
    val url: String?,
) {
    //region Public Methods
    fun isAuthenticationFailed() = messageType != null && messageType.equals("AuthorizationFailed", true)
    /**
     * Message type checks ignore case, so "shoppingcartcheckoutfailed" also matches.
     */
    fun isRegistrationFailed() = messageType != null && messageType.equals("ShoppingCartCheckoutFailed", true)
    fun isRegistrationFinished() = messageType != null && messageType.equals("ShoppingCartCheckoutDone", true)
    fun isHomePageReload() = messageType?.equals("HomePageRequested", true).safe()
    fun isBackRequested() = messageType?.equals("BackRequested", true).safe()
    fun isOrderDownloadType() = messageType?.equals("DownloadSCReceiptRequested", true).safe()
    /**
     * Only the first payment method is returned; an empty or absent list gives null.
     */
    fun getPaymentMethod(): PaymentMethod? = result?.usedPaymentMethods?.firstOrNull()
    /**
     * The date comes from the first classRegCpp entry; a null at any step of the chain gives null.
     */
    fun getTransactionDate(): Date? = result?.chargesAtCheckout?.classRegCpp?.firstOrNull()?.chargeDate
    fun getErrorMessage(): String? = error?.message
    //endregion
}
