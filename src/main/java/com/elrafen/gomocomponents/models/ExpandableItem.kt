/*
 * Base contract for expandable entries: each one carries a mutable string id.
 */
package com.elrafen.gomocomponents.models

interface ExpandableItem {
    var id: String
}
