/*
 * Shows a GMSelectionListView inside a GMSimplePopup anchored to a view, and passes on the user's
 * pick through onItemSelected. Tapping a row only dismisses the popup. The block given to
 * showContent then compares the list's final selection with the original one.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.view.View

import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.gomocomponents.widgets.GMSimplePopup
import com.elrafen.gomocomponents.widgets.GMSimplePopupAttributes

class SelectionHelpers {
    companion object {
        fun showSelectionListView(
            context: Context,
            anchorView: View,
            title: String = "",
            data: List<GMSelectionListView.Item>,
            selected: GMSelectionListView.Item,
            widthRatioScreen: Float = 1f,
            verticalAlignment: Int = 0,
            onItemSelected: GMSelectionListView.OnItemSelected?
        ) {
            val listView = GMSelectionListView(context)
            listView.title = title
            listView.selectedItem = selected
            listView.data = data
            val simPopupAttributes = GMSimplePopupAttributes(verticalAlignment, widthRatioScreen)
            // The width ratio and vertical alignment from the caller are passed to the popup as a
            // GMSimplePopupAttributes.
            val selectionPopup = GMSimplePopup.showContent(
                context,
                listView,
                anchorView,
                simPopupAttributes
            ) {
                // Keys are compared rather than items. A pick whose key matches the initial
                // selection reports nothing, and so does a null selection.
                if (listView.selectedItem?.key != selected.key) {
                    listView.selectedItem?.let { onItemSelected?.onSelect(it) }
                }
            }
            // This listener is attached after the popup is created because it needs the
            // selectionPopup reference to dismiss it.
            listView.onItemSelected = object : GMSelectionListView.OnItemSelected {
                override fun onSelect(item: GMSelectionListView.Item) {
                    // Picking a row only dismisses the popup. The change is reported by the block
                    // passed to showContent.
                    selectionPopup.dismiss()
                }

            }
        }
    }
}
