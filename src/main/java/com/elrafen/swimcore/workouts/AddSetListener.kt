/*
 * Forwards the sets picked in the add-set option dialog to the workout editor's onSetImported,
 * with the flag set to true.
 */
package com.elrafen.swimcore.workouts

import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.swimcore.ui.dialogs.WorkoutAddSetOptionDialog

class AddSetListener(private val editor: WorkoutEditor): WorkoutAddSetOptionDialog.WorkoutAddSetListener() {
    override fun onAddSet(sets: List<SwimSet>) {
        editor.onSetImported(sets, true)
    }
}
