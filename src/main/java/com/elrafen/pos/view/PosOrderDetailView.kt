/*
 * Shows one sale order as a scrolling list: a header row with customer, date, payment and note,
 * one row per sold item, and a footer with charge totals, refund totals and an editable invoice
 * due date. The view is its own RecyclerView, and its private adapter derives row count and row
 * type from the current order. Header and footer bind the whole order, and item rows bind one
 * SaleOrderItem each. Return selection lives in mapReturnReason: item checkboxes and the reason
 * dialog write it, while canRefundSelectedItems and refundItems read it. The host listener hears
 * about checkbox, reason-button and reason-choice events.
 */
package com.elrafen.pos.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.PosOrderDetailFooterItemBinding
import com.elrafen.core.databinding.PosOrderDetailHeaderItemBinding
import com.elrafen.core.databinding.PosOrderDetailProductItemBinding
import com.elrafen.core.databinding.PosTitleTowSideViewBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.setAlphaStatus
import com.elrafen.core.views.setEnableAlpha
import com.elrafen.core.views.setStringRes
import com.elrafen.core.views.setTextColorRes
import com.elrafen.core.views.show
import com.elrafen.dataviews.supports.model.BaseTeamDataModel
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.dialog.PosRefundReasonDialog
import com.elrafen.pos.model.RefundReason
import com.elrafen.pos.model.RefundSaleOrderItem
import com.elrafen.pos.model.SaleOrderDetail
import com.elrafen.pos.model.SaleOrderItem
import com.elrafen.pos.widget.PosUIUtils

import java.util.Date

import org.apache.commons.lang.StringUtils

class PosOrderDetailView : RecyclerView {
    /**
     * Null until refreshOrder is called; while it is null, count is 0 and the list shows no rows
     * at all.
     */
    private var order: SaleOrderDetail? = null
    private var listener: IPosOrderDetailViewListener? = null
    // A negative item id marks an item whose return checkbox was unchecked
    private var mapReturnReason: MutableMap<Long, RefundReason?>? = null

    /**
     * The int values are the RecyclerView view types; getItemTypeByValue maps them back, and any
     * unknown value becomes UNDEFINE.
     */
    private enum class ItemType(val value: Int) {
        HEADER(0),
        ITEM(1),
        FOOTER(2),
        UNDEFINE(-1)
    }

    /**
     * Both constructors run init, so the layout manager, adapter and divider are set up whether
     * the view is built in code or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * selfAdapter builds a new OrderDetailAdapter on every read, so this assignment creates the
     * single instance the view keeps; setAllowRefund later reaches it through the adapter
     * property.
     */
    private fun init() {
        mapReturnReason = HashMap()
        layoutManager = LinearLayoutManager(context)
        adapter = selfAdapter
        addItemDecoration(SimpleDividerItemDecoration(context))
    }

    /**
     * Replacing the map drops every checked item and every chosen reason before rebinding, so
     * selections made on screen are lost.
     */
    fun refresh() {
        mapReturnReason = HashMap()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Showing a new order goes through refresh, so return selections from the previous order never
     * carry over.
     */
    fun refreshOrder(order: SaleOrderDetail?) {
        this.order = order
        this.refresh()
    }

    fun setListener(listener: IPosOrderDetailViewListener?) {
        this.listener = listener
    }

    /**
     * The flag is only stored on the adapter; rows read it in onBindViewHolder, so visible rows
     * reflect it after their next bind, for example after refresh.
     */
    fun setAllowRefund(allowRefund: Boolean) {
        if (adapter != null && adapter is OrderDetailAdapter) {
            (adapter as OrderDetailAdapter).setAllowRefund(allowRefund)
        }
    }

    /**
     * Each order adds one header and one footer row, e.g. 3 items give 5 rows: position 0 header,
     * 1 to 3 items, 4 footer.
     */
    private val count: Int
        get() = if (order == null) 0 else order?.items?.size.safe(0) + headerCount + footerCount

    private val headerCount: Int
        get() = 1
    private val footerCount: Int
        get() = 1
    /**
     * A getter, not a cached field: each read constructs another adapter, so it is read only in
     * init.
     */
    private val selfAdapter: OrderDetailAdapter
        get() = OrderDetailAdapter(context)

    /**
     * Position 0 is tested before count - 1, and count is at least 2 whenever an order is set, so
     * header and footer never fall on the same row.
     */
    private fun getItemTypeAtPosition(position: Int): ItemType {
        return when (position) {
            0 -> ItemType.HEADER
            count - 1 -> ItemType.FOOTER
            else -> ItemType.ITEM
        }
    }

    /**
     * Refundable means selected (positive id, no negated key) and a non-null reason stored under
     * the id. takeIf yields the map only when its test passes, so the != null checks that outcome.
     * Example: {7: R} is refundable for 7, {7: null} is not, and {7: R, -7: null} is not.
     */
    private fun isItemCanRefund(itemId: Long): Boolean {
        return itemId > 0
                && mapReturnReason
            ?.takeIf {
                !it.keys.contains(itemId * -1)
                        && it[itemId] != null
            } != null
    }

    /**
     * An id counts as selected unless its negated key is present; the id itself need not be a key,
     * so callers pass keys taken from the map.
     */
    private fun isItemSelected(itemId: Long): Boolean {
        return itemId > 0
                && mapReturnReason
            ?.takeIf { !it.keys.contains(itemId * -1) } != null
    }

    /**
     * Recomputed on every read: the selected ids are narrowed to those that already have a reason.
     */
    private val validRefundItems: List<Long>
        get() {
            val rs: MutableList<Long> = selectedRefundItems.toMutableList()
            rs.removeAll { !isItemCanRefund(it) }
            return rs
        }

    /**
     * Walks the map keys and keeps positive ids without a negated twin. Example: keys {5, -5, 7}
     * give [7], because 5 is unchecked and -5 is not positive.
     */
    private val selectedRefundItems: List<Long>
        get() {
            val rs = mutableListOf<Long>()
            val list: Collection<Long> = if (mapReturnReason != null) {
                mapReturnReason!!.keys
            } else {
                emptyList()
            }
            for (item in list) {
                if (isItemSelected(item))
                    rs.add(item)
            }
            return rs
        }

    /**
     * True when at least one checked item already has a reason; an empty map gives false.
     */
    fun canRefundSelectedItems(): Boolean {
        return selectedRefundItems.any { isItemCanRefund(it) }
    }

    /**
     * Overwrites any earlier reason for the id and creates an ArrayMap first when the map is null;
     * it never removes a negated key, so an unchecked item stays unchecked.
     */
    fun addReasonReturn(itemId: Long, reason: RefundReason?) {
        if (mapReturnReason == null) {
            mapReturnReason = ArrayMap()
        }
        mapReturnReason?.put(itemId, reason)
    }

    /**
     * Opens the picker with the stored reason preselected. A chosen reason whose id is -1 is not
     * stored, so the previous reason (or null) stays in the map. In every case the button still
     * shows the chosen name, turns opaque and the listener is told. The dialog is hosted by
     * CoreAppService's current activity.
     */
    fun showPickingReasonPopup(orderItemId: Long, reasons: List<RefundReason>, btn: GMLeftRightIconButton) {
        val dialog = PosRefundReasonDialog()
        dialog.setItems(reasons)
        dialog.setSelectReason(mapReturnReason?.get(orderItemId))
        val view = this
        dialog.setListener { rs: RefundReason ->
            if (rs.id != -1L) {
                view.addReasonReturn(orderItemId, rs)
            }
            btn.text = rs.name
            btn.setEnableAlpha(true)
            listener?.onDidChangeReasonItem(orderItemId, rs)
        }
        DialogHelper.displayDialog(CoreAppService.getInstance().currentActivity as FragmentActivity?, dialog)
    }

    /**
     * Builds one RefundSaleOrderItem per refundable id, with the order item's full quantity, the
     * reason id and the item's tax-exempt flag. The array is sized before lookup, so when
     * getOrderItemById returns null for an id, it is skipped and a null slot remains at the end.
     */
    val refundItems: Array<RefundSaleOrderItem?>
        get() {
            val rs = arrayOfNulls<RefundSaleOrderItem>(validRefundItems.size)
            var index = 0
            for (itemId in validRefundItems) {
                val item = order?.getOrderItemById(itemId)
                if (item != null) {
                    val reason = mapReturnReason?.get(itemId)
                    rs[index] = RefundSaleOrderItem(itemId, item.quantity, reason?.id.safe(0))
                        .apply { isTaxExempt = item.isTaxExempt }
                    index++
                }
            }
            return rs
        }

    /**
     * A single-method interface, so a caller can pass a lambda that receives the list of refund
     * reasons.
     */
    fun interface CallBackDidLoadRefundReason {
        fun didGetRefundReasons(reasons: List<RefundReason>)
    }

    /**
     * Row count, row type and row data all come from the outer view's order and count, so the
     * adapter holds no list of its own.
     */
    private inner class OrderDetailAdapter(val context: Context) :
        Adapter<BaseHolder>() {
        /**
         * Starts false, so checkboxes stay hidden until the host enables refunds.
         */
        private var allowRefund = false
        fun setAllowRefund(allowRefund: Boolean) {
            this.allowRefund = allowRefund
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): BaseHolder {
            val layoutInflater = LayoutInflater.from(context)
            return getViewHolderByType(layoutInflater, getItemTypeByValue(viewType), viewGroup)
        }

        /**
         * Order matters: prepareForResuse resets the reason button's alpha, setData stores
         * currentOrderItem, and setAllowRefund reads that item, so it must run last.
         */
        override fun onBindViewHolder(viewHolder: BaseHolder, position: Int) {
            viewHolder.prepareForResuse()
            viewHolder.setData(getDataByType(getItemTypeAtPosition(position), position))
            viewHolder.setAllowRefund(allowRefund)
        }

        /**
         * Delegates to the outer count, so a null order yields an empty list.
         */
        override fun getItemCount(): Int = this@PosOrderDetailView.count

        /**
         * Each holder wires its listeners and one-time styling in findViewComponents right after
         * creation rather than on every bind; UNDEFINE gets a bare empty View.
         */
        private fun getViewHolderByType(
            layoutInflater: LayoutInflater,
            type: ItemType,
            viewGroup: ViewGroup
        ): BaseHolder {
            return when (type) {
                ItemType.HEADER -> {
                    val headerItemBinding =
                        PosOrderDetailHeaderItemBinding.inflate(layoutInflater, viewGroup, false)
                    val result = HeaderHolder(headerItemBinding)
                    result.findViewComponents()
                    result
                }

                ItemType.FOOTER -> {
                    val footerItemBinding =
                        PosOrderDetailFooterItemBinding.inflate(layoutInflater, viewGroup, false)
                    val result = FooterHolder(footerItemBinding)
                    result.findViewComponents()
                    result
                }

                ItemType.ITEM -> {
                    val productItemBinding =
                        PosOrderDetailProductItemBinding.inflate(layoutInflater, viewGroup, false)
                    val result = ProductItemHolder(productItemBinding)
                    result.findViewComponents()
                    result

                }

                else -> BaseHolder(View(context))
            }
        }

        /**
         * The type is found again from the position, matching getItemTypeAtPosition used in
         * onBindViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return getItemTypeAtPosition(position).value
        }

        /**
         * Header and footer both receive the whole order; item rows subtract the header to get the
         * list index, e.g. position 1 maps to items[0].
         */
        private fun getDataByType(type: ItemType, position: Int): BaseTeamDataModel? {
            return if (type == ItemType.HEADER || type == ItemType.FOOTER) {
                order
            } else {
                order?.items?.get(position - headerCount)
            }
        }

        private fun getItemTypeByValue(value: Int): ItemType {
            return when (value) {
                0 -> ItemType.HEADER
                1 -> ItemType.ITEM
                2 -> ItemType.FOOTER
                else -> ItemType.UNDEFINE
            }
        }

    }

    /**
     * setData keeps the bound model in currentOrderItem, so listeners set once per holder read
     * whichever item a recycled row currently shows.
     */
    private open class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var currentOrderItem: BaseTeamDataModel? = null
        open fun findViewComponents() {}
        open fun setData(data: BaseTeamDataModel?) {
            currentOrderItem = data
        }

        open fun prepareForResuse() {}
        open fun setAllowRefund(allowRefund: Boolean) {}
    }

    private inner class HeaderHolder(viewBinding: PosOrderDetailHeaderItemBinding) : BaseHolder(
        viewBinding.root
    ) {
        private val viewBinding: PosOrderDetailHeaderItemBinding = viewBinding
        override fun findViewComponents() {
            // The count badge is tinted only when its background is a GradientDrawable; other
            // drawables keep their own color.
            val bg = this.viewBinding.tvItemCount.background
            if (bg is GradientDrawable) {
                bg.setColor(UIHelper.getResourceColor(R.color.tab_background_color))
            }
            PosUIUtils.formatGuestMakerView(this.viewBinding.tvIsGuest)
        }

        override fun setData(data: BaseTeamDataModel?) {
            super.setData(data)
            if (data !is SaleOrderDetail) return
            with(this.viewBinding) {
                tvAccountName.text = data.accountName
                tvIsGuest.show(data.isGuest)
                val address = data.accountEmailAddress
                val phone = data.guestPhone
                setAddressInfo(address, phone)
                // Uses the short payment description when it is non-empty, otherwise the full
                // payment method.
                val paymentDetail = if (TextUtils.isEmpty(
                        data.paymentMethodShortDescription
                    )
                ) data.paymentMethod else data.paymentMethodShortDescription
                // Commons-lang join writes null fields as empty text, so the separators keep their
                // places when a field is missing.
                setCombineStrings(
                    tvAdditionInfo,
                    "  |  ",
                    DateFormatUtils.dateToString(data.purchasedDate, "MM/dd/yyyy"),
                    paymentDetail,
                    data.createdByAccountName
                )
                setItemCount(data.itemCount.toInt())
                setNote(data.note)
            }
        }

        /**
         * The separator is added only when both address and phone are non-empty; the row hides
         * when the result is blank, e.g. both null.
         */
        private fun setAddressInfo(address: String?, phone: String?) {
            val content = "${address.orEmpty()}${
                if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(phone)) {
                    "  |  "
                } else ""
            }${phone.orEmpty()}"
            viewBinding.tvAddress.text = content
            viewBinding.tvAddress.show(content.isNotBlank())
        }

        /**
         * Joins the fields with the separator, writes the result into the text view and hides the
         * view when the joined text is blank.
         */
        private fun setCombineStrings(
            textView: TextView?,
            seperator: String,
            vararg fields: String?
        ) {
            val joined = StringUtils.join(fields, seperator)
            textView?.text = joined
            textView?.show(joined.isNotBlank())
        }

        /**
         * The badge reads ORDER DETAIL [...], with the bracketed wording produced by
         * PosUIUtils.getItemPluralString.
         */
        private fun setItemCount(count: Int) {
            val itemCount = PosUIUtils.getItemPluralString(count)
            viewBinding.tvItemCount.text = String.format("ORDER DETAIL [%s]", itemCount)
        }

        /**
         * Hides the note row for null or empty text. Otherwise it builds the label NOTES: in gray,
         * followed by the note in black.
         */
        private fun setNote(noteContent: String?) {
            UIHelper.setGoneView(viewBinding.tvNote as View, TextUtils.isEmpty(noteContent))
            if (TextUtils.isEmpty(noteContent)) {
                return
            }
            val spannable = UIHelper.formatSpannableString(
                "%s %s",
                mapOf(
                    "NOTES:" to arrayOf(ForegroundColorSpan(UIHelper.getResourceColor(R.color.gray))),
                    noteContent to arrayOf(ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)))
                )
            )
            viewBinding.tvNote.text = spannable
        }
    }

    /**
     * Binds one sale item: details, returned state, the return checkbox and the reason button that
     * feed mapReturnReason.
     */
    private inner class ProductItemHolder constructor(binding: PosOrderDetailProductItemBinding) :
        BaseHolder(
            binding.root
        ) {
        private val binding: PosOrderDetailProductItemBinding = binding
        /**
         * Captured from the inflated layout when the holder is built, so a re-checked row without
         * a reason can restore the placeholder label.
         */
        private val defaultReasonText = binding.btnReason.text
        override fun findViewComponents() {
            // Checking removes the negated key and adds id to null only when the id is absent,
            // which keeps an earlier reason. Unchecking adds the negated key and leaves the reason
            // entry alone. Example: reason R for item 7, uncheck gives {7: R, -7: null}, and
            // re-check gives {7: R} with R shown on the button.
            binding.checkBoxReturn.setOnCheckedChangeListener { button: CompoundButton?, isCheck: Boolean ->
                val itemId = currentOrderItem?.id.safe(0)
                if (isCheck) {
                    mapReturnReason?.remove(itemId * -1)
                    if (mapReturnReason != null && !mapReturnReason!!.containsKey(itemId)) {
                        mapReturnReason?.put(itemId, null)
                    }
                } else {
                    mapReturnReason?.put(itemId * -1, null)
                }
                binding.btnReason.show(isCheck)
                var reason: RefundReason? = null
                if (mapReturnReason != null) {
                    reason = mapReturnReason!![itemId]
                }
                // With a remembered reason the button shows it at full alpha; otherwise it gets
                // the default label and keeps the dim state set by prepareForResuse.
                if (isCheck && reason != null) {
                    binding.btnReason.text = reason.name
                    binding.btnReason.setAlphaStatus(true)
                } else if (isCheck) {
                    binding.btnReason.text = defaultReasonText
                }
                listener?.onReturnCheckBoxChanged(
                    if (currentOrderItem is SaleOrderItem) currentOrderItem as SaleOrderItem? else null,
                    isCheck
                )
            }
            // Hidden until the checkbox is checked.
            binding.btnReason.visibility = GONE
            binding.btnReason.setOnClickListener {
                if (listener != null) {
                    listener!!.onBtnReasonClicked(
                        binding.btnReason,
                        if (currentOrderItem is SaleOrderItem) {
                            currentOrderItem as SaleOrderItem?
                        } else {
                            null
                        })
                }
            }
        }

        /**
         * Dims the reason button on every bind; it turns opaque again only when a reason is shown
         * or picked.
         */
        override fun prepareForResuse() {
            binding.btnReason.setAlphaStatus(false)
        }

        override fun setData(data: BaseTeamDataModel?) {
            super.setData(data)
            val item = if (data is SaleOrderItem) data else return
            with(binding) {
                tvItemName.text = item.itemName
                tvPrice.text = Utils.formatPOSPrice(item.price)
                tvQty.text = item.quantity.toString()
                tvExamp.show(item.isTaxExempt)
                dividerExamp.show(item.isTaxExempt)
                vHasReturned.show(item.isHasReturned)
                // Non-returned rows get an empty reason so a recycled row does not show another
                // item's text.
                tvReturnsReason.text = if (item.isHasReturned) item.returnedReason else ""
                tvReturnsReason.show(item.isHasReturned)
                item.setupImageView(imgProduct)
                tvSku.setLabelText("SKU#: ", item.sku)
                tvColor.show(item.isColorDefined)
                if (item.isColorDefined) {
                    tvColor.visibility = VISIBLE
                    tvColor.setLabelText("Color: ", item.colorName)
                }
                tvSize.setLabelText("Size: ", item.sizeName)
                // Items that were already returned cannot be selected again, so their checkbox is
                // hidden.
                checkBoxReturn.show(!item.isHasReturned)
                // Same test as isItemSelected but without the positive-id check. Assigning
                // isChecked also runs the listener from findViewComponents when the state differs
                // from the recycled row's, so binding can write to mapReturnReason and notify the
                // host.
                val checked = ((mapReturnReason != null && mapReturnReason!!.containsKey(item.id))
                        && (mapReturnReason != null && !mapReturnReason!!.containsKey(item.id * -1)))
                checkBoxReturn.isChecked = checked
            }
        }

        /**
         * Turns the stored image path into an executable URL, then into its thumbnail form, and
         * loads it with a placeholder image.
         */
        private fun SaleOrderItem.setupImageView(imageView: ImageView) {
            var imgUrl = itemImageUrl
            imgUrl =
                Utils.getStorageUrlForSpec(
                    URLConfiguration.getExecutableUrl(imgUrl),
                    Utils.SizeSpec.THUMB
                )
            UIHelper.getODImageLoader(this@PosOrderDetailView.context)
                .load(imageView, imgUrl, R.drawable.image_placeholder, null)
        }

        /**
         * Runs after setData on each bind. Without refund rights the checkbox is hidden and
         * unchecked, which can mark the item unchecked in the map through the check listener, and
         * the label shows only for returned items. With refund rights the checkbox follows the
         * map.
         */
        override fun setAllowRefund(allowRefund: Boolean) {
            val item: SaleOrderItem? = if (currentOrderItem is SaleOrderItem) {
                currentOrderItem as SaleOrderItem?
            } else {
                null
            }
            if (item == null) {
                return
            }
            // The label reads Returned for already returned items and Return otherwise.
            val returnTitle = if (item.isHasReturned) "Returned" else "Return"
            binding.lblReturn.text = returnTitle
            if (!allowRefund) {
                binding.checkBoxReturn.show(false)
                binding.checkBoxReturn.isChecked = false
                binding.lblReturn.show(item.isHasReturned)
            } else {
                val isChecked = ((mapReturnReason != null && mapReturnReason!!.containsKey(item.id))
                        && (mapReturnReason != null && !mapReturnReason!!.containsKey(item.id * -1)))

                binding.checkBoxReturn.show(!item.isHasReturned)
                binding.checkBoxReturn.isChecked = isChecked
                binding.lblReturn.show(true)

            }

        }

    }

    /**
     * The footer shows charge lines, a refund block for orders with returns, and an invoice due
     * date that can be edited.
     */
    private inner class FooterHolder(val binding: PosOrderDetailFooterItemBinding) :
        BaseHolder(binding.root) {
        /**
         * The last due date shown; it becomes the picker's starting date.
         */
        private var orderInvoiceDueDate: Date? = null

        /**
         * Styling runs once per holder because the label and value views keep their formatting
         * across binds.
         */
        override fun findViewComponents() {
            super.findViewComponents()
            PosUIUtils.setupInvoiceTipView(binding.icDuedateTip as View)
            // The picked date is sent to POSDataManager for the bound order's id. The row updates
            // only when success is true, and null counts as failure; otherwise the error appears
            // in an info dialog on BaseActivity's instance.
            binding.icEditDuedate.setOnClickListener {
                DialogHelper.displayShortDatePickerDialog(
                    BaseActivity.getInstance() as FragmentActivity?,
                    { date ->
                        POSDataManager.updateInvoiceDueDate(
                            currentOrderItem?.id.safe(0),
                            date
                        ) { success, error ->
                            if (success == true) {
                                setInvoiceDueDate(date)
                            } else {
                                DialogHelper.displayInfoDialog(
                                    BaseActivity.getInstance() as Context,
                                    error
                                )
                            }
                        }
                    },
                    orderInvoiceDueDate
                )
            }
            formatLeftTextView()
            formatRightTextView()
        }

        /**
         * Short names for the five generic two-sided rows of the charged section.
         */
        private val vSubTotal get() = binding.firstTitle
        private val vDiscount get() = binding.secondTitle
        private val vTax get() = binding.thirdTitle
        private val vChargedAmount get() = binding.fourthTitle
        private val vProcessingFee get() = binding.fifthTitle

        /**
         * Styles the left labels once; the refund rows also get their fixed captions here, while
         * the charged rows get theirs in setData.
         */
        private fun formatLeftTextView() {
            vSubTotal.tvLeft.formatTextView(textSize = 16f, fontStyle = "mediumBold")
            vDiscount.tvLeft.formatTextView(textSize = 14f)
            vTax.tvLeft.formatTextView(textSize = 14f)
            vChargedAmount.tvLeft.formatTextView(textSize = 18f, fontStyle = "largeBold")
            vProcessingFee.tvLeft.formatTextView(textSize = 14f)
            binding.tvRefundSubtotal.tvLeft.formatTextView(
                stringRes = R.string.refund_sub_total,
                textSize = 16f, fontStyle = "mediumBold"
            )
            binding.tvGrandTotal.tvLeft.formatTextView(
                stringRes = R.string.label_grand_total_charged,
                textSize = 18f, fontStyle = "largeBold"
            )
            binding.tvDiscountAddBack.tvLeft.formatTextView(
                stringRes = R.string.discount_added_back,
                textSize = 14f
            )
            binding.tvTaxRefund.tvLeft.formatTextView(stringRes = R.string.tax_refunded, textSize = 14f)
            binding.tvTotalRefund.tvLeft.formatTextView(
                stringRes = R.string.pos_label_refund_total, textSize = 18f, fontStyle = "largeBold",
            )
            // The caption is a format string filled with the fee label from POSDataManager.
            binding.tvProcessingFeeRefunded.tvLeft.run {
                setTextColorRes(R.color.primary_black)
                textSize = 14f
                text = UIHelper.getResourceString(R.string.processing_management_fee_refunded)
                    .format(POSDataManager.getElectronicProcessingFeeLabel())
            }
        }

        /**
         * All eleven right-side values become wrap_content with a transparent background before
         * sizes and colors are applied; the three large totals are red.
         */
        private fun formatRightTextView() {
            listOf<PosTitleTowSideViewBinding>(
                vSubTotal, vDiscount, vTax, vChargedAmount, vProcessingFee,
                binding.tvRefundSubtotal, binding.tvGrandTotal,
                binding.tvDiscountAddBack, binding.tvTaxRefund, binding.tvTotalRefund,
                binding.tvProcessingFeeRefunded
            ).forEach {
                it.tvRight.run {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    setBackgroundColor(UIHelper.getResourceColor(R.color.transparent))
                }
            }
            vChargedAmount.tvRight.formatTextView(
                R.color.primary_red_text,
                textSize = 20f, fontStyle = "xLargeBold"
            )
            binding.tvGrandTotal.tvRight.formatTextView(
                R.color.primary_red_text,
                textSize = 24f
            )
            binding.tvTotalRefund.tvRight.formatTextView(
                R.color.primary_red_text,
                textSize = 20f
            )
            vProcessingFee.tvRight.formatTextView(textSize = 18f)
            vDiscount.tvRight.formatTextView(textSize = 18f)
            vTax.tvRight.formatTextView(textSize = 18f)
            vSubTotal.tvRight.formatTextView(textSize = 18f)
            binding.tvRefundSubtotal.tvRight.formatTextView(textSize = 18f)
            binding.tvDiscountAddBack.tvRight.formatTextView(textSize = 18f)
            binding.tvTaxRefund.tvRight.formatTextView(textSize = 18f)
            binding.tvProcessingFeeRefunded.tvRight.formatTextView(textSize = 20f)
        }

        /**
         * Defaults: primary text color and size 14. A stringRes of 0 leaves the text unchanged,
         * and the medium style leaves the inflated font in place.
         */
        private fun GMTextView.formatTextView(
            color: Int = R.color.primary_text_color, textSize: Float = 14f,
            stringRes: Int = 0, fontStyle: String = "medium"
        ) {
            setTextColorRes(color)
            setTextSize(textSize)
            if (stringRes > 0) {
                setStringRes(stringRes)
            }
            if (fontStyle != "medium") {
                FontUtils.setFontStyle(this@PosOrderDetailView.context, fontStyle, this)
            }
        }

        /**
         * Rebuilds every label and value from the order on each bind; non-order data leaves the
         * row untouched.
         */
        override fun setData(data: BaseTeamDataModel?) {
            super.setData(data)
            if (data is SaleOrderDetail) {
                // The refund block is visible only for orders with returns, and its values are
                // written only in that case.
                binding.containerRefundAmount.show(data.isHasReturned)

                // The fee row is filled only when an extra fee is included; otherwise it is
                // hidden.
                if (data.isExtraFeeIncluded) {
                    val title = UIHelper.getResourceString(R.string.processing_management_fee)
                        .format(POSDataManager.getElectronicProcessingFeeLabel())
                    vProcessingFee.tvLeft.text = title
                    vProcessingFee.tvRight.text = Utils.formatPOSPrice(data.extraFee)
                }
                vProcessingFee.root.show(data.isExtraFeeIncluded)

                vSubTotal.tvLeft.text =
                    String.format(
                        "Subtotal (%s)",
                        PosUIUtils.getItemPluralString(data.totalItemQuantity)
                    )
                // Rates are fractions shown as percentages to one decimal place, e.g. a discount
                // of 0.15 gives Discount (15.0%) and a tax of 0.08 gives the tax label followed by
                // (8.0 % on ...).
                vDiscount.tvLeft.text = String.format("Discount (%.1f%s)", data.discount * 100, "%")
                vTax.tvLeft.text = String.format(
                    "%s (%.1f %% on %s)",
                    UIHelper.getResourceString(R.string.tax),
                    data.tax * 100,
                    PosUIUtils.getItemPluralString(data.totalTaxableItemQuantity)
                )

                vSubTotal.tvRight.text = Utils.formatPOSPrice(data.subTotalAmount)
                vDiscount.tvRight.text = "-" + Utils.formatPOSPrice(data.discountAmount)
                vTax.tvRight.text = Utils.formatPOSPrice(data.taxAmount)

                vChargedAmount.tvLeft.text =
                    UIHelper.getResourceString(R.string.finance_total_charge_amount)
                vChargedAmount.tvLeft.isAllCaps = true
                vChargedAmount.tvRight.text = Utils.formatPOSPrice(data.totalAmount)

                // Card payments show their identification and other methods show the method name,
                // both wrapped as (by ...).
                binding.tvPaymentMethod.text =
                    if (data.isCreditCardPaymentMethod) (String.format(
                        "(by %s)",
                        data.paymentMethodIdentification
                    ))
                    else String.format("(by %s)", data.paymentMethod)
                // The refund block's left captions were set once in formatLeftTextView; only the
                // subtotal caption depends on the returned item count.
                if (data.isHasReturned) {
                    binding.tvRefundSubtotal.tvLeft.text = String.format(
                        "Refund Subtotal (%s)",
                        PosUIUtils.getItemPluralString(data.orderReturnedItemCount)
                    )
                    binding.tvRefundSubtotal.tvRight.text =
                        Utils.formatPOSPrice(data.subtotalRefundAmount)
                    binding.tvGrandTotal.tvRight.text =
                        Utils.formatPOSPrice(data.grandTotalAmount)

                    binding.tvDiscountAddBack.tvRight.text =
                        "-" + Utils.formatPOSPrice(data.totalRefundDiscountAmount)
                    binding.tvTaxRefund.tvRight.text =
                        Utils.formatPOSPrice(data.totalRefundTaxAmount)

                    binding.tvTotalRefund.tvRight.text =
                        "-" + Utils.formatPOSPrice(data.totalRefundAmount)
                    binding.tvProcessingFeeRefunded.tvRight.text =
                        Utils.formatPOSPrice(data.totalRefundExtraFee)

                    binding.tvRefundPaymentMethod.text =
                        if (data.isCreditCardPaymentMethod) (String.format(
                            "(by %s)",
                            data.paymentMethodIdentification
                        ))
                        else String.format("(by %s)", data.paymentMethod)
                }
                // Only invoice payments carry a due date; other methods pass null, which hides the
                // edit row.
                val invoiceDueDate = if (data.isInvoicePaymentMethod) {
                    data.invoiceDueDate
                } else {
                    null
                }
                setInvoiceDueDate(invoiceDueDate)
            }
        }

        /**
         * A null date hides the edit row but leaves orderInvoiceDueDate at its previous value.
         */
        private fun setInvoiceDueDate(date: Date?) {
            if (date != null) {
                binding.llEditDuedate.show(true)
                orderInvoiceDueDate = date
                binding.tvDuedateValue.text = PosUIUtils.formartInvoiceDueDate(date)
            } else {
                binding.llEditDuedate.show(false)
            }
        }
    }

    /**
     * Host callbacks: reason-button taps and checkbox changes pass the row's SaleOrderItem, or
     * null when the row holds another model. onDidChangeReasonItem fires after a reason is picked
     * in the dialog.
     */
    interface IPosOrderDetailViewListener {
        fun onBtnReasonClicked(
            btn: GMLeftRightIconButton,
            item: SaleOrderItem?
        )

        fun onReturnCheckBoxChanged(
            item: SaleOrderItem?,
            isCheck: Boolean
        )

        fun onDidChangeReasonItem(itemId: Long, refundReason: RefundReason)
    }
}
