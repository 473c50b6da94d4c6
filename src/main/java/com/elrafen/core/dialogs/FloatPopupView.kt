/*
 * Provides a generic floating selection list whose rows come from items of type T, with subclasses
 * supplying only each item's display text. setItems stores the list, show builds one row per item
 * tagged with its index, and a tap reads that tag back to store the selection, restyle the rows
 * and report the item to the listener. setSelectedItem only accepts items already in the stored
 * list, so it must follow setItems. inflateContentView wires the title and the dismiss area, whose
 * tap reports onDismiss.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView

abstract class FloatPopupView<T> : BaseView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface FloatPopupViewListener<T> : BaseViewListener {
        fun onItemSelected(item: T?)
        fun onDismiss()
    }

    private var selectedItem: T? = null
    private var items: List<T>? = null
    protected abstract fun getDisplayText(item: T): String

    fun setItems(items: List<T>?) {
        this.items = items
    }

    fun setSelectedItem(item: T) {
        // indexOf compares with equals; an item not in the list, or no list at all, gives -1 and
        // the call returns without changing the current selection.
        val selectedIndex = items?.indexOf(item) ?: -1
        if (selectedIndex < 0) return
        selectedItem = item
        selectItem(selectedIndex)

    }

    override fun show() {
        // With no items the call returns before clearing, so rows from an earlier show() stay on
        // screen.
        if (items.isNullOrEmpty()) return
        // Rows from an earlier show() carry an Int index tag and are replaced.
        for (i in (container?.childCount ?: 0) - 1 downTo 0) {
            // Walking from the last child down keeps unvisited indices valid while views are
            // removed; children without an Int tag stay.
            if (container?.getChildAt(i)?.tag is Int) container?.removeViewAt(i)
        }
        items.orEmpty().forEachIndexed { index, item ->
            val view = inflate(context, R.layout.float_popup_item, null)
            val txtName = view.findViewById<View>(R.id.txtName) as TextView
            val chkSelect = view.findViewById<View>(R.id.chkSelect)
            txtName.text = getDisplayText(item)
            // Rows are styled from selectedItem as they are built, so a selection set before
            // show() is visible once the rows exist.
            if (item == selectedItem) {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                chkSelect.visibility = View.VISIBLE
            } else {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                chkSelect.visibility = View.GONE
            }
            view.tag = index
            view.setOnClickListener {
                val tag = it.tag
                (tag as? Int)?.let { index ->
                    if (index >= 0) onItemSelected(index)
                }
            }
            container?.addView(view)
        }
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.float_popup_view, this)
        container = view.findViewById<View>(R.id.container) as? ViewGroup
        txtTitle = view.findViewById<View>(R.id.txtTitle) as? TextView
        txtTitle?.text = title
        ltDismiss = view.findViewById(R.id.ltDismiss)
        ltDismiss?.setOnClickListener {
            onDismiss()
        }
        return view
    }

    private var container: ViewGroup? = null
    private var txtTitle: TextView? = null
    private var ltDismiss: View? = null



    fun changeDismissBackgroundColor(colorId : Int){
        ltDismiss?.setBackgroundColor(UIHelper.getResourceColor(colorId))
    }





    private var title: String? = null
    override fun setTitle(title: String?) {
        this.title = title
        // A title set before inflation is kept in the title field and applied later by
        // inflateContentView.
        if (title == null || txtTitle == null) return
        txtTitle?.text = title
    }

    /**
     * Receives a row's tag from show(), stores that item, restyles the rows, then notifies the
     * listener; the FloatPopupViewListener<T> cast checks only the interface, since T is erased at
     * runtime.
     */
    private fun onItemSelected(index: Int) {
        selectedItem = items?.get(index)
        selectItem(index)
        (listener as? FloatPopupViewListener<T>)?.let { listener ->
            selectedItem?.let { selectedItem ->
                listener.onItemSelected(selectedItem)
            }
        }
    }

    /**
     * Restyles each index-tagged row: the row whose tag equals index gets green text and a visible
     * check mark, and every other row gets the normal colour and a hidden one.
     */
    private fun selectItem(index: Int) {
        for (i in 0 until (container?.childCount ?: 0)) {
            val childView = container?.getChildAt(i)
            val position = childView?.tag as? Int
            if (childView != null && position != null) {
                val txtName = childView.findViewById<View>(R.id.txtName) as TextView
                val chkSelect = childView.findViewById<View>(R.id.chkSelect)
                if (index == position) {
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                    chkSelect.visibility = View.VISIBLE
                } else {
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                    chkSelect.visibility = View.GONE
                }
            }
        }
    }

    private fun onDismiss() {
        (listener as? FloatPopupViewListener<T>).let {
            it?.onDismiss()
        }

    }
}
