/*
 * Expandable header with a mutable id and collapse flag. It starts expanded and carries fixed
 * title and des text.
 */
package com.elrafen.gomocomponents.models

class ExpandableHeader(override var id: String,
                       override var isCollapse: Boolean = false,
                       val title: String = "",
                       val des: String = ""): ExpandableHeaderItem {
}
