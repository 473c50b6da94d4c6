/*
 * Adapter base that connects subclass view holders to an optional RecyclerSelectionHandler.
 * onCreateViewHolder builds a holder through the subclass, then attaches row-click handling and a
 * listener for checkbox and radio clicks. Those clicks go through onClickedItem, which updates the
 * handler, recomputes select-all against the known total and notifies. onBindViewHolder sets each
 * holder's model id and checked state, and hides the controls when there is no handler. It then
 * passes the holder to bindSelectableHolder.
 */
package com.elrafen.core.widgets.recyclerviewusages

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.ui.helpers.UIHelper

abstract class SelectableRecyclerAdapter(context: Context): BaseAdapter(context) {

    var selectionHandler: RecyclerSelectionHandler? = null

    open class SelectableViewHolder<T>(view: ViewGroup): BaseViewHolder<T>(view) {
        /**
         * Set on every bind; click lambdas read it at click time, so they report the row currently
         * shown rather than the row at creation.
         */
        var modelId: Int = -1
        open fun getCheckBox(): GMCheckBox? = null
        open fun getCheckable(): RadioButton? = null
        open fun getClickableView(): View? = itemView
        fun setViewSelectedItem(listener: ItemSelectedListener) {
            this.listener = listener
            getCheckBox()?.setOnClickListener {
                this.listener?.onSelectedItem(this.modelId)
            }
            getCheckable()?.setOnClickListener {
                this.listener?.onRadioCheckItem(this.modelId)
            }
        }

        var listener : ItemSelectedListener? = null
        var clickedListener : ItemClickedListener? = null
        /**
         * ItemSelectionListener routes row clicks into the same selection path as the checkbox,
         * via the listener set in setViewSelectedItem. ItemClickedListener reports the id instead,
         * and null leaves the view without a click listener.
         */
        fun setViewClickedListener(clickedListener: ItemEditableListener?) {
            when(clickedListener) {
                is ItemSelectionListener -> {
                    this.getClickableView()?.setOnClickListener {
                        this.listener?.onSelectedItem(this.modelId)
                    }
                }
                is ItemClickedListener -> {
                    this.getClickableView()?.setOnClickListener {
                        clickedListener.onClickedItem(this.modelId)
                    }
                }
            }
        }

        override fun bind(data: T?) {}
    }

    abstract fun createSelectableViewHolder(parent: ViewGroup, viewType: Int) : SelectableViewHolder<*>
    abstract fun bindSelectableHolder(viewHolder: SelectableViewHolder<*>, position: Int)

    interface ItemEditableListener
    class ItemSelectionListener: ItemEditableListener
    interface ItemClickedListener: ItemEditableListener {
        fun onClickedItem(id: Int)
    }
    interface ItemSelectedListener {
        fun onSelectedItem(id: Int)
        fun onRadioCheckItem(id: Int)
    }

    /**
     * Total item count used to decide select-all; zero or below means the number of loaded items
     * is used instead.
     */
    private var count : Int = 0
    fun clear() {
        items.clear()
    }
    fun setTotal(total: Int){
        count = total
    }
    private var itemClickedListener: ItemEditableListener? = null
    fun setItemOnClicked(listener: ItemClickedListener){
        this.itemClickedListener = listener
    }

    /**
     * Always overwrites count, so the default of 0 makes select-all compare against the loaded
     * items only.
     */
    open fun appendItems(item: List<BaseItem>, count: Int = 0, clear: Boolean = true) {
        if (clear) {
            items.clear()
        }
        this.count = count
        items.addAll(item)
        this.refreshDataChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val itemHolder = createSelectableViewHolder(parent, viewType)
        itemHolder.setViewClickedListener(itemClickedListener)
        itemHolder.setViewSelectedItem(object :ItemSelectedListener {
            override fun onSelectedItem(id: Int) {
                onClickedItem(id, 0)
                // Re-reads the toggled state so the checkbox reflects the handler rather than the
                // click's own visual toggle.
                itemHolder.getCheckBox()?.setChecked(selectionHandler?.checkSelectedId(listOf(id)) ?: false)
            }

            override fun onRadioCheckItem(id: Int) {
                // The selection is cleared without notifying, so the toggle below always adds the
                // id and leaves it as the only selection. The full refresh then unchecks the other
                // radio buttons.
                selectionHandler?.cleanSelections()
                onClickedItem(id, 0)
                this@SelectableRecyclerAdapter.notifyDataSetChanged()
            }

        })
        return itemHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val itemId = getIdOfItem(this.items[position])
        (holder as? SelectableViewHolder<*>)?.let { (it as? SelectableViewHolder<*>)?.apply {
            this.modelId = itemId
            getCheckBox()?.setChecked(selectionHandler?.checkSelectedId(listOf(itemId)) ?: false)
            getCheckable()?.setChecked(selectionHandler?.checkSelectedId(listOf(itemId)) ?: false)
            UIHelper.setGoneView(getCheckBox(), selectionHandler == null)
            UIHelper.setGoneView(getCheckable(), selectionHandler == null)
            bindSelectableHolder(this, position)
        }
        }
    }

    fun refreshDataChanged() {
        this.notifyDataSetChanged()
    }

    /**
     * Under select-all the explicit set may be empty, so the ids of the loaded items are stored
     * first. A later toggle-off then removes one id from a real list.
     */
    private fun appendSelectedIdIfNeeded(members: List<BaseItem>) {
        if (selectionHandler?.isSelectedAll == true) {
            val selectedIds = members.map { getIdOfItem(it) }
            selectionHandler?.doSelectIds(selectedIds, true)
        }
    }

    private fun onClickedItem(id: Int, viewId: Int, selectionValue: Boolean? = null) {
        selectionHandler?.let {
            appendSelectedIdIfNeeded(this.items)
            it.doSelectIds(listOf(id), selectionValue)
            // Example: select-all is on, the loaded ids are 5, 6 and 7, and count is 0. Unchecking
            // 6 stores all three and removes 6, which leaves two stored ids, and selectAll(2 == 3)
            // turns the flag off.
            val total = if (count <= 0) this.items.size else count
            it.selectAll(it.getAllSelecteds().size == total)
            it.notifySelectionChanged()
        }
    }

    /**
     * Returns 0 when the item's data is not an ODObject with an id; the handler ignores such ids.
     */
    open fun getIdOfItem(item: BaseItem): Int {
        return (item.data as? ODObject)?.id ?: 0
    }
}
