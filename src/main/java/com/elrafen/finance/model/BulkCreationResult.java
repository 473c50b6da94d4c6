package com.elrafen.finance.model;

import androidx.fragment.app.DialogFragment;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to a bulk post: the outcome per account and the counts. Each kind names the screen
 * that shows it.
 */
public abstract class BulkCreationResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<BulkCreationItem> creationItems;
    private int succeededItemCount;
    private int failedItemCount;

    public List<BulkCreationItem> getCreationItems() {
        return creationItems;
    }

    public int getSucceededItemCount() {
        return succeededItemCount;
    }

    public int getFailedItemCount() {
        return failedItemCount;
    }

    public abstract Class<? extends DialogFragment> getBulkCreationResultFragment();
}
