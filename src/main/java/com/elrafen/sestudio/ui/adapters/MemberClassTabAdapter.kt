/*
 * A RecyclerView adapter whose items are the prebuilt ScheduledClassesListView instances in views,
 * one per position. Each bind empties the holder's container and re-adds the view for that
 * position, then sets the class count and the visibility of the header, divider and date-range
 * button. Only position 1 shows the recent-months button. A pick there updates the single
 * adapter-wide selectedRecentMonth and reports the month count to onItemSelected. setTabItem
 * pushes new sections into the view at a position, and the count shown refreshes on the next bind.
 */
package com.elrafen.sestudio.ui.adapters

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.gomocomponents.utils.SelectionHelpers
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.gomotion.databinding.MemberClassesViewItemBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.ui.views.ScheduledClassesListView
import com.vn.daltenor.widget.SectionListView

class MemberClassTabAdapter(
    val context: Context,
    private val views: List<ScheduledClassesListView<*>>
) : RecyclerView.Adapter<MemberClassTabAdapter.ViewHolder>() {
    var onItemSelected: OnChangeListener? = null
    var showDivider: Boolean = true
    var showClassCount: Boolean = true
    private var showHeader: Boolean = true

    /**
     * Unknown values fall back to the last item. For example, 6 selects "Last 6 months", while 9
     * selects "All time" (0). Bound rows show the change only after their next bind.
     */
    fun setSelectedMonth(value: Int) {
        selectedRecentMonth = recentMonths.find { it.value == value } ?: recentMonths.last()
    }

    /**
     * Each value is a month count, and 0 is used for the "All time" choice.
     */
    private val recentMonths: MutableList<GMSelectionListView.Item> =
        mutableListOf(
            GMSelectionListView.Item("last3Months", "Last 3 months", 3),
            GMSelectionListView.Item("last6Months", "Last 6 months", 6),
            GMSelectionListView.Item("last1Year", "Last 1 year", 12),
            GMSelectionListView.Item("allTime", "All time", 0),
        )
    /**
     * One selection is shared by all holders, so every row shows the same range.
     */
    private var selectedRecentMonth: GMSelectionListView.Item = recentMonths[0]
    var canSendMessageToInstructor = false

    inner class ViewHolder(val itemBinding: MemberClassesViewItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * The click listener is reattached on each bind. The callback writes the adapter-level
         * selection, updates this row's button text and reports the new value.
         */
        fun bindData() {
            itemBinding.btnRecentMonths.text = selectedRecentMonth.name
            itemBinding.btnRecentMonths.setOnClickListener {
                SelectionHelpers.showSelectionListView(
                    context, itemBinding.btnRecentMonths,
                    data = recentMonths, selected = selectedRecentMonth,
                    widthRatioScreen = 0.5f,
                    onItemSelected = { selected ->
                        selectedRecentMonth = selected
                        itemBinding.btnRecentMonths.text = selectedRecentMonth.name
                        onItemSelected?.onChangedTime(selected.value as? Int ?: 0)
                    }
                )
            }
        }

        fun addView(view: View) {
            itemBinding.llCustomizeView.addView(
                view, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
        }

        fun clearView() {
            itemBinding.llCustomizeView.removeAllViews()
        }

        fun showDateRange(isShow: Boolean) {
            itemBinding.btnRecentMonths.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        fun showDivider(isShow: Boolean) {
            itemBinding.vDivider.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        fun showClassCount(isShow: Boolean) {
            itemBinding.tvClassCount.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        fun showHeader(isShow: Boolean) {
            itemBinding.llHeader.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        /**
         * For example, with 3 the text becomes "3" followed by the plural label, and the number
         * alone is drawn in blue_ocean at 1.3 times the size.
         */
        fun setTotalClass(totalClass: Int) {
            // One uses the label_class string instead of a plural lookup.
            val strClasses =
                if (totalClass == 1) UIHelper.getResourceString(R.string.label_class)
                else UIHelper.getQuantityResourceString(R.plurals.label_plural_classes, totalClass)
            itemBinding.tvClassCount.text = UIHelper.formatSpannableString(
                "%s $strClasses",
                totalClass.toString(),
                ForegroundColorSpan(UIHelper.getResourceColor(R.color.blue_ocean)),
                RelativeSizeSpan(1.3f),
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            MemberClassesViewItemBinding.inflate(
                LayoutInflater.from(this.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return views.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The container is emptied first so that a holder never holds two views, because addView
        // needs the view to have no current parent.
        holder.clearView()
        holder.addView(views[position])
        holder.bindData()

        // Only the tab at position 1 offers the recent-months filter.
        holder.showDateRange(position == 1)
        // The count is read from the view at bind time, so it reflects sections set by setTabItem
        // only after the item is rebound.
        holder.setTotalClass(views[position].getCountItems())
        holder.showClassCount(showClassCount)
        holder.showDivider(showDivider)
        holder.showHeader(showHeader)
    }

    fun <T : ScheduledMemberClassInstance> setTabItem(
        position: Int,
        data: List<SectionListView.Section<T>>
    ) {
        // Positions past the end are ignored rather than throwing.
        if (position >= views.size) {
            return
        }

        val view = views[position]
        (view as ScheduledClassesListView<T>).setSections(data)
    }


    /**
     * Receives the chosen month count, where 0 stands for all time.
     */
    interface OnChangeListener {
        fun onChangedTime(selectedTime: Int)
    }
}
