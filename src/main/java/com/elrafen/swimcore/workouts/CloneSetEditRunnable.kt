/*
 * Opens the workout editor on a clone draft of the given swim set, clearing the draft's
 * test-set-result flag before the editor shows it.
 */
package com.elrafen.swimcore.workouts

import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.ondeck.entities.SwimSet

class CloneSetEditRunnable(private val item: SwimSet,
                           private val editor: WorkoutEditor): Runnable {
    override fun run() {
        val set = BaseSetService.getCloneDraft(item) as SwimSet
        set.setHasTestSetResult(false)
        editor.showSetEditor(set)
    }
}
