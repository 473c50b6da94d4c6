package com.elrafen.core.finance.wallet.ui.common

/**
 * Decorator of a bank (ACH) account row: like a card row, with the account number masked to its
 * last four digits.
 */
open class ACHCardDecorator : PaymentCardDecorator() {
    override fun getCardNumberPrefix(): String? {
        return "●●●●"
    }
}
