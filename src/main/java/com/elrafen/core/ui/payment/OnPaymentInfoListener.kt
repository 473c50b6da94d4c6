/*
 * Callbacks from a payment info view for fee skipping and extra info taps.
 */
package com.elrafen.core.ui.payment

import android.view.View

public interface OnPaymentInfoListener {
    public fun onSkipProcessingFeeChanged(isChecked: Boolean);
    public fun onExtraInfoClick(view: View);
}
