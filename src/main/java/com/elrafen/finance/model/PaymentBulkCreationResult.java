/*
 * Lets a caller open PaymentBulkCreationResultFragment for a bulk payment reply.
 * ChargeBulkCreationResult nests one of these when the new charges were paid at once.
 */
package com.elrafen.finance.model;

import androidx.fragment.app.DialogFragment;

import com.elrafen.finance.fragment.PaymentBulkCreationResultFragment;

/**
 * Result of a bulk payment.
 */
public class PaymentBulkCreationResult extends BulkCreationResult {
    private static final long serialVersionUID = 1L;

    @Override
    public Class<? extends DialogFragment> getBulkCreationResultFragment() {
        return PaymentBulkCreationResultFragment.class;
    }
}
