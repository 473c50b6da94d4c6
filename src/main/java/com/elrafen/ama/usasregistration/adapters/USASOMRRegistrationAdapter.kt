/*
 * Turns a list of registration rows into a three-part table. Each row gets a row header with a
 * selection checkbox, each column gets a header with a sort button, and each row gets one cell per
 * column. setMemberList and changeDisplayColumn load the saved view's specification and column
 * list before setListItem, so the base class can build models through getRowHeaderModelList and
 * getCellModelList. Rows flagged as first or last of a merged group control checkbox visibility,
 * the displayed values and the separators, and rows sharing an id share a background colour.
 * Selection lives on the row header models and is reported through the listener, while a sort
 * click is posted on EventBus.
 */
package com.elrafen.ama.usasregistration.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import androidx.core.widget.ImageViewCompat
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder
import com.google.android.material.snackbar.Snackbar
import com.elrafen.ama.usasregistration.CellContentAlignment
import com.elrafen.ama.usasregistration.USASRegistrationCellModel
import com.elrafen.ama.usasregistration.USASRegistrationColumnHeaderModel
import com.elrafen.ama.usasregistration.USASRegistrationRowHeaderModel
import com.elrafen.ama.usasregistration.model.USASRegistrationUIData
import com.elrafen.core.R
import com.elrafen.core.databinding.UsasOmrCellLayoutBinding
import com.elrafen.core.databinding.UsasOmrColHeaderLayoutBinding
import com.elrafen.core.databinding.UsasOmrRegistrationCornerViewBinding
import com.elrafen.core.databinding.UsasOmrRowHeaderLayoutBinding
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.TableColumn
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.tableview.AbstractTableAdapter
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.iinterface.Loader
import org.greenrobot.eventbus.EventBus

/**
 * Also serves as the check listener for the corner select-all box, which onCreateCornerView and
 * reset attach.
 */
class USASOMRRegistrationAdapter(context: Context) : AbstractTableAdapter<USASRegistrationUIData, USASRegistrationColumnHeaderModel, USASRegistrationRowHeaderModel, USASRegistrationCellModel>(context), CompoundButton.OnCheckedChangeListener{

    /**
     * Looked up by the saved view's specId; getCellModelList dereferences it with !! when it
     * builds a first-of-group cell.
     */
    private var dataTableViewSpecification: DataTableViewSpecification? = null
    private var listener: USASMemberAdapterListener? = null
    /**
     * displayButtonSort and sendEventSortClick dereference this with !!, so column headers need a
     * non-null saved view before they are bound or clicked.
     */
    private var savedView: SavedView? = null

    /**
     * Inflated eagerly so that reset and isSelectedAll can read selectAll before the table asks
     * for the corner view; onCreateCornerView replaces it.
     */
    var cornerBinding: UsasOmrRegistrationCornerViewBinding = UsasOmrRegistrationCornerViewBinding.inflate(LayoutInflater.from(mContext))

    /**
     * Columns whose cells are not left-aligned; getCellItemViewType turns the entry into the
     * holder's view type.
     */
    private val cellTypes = mapOf(
           "age" to CellContentAlignment.RIGHT,
           "member_status_id" to CellContentAlignment.CENTER,
           "renewal" to CellContentAlignment.CENTER,
           "attachedDate" to CellContentAlignment.CENTER)

    /**
     * Falls back to an empty list when the base class holds no data, so the distinct-id lookups
     * for row colours never see null.
     */
    private val userList: List<USASRegistrationUIData>
        get() = this.listData ?: emptyList()

    private var cellValidFields: List<String> = emptyList()
        set(value) {
            // Pinned columns are dropped from the cell columns; pinColumns is empty, so the list
            // passes through in its original order.
            field = value.filter { !pinColumns.contains(it) }
        }

    /**
     * Implemented by the host: it supplies the loader for fetching more rows and shows or hides
     * its action layout while any row is selected.
     */
    interface USASMemberAdapterListener {
        fun getLoaderFetchMore(): Loader<USASRegistrationUIData>?
        fun setVisibilityLayoutAction(isShow: Boolean)
    }

    fun setListener(listener: USASMemberAdapterListener?) {
        this.listener = listener
    }

    /**
     * reset runs first so that the select-all box is unchecked before getRowHeaderModelList reads
     * it. The saved view and specification must be in place before setListItem, because the models
     * are built from cellValidFields.
     */
    fun setMemberList(userList: List<USASRegistrationUIData>, savedView: SavedView?) {
        reset()
        this.savedView = savedView
        initDataSpecification()
        setListItem(userList)
    }

    private fun initDataSpecification() {
        dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap()[savedView?.specId]
        this.cellValidFields = savedView?.columns ?: emptyList()
    }

    fun changeDisplayColumn(savedView: SavedView?) {
        // savedView is replaced, and the specification and cellValidFields are reloaded from it.
        this.savedView = savedView
        initDataSpecification()
        // Rebuilds headers and cells from the current data with the new columns; the select-all
        // box is left as it is, so new row models copy its state.
        setListItem(listData)
    }

    override fun getCellItemViewType(position: Int): Int {
        // The position indexes cellValidFields, so "renewal" yields CENTER's value and any field
        // missing from cellTypes yields LEFT's.
        var cellType: CellContentAlignment = cellTypes[cellValidFields[position]] ?: DEFAULT_CELL_ALIGNMENT
        return cellType.value
    }

    override fun onCreateCornerView(): View {
        // Each call inflates a new corner view and wires its select-all box to this adapter.
        cornerBinding = UsasOmrRegistrationCornerViewBinding.inflate(LayoutInflater.from(mContext))
        cornerBinding.selectAll.setOnCheckedChangeListener(this)
        return cornerBinding.root
    }

    override fun onCreateCellViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        var cellBinding =  UsasOmrCellLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false)
        // Only view type 3 gets a SmallCellViewHolder, which applies the type as its text
        // alignment; every other type uses a plain CellViewHolder.
        return if (viewType == 3) SmallCellViewHolder(cellBinding, viewType)
                else CellViewHolder(cellBinding)

    }

    override fun onCreateColumnHeaderViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        var colHeaderBinding =  UsasOmrColHeaderLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ColumnHeaderViewHolder(colHeaderBinding)
    }

    override fun onCreateRowHeaderViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        var rowHeaderBinding = UsasOmrRowHeaderLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return RowHeaderViewHolder(rowHeaderBinding)
    }

    override fun onBindCellViewHolder(holder: AbstractViewHolder, cellItemModel: Any, columnPosition: Int, rowPosition: Int) {
        var  cellModel = cellItemModel as USASRegistrationCellModel
        // This cast holds for both holder kinds, since SmallCellViewHolder extends CellViewHolder.
        var myHolder = holder as CellViewHolder
        myHolder.bindData(cellModel, columnPosition, rowPosition)
    }

    override fun onBindColumnHeaderViewHolder(holder: AbstractViewHolder, columnHeaderItemModel: Any, columnPosition: Int) {
        val columnHeaderModel = columnHeaderItemModel as USASRegistrationColumnHeaderModel
        var myHolder = holder as ColumnHeaderViewHolder
        myHolder.bindData(columnHeaderModel, columnPosition)
    }

    override fun onBindRowHeaderViewHolder(holder: AbstractViewHolder, rowHeaderItemModel: Any, rowPosition: Int) {
        val rowHeaderModel = rowHeaderItemModel as USASRegistrationRowHeaderModel
        var myHolder = holder as RowHeaderViewHolder
        myHolder.bindData(rowHeaderModel, rowPosition)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Toggling select-all writes the new state onto every row model, then redraws the row
        // headers and shows or hides the action layout. Nothing happens while no row models exist.
        getmRowHeaderItems()?.let { items ->
            items.forEach { it.isSelected = isChecked }
            rowHeaderRecyclerViewAdapter.notifyDataSetChanged()
            listener?.setVisibilityLayoutAction(isChecked)
        }
    }

    override fun getColumnHeaderItemViewType(position: Int): Int {
        // Column headers and row headers each use a single view type.
        return 0
    }

    override fun getRowHeaderItemViewType(position: Int): Int {
        return 0
    }

    override fun getColumnHeaderModeList(): MutableList<USASRegistrationColumnHeaderModel> {
        val headerItems = mutableListOf<USASRegistrationColumnHeaderModel>()
        // Headers follow cellValidFields order, and fields the specification has no column for are
        // skipped.
        cellValidFields.forEach {
            getColumns(it)?.apply {
                headerItems.add(USASRegistrationColumnHeaderModel(this.title, this.columnFieldName, this.isSortable))
            }
        }
        return headerItems
    }

    override fun reset() {
        super.reset()
        // The listener is detached while unchecking, so onCheckedChanged does not fire and select
        // every old row back to false.
        cornerBinding.selectAll.apply {
            setOnCheckedChangeListener(null)
            isChecked = false
            setOnCheckedChangeListener(this@USASOMRRegistrationAdapter)
        }
        listener?.setVisibilityLayoutAction(false)
    }

    private fun setCheckSelectedAll() {
        // Shows the action layout if at least one row is selected and hides it if none is; the
        // select-all box is not updated.
        getmRowHeaderItems()?.any { it.isSelected }?.apply {
            listener?.setVisibilityLayoutAction(this)
        }
    }

    fun <T> getList(condition: (USASRegistrationRowHeaderModel) -> Boolean, valueOf: (USASRegistrationRowHeaderModel) -> T): MutableList<T> {
        val list =  mutableListOf<T>()
        // Null entries are skipped. For example, a condition on isSelected collects values only
        // from checked rows.
        getmRowHeaderItems()?.forEach { item -> if (item != null && condition(item)) list.add(valueOf(item)) }
        return list
    }

    fun isSelectedAll(): Boolean {
        return cornerBinding.selectAll.isChecked
    }

    fun getSelectedData(row: Int): USASRegistrationUIData? {
        // Returns null when no data is loaded; an out-of-range row still throws.
        return listData?.get(row)
    }

    /**
     * The container width is fixed at DEFAULT_COLUMN_WIDTH when the holder is created, whatever
     * width the cell model carries.
     */
    open inner class CellViewHolder constructor(val viewBinding: UsasOmrCellLayoutBinding) : AbstractViewHolder(viewBinding.root) {
        init {
            viewBinding.cellContainer.layoutParams.width = DEFAULT_COLUMN_WIDTH
            viewBinding.cellContainer.requestLayout()
        }

        open fun bindData(cellModel: USASRegistrationCellModel, pColumnPosition: Int, rowPosition: Int) {
            viewBinding.cellData.apply {
                this.gravity = Gravity.CENTER_VERTICAL
                // A literal "null" string is shown as an empty cell.
                this.text = if (cellModel.data == "null") "" else cellModel.data
                this.setTextColor(UIHelper.getResourceColor(cellModel.textColor))
            }

            // The divider is shown only when the model asks for a separator.
            UIHelper.setGoneView(viewBinding.vDivider, !cellModel.isSeparator)
            viewBinding.root.setBackgroundColor(UIHelper.getResourceColor(cellModel.backgroundResource))
        }
    }

    inner class ColumnHeaderViewHolder constructor(val viewBinding: UsasOmrColHeaderLayoutBinding) : AbstractViewHolder(viewBinding.root) {
        /**
         * Kept so that the click handler can read the bound column's sort field.
         */
        private var pColumnHeaderModel: USASRegistrationColumnHeaderModel? = null

        fun bindData(pColumnHeaderModel: USASRegistrationColumnHeaderModel, pColumnPosition: Int) {
            this.pColumnHeaderModel = pColumnHeaderModel
            viewBinding.columnHeader.gravity = Gravity.CENTER_VERTICAL
            viewBinding.columnHeader.text = pColumnHeaderModel.displayName

            viewBinding.buttonSort.visibility = if (pColumnHeaderModel.isSortable) View.VISIBLE else View.GONE
            // Marks the column the saved view is sorted by and greys out the other sort buttons.
            displayButtonSort(viewBinding.columnHeaderContainer, viewBinding.buttonSort, pColumnHeaderModel.fieldSort)
            viewBinding.columnHeaderContainer.setOnClickListener(sortClick)

            viewBinding.columnHeaderContainer.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            viewBinding.columnHeader.requestLayout()
        }


        private val sortClick: View.OnClickListener = View.OnClickListener {
            // The listener is installed in bindData after the model is stored, so the !! holds for
            // clicks on bound headers.
            if (pColumnHeaderModel!!.isSortable) sendEventSortClick(pColumnHeaderModel!!.fieldSort)
        }


    }

    inner class RowHeaderViewHolder constructor(val viewBinding: UsasOmrRowHeaderLayoutBinding) : AbstractViewHolder(viewBinding.root), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

        private var rowHeaderModel: USASRegistrationRowHeaderModel? = null
        private var rowPosition: Int = 0

        fun bindData(rowHeaderModel: USASRegistrationRowHeaderModel, rowPosition: Int) {
            this.rowHeaderModel = rowHeaderModel
            this.rowPosition = rowPosition
            viewBinding.checkBox.apply {
                // The listener is detached while restoring state, so a recycled holder does not
                // write the previous row's value into this model. A box is checked only when it is
                // visible and its model is selected.
                setOnCheckedChangeListener(null)
                visibility = rowHeaderModel.checkBoxVisibility
                isChecked = rowHeaderModel.checkBoxVisibility == View.VISIBLE && rowHeaderModel.isSelected == true
                setOnCheckedChangeListener(this@RowHeaderViewHolder)
            }
            viewBinding.rowContainer.setBackgroundColor(UIHelper.getResourceColor(rowHeaderModel.backgroundResource))
            UIHelper.setGoneView(viewBinding.vDivider, !rowHeaderModel.showSeparator)
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // A user toggle updates this row's model, then recomputes whether the action layout
            // should show.
            this.rowHeaderModel!!.isSelected = isChecked
            setCheckSelectedAll()
        }

        override fun onClick(v: View) {
            // Reports the click to the table view's listener with the position stored by bindData.
            this@USASOMRRegistrationAdapter.tableView.tableViewListener.onRowHeaderClicked(this, rowPosition)
        }
    }


    override fun getRowHeaderModelList(list: List<USASRegistrationUIData>?): List<USASRegistrationRowHeaderModel?> {
        // Every new row model starts with the select-all state. The colour comes from the position
        // of the row's id among the distinct ids, so ids [7, 7, 9] give indexes 0, 0, 1, which
        // means even, even, odd.
        val isSelectedAll = isSelectedAll()
        val memberIds = userList.map { it.id }.distinct()
        // Only the first row of a merged group shows its checkbox
        val valueList = (list ?: listOf()).map { listItem -> USASRegistrationRowHeaderModel(listItem.id, isSelected = isSelectedAll, backgroundResource = getRowColor(memberIds.indexOf(listItem.id)), showSeparator = listItem.isLastMerge, checkBoxVisibility = if(listItem.isFirstMerge) View.VISIBLE else View.INVISIBLE) }
        return valueList.toMutableList()
    }

    override fun getCellModelList(list: List<USASRegistrationUIData>?): MutableList<MutableList<USASRegistrationCellModel?>> {
        // Builds one list per row, holding one cell per entry of cellValidFields.
        val cellModelList: MutableList<MutableList<USASRegistrationCellModel?>> = ArrayList()
        val data = list ?: listOf()

        val memberIds = userList.map { it.id }.distinct()
        for (mergeData in data) {
            val cellItems: MutableList<USASRegistrationCellModel?> = ArrayList()
            for (fieldName in cellValidFields) {
                // Unknown fields fall back to an empty TableColumn, so each row keeps one cell for
                // every field in cellValidFields.
                val currentColumn = getColumns(fieldName) ?: TableColumn()
                // The row object carries the current column's extra while its value is computed
                // for that column.
                mergeData.currentExtra = currentColumn.extra
                val mergedValue = mergeData.mergingData(fieldName)
                var displayValue = mergedValue
                // "DV_VALUE" asks the specification for the display value, "W_MERGED" hides it inside a merged group
                if (mergeData.isFirstMerge) displayValue = "DV_VALUE"
                // For example, a first row shows the specification's value, a following row whose
                // merged value is "W_MERGED" shows an empty string, and any other row shows the
                // merged value unchanged.
                val currentValue = if (displayValue == "DV_VALUE") dataTableViewSpecification!!.getDisplayValue(fieldName, mergeData) else if (displayValue == "W_MERGED") "" else mergedValue
                // A middle row with "W_MERGED" draws no divider, while the group's last row and
                // any unmerged value do draw one.
                val isShowSeparate = mergedValue != "W_MERGED" || mergeData.isLastMerge
                var cellModel = USASRegistrationCellModel(mergeData.id.toString(), currentValue!!, mergeData.colorOfValue(fieldName, currentValue))
                cellModel.width = if(fieldName == "age") 100 else DEFAULT_COLUMN_WIDTH
                // Uses the same id-based colour as the row header, so a merged group reads as one
                // band.
                cellModel.backgroundResource = getRowColor(memberIds.indexOf(mergeData.id))
                cellModel.isSeparator = isShowSeparate
                cellItems.add(cellModel)
            }
            cellModelList.add(cellItems)
        }
        return cellModelList
    }



    /**
     * The view type number passed in is set directly as the text view's textAlignment.
     */
    inner class SmallCellViewHolder constructor(viewBinding: UsasOmrCellLayoutBinding, type: Int) : CellViewHolder(viewBinding) {
        init {
            viewBinding.cellData.textAlignment = type
        }
    }

    override fun refreshCornerView() {
    }

    override fun getProgressWatcher(): IProgressWatcher? {
        // Each call returns a new watcher. Any earlier snackbar is dismissed before a new
        // indefinite one is shown, and the snackbar is cleared when the task ends.
        return object : IProgressWatcher {
            var snackbar: Snackbar? = null
            override fun onInfo(percent: Float, msg: String) {}
            override fun onTaskBegins() {
                snackbar?.dismiss()
                snackbar = null
                snackbar = Snackbar.make(view, "Loading more members...", Snackbar.LENGTH_INDEFINITE)
                snackbar?.show()
            }

            override fun onTaskEnds() {
                snackbar?.dismiss()
                snackbar = null
            }

        }
    }

    override fun getLoader(): Loader<USASRegistrationUIData>? {
        // Returns null when no listener is set.
        return listener?.getLoaderFetchMore()
    }


    private fun displayButtonSort(background: View, buttonSort: ImageButton, fieldSort: String) {
        // The active sort column shows an up or down arrow by direction with a dark tint. Other
        // columns show an up arrow with the secondary text tint, and both cases set the same
        // background.
        if (savedView!!.sortedBy.name == fieldSort) {
            buttonSort.setImageResource(if(savedView!!.sortedBy.isAsc) R.drawable.ic_up else R.drawable.ic_down)
            ImageViewCompat.setImageTintList(buttonSort, ColorStateList.valueOf(UIHelper.getResourceColor(R.color.icon_mono_black)))
            background.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor))
        } else {
            buttonSort.setImageResource(R.drawable.ic_up)
            ImageViewCompat.setImageTintList(buttonSort, ColorStateList.valueOf(UIHelper.getResourceColor(R.color.second_text_color)))
            background.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor))
        }
    }

    private fun sendEventSortClick(fieldName: String) {
        // Sends the current direction for the active column and false for any other. For example,
        // if the view is sorted by "age" ascending, clicking "age" sends ("age", true), while
        // clicking "renewal" sends ("renewal", false).
        val isAsc = if (fieldName == savedView!!.sortedBy.name) savedView!!.sortedBy.isAsc else false
        val sortValue:SortValue = SortValue(fieldName, isAsc)

        val event = MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED")
        event.setExtraData(sortValue)
        EventBus.getDefault().post(event)
    }


    private fun getRowColor(index: Int, colorEven: Int = R.color.common_background_cell_even, colorOdd: Int = R.color.common_background_cell_odd): Int {
        // An index of -1 from a failed indexOf gives -1 % 2 == -1, which falls to the odd colour.
        return if (index % 2 == 0) colorEven else colorOdd
    }

    private fun getColumns(fieldName: String?): TableColumn? {
        // Returns null while no specification is loaded.
        return dataTableViewSpecification?.getColumnsByFieldName(fieldName)
    }

    companion object {
        /**
         * Width in pixels given to each cell container and to most cell models.
         */
        private const val DEFAULT_COLUMN_WIDTH = 500
        private val DEFAULT_CELL_ALIGNMENT = CellContentAlignment.LEFT
        private val pinColumns: List<String> = emptyList()
    }

}
