/*
 * Describes a custom question: its id, question text, stored value and whether an answer is
 * required.
 */
package com.elrafen.ama.customdata

interface CustomField<T> {
    val id: Long
    var question: CharSequence?
    val value: T
    var isRequired: Boolean
}
