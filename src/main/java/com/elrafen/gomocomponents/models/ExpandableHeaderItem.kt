/*
 * Expandable item that adds a collapse flag callers can change.
 */
package com.elrafen.gomocomponents.models

interface ExpandableHeaderItem: ExpandableItem {
    var isCollapse: Boolean
}
