/*
 * Filter for which payment cards a list shows: ACH keeps only cards whose type is ACH_ID, CREDIT
 * keeps all others, and ALL keeps every card.
 */
package com.elrafen.core.finance.wallet.ui.common

import com.elrafen.ondeck.entities.Constants
import com.elrafen.payment.interfaces.IPaymentMethodInfo

enum class CardType {
    CREDIT {
        override fun matchCardType(card: IPaymentMethodInfo?): Boolean {
            return card?.cardType != Constants.ACH_ID;
        }
    },
    ACH {
        override fun matchCardType(card: IPaymentMethodInfo?): Boolean {
            return card?.cardType == Constants.ACH_ID;
        }
    },
    ALL;

    open fun matchCardType(card: IPaymentMethodInfo?): Boolean {
        return true
    }
}
