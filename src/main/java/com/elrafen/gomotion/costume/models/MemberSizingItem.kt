/*
 * Holds one sizing field's label, key, ordering, required flag and current value; only value can
 * change after construction.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.ondeck.entities.ODObject

class MemberSizingItem(displayName:String,
                       fieldName:String,
                       displayOrder:Int,
                       requiredToCompleteSizing:Boolean,
                       value:String):ODObject() {
    val displayName:String = displayName
    val fieldName:String = fieldName
    val displayOrder:Int = displayOrder
    val requiredToCompleteSizing:Boolean = requiredToCompleteSizing
    var value:String = value
    /**
     * Computed once from fieldName at construction, so it stays fixed for the object's life.
     */
    val lowerCaseName:String = fieldName.lowercase()
}
