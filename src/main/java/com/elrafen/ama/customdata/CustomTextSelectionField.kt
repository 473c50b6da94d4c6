/*
 * Holds a single-choice question whose saved and pending answers are selection ids.
 */
package com.elrafen.ama.customdata

import com.elrafen.kotlinext.safe

class CustomTextSelectionField(
        override val id: Long,
        override var question: CharSequence?,
        override var isRequired: Boolean = false,
        override val value: Long? = null,
        val selections: List<CustomSelectionValueField>,
        override var editingValue: Long? = null,
        override var errorType: String? = ""
) : CustomEditField<Long?, Long?> {
    /**
     * Looks up only the saved value, never editingValue, so unsaved edits don't change this text.
     */
    val answerString: String?
        get() = selections.find { value != null && it.id == value }?.value.safe("N/A")
}
