/*
 * Wraps a spreadsheet-style data view that lists sales orders, with a select-all checkbox and a
 * bottom bar of action buttons. The bar shows only while rows are loaded and some are selected.
 * Row clicks go to the registered listener. Header sort changes are stored in defaultSortOrder and
 * posted on the default EventBus rather than sorted here. Selection state is read from the sheet's
 * decoration whenever it is a PosBaseSheetViewDecorator, so selection queries and the bottom bar
 * depend on that cast succeeding.
 */
package com.elrafen.pos.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.elrafen.core.R
import com.elrafen.core.databinding.PosSheetDataViewBinding
import com.elrafen.core.views.show
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.supports.dataaccess.BaseDataModel
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardDataView
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardViewAttributes
import com.elrafen.mainset.ui.views.spreadsheetview.PosBaseSheetViewDecorator
import com.elrafen.mainset.ui.views.spreadsheetview.RowView
import com.elrafen.mainset.ui.views.spreadsheetview.SpreadSheetView
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODActionButtonView
import com.elrafen.ondeck.ui.widgets.dataviewdecorations.SectionDataViewDecoration
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.model.dataview.SalesOrderDataView
import com.elrafen.pos.widget.PosUIUtils

import org.greenrobot.eventbus.EventBus

class PosSheetInteractiveItemsView : LinearLayout, ODStandardDataView.IStandardDataViewChangedHandler {
    /**
     * Null only until init() inflates it; every later access goes through this binding.
     */
    private var binding: PosSheetDataViewBinding? = null
    private var listener: ISheetInteractiveItemsViewListener? = null
    /**
     * Current sort column and direction; didSortColumn changes it in place, so it must be non-null
     * for header changes to be remembered.
     */
    private var defaultSortOrder: Order? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Hands the paging callback straight to the sheet; the sheet decides when to call it.
     */
    fun setLoaderRunnable(runnable: SpreadSheetView.ISpreadSheetLoadRunnable<*>){
        binding?.sheetView?.setLoadMoreRunable(runnable)
    }

    private fun init() {
        binding = PosSheetDataViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
            // Applies the checkbox's new checked state to every row, then recomputes the bottom
            // bar and checkbox from the decoration.
            cbSelectAll.setOnClickListener {
                binding?.sheetView?.selectAll(binding!!.cbSelectAll.isChecked)
                handleSelectedItems()
            }
        }

        //Setup for first time view
        binding?.bottomView?.visibility = View.GONE

        binding?.sheetView?.apply {
            // defaultSortOrder has not been set yet at this point, so the sheet starts without a
            // sort until refreshColumnBySort supplies one.
            setCurrentSortOrder(defaultSortOrder)
            setGridMode(false)
            setCurrentDecoration(object : SectionDataViewDecoration(context)
            {
                override fun additionDecorateContentCell(
                        rowView: RowView,
                        cellIndex: Int,
                        isFreeze: Boolean,
                        index: Int,
                        fieldName: String
                ) {
                    // alternate row background colours
                    rowView.setBackgroundColor(UIHelper.getResourceColor(if (rowView.row % 2 == 0) R.color.common_background_cell_even else R.color.common_background_cell_odd))
                }
            })
            // Selection changes come back through onDataChanged.
            setDataChangedHandler(this@PosSheetInteractiveItemsView)
            addAction({ data, view, index -> handleItemClicked(data,view,index)}, ODStandardDataView.SheetViewActionType.CONTENT_CLICKED)

            // The getter builds a new adapter object on each access; this call takes one instance
            // for the sheet's settings.
            setSettingBuilder(ODStandardViewAttributes.OrderListAttribute(context, orderListAdapter))

            setCanPullToRefresh(true)
            setSupperCheckbox(true)

            // Only header events that carry an Order are treated as sort changes; other payloads
            // are ignored.
            addAction({ data: Any?, v: View?, i: Int ->
                if(data is Order) {
                    didSortColumn(data.name, data.isAsc)
                }
            }, ODStandardDataView.SheetViewActionType.HEADER_CHANGED)
        }
    }

    fun showViewContentList(items: MutableList<out BaseDataModel>?) {
        binding?.sheetView?.showContentData(items)
    }

    /**
     * Null when the sheet has no decoration or one of another type, in which case every selection
     * check below reads as nothing selected.
     */
    private val decoration: PosBaseSheetViewDecorator? get(){
        return binding?.sheetView?.decoration as? PosBaseSheetViewDecorator
    }

    fun refreshColumns() {
        binding?.sheetView?.refreshHeaders()
    }

    private fun refreshEntireContent(){
        refreshColumns()

        // Falls back to ascending order number when no sort has been chosen yet.
        if (defaultSortOrder == null) {
            defaultSortOrder = Order(Constants.FILTER_KEYS.ORDER_NUMBER.serializedName, true)
        }

        doInternalSort(listObjects)
    }

    private fun setDefaultSortOrder(defaultSortOrder: Order?) {
        this.defaultSortOrder = defaultSortOrder
        binding?.sheetView?.setCurrentSortOrder(this.defaultSortOrder)
    }

    fun refreshColumnBySort(defaultSortOrder: Order?) {
        setDefaultSortOrder(defaultSortOrder)
        binding?.sheetView?.refreshHeaders()
    }

    fun setMaxCountItem(maxCount: Int){
        binding?.sheetView?.setMaxItemCount(maxCount)
    }

    override fun onDataChanged(
        view: ODStandardDataView,
        actionType: ODStandardDataView.SheetViewActionType
    ) {
        // Only DATA_SELECTED needs handling; other action types are ignored.
        when(actionType){
            ODStandardDataView.SheetViewActionType.DATA_SELECTED -> handleSelectedItems()
            else -> return
        }
    }

    private fun handleSelectedItems() {
        val count = binding?.sheetView?.listObjects?.size.safe()

        // The bar needs rows plus either select-all or at least one selected id: 5 rows with 2
        // selected shows it, while 0 rows hides it even if select-all is set.
        val canExecute = if (count > 0 ) {
            if (decoration?.isSelectAll.safe()) true else  decoration?.selectedIds?.size.safe() > 0
        } else false

        binding?.bottomView?.show(canExecute)
        // Keeps the checkbox in step with the decoration, which can change select-all from inside
        // the sheet.
        binding?.cbSelectAll?.isChecked = decoration?.isSelectAll.safe()
    }

    private fun handleItemClicked(data: Any?, v: View?, index: Int){
        listener?.onRowClicked(data, index)
    }

    fun setListener(listener: ISheetInteractiveItemsViewListener?) {
        this.listener = listener
    }

    fun setBottomActionViews(actionViews: List<ODActionButtonView>) {
        // Replaces any earlier buttons, so repeated calls do not stack them.
        binding?.bottomView?.removeAllViews()

        // weightSum equals the button count and each button gets weight 1 with width 0, so 3
        // buttons each take a third of the width.
        binding?.bottomView?.weightSum = actionViews.size.toFloat()

        for (actionView in actionViews) {
            val params = when(actionView.layoutParams){
                is LayoutParams -> actionView.layoutParams as LayoutParams
                else -> {
                    // Views without LinearLayout params get new ones that fill the bar's height.
                    LayoutParams(0, LayoutParams.MATCH_PARENT)
                }
            }
            params.weight = 1.0f
            params.width = 0

            binding?.bottomView?.addView(actionView as View?, params)
        }
    }

    /**
     * Unchecked cast of the sheet's loaded rows; null before binding or data exist.
     */
    private val listObjects: MutableList<BaseDataModel>?
        get() = binding?.sheetView?.listObjects as MutableList<BaseDataModel>?

    val selectdIds: List<Long>
        get() {
            val ids: MutableList<Long> = mutableListOf()

            if (decoration?.isSelectAll.safe()) {
                // With select-all on, the list starts with -1, followed by the id of every loaded
                // row: rows 7 and 9 give [-1, 7, 9].
                ids.add(-1L)
                for (model in listObjects.orEmpty()) {
                    ids.add(model.id)
                }
            } else {
                // Otherwise only explicitly selected ids are returned, converted to Long; the list
                // is empty when nothing is selected.
                decoration?.selectedIds.orEmpty().forEach {
                    ids.add(it.toLong())
                }
            }
            return ids
        }

    fun showColumns(columns: List<String>?) {
        // Enables the columns first so that refreshEntireContent redraws headers and rows with the
        // new set.
        decoration?.setEnableColumns(columns)
        refreshEntireContent()
    }

    private fun doInternalSort(datas: List<BaseDataModel>?) {
        // A null or empty list leaves the current content untouched; otherwise the same list is
        // passed back to the sheet without being reordered here.
        if (datas.isNullOrEmpty()) return
        binding?.sheetView?.showContentData(datas)
    }

    fun setTableViewSpecification(spec: DataTableViewSpecification) {
        // Renderers are registered before the sheet receives the specification.
        spec.registerRenderers()
        binding?.sheetView?.setDataSpecification(spec)
    }

    private fun didSortColumn(field: String?, isAsc: Boolean){
        // Updates the stored order in place; nothing is stored if defaultSortOrder is null.
        defaultSortOrder?.name = field
        defaultSortOrder?.setAsc(isAsc)
        val sortValue = SortValue(defaultSortOrder?.name, defaultSortOrder?.isAsc.safe())
        val event = MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED")
        event.setExtraData(sortValue)
        // Actual re-sorting is left to subscribers of this event, which receive the field and
        // direction as a SortValue.
        EventBus.getDefault().post(event)
    }


    fun interface ISheetInteractiveItemsViewListener {
        fun onRowClicked(item: Any?, rowIndex: Int)
    }

    private val orderListAdapter: SectionDataViewDecoration.DataViewListAdapter
        /**
         * Returns a fresh adapter instance every time the property is read.
         */
        private get() = object : SectionDataViewDecoration.DataViewListAdapter() {
            override fun getItemView(superView: ViewGroup): View {
                // Inflated without a parent, so the cell's layout params come from whoever
                // attaches it.
                return LayoutInflater.from(context).inflate(
                    R.layout.pos_sheet_order_list_data_item,
                    null,
                    false
                )
            }

            override fun decorateCell(
                cellView: View,
                value: Any,
                section: Int,
                index: Int,
                isFreeze: Boolean
            ) {
                // Marks the cell as the order-number cell and as renderer-drawn through the view
                // tags.
                cellView.tag = "orderNumberTitle"
                cellView.setTag(R.id.tag_dv_view_render, "dv_renderer")

                val orderView = cellView.findViewById<View>(R.id.viewOrder)
                val orderNumberLabel = orderView.findViewById<TextView>(R.id.tvLeft)
                orderNumberLabel.setTextColor(UIHelper.getResourceColor(R.color.primary_blue_text))
                FontUtils.setFontStyle(context, "mediumBold", orderNumberLabel)
                PosUIUtils.formatRefundedMakerView(orderView.findViewById(R.id.tvRight))
                val accountView = cellView.findViewById<View>(R.id.viewAccount)

                val accountLabel = accountView.findViewById<TextView>(R.id.tvLeft)
                accountLabel.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                PosUIUtils.formatGuestMakerView(accountView.findViewById(R.id.tvRight))

                // Field-name tags tie each label to its data field so it can be filled by field
                // name.
                orderNumberLabel.setTag(R.id.tag_field_name, "orderNumber")
                accountLabel.setTag(R.id.tag_field_name, "accountName")

                val txtTotal = cellView.findViewById<TextView>(R.id.tvTotal)
                val model = value
                // Total and markers are set only for SalesOrderDataView values; other values get
                // the styling but keep whatever total text the view already has.
                if (model is SalesOrderDataView) {
                    txtTotal.text = Utils.formatPOSPrice(model.totalOrder)

                    // The guest marker follows isGuest and the refund marker follows
                    // isHasReturned, each shown or hidden on every bind so reused cells stay
                    // correct.
                    accountView.findViewById<View>(R.id.tvRight).show(model.isGuest)
                    orderView.findViewById<View>(R.id.tvRight).show(model.isHasReturned)
                }
            }
        }
}
