/*
 * Task that loads full details for a list of set ids and passes them to the workout editor.
 * operate makes one service call per id and collects the results, and updateUI imports them with
 * the flag false. A null result and a task failure both end in handleErrorInUI, which refreshes
 * the editor's set list and shows an error dialog.
 */
package com.elrafen.swimcore.workouts

import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.ISwimSetService
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.vn.daltenor.invoker.Task

class LoadDetailTask(private val ids: List<Long>,
                     private val editor: WorkoutEditor): Task<Void, List<SwimSet>>() {

    override fun getDescription(): String {
        return UIHelper.getResourceString(R.string.progress_message_baseSet_load_detail)
    }

    override fun operate(vararg p0: Void?): MutableList<SwimSet> {
        val list = mutableListOf<SwimSet>()
        for(id in ids) {
            val set = ServiceFactory.get(ISwimSetService::class.java)
                    .getDetail(id)
            // Ids whose lookup returns null are dropped, so the list can be shorter than ids: 3
            // ids with one missing give 2 sets.
            if (set != null) {
                list.add(set)
            }
        }

        return list
    }

    override fun updateUI(response: List<SwimSet>?) {
        if (response != null) {
            editor.onSetImported(response, false)

            // The sets that did load are imported first; the warning only tells the user that some
            // ids were skipped.
            if (ids.size != response.size) {
                // show dialog alert
                GuiUtil.showInfoDialog(editor.context,
                        UIHelper.getResourceString(R.string.dialog_title_warning),
                        UIHelper.getResourceString(R.string.dialog_message_data_notEntireLoad),
                        null)
            }
        } else {
            // A null result goes down the same error path as a thrown failure.
            handleErrorInUI(null)
        }
    }

    override fun handleErrorInUI(p0: Throwable?): Boolean {
        editor.onSetListChanged()
        GuiUtil.showErrorDialog(editor.context,
                UIHelper.getResourceString(R.string.dialog_message_data_processingError),
                null)
        return true
    }
}
