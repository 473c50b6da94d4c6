/*
 * Editable text field: value holds the stored answer, and editingValue holds the live Editable;
 * errorType defaults to an empty string.
 */
package com.elrafen.ama.customdata

import android.text.Editable

class CustomTextEditField(
    override val id: Long,
    override val value: String? = null,
    override var editingValue: Editable? = null,
    override var question: CharSequence?,
    override var isRequired: Boolean = false,
    override var errorType: String? = ""
) : CustomEditField<Editable?, String?>
