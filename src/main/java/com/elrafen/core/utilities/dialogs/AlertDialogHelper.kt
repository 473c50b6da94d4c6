/*
 * Builds an AppCompat alert dialog from a title, an icon, a message and up to three optional
 * buttons, then shows it at once; each button runs its own Runnable when clicked. showInfoDialog
 * is a shortcut that supplies the info label as the title and one positive button.
 */
package com.elrafen.core.utilities.dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper

class AlertDialogHelper {
    companion object {
        fun showInfoDialog(context: Context, message: CharSequence?, alertButton: String, dismissHandler: Runnable?): AlertDialog {
            // With no cancel button, the dialog built here is non-cancelable, so a back press or
            // an outside touch does not close it.
            return askAndExecute(
                context,
                UIHelper.getResourceString(R.string.label_info),
                null,
                message,
                AlertButton(alertButton, dismissHandler),
                null,
                null
            )
        }

        /**
         * A null button is left out of the dialog. The returned dialog is already showing.
         */
        fun askAndExecute(
            context: Context,
            dialogTitle: String?,
            titleIcon: Drawable?,
            message: CharSequence?,
            positiveAlertButton: AlertButton?,
            cancelAlertButton: AlertButton?,
            neutralAlertButton: AlertButton?
        ): AlertDialog {
            val alertDialog = androidx.appcompat.app.AlertDialog.Builder(context)

            //set title
            alertDialog.setTitle(dialogTitle)

            //set message
            alertDialog.setMessage(message)

            //set title icon
            alertDialog.setIcon(titleIcon)

            //positive button
            if (positiveAlertButton != null){
                alertDialog.setPositiveButton(positiveAlertButton.title) { _, _ ->
                    positiveAlertButton.listener?.run()
                }
            }

            //negative button
            if (cancelAlertButton != null) {
                // A back press or an outside touch runs the same listener as the negative button,
                // so leaving the dialog either way has the same effect.
                alertDialog.setNegativeButton(cancelAlertButton.title) { _, _ ->
                    cancelAlertButton.listener?.run()
                }
                //cancelable button
                alertDialog.setOnCancelListener{ cancelAlertButton.listener?.run() }
            }
            // The dialog is cancelable only when a cancel button with a listener is given. For
            // example, a cancel button whose listener is null still gives a non-cancelable dialog,
            // so the user must tap a button to close it.
            alertDialog.setCancelable(cancelAlertButton?.listener != null);

            //neutral button
            if (neutralAlertButton != null){
                alertDialog.setNeutralButton(neutralAlertButton.title) { _, _ ->
                    neutralAlertButton.listener?.run()
                }
            }
            //create alert dialog
            val dialog = alertDialog.create()
            //show alert dialog
            dialog.show()

            return dialog
        }
    }
}
