/*
 * Describes a grid column header, its display name, sort field and whether it can sort; equality
 * and hashing use only fieldSort, so headers sharing a sort field are treated as equal.
 */
package com.elrafen.ama.usasregistration

class USASRegistrationColumnHeaderModel(val displayName: String, val fieldSort: String, val isSortable: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (other !is USASRegistrationColumnHeaderModel)
            return false
        return other.fieldSort.equals(this.fieldSort)
    }

    override fun hashCode(): Int {
        return fieldSort.hashCode()
    }
}
