/*
 * Integer view-type codes that DataFieldAdapter assigns to each field class; 0 marks any unmatched
 * field.
 */
package com.elrafen.ama.customdata

class CustomFieldTypes {
    companion object {
        const val CUSTOM_TYPE_UNKNOWN = 0
        const val CUSTOM_TYPE_TEXT = 1
        const val CUSTOM_TYPE_LIST_TEXT = 2
        const val CUSTOM_TYPE_EDIT = 3
        const val CUSTOM_TYPE_DROPDOWN_SINGLE_SELECTION = 4
        const val CUSTOM_TYPE_CHOICE_SELECTION = 5
    }
}
