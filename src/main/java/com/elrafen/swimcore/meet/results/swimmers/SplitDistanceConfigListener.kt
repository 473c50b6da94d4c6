/*
 * Handles the buttons of the split distance config dialog for a swimmer race results fragment: OK
 * shows a saved-successfully info dialog over the fragment's activity, and Cancel does nothing.
 */
package com.elrafen.swimcore.meet.results.swimmers

import android.content.Context
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.swimcore.ui.dialogs.RunmeetSplitDistanceConfigDialog

class SplitDistanceConfigListener(private val fragment: SwimmerRaceResultsFragment): RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener {
    override fun onOKButtonClicked() {
        DialogHelper.displayInfoDialog(fragment.activity as Context?, "Split Distance Config has been saved successfully.")
    }

    override fun onCancelButtonClicked() {

    }

}
