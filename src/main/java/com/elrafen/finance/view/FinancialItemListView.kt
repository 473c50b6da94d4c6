/*
 * Provides an abstract RecyclerView-backed list that renders finance items as rows of alternating
 * color, built from FinancialItemViewBinding. Subclasses supply the title color, the list title,
 * the visibility of row parts, category names and a map of refund totals keyed by finance id.
 * ItemViewHolder.bindData reads these hooks on every bind to decide what each row shows. After
 * items are set, checkEmptyResult runs, and the empty view carries a message built from the list
 * title.
 */
package com.elrafen.finance.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.FinancialItemViewBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.finance.model.IFinancialItem
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.widget.ModernListView

abstract class FinancialItemListView<T : IFinancialItem> : ModernListView<T> {
    protected abstract val colorTitleItem: Int
    protected abstract fun visibilityDateItem(): Int
    protected abstract fun visibilityDescription(): Int
    protected abstract fun visibilityFinancialType(): Int
    /**
     * A null map, or a map without the item's finance id, hides the refund line for that row.
     */
    protected abstract fun getRefundedTotalByChargeIdMap(): Map<Long, Double?>?

    override fun showEmptyView(): Boolean {
        return true
    }

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: T) {
        // Holders of any other type are left unbound.
        if (viewHolder is ItemViewHolder<*>) {
            // Rows alternate by adapter index: indexes 0, 2 and 4 use the odd-cell color, while 1,
            // 3 and 5 use the even-cell color.
            viewHolder.itemView.setBackgroundColor(
                if (index % 2 == 0) UIHelper.getResourceColor(R.color.common_background_cell_odd) else UIHelper.getResourceColor(
                    R.color.common_background_cell_even
                )
            )
            (viewHolder as ItemViewHolder<in T>).bindData(data)
        }
    }

    protected abstract val titleListItem: String
    /**
     * An empty or null name hides the category row, so the default empty string hides it for every
     * item unless a subclass overrides this.
     */
    protected open fun getChargeCategoryName(chargeCategoryId: Long): String? {
        return ""
    }

    protected open fun getAmount(item: T): Double {
        // A non-null displayAmount is used as is; only a null one goes through safe().
        return item.displayAmount ?: item.displayAmount.safe()
    }

    override fun setupEmptyView(emptyView: View) {
        if (emptyView is TextView) {
            // The message is built from titleListItem; for example, a title of CHARGES gives NO
            // CHARGES FOUND.
            emptyView.setText("NO " + titleListItem + " FOUND.")
            emptyView.setTextColor(UIHelper.getResourceColor(R.color.gray))
            emptyView.setGravity(Gravity.CENTER_HORIZONTAL)
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.mediumFontSize).toFloat())
            emptyView.setTypeface(Typeface.DEFAULT_BOLD)
            val padding = context.resources.getDimensionPixelOffset(R.dimen.mediumGap)
            val paddingV = context.resources.getDimensionPixelOffset(R.dimen.smallGap)
            emptyView.setPadding(padding, paddingV, padding, paddingV)
        }
    }

    override fun getListItemHolder(type: Int): ItemViewHolder<T> {
        // The row is inflated with no parent and is not attached, so the RecyclerView attaches it
        // itself.
        val itemBinding = FinancialItemViewBinding.inflate(LayoutInflater.from(context), null, false)
        return ItemViewHolder(itemBinding)
    }

    override fun onSetItems() {
        checkEmptyResult()
    }

    inner class ItemViewHolder<U : T>(itemBinding: FinancialItemViewBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding: FinancialItemViewBinding = itemBinding
        fun bindData(item: U) {
            val viewBinding = binding
            // The type label starts in the item's own type color and is only overridden below when
            // the financial type badge is shown.
            var titleColor = UIHelper.getResourceColor(item.typeResourceColorId)
            val txnItemNameColor =
                UIHelper.getResourceColor(colorTitleItem)
            viewBinding.txtTitle.setText(item.title)
            viewBinding.txtTitle.setTextColor(txnItemNameColor)

            //bind type
            viewBinding.type.setText(item.transactionTypeDisplayName)

            //bind date
            viewBinding.date.setVisibility(visibilityDateItem())
            // The date is formatted only when the subclass made it visible, and it is converted
            // from absolute time to team time first.
            if (viewBinding.date.getVisibility() == View.VISIBLE) {
                viewBinding.date.setText(
                    DateFormatUtils.dateToString(
                        DateTimeUtil.absoluteTimeToTeamTime(item.getDateShow()),
                        "MM/dd/yy hh:mm a"
                    )
                )
            }

            // bind category
            viewBinding.llCategory.setVisibility(
                if (TextUtils.isEmpty(getChargeCategoryName(item.getChargeCategoryId()))) View.GONE else View.VISIBLE
            )
            // The category name is looked up a second time here, so the override must return the
            // same value for the same id.
            if (viewBinding.llCategory.getVisibility() == View.VISIBLE) viewBinding.category.setText(
                getChargeCategoryName(item.getChargeCategoryId())
            )

            // bind amount
            val amount = getAmount(item)
            // Negative amounts are drawn in red, while zero and positive ones use the primary text
            // color.
            viewBinding.amount.setText(Utils.formatPOSPrice(amount))
            viewBinding.amount.setTextColor(
                if (amount < 0) UIHelper.getResourceColor(R.color.primary_red_text) else UIHelper.getResourceColor(
                    R.color.primary_text_color
                )
            )

            //bind descr
            viewBinding.description.setText(if (TextUtils.isEmpty(item.getDescription())) "No Description" else item.getDescription())
            viewBinding.description.setVisibility(visibilityDescription())

            // bind refunded amount
            if (getRefundedTotalByChargeIdMap() != null && getRefundedTotalByChargeIdMap()
                    ?.containsKey(item.financeId).safe()
            ) {
                val refundAmountStr = String.format(
                    "(Refunded: %s)",
                    Utils.formatPOSPrice(getRefundedTotalByChargeIdMap()?.get(item.financeId).safe())
                )
                val refundAmountSpan = SpannableString(refundAmountStr)
                // Offset 10 is the space after the colon in the prefix, and the end index length -
                // 1 stops before the closing parenthesis. Only the amount and its leading space
                // are red and bold, so changing the prefix text means updating both offsets.
                refundAmountSpan.setSpan(
                    ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red_text)),
                    10,
                    refundAmountStr.length - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                refundAmountSpan.setSpan(
                    StyleSpan(Typeface.BOLD), 10, (refundAmountStr.length - 1),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                viewBinding.refundAmount.setText(refundAmountSpan)
                viewBinding.refundAmount.setVisibility(View.VISIBLE)
            } else {
                viewBinding.refundAmount.setVisibility(View.GONE)
            }

            //bind financial type
            viewBinding.financialType.setVisibility(visibilityFinancialType())
            viewBinding.spector.setVisibility(visibilityFinancialType())
            // spector shares the visibility of financialType. When it is visible, setType renders
            // the short type code and throws for a null or unhandled finance type, and the type
            // label switches to the secondary text color.
            if (viewBinding.financialType.getVisibility() == View.VISIBLE) {
                FinanceUIUtils.setType(viewBinding.financialType, item.financeType, false)
                titleColor = UIHelper.getResourceColor(R.color.second_text_color)
            }
            viewBinding.type.setTextColor(titleColor)
        }
    }
}
