/*
 * Service callback that removes the returned set from the workout editor on success; errors are
 * ignored and the editor is left unchanged.
 */
package com.elrafen.swimcore.workouts

import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.ServiceError
import com.elrafen.ondeck.entities.SwimSet

class RemoveSetListener(private val editor: WorkoutEditor): IServiceListener {
    override fun onSuccess(data: Any) {
        editor.removeSet(data as SwimSet)
    }

    override fun onError(e: ServiceError, t: Throwable) {
        // nothing to do
    }
}
