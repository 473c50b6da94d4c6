package com.elrafen.finance.model;

import androidx.fragment.app.DialogFragment;

import com.elrafen.finance.fragment.ChargeBulkCreationResultFragment;

/**
 * Result of a bulk charge post; when the new charges were also paid, paymentCreationResult holds
 * the outcome of those payments.
 */
public class ChargeBulkCreationResult extends BulkCreationResult {
    private static final long serialVersionUID = 1L;

    private PaymentBulkCreationResult paymentCreationResult;

    public PaymentBulkCreationResult getPaymentCreationResult() {
        return paymentCreationResult;
    }

    @Override
    public Class<? extends DialogFragment> getBulkCreationResultFragment() {
        return ChargeBulkCreationResultFragment.class;
    }
}
