/*
 * Adds an editable working value and an error message to a custom field.
 */
package com.elrafen.ama.customdata

interface CustomEditField<V, T>: CustomField<T> {
    var editingValue: V
    var errorType: String?
}
