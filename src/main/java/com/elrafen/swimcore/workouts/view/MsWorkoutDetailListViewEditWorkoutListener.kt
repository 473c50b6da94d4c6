/*
 * Reacts to workout save results: a saved workout is broadcast through BaseSetService. Errors are
 * shown in an info dialog on the list view's context. Share callbacks do nothing.
 */
package com.elrafen.swimcore.workouts.view

import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.workouts.IEditWorkoutListener

/**
 * Broadcasts saved workouts and reports save errors of the workout detail list.
 */
class MsWorkoutDetailListViewEditWorkoutListener(private val view: MsWorkoutDetailListView)
    : IEditWorkoutListener<Workout> {
    /**
     * A null workout is ignored, so nothing is broadcast.
     */
    override fun onSaveSuccess(workout: Workout?) {
        if (null != workout) {
            BaseSetService.notifyWorkoutChange(listOf(workout))
        }
    }

    override fun onError(
        serviceErrorCode: ServiceError?,
        throwable: Throwable?,
        workouts: List<Workout>?
    ) {
        // Uses the throwable's message as the dialog text; it is null when the throwable or its
        // message is missing.
        GuiUtil.showInfoDialog(view.context, UIHelper.getResourceString(R.string.dialog_title_info),
            throwable?.message
        ) {
            // In the dialog's callback, a SHARE error still broadcasts the first workout as saved.
            // A null list yields null and sends nothing, but an empty list makes get(0) throw.
            if (serviceErrorCode == ServiceError.SHARE) {
                onSaveSuccess(workouts?.get(0))
            }
        }
    }

    override fun onShareAfterSaveSuccess(workouts: List<Workout>?) {}

    override fun onUnShareAfterSaveSuccess(workout: Workout?) {}

}
