package com.elrafen.core.models

/**
 * A section of a grouped list: its header id and title, and the items under it.
 */
open class HeaderInfo<T>(var headerId: Int, var title: String?) {

    val items: MutableList<T> = ArrayList()

    fun addItem(item: T) {
        items.add(item)
    }

    fun isEmpty(): Boolean = items.isEmpty()
}
