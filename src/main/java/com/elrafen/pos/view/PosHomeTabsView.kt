/*
 * Shows a sales dashboard as a pager of tabs, one per DASHBOARD entry from getSupportTabs, and
 * that array drives the tab count, layouts, titles and data. initView inflates a shared container,
 * nests the tab's own layout in it and attaches a holder chosen by tab type. setDataViewContent
 * then gives that holder a title, its slice of the stored DashboardSaleItem, decoration, click
 * handlers and bottom-button visibility. setDashboardData only stores the item, so
 * refreshCurrentView must run to redraw the visible tabs. Button clicks, row clicks and tab
 * changes go to the listener with the tab position.
 */
package com.elrafen.pos.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.controls.GMButton
import com.elrafen.gomocomponents.utils.UnitConverter
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.model.DashboardSaleBaseItem
import com.elrafen.pos.model.DashboardSaleItem
import java.util.Calendar

open class PosHomeTabsView : PosTabPagerView {
    /**
     * Shared by every holder through the inner classes. While null, getDataAt returns null and the
     * date titles fall back to the current month.
     */
    private var dashboardSaleitem: DashboardSaleItem? = null
    var listener: PosHomeTabsViewListener? = null
    /**
     * Read by isBottomTabActionVisible only when a tab is bound, and refreshCurrentView does not
     * reapply it, so a change shows only after the next bind.
     */
    var canViewMoreTab = false
    var canViewDetailTab = false

    enum class DASHBOARD {
        GROSS_SALES,
        PAYMENT_METHOD,
        SALES_BY_LOCATION,
        TOP_ITEMS,
        RECENT_ITEMS
    }

    /**
     * Subclasses can override this to show fewer tabs or another order. Every position in this
     * class indexes into this array, so it must return the same entries on each call.
     */
    protected open fun getSupportTabs(): Array<DASHBOARD> {
        return DASHBOARD.values()
    }

    /**
     * The tab count always comes from getSupportTabs, so the value set here is ignored.
     */
    override var numberTab: Int
        get() {
            return getSupportTabs().size
        }
        set(value) {
            //not use
        }

    /**
     * Hook for subclasses to supply another container layout. The result must still hold a
     * LinearLayout with id vContainer, which initView looks up.
     */
    protected open fun getViewContainer(container: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.pos_home_container_tab_view, container, false)
    }

    constructor(context: Context) : super(context) {
        setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
    }

    private fun setCurrencyValue(textView: TextView?, value: Double) {
        textView?.text = Utils.formatPOSPrice(value)
    }

    private fun getContentAt(viewContainer: ViewGroup?, position: Int): View {
        return LayoutInflater.from(context).inflate(getViewResourceAtPosition(position), viewContainer, false)
    }

    /**
     * GROSS_SALES and PAYMENT_METHOD each have their own layout. The three list tabs share one
     * summary layout, whose listItems and tvNoItem views ListItemTabHolder looks up.
     */
    private fun getViewResourceAtPosition(position: Int): Int {
        val item = getSupportTabs()[position]
        return when (item) {
            DASHBOARD.GROSS_SALES ->
                return R.layout.pos_home_gross_sale_tab
            DASHBOARD.PAYMENT_METHOD ->
                return R.layout.pos_home_payment_method_tab
            else -> R.layout.pos_home_labels_summary_tab
        }
    }

    override fun initView(container: ViewGroup, position: Int): View {
        val view = getViewContainer(container)
        // The tab layout fills the container's vContainer, so the holder given the container finds
        // views from both layouts.
        getContentAt(container, position).let {
            view.findViewById<LinearLayout>(R.id.vContainer).addView(
                it,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        val item = getSupportTabs()[position]
        // Position and tab type are set before setItemView because setItemView runs bindViews, and
        // ListItemTabHolder's getOptionTitle reads tabType there to pick the header date. Setting
        // them later would label a location tab with the top-sales date.
        getTabHolderByDashboard(item).apply {
            this.currentPosition = position
            this.tabType = item
            this.setItemView(view)
        }
        // The holder itself is not returned; setDataViewContent and refreshCurrentView look for it
        // in the view's tag.
        return view
    }

    // get holder based on DASHBOARD type
    private fun getTabHolderByDashboard(dashboard: DASHBOARD) = when (dashboard) {
        DASHBOARD.GROSS_SALES -> GrossSaleTabHolder()
        DASHBOARD.PAYMENT_METHOD -> PaymentMethodTabHolder()
        DASHBOARD.SALES_BY_LOCATION,
        DASHBOARD.TOP_ITEMS,
        DASHBOARD.RECENT_ITEMS -> ListItemTabHolder()

        else -> PosHomeTabHolder()
    }

    /**
     * The title goes first so the header date reflects the stored data. bindData then gets what
     * getDataAt picks for this position: for example, the top-items list for TOP_ITEMS or the
     * whole DashboardSaleItem for GROSS_SALES. Views whose tag is not a PosHomeTabHolder are left
     * untouched.
     */
    override fun setDataViewContent(content: View, position: Int) {
        (content.tag as? PosHomeTabHolder)?.run {
            this.setTabTitle(getTitleViewTab(position))
            this.bindData(getDataAt(position))
            decorateTabView(this, getSupportTabs()[position])
            // Handlers are set again on each bind and capture this position, so the listener
            // learns which tab's button was pressed.
            this.btnTimeDropdown?.setOnClickListener { handleTimeButtonClicked(btnTimeDropdown, position) }
            this.btnBottomDetail?.run { setOnClickListener { handleDetailButtonClicked(this, position) } }
            this.setBottomDetailVisible(isBottomTabActionVisible(position))
        }
    }

    private fun getTitleViewTab(position: Int): String {
        val item = getSupportTabs()[position]
        return when (item) {
            DASHBOARD.GROSS_SALES -> "GROSS SALES"
            DASHBOARD.PAYMENT_METHOD -> "PAYMENT METHODS"
            DASHBOARD.SALES_BY_LOCATION -> "SALES BY LOCATION"
            DASHBOARD.TOP_ITEMS -> "TOP ITEMS BY SALES"
            DASHBOARD.RECENT_ITEMS -> "RECENT SALES"
            else -> "Unknown"
        }
    }

    /**
     * Summary tabs follow canViewDetailTab and list tabs follow canViewMoreTab, matching the
     * Details and View More titles the holders give the button.
     */
    protected open fun isBottomTabActionVisible(position: Int): Boolean {
        val item = getSupportTabs()[position]

        return when (item) {
            DASHBOARD.GROSS_SALES, DASHBOARD.PAYMENT_METHOD ->
                canViewDetailTab

            DASHBOARD.SALES_BY_LOCATION,
            DASHBOARD.TOP_ITEMS,
            DASHBOARD.RECENT_ITEMS -> canViewMoreTab

            else -> false
        }
    }

    override fun getSelectedIndicatorBackgroundColor(): Int = R.color.primary_blue
    /**
     * 60 dp converted to pixels, while the indicator sizes below are passed as plain numbers.
     */
    override val indicatorBarHeight: Int get() = UnitConverter.dpToPixel(context, 60)
    override val indicatorSize: Int get() = 30
    override val selectedIndicatorSize: Int get() = 30
    override val normalStateBackgroundId: Int get() = R.drawable.circle_fill_indicator_background
    override val selectedStateBackgroundId: Int get() = R.drawable.circle_fill_blue

    override fun addIndicatorView() {
        super.addIndicatorView()
        // Runs after super.addIndicatorView. If indicatorParent is null, nothing is changed.
        indicatorParent?.run {
            this.setBackgroundColor(ContextCompat.getColor(this@PosHomeTabsView.context, R.color.viewBackgroundColor))
        }
    }

    //region public method
    fun setDashboardData(data: DashboardSaleItem?) {
        // Only stores the item. Visible tabs keep their old content until refreshCurrentView runs
        // or a tab is bound again.
        dashboardSaleitem = data
    }

    fun refreshCurrentView() {
        // Re-binds data, title and decoration of each visible tab using the position stored on its
        // holder. Click handlers and bottom-button visibility are left as they were.
        _visibleViews.forEach {
            val holder = it.tag as? TabHolder
            holder?.run {
                this.bindData(getDataAt(this.currentPosition))
            }
            (holder as PosHomeTabHolder).run {
                this.setTabTitle(getTitleViewTab(this.currentPosition))
                decorateTabView(this, getSupportTabs()[this.currentPosition])
            }
        }
    }
    //endregion

    //region data
    private fun getDataAt(position: Int): Any? {
        // With no data every tab gets null: the gross-sales holder returns early, the payment
        // holder ignores it and the list tabs show their empty view.
        if (dashboardSaleitem == null) {
            return null
        }

        val item = getSupportTabs()[position]
        return when (item) {
            DASHBOARD.SALES_BY_LOCATION -> dashboardSaleitem?.getDashboardLocationSaleItems()
            DASHBOARD.TOP_ITEMS -> dashboardSaleitem?.getDashboardTopSaleItems()
            DASHBOARD.RECENT_ITEMS -> dashboardSaleitem?.getDashboardRecentSaleItems()
            else -> dashboardSaleitem
        }
    }
    //endregion

    //region click listener
    private fun handleTimeButtonClicked(btn: View?, position: Int) {
        // A null button is skipped, so the listener always receives a non-null view.
        btn?.run {
            listener?.onHeaderRightButtonClicked(this, position)
        }
    }

    private fun handleDetailButtonClicked(btn: View, position: Int) {
        listener?.onBottomButtonClicked(btn, position)
    }
    //endregion

    override fun setSelectPosition(position: Int) {
        super.setSelectPosition(position)
        // The listener hears of the change only after the base class has handled the selection.
        listener?.onTabSelected(position)
    }

    /**
     * Empty hook, called after bindData on every bind and refresh, so subclasses can restyle a tab
     * by its type.
     */
    protected open fun decorateTabView(tabHolder: PosHomeTabHolder, tab: DASHBOARD) {
    }

    //region holder
    open class PosHomeTabHolder : TabHolder {
        /**
         * Public so setDataViewContent can attach click handlers. It stays null when the layout
         * has no such view.
         */
        var btnTimeDropdown: GMButton? = null
        var btnBottomDetail: GMButton? = null
        var ltBottom: View? = null
        /**
         * Set by initView before setItemView, because subclasses read it while their views are
         * bound.
         */
        var tabType: DASHBOARD? = null

        private var upArrow: Drawable? = null
        private var downArrow: Drawable? = null

        private var btnHeaderTitle: TextView? = null
        private var vBottomDetailDivider: View? = null
        /**
         * Colour resources resolved on use: green marks a rise and orange a fall.
         */
        private var increaseColor = R.color.icon_mono_green
        private var decreaseColor = R.color.icon_mono_orange

        constructor() : super()

        override fun setItemView(view: View) {
            // Views are looked up in bindViews, called only from here, so this must run before any
            // setter that uses them.
            super.setItemView(view)
            bindViews()
        }

        constructor(view: View) : super(view)

        /**
         * Runs once per setItemView. Subclasses call super first so the shared arrows, header and
         * bottom views are ready before their own lookups.
         */
        protected open fun bindViews() {
            upArrow = UIHelper.getDrawable(R.drawable.arrow_up_black_thin)
            // Wrapped with DrawableCompat so the tint below applies through the compat layer.
            upArrow = DrawableCompat.wrap(upArrow!!)
            upArrow?.setTint(UIHelper.getResourceColor(increaseColor))

            downArrow = UIHelper.getDrawable(R.drawable.arrow_down_black_thin)
            downArrow = DrawableCompat.wrap(downArrow!!)
            downArrow?.setTint(UIHelper.getResourceColor(decreaseColor))

            ltBottom = view?.findViewById(R.id.ltBottom)
            btnHeaderTitle = view?.findViewById(R.id.btnHeaderTitle)
            btnTimeDropdown = view?.findViewById(R.id.btnTimeDropdown)
            vBottomDetailDivider = view?.findViewById(R.id.vBottomDetailDivider)
            btnBottomDetail = view?.findViewById<GMButton>(R.id.btnBottomDetail)?.apply {
                text = getBottomTitle()
            }
            // The header date text is set when the view binds. Later changes to
            // dashboardSaleitem update it when setTabTitle runs.
            btnTimeDropdown?.text = getOptionTitle().safe()
        }

        //region setter

        fun setTabTitle(title: String?) {
            btnHeaderTitle?.text = title
            // The date text is recomputed on every call. The button is hidden and made unclickable
            // for tabs whose canChangeByTime is false.
            btnTimeDropdown?.run {
                this.text = this@PosHomeTabHolder.getOptionTitle().safe()
                this.show(canChangeByTime())
                this.isClickable = this@PosHomeTabHolder.canChangeByTime()
            }
        }


        /**
         * Empty by default, so a plain holder shows an empty date button. Subclasses return a
         * month formatted from their dashboard date.
         */
        protected open fun getOptionTitle(): String? {
            return ""
        }

        protected open fun getBottomTitle(): String {
            return "Details"
        }

        /**
         * Shows a change as an unsigned percent, with the arrow and colour giving the sign: -12.5
         * shows 12.50% with the orange down arrow, and 0 counts as a rise. Values above 100000
         * show the text over 100000%, but negative values are not capped, so -200000 shows
         * 200000.00%.
         */
        protected fun setChangedPercentMethod(value: Double, arrow: View?, label: TextView?) {
            if (value > 100000.0) {
                label?.text = "over 100000%"
            } else {
                label?.text = "%.2f%%".format(if (value < 0.0) value * -1 else value)
            }

            arrow?.background = if (value < 0.0) downArrow else upArrow
            label?.setTextColor(UIHelper.getResourceColor(if (value < 0.0) decreaseColor else increaseColor))
        }

        //endregion

        //region handle ui change
        fun setBottomDetailVisible(visible: Boolean) {
            // The divider is hidden together with the button, so no separator is left when the
            // action is unavailable.
            UIHelper.setGoneView(btnBottomDetail, !visible)
            UIHelper.setGoneView(vBottomDetailDivider, !visible)
        }

        protected open fun canChangeByTime(): Boolean {
            return true
        }

        //endregion

    }

    /**
     * Inner so it can read dashboardSaleitem and setCurrencyValue of the enclosing view.
     */
    protected inner class GrossSaleTabHolder : PosHomeTabHolder {
        var tvTotalAmount: TextView? = null
        var tvTotalTransactions: TextView? = null
        var tvWaitingAmount: TextView? = null
        var tvOverdueAmount: TextView? = null
        var lblWaitingTransaction: TextView? = null
        var lblOverdueTransaction: TextView? = null
        var vIncreasePercernt: View? = null
        var tvIncreasePercernt: TextView? = null

        /**
         * Every field gets a zero placeholder so the tab looks complete before data arrives.
         */
        override fun bindViews() {
            super.bindViews()
            lblWaitingTransaction = view?.findViewById(R.id.lblWaitingTransaction)
            lblWaitingTransaction?.text = "0"
            lblOverdueTransaction = view?.findViewById(R.id.lblOverdueTransaction)
            lblOverdueTransaction?.text = "0"
            tvWaitingAmount = view?.findViewById(R.id.tvWatingAmount)
            tvWaitingAmount?.text = "$ %d".format(0)
            tvOverdueAmount = view?.findViewById(R.id.tvOverdueAmount)
            tvOverdueAmount?.text = "$ %d".format(0)
            tvTotalAmount = view?.findViewById(R.id.tvTotalAmount)
            tvTotalAmount?.text = "$ %d".format(0)
            tvTotalTransactions = view?.findViewById(R.id.tvTotalTransactions)
            tvTotalTransactions?.text = "0"
            (view?.findViewById<View>(R.id.labelTransactions)
                    as? TextView)?.text = UIHelper.getQuantityResourceString(R.plurals.pos_transaction_format, 0)
            tvIncreasePercernt = view?.findViewById(R.id.tvIncreasePercernt)
            vIncreasePercernt = view?.findViewById(R.id.vIncreasePercent)
        }

        constructor(view: View) : super(view)

        constructor() : super()

        //region set data
        override fun bindData(data: Any?) {
            super.bindData(data)

            // The argument only decides whether to draw. The values come from dashboardSaleitem,
            // which getDataAt passes in for this tab anyway.
            if (data == null) return
            // set gross sale amount
            setCurrencyValue(
                tvTotalAmount,
                dashboardSaleitem
                    ?.getTotalGrossSaleAmount()
                    .safe()
            )

            // set gross sale transaction
            val totalTrx =
                dashboardSaleitem
                    ?.getTotalTransactions()
                    .safe()
                    .toInt()
            // The total is truncated to Int, so 12.9 shows 12, and the same count picks the plural
            // form of the label.
            tvTotalTransactions?.text = "$totalTrx"
            (view?.findViewById<View>(R.id.labelTransactions))?.run {
                (this as? TextView)?.text =
                    UIHelper.getQuantityResourceString(view?.context, R.plurals.pos_transaction_format, totalTrx)
            }
            val percent = dashboardSaleitem?.getCalculatedGrossSalePercent().safe()
            setChangedPercentMethod(percent, vIncreasePercernt, tvIncreasePercernt)
        }
        //endregion

        override fun getOptionTitle(): String? {
            // Falls back to the current month when there is no data or no date.
            val defaultDate = dashboardSaleitem?.getDashboardGrossSaleDate() ?: Calendar.getInstance().time
            return DateFormatUtils.dateToString(defaultDate, "MMM yyyy")
        }

    }

    /**
     * Each of the three rows shows an amount, its share of the total as a label and progress bar,
     * and a change percent.
     */
    protected inner class PaymentMethodTabHolder : PosHomeTabHolder {
        private var tvCashCheckAmount: AppCompatTextView? = null
        private var lblCashCheckPercent: AppCompatTextView? = null
        private var pbCashCheck: ProgressBar? = null
        private var tvCardAmount: AppCompatTextView? = null
        private var lblCardPercent: AppCompatTextView? = null
        private var pbCard: ProgressBar? = null
        private var tvCardRatePercent: AppCompatTextView? = null
        private var vCardArrow: View? = null
        private var tvInvoiceAmount: AppCompatTextView? = null
        private var lblInvoicePercent: AppCompatTextView? = null
        private var pbInvoice: ProgressBar? = null
        private var tvInvoiceRatePercent: AppCompatTextView? = null
        private var vInvoiceArrow: View? = null
        private var lblCashCheck: AppCompatTextView? = null
        private var lblCard: AppCompatTextView? = null
        private var lblInvoice: AppCompatTextView? = null
        private var tvCashCheckRatePercent: AppCompatTextView? = null
        private var vCashCheckArrow: View? = null

        /**
         * The last bound item. getPercentByMethods reads it, so bindData assigns it before
         * computing any share.
         */
        var data: DashboardSaleItem? = null

        override fun bindViews() {
            super.bindViews()
            lblCard = view?.findViewById(R.id.lblCard)
            lblCashCheckPercent = view?.findViewById(R.id.lblCashCheckPercent)
            tvCashCheckAmount = view?.findViewById(R.id.tvCashCheckAmount)
            lblCardPercent = view?.findViewById(R.id.lblCardPercent)
            tvCardAmount = view?.findViewById(R.id.tvCardAmount)
            lblInvoice = view?.findViewById(R.id.lblInvoice)
            lblInvoicePercent = view?.findViewById(R.id.lblInvoicePercent)
            tvInvoiceAmount = view?.findViewById(R.id.tvInvoiceAmount)
            lblCashCheck = view?.findViewById(R.id.lblCashCheck)
            pbCard = view?.findViewById(R.id.pbCard)
            pbCashCheck = view?.findViewById(R.id.pbCashCheck)
            pbInvoice = view?.findViewById(R.id.pbInvoice)

            lblCashCheck?.text = "Cash & Check"

            tvCardRatePercent = view?.findViewById(R.id.tvCardRatePercent)
            tvCashCheckRatePercent = view?.findViewById(R.id.tvCashCheckRatePercent)
            tvInvoiceRatePercent = view?.findViewById(R.id.tvInvoiceRatePercent)
            vInvoiceArrow = view?.findViewById(R.id.vInvoiceArrow)
            vCardArrow = view?.findViewById(R.id.vCardArrow)
            vCashCheckArrow = view?.findViewById(R.id.vCashCheckArrow)

        }

        constructor() : super()

        override fun bindData(data: Any?) {
            // Anything that is not a DashboardSaleItem, null included, leaves the previous values
            // on screen.
            val saleItem = (data as? DashboardSaleItem) ?: return
            this.data = saleItem

            setCurrencyValue(
                tvCardAmount,
                saleItem.getTotalAmountByPaymentType("CreditCard")
                    .safe()
            )
            val creditCardPercent = getPercentByMethods(arrayOf("CreditCard"))
            // The label rounds while the bar truncates: a 33.6 share shows 34% but a progress of
            // 33.
            lblCardPercent?.text = "%.0f%%".format(creditCardPercent)
            pbCard?.setProgress(creditCardPercent.toInt(), true)
            setChangedPercentMethod(
                this.data?.getCalculatedCardPercent().safe(), vCardArrow, tvCardRatePercent
            )

            // Cash and Check are summed into one row.
            val cashCheckPercent = getPercentByMethods(arrayOf("Cash", "Check"))
            setCurrencyValue(
                tvCashCheckAmount,
                this.data?.getTotalAmountByPaymentType("Cash", "Check").safe()
            )
            lblCashCheckPercent?.text = "%.0f%%".format(cashCheckPercent)
            pbCashCheck?.setProgress(cashCheckPercent.toInt(), true)
            setChangedPercentMethod(
                this.data?.getCalculatedCashCheckPercent().safe(), vCashCheckArrow,
                tvCashCheckRatePercent
            )

            val invoicePercent = getPercentByMethods(arrayOf("Invoice"))
            setCurrencyValue(
                tvInvoiceAmount,
                this.data?.getTotalAmountByPaymentType("Invoice")
                    .safe()
            )
            lblInvoicePercent?.text = "%.0f%%".format(invoicePercent)
            pbInvoice?.setProgress(invoicePercent.toInt(), true)
            setChangedPercentMethod(
                this.data?.getCalculatedInvoicePercent().safe(), vInvoiceArrow, tvInvoiceRatePercent
            )
        }

        /**
         * Returns the given methods' part of the total over all methods, times 100: 200 by card
         * out of 800 gives 25.0.
         */
        private fun getPercentByMethods(paymentMethods: Array<String>): Double {
            val totalAmount =
                data?.getTotalAmountPaymentMethods().safe()
            // A zero total returns 0 instead of dividing by zero, so an empty period shows 0% and
            // empty bars.
            if (totalAmount == 0.0) {
                return 0.0
            }

            val total =
                data?.getTotalAmountByPaymentType(*paymentMethods).safe()
            return (total / totalAmount) * 100
        }

        override fun getOptionTitle(): String? {
            // Uses the payment-method date, falling back to the current month.
            val defaultDate = dashboardSaleitem?.getDashboardPaymentMethodDate()
                ?: Calendar.getInstance().time
            return DateFormatUtils.dateToString(defaultDate, "MMM yyyy")
        }

    }

    /**
     * Serves SALES_BY_LOCATION, TOP_ITEMS and RECENT_ITEMS with one list layout, using tabType
     * where their behaviour differs.
     */
    protected open inner class ListItemTabHolder : PosHomeTabHolder() {
        private var listItem: RecyclerView? = null
        private var tvNoItem: TextView? = null
        private var saleItem: DashboardSaleBaseItem? = null

        /**
         * Read directly by the adapter below and replaced whole in setItem, never changed in place
         * here.
         */
        var items: List<DashboardSaleBaseItem> = mutableListOf()

        override fun bindViews() {
            super.bindViews()
            listItem = view?.findViewById(R.id.listItems)
            tvNoItem = view?.findViewById(R.id.tvNoItem)
            listItem?.layoutManager = LinearLayoutManager(context)
            // The adapter always reads the current items field, so swapping the list and calling
            // notifyDataSetChanged is enough to redraw.
            listItem?.adapter = object : RecyclerView.Adapter<ItemHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
                    return ItemHolder(
                        LayoutInflater.from(context)
                            .inflate(R.layout.pos_home_labels_summary_tab_item, parent, false)
                    )
                }

                override fun onBindViewHolder(holder: ItemHolder, position: Int) {
                    holder?.bindData(items[position])
                    // Only the last row hides its divider.
                    holder?.setHidenDivider(position == itemCount - 1)
                }

                override fun getItemCount(): Int {
                    return items.size.safe()
                }
            }
        }

        private fun setItem(items: List<DashboardSaleBaseItem>) {
            this.items = items
            // An empty list shows the no-item text in place of the list.
            showEmptyView(items.isEmpty())
            listItem?.adapter?.notifyDataSetChanged()
        }

        override fun bindData(data: Any?) {

            // The list's element type is not checked here. Null or any non-list value shows the
            // empty view but keeps the old items.
            if (data is List<*>) {
                setItem(data as List<DashboardSaleBaseItem>)
            } else {
                showEmptyView(true)
            }
        }

        private fun showEmptyView(isShow: Boolean) {
            listItem?.show(!isShow)
            tvNoItem?.show(isShow)
        }

        override fun getBottomTitle(): String {
            return "View More"
        }

        override fun canChangeByTime(): Boolean {
            // Recent sales offer no time choice, so their date button is hidden.
            return tabType == DASHBOARD.SALES_BY_LOCATION || tabType == DASHBOARD.TOP_ITEMS
        }

        override fun getOptionTitle(): String? {
            // Location tabs use the location date, and every other list tab, recent sales
            // included, uses the top-sales date. Without data or a date, the current month is
            // shown.
            val defaultDate = when {
                dashboardSaleitem != null && tabType == DASHBOARD.SALES_BY_LOCATION -> {
                    dashboardSaleitem?.getDashboardLocationDate()
                }

                dashboardSaleitem != null -> {
                    dashboardSaleitem?.getDashboardTopSalesDate()
                }

                else -> null
            } ?: Calendar.getInstance().time
            return DateFormatUtils.dateToString(defaultDate, "MMM yyyy")
        }

        /**
         * Inner to ListItemTabHolder, so currentPosition in the click handler is the tab's
         * position, not the row's.
         */
        inner class ItemHolder : RecyclerView.ViewHolder {

            private val tvName: TextView = itemView.findViewById(R.id.tvName)
            private val tvAmount: TextView = itemView.findViewById(R.id.tvAmount)
            private val tvTransaction: TextView = itemView.findViewById(R.id.tvTransaction)
            private val vDivider: View = itemView.findViewById(R.id.vDivider)

            // item shown by this row, reported on click
            private var boundItem: DashboardSaleBaseItem? = null

            constructor(itemView: View) : super(itemView) {
                itemView.setOnClickListener {
                    // boundItem is the data last bound to this row, so a recycled row reports its
                    // current item.
                    this@PosHomeTabsView.listener?.onItemContentClicked(boundItem, currentPosition)
                }
            }

            fun bindData(item: DashboardSaleBaseItem) {
                // Records the most recently bound row on the tab holder.
                this@ListItemTabHolder.saleItem = item
                this.boundItem = item

                this.tvName.text = item.getName()
                setCurrencyValue(this.tvAmount, item.getTotalAmount())
                this.tvTransaction.text = item.getSubName()

            }

            fun setHidenDivider(isHide: Boolean) {
                vDivider.visibility = if (isHide) View.GONE else View.VISIBLE
            }
        }
    }
    //endregion

    interface PosHomeTabsViewListener {
        /**
         * Receives the date button and the position of the tab it belongs to.
         */
        fun onHeaderRightButtonClicked(btn: View, tabPosition: Int)
        fun onBottomButtonClicked(btn: View, tabPosition: Int)
        /**
         * The item is null if the row is clicked before any data was bound to it.
         */
        fun onItemContentClicked(contentItem: DashboardSaleBaseItem?, tabPosition: Int)

        /**
         * Called after every setSelectPosition.
         */
        fun onTabSelected(index: Int)
    }
}
