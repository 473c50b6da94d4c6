/*
 * Minimal UI state: an untyped id and section header id, plus a mutable selection flag.
 */
package com.elrafen.gomocomponents.states

interface IUIState {
    val id: Any?
    val sectionHeaderId: Any?
    var isSelected: Boolean
}
