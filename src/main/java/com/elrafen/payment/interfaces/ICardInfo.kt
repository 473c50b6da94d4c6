package com.elrafen.payment.interfaces

import com.elrafen.payment.model.CardCaution

/**
 * A saved payment method as the wallet and card lists show it: a credit card, or an ACH account
 * when the card type is 9000.
 */
interface ICardInfo {
    val id: Int
    val cardType: Int?
    val last4: String?
    val cardName: String?
    val bankName: String?
    val brand: String?
    val expM: Int?
    val expY: Int?

    /**
     * Why the method cannot be charged now (failed payments, approval required), or null.
     */
    val cardCaution: CardCaution?

    /**
     * Expiry as "MM/yy", or "" when the month or year is unknown.
     */
    val expText: String

    fun isExpired(): Boolean

    fun canUseCard(): Boolean
}
