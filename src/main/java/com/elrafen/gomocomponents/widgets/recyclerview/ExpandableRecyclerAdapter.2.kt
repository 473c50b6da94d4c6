package com.elrafen.gomocomponents.widgets.recyclerview

import androidx.databinding.BaseObservable
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.models.ExpandableHeaderItem
import com.elrafen.gomocomponents.models.ExpandableItem
import com.elrafen.gomocomponents.models.ExpandableSubItem

private typealias ExpandableDataItem = BaseItem<BaseObservable>

fun ExpandableDataItem.isHeader(): Boolean {
    return data is ExpandableHeaderItem
}

/**
 * Items that are not headers count as expanded, so only a header with isCollapse set reads as
 * collapsed.
 */
private fun ExpandableDataItem.isExpanded(): Boolean {
    val item = data as? ExpandableHeaderItem?
    return item == null || !item.isCollapse
}

fun ExpandableDataItem.id(): String? {
    return (data as? ExpandableItem?)?.id
}

fun ExpandableDataItem.sectionId(): String? {
    return (data as? ExpandableSubItem?)?.sectionId
}
