/*
 * Checks custom edit fields for required input, marks each field's errorType, and returns an
 * exception when any required field lacks a value.
 */
package com.elrafen.ama.customdata

import android.text.Editable
import com.elrafen.ama.EditAccountException
import com.elrafen.ama.RequiredDataException
import com.elrafen.kotlinext.safe

class CustomDataValidator {
    fun validateAndMarkFields(dataFields: List<CustomEditField<*, *>>): EditAccountException? {
        fun validateField(editField: CustomEditField<*, *>): Boolean {
            val isRequired = editField.isRequired
            val valueFound = editField.editingValue
            // Only required fields are checked: blank text, a Long of zero or less, an empty list
            // and null fail, while any other value type passes.
            return if(isRequired){
                var isValidValue = true
                when(valueFound){
                    is String -> {
                        isValidValue = valueFound.isNotBlank()
                    }
                    is Long -> {
                        isValidValue = valueFound > 0
                    }
                    is Editable -> {
                        isValidValue = valueFound.toString().isNotBlank()
                    }
                    is List<*> -> {
                        isValidValue = valueFound.isNotEmpty()
                    }
                    null -> {
                        isValidValue = false
                    }
                }
                isValidValue
            }
            else true
        }

        // count visits every field without stopping at the first failure, so each field has its
        // error set or cleared.
        val validCount = dataFields.count {
            val isValid = validateField(it)
            it.errorType = if (!isValid) "Input Required Field" else null
            isValid
        }
        // An empty field list gives 0 == 0, so no exception is returned.
        val isValid = safe(validCount == dataFields.size, true)
        return if(isValid) null else RequiredDataException("Input Required Field")
    }
}
