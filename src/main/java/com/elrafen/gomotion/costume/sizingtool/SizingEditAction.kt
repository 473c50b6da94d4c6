package com.elrafen.gomotion.costume.sizingtool

/**
 * An edit or delete request from a sizing list: actionId is the button id (R.id.btnEdit or
 * R.id.btnDelete) and listSelections the selected items (SelectedSizingInfo for edit, ids for
 * delete, where -1 stands for the whole list).
 */
class SizingEditAction<T>(val actionId: Int, val listSelections: List<T>)
