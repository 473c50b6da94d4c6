/*
 * Read-only text field, shown by CustomFieldTextViewHolder as a single answer.
 */
package com.elrafen.ama.customdata

class CustomTextField(
    override val id: Long,
    override val value: String?,
    override var question: CharSequence?,
    override var isRequired: Boolean = false
) : CustomField<String?>
