/*
 * Passes the send dialog's Done choice to the fragment's download method without changing it: the
 * package plus the zip, PDF and cost-table flags. Cancel does nothing.
 */
package com.elrafen.ama.managements

import com.elrafen.ondeck.entities.USASRegPackage
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageSendDialog

class RegPackageSendDialogListener(private val fragment: AccountsFragment) :
    GenerateRegistrationPackageSendDialog.GenerateRegistrationPackageSendDialogListener {
        override fun onDoneButtonClicked(
            regPackage: USASRegPackage,
            isZip: Boolean,
            isPDF: Boolean,
            isCostTable: Boolean
        ) {
            fragment.downloadRegistrationPackageFiles(regPackage, isZip, isPDF, isCostTable)
        }

        override fun onCancelButtonClicked() {
        }

}
