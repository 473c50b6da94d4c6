/*
 * Shows a lazily paginated list of account ledger rows. Each row is bound into its own inflated
 * item view showing a colored balance, a payment status badge, a transaction and due-date line,
 * and refund, reversal and simulation markers. setData seeds the saved view, the reported total
 * and the number of rows already loaded. After that, getLoader returns a paginated loader only
 * while fewer rows are loaded than the total. That loader fetches the next page from
 * FinanceDataManager, using the loaded count as the offset, and adds each page's size to that
 * count through updateCount.
 */
package com.elrafen.finance.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.elrafen.core.R
import com.elrafen.core.databinding.AccountLedgerItemViewBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dataviews.models.SavedView
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.AccountLedgerItem
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.model.PaymentStatus
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.iinterface.Loader
import com.vn.daltenor.iinterface.PaginatedLoader
import com.vn.daltenor.widget.ModernListView
import java.util.Locale

class FinancialListView<T : AccountLedgerItem> : ModernListView<T> {
    /**
     * Total row count reported by the last response; compared with countCurrentResult to decide
     * whether more pages exist.
     */
    private var totalResult = 0
    /**
     * Number of rows loaded so far; it doubles as the offset for the next page request.
     */
    private var countCurrentResult = 0
    private var savedView:SavedView?=null
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun setSavedView(savedView:SavedView?){
        this.savedView = savedView
    }

    override fun getListItemHolder(type: Int): RecyclerView.ViewHolder? {
        // Each holder gets a fresh binding inflated with no parent, so the root is not attached
        // until RecyclerView adds it.
        val binding = AccountLedgerItemViewBinding.inflate(LayoutInflater.from(context), null, false)
        return AccountLedgerItemViewHolder<T>(binding)
    }

    override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: T?) {
        val holder = viewHolder as? AccountLedgerItemViewHolder<T>
        if(holder != null) {
            holder.bindData(data)
            // Rows alternate by index parity: indexes 0, 2, 4 use common_background_cell_odd and
            // indexes 1, 3, 5 use common_background_cell_even.
            holder.itemView.setBackgroundColor(
                if (index % 2 == 0)
                    UIHelper.getResourceColor(R.color.common_background_cell_odd)
                else UIHelper.getResourceColor(R.color.common_background_cell_even)
            )
        }
    }

    /**
     * Call this before loading more pages so the loader's offset and total start from this first
     * page; for example, 20 items with a count of 55 leave 35 rows to fetch.
     */
    fun setData(savedView: SavedView?, list: List<T>, count: Int){
        this.savedView = savedView
        totalResult = count
        countCurrentResult = list.size
        super.setItems(list)
    }

    /**
     * The total is replaced by the latest response, while the loaded count accumulates across
     * pages.
     */
    private fun updateCount(count: Int, countItems: Int) {
        totalResult = count
        countCurrentResult += countItems
    }


    override fun getLoader(): Loader<T>? {
        // With a total of 55 and 20 rows loaded, a loader is returned; after pages of 20 and 15
        // the count reaches 55 and null is returned. The pageIndex and pageSize arguments are not
        // used; the offset and page size come from this view's state and the saved view's spec id.
        if(countCurrentResult < totalResult) return object : PaginatedLoader<T>(){
            override fun loadNext(pageIndex: Int, pageSize: Int): MutableList<T> {
                val response = FinanceDataManager.getAccountFinancialLedger<T>(
                    savedView,countCurrentResult,  FinanceDataManager.getPageSize(savedView?.specId)
                )
                // Items are deserialized as AccountLedgerItem and then cast to the list's element
                // type T.
                val type = object : TypeToken<List<AccountLedgerItem?>?>() {}.type
                val items = response.getItems(ApplicationDataManager.createGson(),type)
                updateCount(response.count as Int, items.size)
                return items as MutableList<T>
            }
        }
        return null
    }

    override fun supportLazyLoad(): Boolean {
        return true
    }


    inner class AccountLedgerItemViewHolder<U : T>(val binding: AccountLedgerItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(item: U?) {
            // A null item leaves whatever the view showed from its previous binding.
            if(item == null) return
            binding.txtTitle.text = item.title
            binding.amount.setFinancialBlackValue(item.getDisplayAmount().safe())
            // The checks run in order: a zero balance is gray even when the item is an overdue
            // charge, then an overdue charge is red, then a payment or credit with a positive
            // balance is green.
            val color =
                when {
                    item.getBalance() == 0.0 -> R.color.secondary_darker_gray
                    item.getType() == FinancialItemType.CHARGE && item.isOverdueCharge ->
                            R.color.primary_red_text
                    (item.getType() == FinancialItemType.PAYMENT
                            || item.getType() == FinancialItemType.CREDIT) && item.getBalance() > 0 ->
                            R.color.primary_green
                    else -> R.color.primary_text_color
                }
            binding.balance.setTextColor(UIHelper.getResourceColor(color))
            binding.balance.setFinancialBlackValue(item.getDisplayBalance())
            // The badge appears only for payments whose status is non-null and not SUCCEED.
            binding.paymentStt.visibility =
                if (item.getType() == FinancialItemType.PAYMENT && item.paymentStatus !== PaymentStatus.SUCCEED && item.paymentStatus != null) View.VISIBLE else View.GONE

            if (binding.paymentStt.isVisible) {
                // Statuses other than FAILED and PENDING keep whatever background the recycled
                // view already had.
                if (item.paymentStatus === PaymentStatus.FAILED) binding.paymentStt.setBackgroundResource(
                    R.drawable.bg_shape_payment_failed
                ) else if (item.paymentStatus === PaymentStatus.PENDING) binding.paymentStt.setBackgroundResource(
                    R.drawable.bg_shape_payment_pending
                )

                // Converts the enum name to title case, for example PENDING becomes "Pending".
                binding.paymentStt.text = item.paymentStatus.toString()
                    .get(0) + item.paymentStatus.toString().substring(1).lowercase(Locale.ROOT)
            }


            // Builds "<type name>: <created date>" and, for charge types only, appends "\nDUE
            // DATE: <due date>"; a missing due date yields an empty string after the label, and
            // the extra argument is unused for other types.
            val transaction = String.format(
                item.getTransactionTypeDisplayName() + ": %s" + ("\nDUE DATE: %s"
                    .takeIf { item.getType().isChargeType() }
                    ?: ""),
                DateFormatUtils.dateToString(
                    DateTimeUtil.absoluteTimeToTeamTime(item.getCreatedAt()), "MM/dd/yy"
                ),
                item.getDueDate()?.let {
                    DateFormatUtils.dateToString(
                        DateTimeUtil.absoluteTimeToTeamTime(it), "MM/dd/yy"
                    )
                } ?: kotlin.run { "" })

            val textSpan = SpannableString(transaction)
            // Because the dates contain no colons, the last colon is the one before the due date
            // when that line exists, otherwise the one before the created date; the text after it
            // is colored red for overdue charges.
            val indexColon = transaction.lastIndexOf(":")
            if (indexColon > 0 && item.isOverdueCharge)
                textSpan.setSpan(
                    ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)),
                    indexColon + 1,
                    textSpan.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            binding.transaction.text = textSpan
            FinanceUIUtils.setType(binding.lbFinancialType, item.getType(), false)
            binding.extraIcon.visibility =
                if (item.isHasRefunded || item.isHasReversed) View.VISIBLE else View.GONE
            // When an item is both refunded and reversed, only the REFUNDED label is shown.
            if (item.isHasRefunded) {
                binding.extraIcon.text = "REFUNDED"
                binding.extraIcon.setBackgroundResource(R.drawable.bg_shape_refunded)
            } else if (item.isHasReversed) {
                binding.extraIcon.text = "REVERSED"
                binding.extraIcon.setBackgroundResource(R.drawable.bg_shape_reversed)
            }
            binding.simulate.visibility =
                if (item.isSimulated !=null && item.isSimulated == true) View.VISIBLE else View.GONE
            // Tapping tints the marker blue while the info popover is open and restores gray when
            // it is dismissed; the listener is replaced on every bind.
            binding.simulate.setOnClickListener {
                 UIHelper.setBackgroundTintList(binding.simulate, UIHelper.getResourceColor(R.color.primary_blue))
                MsPopoverView.showInfoMessage("Simulation-generated transaction", it, 1f, R.color.primary_white, R.color.black_transparent_balloon)?.setDismissListener {
                    UIHelper.setBackgroundTintList(binding.simulate, UIHelper.getResourceColor(R.color.gray))
                }
            }
        }
    }
}
