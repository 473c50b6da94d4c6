package com.elrafen.ondeck.entities;

import java.util.Date;
import java.util.List;

/**
 * A select option of the team: a payment method type (id and name).
 */
public class PaymentMethodType extends FilterOption {

    public PaymentMethodType() {
    }
}
