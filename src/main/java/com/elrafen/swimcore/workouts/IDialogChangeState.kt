package com.elrafen.swimcore.workouts

import com.elrafen.ondeck.entities.ODObject

/**
 * Listener for changes of the items in a dialog
 */
interface IDialogChangeState<T: ODObject> {
    /**
     * Receives the full current selection, not just the items that changed.
     */
    fun onChange(selectedItems : List<T>)
}
