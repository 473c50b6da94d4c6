package com.elrafen.finance.model;

import com.elrafen.payment.model.CardRules;

/**
 * A bank account (ACH, card type 9000) saved in the account's wallet: a saved payment method of
 * the ACH card type.
 */
public class ACHInfo extends CreditCardInfo {
    private static final long serialVersionUID = 1L;

    public ACHInfo() {
        setCardType(CardRules.ACH_CARD_TYPE);
    }
}
