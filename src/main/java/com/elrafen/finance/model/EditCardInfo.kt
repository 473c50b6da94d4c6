/*
 * Holds card details under edit: Stripe card params, name parts, expiry, zip and number. Name
 * parts and zip change only through buildName and buildZipCode, and paymentMethodCardParams simply
 * returns card.
 */
package com.elrafen.finance.model

import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethodCreateParams

class EditCardInfo {
    var cardId: Long = 0
    var card: PaymentMethodCreateParams.Card? = null
    var firstName: String? = null
        private set
    var lastName: String? = null
        private set
    var cardName: String? = null
        private set
    private var cardCvc: String? = null

    internal fun buildName(name: String) {
        this.cardName = name
        // Splits at the first space, so "Jo Van Dyke" gives first "Jo" and last "Van Dyke"; with
        // no space the whole name is first and last is empty.
        val i = name.indexOf(" ")
        if (i >= 0) {
            firstName = name.substring(0, i).trim { it <= ' ' }
            lastName = name.substring(i).trim { it <= ' ' }
        } else {
            firstName = name
            lastName = ""
        }
    }

    fun buildZipCode(zipCode: String) {
        this.zipCode = zipCode
    }

    var expM: Int = 0
        private set
    var expY: Int = 0
        private set
    var zipCode: String? = null
        private set
    var stripeCard: CardParams? = null
    val paymentMethodCardParams: PaymentMethodCreateParams.Card?
        get() = card

    // Prefers the last four digits of the Stripe card when one is set
    var cardNumber: String? = null
        get() = stripeCard?.last4 ?: field
        private set
}
