/*
 * Serializable holder of invoice status data (past-due count, dialog text, actions, payment URL);
 * only showPayNow has no default and must be passed.
 */
package com.elrafen.ondeck.entities

import java.io.Serializable

data class InvoiceStatusInfo(
    var pastDue: Int? = 0,
    var title: String? = null,
    var message: String? = null,
    var isDismissable: Boolean?=false,
    var adminType: Double? = null,
    var paymentUrl: String? = null,
    var primaryAction: String? = null,
    var cancelAction: String? = null,
    var showPayNow: Boolean
) : Serializable {

}
