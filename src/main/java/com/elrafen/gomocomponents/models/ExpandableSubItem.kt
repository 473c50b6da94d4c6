/*
 * Expandable entry that also exposes a read-only sectionId string.
 */
package com.elrafen.gomocomponents.models

interface ExpandableSubItem: ExpandableItem {
    val sectionId: String
}
