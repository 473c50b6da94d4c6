/*
 * Lets a caller open CreditBulkCreationResultFragment for a bulk credit reply. Its lists and
 * counts come from BulkCreationResult.
 */
package com.elrafen.finance.model;

import androidx.fragment.app.DialogFragment;

import com.elrafen.finance.fragment.CreditBulkCreationResultFragment;

/**
 * Result of a bulk credit issue.
 */
public class CreditBulkCreationResult extends BulkCreationResult {
    private static final long serialVersionUID = 1L;

    @Override
    public Class<? extends DialogFragment> getBulkCreationResultFragment() {
        return CreditBulkCreationResultFragment.class;
    }
}
