/*
 * Shows billing account rows in a RecyclerView inside a SwipeRefreshLayout, with a text view that
 * appears instead of the list when it has no rows. Callers pass raw items to showFinancialItems.
 * It keeps only FinancialAccountBillingItem entries, wraps them in BaseItem and appends them to
 * ListAdapter. At bind time the adapter gives each BillingItemViewHolder its item, the actions
 * allowed for it, its stripe index, the shared collapse flag and the action listener. Selection
 * state lives in the adapter's RecyclerSelectionHandler. selectAll, isSelectAll and getSelectedIds
 * read it, and setSelectableItem replaces it. A pull-to-refresh runs the stored Runnable, and the
 * spinner keeps going until doneAllLoadingView is called.
 */
package com.elrafen.finance.fragment.billingmanager

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.R
import com.elrafen.core.databinding.FinanceAdminBillingOverviewerItemBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.widgets.ActionsPicker
import com.elrafen.core.widgets.recyclerviewusages.RecyclerSelectionHandler
import com.elrafen.core.widgets.recyclerviewusages.RecyclerViewScrollingHandler
import com.elrafen.core.widgets.recyclerviewusages.SelectableRecyclerAdapter
import com.elrafen.finance.model.FinancialAccountBillingItem
import com.elrafen.finance.model.FinancialAction
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.finance.view.setFinancialValue
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import java.util.Date
import java.util.Locale
import org.apache.commons.collections4.CollectionUtils
import android.text.TextUtils

/**
 * Every constructor ends in initView, so the view tree is built whichever constructor the layout
 * inflater or code uses.
 */
class BillingManagerListView : LinearLayout {
    private var listView: RecyclerView? = null
    private var listAdapter: ListAdapter? = null
    private var ptrView: SwipeRefreshLayout? = null;
    private var emptyView: View? = null;
    private var scrollingHandler: RecyclerViewScrollingHandler? = null;
    private var onRefreshListener: Runnable? = null;

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    /**
     * Builds the hierarchy SwipeRefreshLayout > vertical LinearLayout > (empty text view,
     * RecyclerView); only the SwipeRefreshLayout is a direct child of this view. The context must
     * be non-null, or the first line throws.
     */
    fun initView(context: Context?) {
        listView = RecyclerView(context!!).apply {
            addItemDecoration(
                SimpleDividerItemDecoration(
                    context,
                    R.drawable.horizontal_divider
                )
            )
        }
        listAdapter = ListAdapter(context).apply {
            // Rows start out selectable; setSelectableItem(false) removes the handler later.
            selectionHandler = RecyclerSelectionHandler()
        }
        listView!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }

        // this is the swipe refresh layout
        ptrView = SwipeRefreshLayout(context)
        this.addView(ptrView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        emptyView = GMTextView(context).apply {
            setBackgroundColor(R.color.transparent.colorResource())
            FontUtils.setFontStyle(context, "heading2", this)
            this.setCompTextColor(UIHelper.getResourceColor(R.color.disabledTextColor))
            this.text = UIHelper.getResourceString(R.string.billing_manager_empty_list)
            this.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }

        // add empty view and listview into swipe refresh layout
        var internalListContainer = LinearLayout(context)
        internalListContainer.apply {
            this.orientation = LinearLayout.VERTICAL
            this.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent))
        }
        internalListContainer.addView(
            emptyView!!,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        internalListContainer.addView(
            listView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        // Until showFinancialItems runs, both the empty text and the list stay visible inside this
        // container.
        ptrView!!.addView(
            internalListContainer,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )

        // The listener field is read when the refresh fires, so setOnRefreshListener may be called
        // before or after this line.
        ptrView!!.setOnRefreshListener { onRefreshListener?.run() };
    }

    /**
     * notifyDataSetChanged rebinds every visible row, and bindSelectableHolder passes the new flag
     * to each holder's setCollapse.
     */
    fun setCollapseAll(isCollapse: Boolean) {
        listAdapter?.apply {
            this.isCollapsed = isCollapse
            notifyDataSetChanged()
        }
    }

    /**
     * Rows are redrawn before the selection callback fires, so the callback sees the list already
     * updated.
     */
    fun selectAll(isSelectAll: Boolean) {
        listAdapter?.apply {
            selectionHandler?.selectAll(isSelectAll)
            refreshDataChanged()
            selectionHandler?.notifySelectionChanged()
        }
    }

    fun setOnRefreshListener(refreshHandler: Runnable?) {
        this.onRefreshListener = refreshHandler;
    }

    /**
     * Enabling always installs a new handler, which drops earlier selections and any
     * onSelectedItemHandler set through setItemSelectedHandler; call that setter again afterwards.
     */
    fun setSelectableItem(isEnable: Boolean) {
        listAdapter?.apply {
            this.selectionHandler = if (isEnable) RecyclerSelectionHandler() else null;
        }
    }

    /**
     * Each call adds one more scroll listener. Earlier listeners stay attached, and only the
     * latest is kept in scrollingHandler.
     */
    fun setLoadMoreHandler(handler: () -> Unit) {
        val loadMoreHandler = RecyclerViewScrollingHandler { handler() };
        listView?.addOnScrollListener(loadMoreHandler);
        scrollingHandler = loadMoreHandler;
    }

    /**
     * Actions build up across calls. Each row later filters this shared list through
     * filterValidActions.
     */
    fun addPickerActions(actions: MutableList<ActionsPicker.Action>) {
        listAdapter?.apply {
            actionItems.addAll(actions)
        }
    }

    /**
     * Entries of other types are dropped, and a null list adds nothing. Emptiness is judged by the
     * adapter's total count, not by this batch, so an empty append to a filled list keeps the list
     * shown.
     */
    fun showFinancialItems(items: MutableList<Any>?, reloadView: Boolean) {
        val models: List<BaseItem> =
            items?.filterIsInstance<FinancialAccountBillingItem>()?.map { BaseItem(0, it) }
                ?: mutableListOf();

        listAdapter?.appendItems(models, 0, reloadView);

        var listEmpty = (listAdapter?.itemCount ?: 0) == 0;
        UIHelper.setGoneView(listView, listEmpty);
        UIHelper.setGoneView(emptyView, !listEmpty);

    }

    /**
     * Returns false when selection is disabled.
     */
    fun isSelectAll(): Boolean {
        return listAdapter?.selectionHandler?.isSelectedAll ?: false
    }

    private class BillingItemViewHolder(private val binding: FinanceAdminBillingOverviewerItemBinding) :
        SelectableRecyclerAdapter.SelectableViewHolder<FinancialAccountBillingItem>(binding.root) {
        private val tvPayments = mutableListOf<View>(
            binding.tvBalance,
            binding.tvOverdue,
            binding.tvTotalCharges,
            binding.tvTotalPayments,
            binding.tvTotalCredits
        );

        private var picker: ActionsPicker? = null;
        private var failureDate: Date? = null;
        private var visibleDataAction: List<ActionsPicker.Action>? = null;

        /**
         * The selectable base class uses this checkbox for the row's selection state.
         */
        override fun getCheckBox(): GMCheckBox {
            return binding.checkBox
        }

        // Odd and even rows get alternating background colors
        var itemIndex: Int = 0
            set(value) {
                field = value;
                // Example: position 3 gives 3 % 2 = 1, so the row gets the odd-cell background.
                binding.root.setBackgroundColor(
                    UIHelper.getResourceColor(
                        if (value % 2 == 0) R.color.common_background_cell_even else R.color.common_background_cell_odd
                    )
                );
            }

        init {
            binding.tvChargeLabel.setText(
                UIHelper.getResourceString(
                    R.string.label_charges_capital
                ).uppercase(Locale.getDefault())
            );
            binding.root.setTag(R.id.tag_dv_view_render, "dv_renderer");

            binding.tvMemberName.setTextColor(
                UIHelper.getResourceColor(R.color.billing_manager_member_name)
            );

            // The error icon stays hidden until bind supplies a failure date through
            // setFailureDate.
            UIHelper.setGoneView(binding.icError, true);

            binding.btnToolbar.setOnClickListener { displayPopup(binding.btnToolbar); }

            initPaymentFailedPopup();
        }

        /**
         * The avatar comes from the item id at the team-feed avatar pixel size. The subtitle joins
         * the payment-status text and the shortened member names.
         */
        override fun bind(data: FinancialAccountBillingItem?) {
            if (data == null) return;

            binding.imgMemberAvatar.setData(
                AMAUtilities.getMemberAvatarUrl(
                    data.id,
                    context.resources.getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size)
                ),
                R.color.teamfeed_list_media_bg
            );
            binding.tvMemberName.setText(data.getAccountName());
            appendSubtitle(getStringPaymentStatus(data), getAccountMembers(data));
            setFailureDate(data.getLatestFailedPaymentaDate());
            setStatistics(data);
        }

        private fun getStringPaymentStatus(data: FinancialAccountBillingItem?): String {
            // Example: a map entry with key A and count 2 gives "A x 2". A count of 1 gives "A "
            // with a trailing space. A null item or null map gives an empty string.
            return data?.mapCards?.entries?.joinToString(", ") { item ->
                "${item.key} ${if (item.value > 1) "x ${item.value}" else ""}"
            } ?: "";
        }

        // Shortens each member name to "First L. "
        fun getAccountMembers(data: FinancialAccountBillingItem?): String {
            // Pieces are trimmed and trailing empty pieces removed. Example: "John Smith, Ann"
            // gives "John S. " and "", which join to "John S. , ", because a name with no space
            // maps to an empty string.
            return data?.accountMembers.safe().split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .map {
                    var splitedItem = it.trim();
                    var lastSpace: Int = splitedItem.lastIndexOf(" ");
                    if (lastSpace >= 0) {
                        "${splitedItem.substring(0, lastSpace).trim()}" +
                                " ${splitedItem.substring(lastSpace).trim().substring(0, 1).uppercase()}" +
                                ". ";
                    } else ""
                }.joinToString(", ") { it };
        }

        /**
         * Runs on every bind and replaces the previous picker. The selection callback reads the
         * holder's current data and itemIndex when an action is picked, not when the picker is
         * built.
         */
        public fun initActionPicker(listListener: IBillingListListener?) {
            picker = ActionsPicker(context).also {
                it.setActionItemSelectedListener { actionObject ->
                    if (actionObject is FinancialItemType) {
                        // With no bound data, a picked action is ignored.
                        var data = data ?: return@setActionItemSelectedListener;
                        if (listListener != null) {
                            listListener.onBillingItemAction(actionObject, data.id, itemIndex);
                        }
                    }
                }

                it.setDecorator { _, _ -> }

                // Dismissing the popup returns the toolbar icon to its normal tint.
                it.setOnDismissListener { didChangeStateActions(false); }
            };
        }

        private fun initPaymentFailedPopup() {
            // The failure date is read when the icon is tapped, so it always matches the latest
            // bind. It is converted to team time before formatting.
            binding.icError.setOnClickListener {
                if (this@BillingItemViewHolder.failureDate == null) return@setOnClickListener;

                MsPopoverView.showInfoMessage(
                    "Payment failure on " + DateFormatUtils.dateToString(
                        DateTimeUtil.absoluteTimeToTeamTime(
                            this@BillingItemViewHolder.failureDate!!
                        ),
                        "MM/dd/yyyy hh:mm a"
                    ), binding.icError, 1f,
                    R.color.primary_white,
                    R.color.black_transparent_balloon
                )
            };
        }


        private fun displayPopup(anchorView: View) {
            // Opens when the row's action list is non-empty or was never assigned, and only after
            // initActionPicker has created a picker.
            if ((CollectionUtils.isNotEmpty(visibleDataAction) || visibleDataAction == null) && picker != null) {
                picker?.setActions(visibleDataAction);
                picker?.displayPopup(context, anchorView);
                didChangeStateActions(true);
            }
        }

        /**
         * Tints the toolbar icon as selected while the popup is open and as normal otherwise.
         */
        private fun didChangeStateActions(opened: Boolean) {
            ImageViewCompat.setImageTintList(
                binding.btnToolbar,
                ColorStateList.valueOf(
                    UIHelper.getResourceColor(
                        if (opened) R.color.dv_control_icon_selected_color else R.color.dv_control_icon_normal_color
                    )
                )
            );
        }

        fun setFailureDate(failureDate: Date?) {
            this.failureDate = failureDate;
            UIHelper.setGoneView(binding.icError, failureDate == null)
        }

        fun appendSubtitle(status: String, title: String?) {
            // The separator appears only when both parts have text. Example: an empty status and
            // "John S. " gives just "John S. ".
            var middleString =
                if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(title)) "   |   " else "";
            binding.tvDescription.setText(
                String.format(
                    "%s%s%s",
                    status,
                    middleString,
                    title
                )
            );
        }

        /**
         * With an empty list the toolbar button drops to 50% alpha and stops taking clicks; any
         * non-empty list restores full alpha and clickability.
         */
        fun setVisibleActions(validActions: List<ActionsPicker.Action>) {
            visibleDataAction = validActions;
            var hasValidActions = CollectionUtils.isNotEmpty(validActions);
            binding.btnToolbar.setAlpha(if (hasValidActions) 1f else 0.5f)
            binding.btnToolbar.setClickable(hasValidActions);
        }

        fun setCollapse(isCollapse: Boolean) {
            UIHelper.setGoneView(binding.ltDueValueContainer, isCollapse);
        }

        /**
         * Balance uses the green and black two-color formatter, overdue uses the red due
         * formatter, and the three totals use setFinancialValue.
         */
        private fun setStatistics(data: FinancialAccountBillingItem) {
            FinanceUIUtils.setTwoColorTextOnValue(
                binding.tvBalance,
                data.balance,
                R.color.financial_amount_text_green.colorResource(),
                R.color.financial_amount_text_black.colorResource()
            );

            FinanceUIUtils.setRedDueValue(binding.tvOverdue, data.overdueBalance);
            binding.tvTotalCharges.setFinancialValue(data.totalCharges)
            binding.tvTotalPayments.setFinancialValue(data.displayTotalPaymentAmount)
            binding.tvTotalCredits.setFinancialValue(data.displayTotalCreditAmount);

        }
    }

    private class ListAdapter : SelectableRecyclerAdapter {
        var isCollapsed: Boolean = false
        var listListener: IBillingListListener? = null
        val actionItems: MutableList<ActionsPicker.Action> = mutableListOf();

        constructor(context: Context) : super(context)

        /**
         * attachToRoot is false because the RecyclerView attaches the row itself.
         */
        override fun createSelectableViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SelectableRecyclerAdapter.SelectableViewHolder<*> {
            var itemBinding = FinanceAdminBillingOverviewerItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false,
            )
            return BillingItemViewHolder(itemBinding)
        }

        override fun bindSelectableHolder(
            viewHolder: SelectableRecyclerAdapter.SelectableViewHolder<*>,
            position: Int
        ) {
            // The casts rely on showFinancialItems having wrapped only FinancialAccountBillingItem
            // objects in BaseItem.
            var item =
                (items.get(position) as BaseItem).data as FinancialAccountBillingItem;
            val holder = viewHolder as? BillingItemViewHolder
            holder?.apply {
                this.data = item;
                this.setVisibleActions(filterValidActions(actionItems, item));
                // The stripe index and the index reported to IBillingListListener are both the
                // adapter position at bind time.
                this.itemIndex = position
                this.setCollapse(this@ListAdapter.isCollapsed);
                // The listener is read here, so setPickedActionOfItem only affects rows bound
                // after it is called.
                this.initActionPicker(listListener)
            }
        }

        private fun filterValidActions(
            dataActions: List<ActionsPicker.Action>,
            data: FinancialAccountBillingItem
        ): List<ActionsPicker.Action> {
            // A FinancialAction tag is checked directly. A FinancialItemType tag is checked
            // through its financialAction, and is excluded when that is null. Actions with any
            // other tag are excluded.
            return dataActions.filter {
                when (val actionObject = it.tag) {
                    is FinancialAction -> data.checkVisibleFinancialAction(actionObject)
                    is FinancialItemType -> actionObject.financialAction?.let { it1 ->
                        data.checkVisibleFinancialAction(it1)
                    } ?: false;
                    else -> false;
                }
            };
        }
    }

    fun appendMoreItems(items: MutableList<Any>) {
        // An empty page changes nothing, so the list and empty-view visibility stay as they were.
        if (items.isNotEmpty()) {
            showFinancialItems(items, false);
        }
    };

    /**
     * Stops the pull-to-refresh spinner. The refresh listener itself never does this.
     */
    fun doneAllLoadingView() {
        ptrView?.apply { this.isRefreshing = false; };
    }

    fun setItemClickedHandler(handler: SelectableRecyclerAdapter.ItemClickedListener) {
        listAdapter?.apply {
            this.setItemOnClicked(handler);
        };
    }

    public fun setPickedActionOfItem(handler: IBillingListListener) {
        listAdapter?.apply {
            this.listListener = handler;
        };
    }

    /**
     * The callback goes on the handler present now. It is ignored when selection is disabled and
     * lost when setSelectableItem installs a new handler.
     */
    fun setItemSelectedHandler(onItemSelected: ((isSelectedAll: Boolean, selectedItemCount: Int) -> Unit)?) {
        listAdapter?.apply {
            this.selectionHandler?.onSelectedItemHandler = onItemSelected
        };

    }

    /**
     * Gives an empty list when selection is disabled.
     */
    fun getSelectedIds(): MutableList<Int> {
        return listAdapter?.selectionHandler?.getAllSelecteds()?.toMutableList() ?: mutableListOf()
    }

    /**
     * actionObject is the FinancialItemType tag of the picked action, id is the item's id, and
     * index is the row's position when it was last bound.
     */
    interface IBillingListListener {
        public fun onBillingItemAction(actionObject: Any?, id: Int, index: Int)
    };

}
