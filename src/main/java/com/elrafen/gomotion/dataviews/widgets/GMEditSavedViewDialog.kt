/*
 * Extends the saved-view edit dialog with special handling for list filters whose key is
 * "regSlotId". For those filters, it supplies a dedicated slot editor and relabels each possible
 * value from its extra attributes. Every other filter goes to the parent implementation.
 */
package com.elrafen.gomotion.dataviews.widgets

import android.content.Context

import com.elrafen.dataviews.widgets.EditSavedViewDialog
import com.elrafen.gomotion.R
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.model.FilterDefinition
import com.elrafen.mainset.model.PossibleFilterValue
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.ui.views.editors.GMRegSlotFilterEditor

open class GMEditSavedViewDialog(context: Context) : EditSavedViewDialog(context) {
    /**
     * The custom editor applies only when both the type is List and the key matches; any other
     * combination falls through to the parent.
     */
    override fun createEditorSupport(data: BaseFilter): IEditor<*>? {
        if (data.definition.type == FilterDefinition.Type.List
            && data.filterKey == "regSlotId"
        ) {
            // Builds the editor reflectively through its no-argument constructor.
            return GMRegSlotFilterEditor::class.java.newInstance()
        }
        return super.createEditorSupport(data)
    }

    override fun getPossibleOptions(data: BaseFilter): Array<PossibleFilterValue> {
        val type = data.definition.type
        val values = super.getPossibleOptions(data)
        if (type == FilterDefinition.Type.List) {
            if (data.filterKey == "regSlotId") {
                for (possibleValue in values!!) {
                    // Overwrites the display name on the element in place, so the array handed
                    // back carries the new labels.
                    possibleValue!!.displayName = selectedFilterDisplayName(possibleValue)
                }
            }
        }
        return values!!
    }

    /**
     * Falls back to the existing display name when either "classTitle" or "slotName" is missing,
     * empty or not a String.
     */
    private fun selectedFilterDisplayName(possibleValue: PossibleFilterValue): String? {
        val className = possibleValue.extraAttributes?.get("classTitle") as? String
        val slotName = possibleValue.extraAttributes?.get("slotName") as? String
        if (className.isNullOrEmpty() || slotName.isNullOrEmpty()) return possibleValue.displayName
        val regSlot =
            UIHelper.getResourceString(R.string.label_reg_slot_abbr)
        val slotStartTime =
            possibleValue.extraAttributes?.get("csvSlotStartTimeList") as? String
        // For example, classTitle "Yoga", slotName "2" and csvSlotStartTimeList "09:00" give "Yoga
        // - <slot abbreviation> #2 (09:00)".
        return "$className - $regSlot #$slotName ($slotStartTime)"
    }
}
