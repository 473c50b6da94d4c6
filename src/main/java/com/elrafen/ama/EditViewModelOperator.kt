/*
 * Adds change detection, a tab tag and reading an object with or without validation to
 * ViewModelOperator.
 */
package com.elrafen.ama

import com.elrafen.ondeck.entities.ODObject

interface EditViewModelOperator<T : ODObject> : ViewModelOperator<T> {
    val tabTag : Any?
    fun hasDataChanged() : Boolean
    fun readValidateInfo(account : T, validation : Boolean)
}
