/*
 * Service callback for an edited set. On success it gives the returned set the original item's
 * order in the workout, so it takes that item's place, and passes it to the editor. On error it
 * shows a processing-error dialog.
 */
package com.elrafen.swimcore.workouts

import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

class ReceiveEditedSetListener(private val item: SwimSet,
                               private val editor: WorkoutEditor): IServiceListener {
    override fun onSuccess(data: Any) {
        val set = data as SwimSet
        set.orderInWorkout = item.orderInWorkout
        editor.onSetGot(set)
    }

    override fun onError(e: ServiceError, t: Throwable) {
        GuiUtil.showErrorDialog(editor.context,
                UIHelper.getResourceString(R.string.dialog_message_data_processingError))
    }
}
