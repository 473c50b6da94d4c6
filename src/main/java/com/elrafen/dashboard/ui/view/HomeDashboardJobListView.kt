/*
 * Shows a dashboard list of jobs, one row per Job, each built from its own inflated sub-item
 * binding. setupListItem hands each Job to the inner holder. The holder writes the name and shows
 * the calendar icon only for positive ids. It splits the start and end dates into separate year,
 * month and day texts, and builds colored, bold slot summaries with spannable strings. A divider
 * decoration is added once for each list instance.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView.BufferType
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.HomeDashboardJobSubItemBinding
import com.elrafen.core.views.show
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.NonLastDividerItemDecoration
import com.vn.daltenor.widget.ModernListView
import java.util.Calendar

class HomeDashboardJobListView : ModernListView<Job> {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        // The init block runs after whichever of the three constructors is used, so exactly one
        // decoration is added per instance.
        this.addItemDecoration(NonLastDividerItemDecoration(context, R.drawable.horizontal_divider))
    }

    /**
     * The index is unused; every holder inflates a fresh binding.
     */
    override fun getListItemHolder(index: Int): RecyclerView.ViewHolder {
        val viewBinding = HomeDashboardJobSubItemBinding.inflate(LayoutInflater.from(context))
        return HomeDashboardJobHolder(viewBinding)
    }

    override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: Job) {
        (viewHolder as? HomeDashboardJobHolder)?.bindData(data)
    }

    private inner class HomeDashboardJobHolder(private val binding: HomeDashboardJobSubItemBinding) : RecyclerView.ViewHolder(binding.root){
        fun bindData(job: Job) {
            binding.run {
                val view = this@HomeDashboardJobListView
                txtName.text = job.name
                // Jobs with id 0 or below hide the calendar icon.
                calendar.show(job.id > 0)
                job.startDate.let { startDate ->
                    job.endDate.let {endDate ->
                        // Year
                        with(UIHelper.getDateFieldValue(startDate , Calendar.YEAR) to UIHelper.getDateFieldValue(endDate , Calendar.YEAR)) {
                            if (this.first == this.second) {
                                txtYear.text = "${this.first}"
                            } else {
                                txtYear.text = "${this.first} - ${this.second}"
                            }
                        }

                        // Month
                        with(UIHelper.getDateFieldValue(startDate , Calendar.MONTH) to UIHelper.getDateFieldValue(endDate , Calendar.MONTH)) {
                            if (this.first == this.second) {
                                txtMonthRange.text = UIHelper.getMonthInShortString(view.context, this.first)
                            } else {
                                txtMonthRange.text = "${UIHelper.getMonthInShortString(view.context, this.first)} - ${UIHelper.getMonthInShortString(view.context, this.second)}"
                            }
                        }

                        // Day
                        with(UIHelper.getDateFieldValue(startDate , Calendar.DAY_OF_MONTH) to UIHelper.getDateFieldValue(endDate , Calendar.DAY_OF_MONTH)) {
                            if (this.first == this.second) {
                                txtDateRange.text = "${this.first}"
                            } else {
                                txtDateRange.text = "${this.first} - ${this.second}"
                            }
                        }
                    }
                }

                 // Unfilled equals availableSlots minus slotsFilled, so 10 and 4 give "Unfilled
                 // Slots: 6"; if more slots are filled than available, the count goes negative.
                 // The red bold span runs from just after the colon to the end, covering the space
                 // and the number.
                 with(SpannableString("Unfilled Slots: ${job.availableSlots - job.slotsFilled}")) {
                    this.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red_text)), this.indexOf(":") + 1, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    this.setSpan(StyleSpan(Typeface.BOLD), this.indexOf(":") + 1, this.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    txtUnfilledSlots.setText(this, BufferType.SPANNABLE)
                }

                // This text is not shown on its own; it is joined with the filled-slots text
                // further down.
                val tempTotalTxt = with(SpannableString(String.format("Total Slots: %d", job.availableSlots))) {
                    this.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_text_color)), this.indexOf(":") + 1, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    this.setSpan(StyleSpan(Typeface.BOLD), this.indexOf(":") + 1, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    return@with this
                }

                // The percentage is truncated toward zero, so 4 of 10 gives 40 and 1 of 3 gives
                // 33. With zero available slots the division yields NaN, which shows 0%, or
                // Infinity, which shows 2147483647%.
                with(SpannableString(String.format("Slots Filled: %d | %d", job.slotsFilled, ((job.slotsFilled * 100.0) / job.availableSlots).toInt()) + "%")) {
                    this.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue_text)), this.indexOf(":") + 1, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    this.setSpan(StyleSpan(Typeface.BOLD), this.indexOf(":") + 1, this.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The "|" separator gets a gray color span layered inside the blue range that
                    // follows the colon.
                    this.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.secondary_light_gray)), this.indexOf("|"), this.indexOf("|") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    this.setSpan(StyleSpan(Typeface.NORMAL), this.indexOf("|"),this.indexOf("|") + 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // TextUtils.concat keeps the spans of both parts, joined by two spaces.
                    with(TextUtils.concat(tempTotalTxt , "  " , this)) {
                        txtTotalSlots.setText(this, BufferType.SPANNABLE)
                    }
                }
            }
        }
    }

}
