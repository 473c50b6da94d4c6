package com.elrafen.jobmanager.events.jobslisting

import android.view.ViewGroup
import android.widget.TextView

/**
 * Holds one job row's views. Every field stays null until the row's layout is bound to it.
 */
class JobItemViewHolder {
    var ltTitle: ViewGroup? = null
    var txtName: TextView? = null // job name
    var txtTotalSlots: TextView? = null // Total slots
    var txtTotalDescription: TextView? = null // Total description
    var txtSlotsFilled: TextView? = null // # Slots filled
    var txtUnfilledSlots: TextView? = null // # Unfilled slots
    var txtSlotFilledPercentage: TextView? = null // slot filled percentage
    var txtAccountsSignedUp: TextView? = null // accounts signed up
    var ltSubItem: ViewGroup? = null
    var txtUnfilledSlotsHeader:TextView? = null
    var ltSlots:ViewGroup? = null
}
