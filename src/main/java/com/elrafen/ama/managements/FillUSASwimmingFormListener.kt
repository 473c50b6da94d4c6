/*
 * Connects the swim-form dialog to the accounts fragment. When Done is pressed, it gives the
 * registration table an action named "FillForm", and that action's run copies the inherited list
 * into the form's member ids and asks the fragment to fill the form.
 */
package com.elrafen.ama.managements

import com.elrafen.ondeck.entities.USASRegForm
import com.elrafen.ondeck.ui.dialogs.FillUSASwimmingFormDialog
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll

class FillUSASwimmingFormListener(private val fragment: AccountsFragment) :
    FillUSASwimmingFormDialog.FillUSASwimmingFormDialogListener {
    override fun onDoneButtonClicked(form: USASRegForm) {
        val handler = fragment.usasRegistrionTableView
        // If the table view is null, the Done click is dropped and nothing runs.
        if (handler != null) {
            handler.handleAction(object : ThreadRunSelectedAll<String?>("FillForm") {
                override fun run() {
                    form.memberIds = list
                    fragment.fillUSASMemberSwimmingForm(form)
                }
            })
        }
    }

    override fun onCancelButtonClicked() {

    }

}
