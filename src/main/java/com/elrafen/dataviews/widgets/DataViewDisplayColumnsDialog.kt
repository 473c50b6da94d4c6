/*
 * Dialog that lists table columns with checkboxes and reports the chosen ones. The caller sets the
 * columns and the checked field names, then shows it; findViews copies both into the adapter when
 * the view is created, so values set later do not reach the list. Each checkbox click edits the
 * adapter's checkedColumns list. Done dismisses and passes the listener every column whose
 * fieldName is checked, in the order of the columns list.
 */
package com.elrafen.dataviews.widgets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.databinding.PosSettingDisplayColumnItemBinding
import com.elrafen.core.databinding.PosSettingDisplayColumnViewBinding
import com.elrafen.dataviews.configs.TableColumn
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration

class DataViewDisplayColumnsDialog : BaseDialog() {
    private var columns: List<TableColumn>? = null
    var listener: ISettingDisplayColumnsListener? = null

    private var adapter: DataSettingAdapter? = null
    /**
     * Holds the caller's selection only until findViews copies it into the adapter.
     */
    private var checkedColumns: List<String>? = null

    /**
     * Set only between onCreateView and onDestroyView; the !! uses in findViews rely on that.
     */
    private var viewBinding: PosSettingDisplayColumnViewBinding? = null

    // region lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = PosSettingDisplayColumnViewBinding.inflate(inflater, container, false)
        findViews()
        return viewBinding!!.root
    }

    /**
     * Dropping the adapter means getAllCheckedColumns returns an empty list once the view is gone.
     */
    override fun onDestroyView() {
        adapter = null
        viewBinding = null

        super.onDestroyView()
    }
    // endregion lifecycle

    // region inits
    private fun findViews() {
        adapter = DataSettingAdapter(requireContext()).also { adapter ->
            adapter.columns = columns

            // A fresh mutable copy, so checkbox toggles edit the adapter's list and not the stored
            // selection.
            adapter.checkedColumns = (checkedColumns ?: emptyList()).toMutableList()
        }

        viewBinding!!.listItem.adapter = adapter
        viewBinding!!.listItem.addItemDecoration(SimpleDividerItemDecoration(context))

        viewBinding!!.cancel.setOnClickListener { dismiss() }
        viewBinding!!.done.setOnClickListener { handleDone(it) }
    }
    // endregion inits



    // region public methods

    /** Update the selected columns */
    fun setSelectedColumns(columns: List<String>) {
        checkedColumns = columns.toMutableList()
    }

    fun setColumns(columns: List<TableColumn>?) {
        this.columns = columns
    }

    // endregion public methods

    // region private methods

    /** Collect the selected columns and notify the listener */
    private fun handleDone(v: View) {
        dismiss()

        // Filtering columns, not the checked names, keeps column order and drops names with no
        // matching column; with no columns the result is empty.
        val selectedColumns = getAllCheckedColumns().run {
            columns?.filter { col -> this.contains(col.fieldName) }.orEmpty()
        }
        listener?.didSettingColumns(this, selectedColumns)
    }

    /** Get the selected columns based on the adapter settings */
    fun getAllCheckedColumns(): List<String> {
        // Returns the adapter's live list, or an empty list when there is no adapter.
        return adapter?.checkedColumns.orEmpty()
    }

    // endregion private methods

    // region private classes

    /** The holder to show each item data */
    private class ItemHolder(
        private val itemBinding: PosSettingDisplayColumnItemBinding,
        val onCheckedColumn: (String?, Boolean) -> Unit
    ) :
        RecyclerView.ViewHolder(itemBinding.root) {

        private var model: TableColumn? = null

        init {
            UIHelper.setGoneView(itemBinding.btnMove, true)

            // Reports the row's fieldName and the checkbox state after the click; a row bound to a
            // null column reports a null name.
            itemBinding.chkTitle.setOnClickListener {
                onCheckedColumn.invoke(model?.fieldName, itemBinding.chkTitle.isChecked)
            }
        }

        /**
         * Update the holder from the selected columns in the settings
         * Customize it if we allow the user change column's properties in the setting listview
         */
        fun bindData(columnModel: TableColumn?, isChecked: Boolean) {
            this.model = columnModel

            itemBinding.chkTitle.text = columnModel?.title
            itemBinding.chkTitle.isChecked = isChecked

            // The column's isRemovable flag is passed as the clickable status, with false for a
            // null column or flag.
            UIHelper.setClickableViewStatusNotFocus(
                itemBinding.chkTitle,
                columnModel?.isRemovable.safe(false)
            )
        }
    }

    /** Initial Adapter to show data */
    private class DataSettingAdapter(val context: Context) :
        RecyclerView.Adapter<ItemHolder>() {

        /**
         * Any new list refreshes every row.
         */
        var columns: List<TableColumn>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        var checkedColumns = mutableListOf<String>()

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ItemHolder {
            val itemBinding = PosSettingDisplayColumnItemBinding.inflate(
                LayoutInflater.from(context), parent, false
            )

            // Rows read their checked state from checkedColumns when bound, so recycled rows show
            // the current selection.
            return ItemHolder(itemBinding) { id, on ->
                if (on)
                    checkedColumns.add(id.safe())
                else
                    checkedColumns.remove(id)
            }
        }

        override fun getItemCount() = columns?.size.safe(0)

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val columnItem = columns?.get(position)

            holder.bindData(columnItem, checkedColumns.contains(columnItem?.fieldName))
        }
    }

    /**
     * A fun interface, so callers can assign a lambda as the listener.
     */
    fun interface ISettingDisplayColumnsListener {
        fun didSettingColumns(dlg: DataViewDisplayColumnsDialog, columns: List<TableColumn>)
    }

    // endregion private classes
}
