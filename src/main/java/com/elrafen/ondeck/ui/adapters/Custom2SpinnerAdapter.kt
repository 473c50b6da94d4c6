/*
 * Spinner adapter that reads titles, colors and ids from its own itemList rather than the list
 * passed to ArrayAdapter, so an optional placeholder can sit at index 0. The placeholder is drawn
 * but disabled, and selectedItem hides it by returning null. The selection index is not read from
 * the spinner. Callers must push it through setSelectedItemPosition before reading selectedItem.
 */
package com.elrafen.ondeck.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper

import org.apache.commons.collections4.CollectionUtils

class Custom2SpinnerAdapter<T : Custom2SpinnerAdapter.SimpleSpinnerItem>(
    context: Context,
    itemResouce: Int,
    items: List<T>
) :
    ArrayAdapter<T>(context, itemResouce, items) {
    /**
     * Set only by callers; selectedItem assumes it is a valid index into itemList.
     */
    var selectedPosition = 0
    private var itemList: List<SimpleSpinnerItem>? = items

    /**
     * textColor holds a color resource id, which getView and getDropDownView resolve through
     * UIHelper.
     */
    open class SimpleSpinnerItem(
        open var textColor: Int = 0,
        open var title: String = "",
        open var id: Long = 0
    )

    private class PlaceHolderItem(title: String) : SimpleSpinnerItem() {
        init {
            this.title = title
            this.textColor = R.color.second_text_color
        }
    }

    /**
     * Drops any earlier placeholder, then puts the new one first unless the text is null or empty,
     * so repeated calls never stack placeholders.
     */
    fun setPlaceHolder(placeHolder: String?) {
        val list: MutableList<SimpleSpinnerItem> = ArrayList()
        for (item in itemList!!) {
            if (item !is PlaceHolderItem) {
                list.add(item)
            }
        }
        if (placeHolder != null && !placeHolder.equals("", ignoreCase = true)) {
            list.add(0, PlaceHolderItem(placeHolder))
        }
        itemList = ArrayList(list)
    }

    /**
     * Returns the item's own id instead of its position.
     */
    override fun getItemId(position: Int): Long {
        return itemList!![position].id
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast requires the item layout to be a TextView; its text is then overwritten from
        // itemList.
        val view = super.getView(position, convertView, parent) as TextView
        view.text = itemList!![position].title
        view.setTextColor(UIHelper.getResourceColor(itemList!![position].textColor))
        view.typeface = UIHelper.defaultAppRegularFont
        return view
    }

    @Suppress("UNCHECKED_CAST")
    override fun getItem(position: Int): T? {
        return itemList?.get(position) as T?
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.simple_check_list_item, parent, false)
        val title = view.findViewById<TextView>(R.id.lblTitle)
        val checkBox = view.findViewById<View>(R.id.chkSelect)
        title.typeface = UIHelper.defaultAppRegularFont
        title.text = itemList!![position].title
        title.setTextColor(UIHelper.getResourceColor(itemList!![position].textColor))
        // The check-list layout is reused with its checkbox hidden.
        checkBox.visibility = View.GONE
        return view
    }

    override fun isEnabled(position: Int): Boolean {
        // Placeholder items cannot be selected
        return itemList!![position] !is PlaceHolderItem
    }

    override fun getCount(): Int {
        return itemList!!.size
    }

    /*
    get current selected item of spinner
    returns null when the placeholder is selected
     */
    @Suppress("UNCHECKED_CAST")
    val selectedItem: T?
        get() {
            // With itemList [placeholder, A, B], selectedPosition 0 gives null and 2 gives B.
            // Without a placeholder, 0 gives the first real item.
            val hasPlaceHolder = itemList!!.firstOrNull() is PlaceHolderItem
            if (CollectionUtils.isNotEmpty(itemList)) {
                if (!(hasPlaceHolder && selectedPosition == 0)) {
                    return itemList!![selectedPosition] as T
                }
            }
            return null
        }

    fun setSelectedItemPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Replaces itemList wholesale, which also drops any placeholder set earlier.
     */
    fun setItems(data: List<T>) {
        itemList = data
        notifyDataSetChanged()
    }
}
