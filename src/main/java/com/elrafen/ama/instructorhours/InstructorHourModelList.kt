/*
 * Holds the current rows by reference: addFresh swaps in the caller's list without copying it, and
 * clear empties that same list. Empty always reports size 0. at returns null for an index at or
 * past the size. remove returns the removed row's former index, or null when the row is absent.
 */
package com.elrafen.ama.instructorhours

import com.elrafen.kotlinext.safe

open class InstructorHourModelList {

    companion object {
        object Empty : InstructorHourModelList() {
            override val size: Int get() = 0
        }
    }

    private var _items: MutableList<ManagementHourUIModel>? = null

    fun clear() {
        _items?.clear()
    }

    open val size: Int get() = _items?.size.safe()

    fun addFresh(list: MutableList<ManagementHourUIModel>?) {
        _items = list
    }

    fun index(model: ManagementHourUIModel): Int {
        return _items?.indexOf(model) ?: -1
    }

    fun at(index: Int): ManagementHourUIModel? {
        if (index < size) {
            return _items?.get(index)
        }
        return null
    }

    fun remove(below: ManagementHourUIModel): Int? {
        val i = index(below)
        return if (i >= 0 && _items?.remove(below) == true) i else null
    }
}
