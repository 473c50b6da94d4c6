/*
 * Practice detail config editor that leaves out the tab order view.
 */
package com.elrafen.swimcore.workouts

import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor

class NoTabOrderConfigEditor: PracticeDetailConfigEditor() {
    override fun includeTabOrderView(): Boolean {
        return false
    }
}
