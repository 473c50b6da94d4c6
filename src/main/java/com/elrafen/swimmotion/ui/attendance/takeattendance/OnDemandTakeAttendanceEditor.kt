/*
 * Edits a PracticeAttendance through a layout that is inflated once. The editor returns that
 * layout, sets no initial focus field and has a validate method with no body. getValue returns the
 * stored data cast to PracticeAttendance.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.elrafen.core.databinding.PracticeAttendanceDetailFmBinding
import com.elrafen.mainset.ui.views.editor.BaseEditor
import com.elrafen.ondeck.entities.PracticeAttendance

class OnDemandTakeAttendanceEditor : BaseEditor<PracticeAttendance> {
    /**
     * The layout is inflated when the object is built, using the context inherited from
     * BaseEditor, and is not attached to a parent.
     */
    val binding = PracticeAttendanceDetailFmBinding.inflate(LayoutInflater.from(context), null, false)

    constructor() : super()

    override fun getValue(): PracticeAttendance {
        return data as PracticeAttendance
    }

    override fun onCreateEditor(context: Context, data: PracticeAttendance): View {
        // The same root view is returned on every call, and both parameters are ignored.
        return binding.root;
    }

    override fun forceFocusOnShown(): EditText? {
        // Returning null means no field receives focus when the editor is shown.
        return null
    }

    override fun validate() {
    }
}
