/*
 * Serializable holder for an enabled flag, a manual refund link and a message. The constructor
 * builds the message from a plural string resource.
 */
package com.elrafen.finance.model;

import android.content.Context;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.io.Serializable;

public class ElectronicRefundability implements Serializable {
    private boolean enabled;
    private String manualCCRefundLink;
    private String message;

    /**
     * enabled is the inverse of isRefundable, so a refundable input yields false. totalCharge is
     * truncated to int both to pick the plural form and to fill the format, so 2.9 shows as 2. The
     * application context comes from CoreAppService during construction.
     */
    public ElectronicRefundability(boolean isRefundable, double totalCharge) {
        this.enabled = !isRefundable;
        Context context = CoreAppService.getInstance().getApplicationContext();
        this.message = String.format(UIHelper.getQuantityResourceString(context, R.plurals.message_unable_refund_payment, (int) totalCharge), (int) totalCharge);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getManualCCRefundLink() {
        return manualCCRefundLink;
    }

    public void setManualCCRefundLink(String manualCCRefundLink) {
        this.manualCCRefundLink = manualCCRefundLink;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
