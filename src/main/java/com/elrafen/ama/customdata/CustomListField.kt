/*
 * Field holding a list value; the adapter shows every CustomListField with the list-text holder.
 */
package com.elrafen.ama.customdata

class CustomListField<T>(
    override val id: Long,
    override val value: List<T>?,
    override var question: CharSequence?,
    override var isRequired: Boolean = false
) : CustomField<List<T>?>
