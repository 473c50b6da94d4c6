/*
 * Hands the chosen sets to the workout editor with the flag set to true, then dismisses the
 * selection fragment, so the editor is updated before the fragment closes.
 */
package com.elrafen.swimcore.workouts

import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.swimcore.ui.fragments.mainset.SelectionSetsFragment

class ImportSetsRunnable(private val editor: WorkoutEditor,
                         private val data: List<SwimSet>,
                         private val fragment: SelectionSetsFragment): Runnable {
    override fun run() {
        editor.onSetImported(data, true)
        fragment.dismiss()
    }
}
