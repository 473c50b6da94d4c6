/*
 * Shows a list of dress code members, where each row has the member name, a purchase deadline line
 * and a tap that opens the member's dress code link. The list view creates a binding-backed holder
 * for each row, and setupListItem hands each row's data to that holder's bindData.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.DressCodeMemberItemBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.entities.DressCodeMember
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.widget.ModernListView
import java.util.Date

class DressCodeMemberListView: ModernListView<DressCodeMember> {
    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Every view type gets the same holder, and the binding is inflated without attaching it to
     * this view.
     */
    override fun getListItemHolder(type: Int): RecyclerView.ViewHolder {
        val viewBinding =
            DressCodeMemberItemBinding.inflate(LayoutInflater.from(context), this, false)

        return DressCodeMemberHolder(viewBinding)
    }

    /**
     * Assumes the holder came from getListItemHolder and the data is non-null; otherwise the cast
     * or the !! throws.
     */
    override fun setupListItem(viewHolder: RecyclerView.ViewHolder?, index: Int, data: DressCodeMember?) {
        (viewHolder as DressCodeMemberHolder).bindData(data!!)
    }

    class DressCodeMemberHolder(val viewBinding: DressCodeMemberItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        fun bindData(item: DressCodeMember) = with(viewBinding) {
            tvMemberName.text = item.memberName

            showDescription(item)

            // The click listener is replaced on every bind, so a reused holder opens the link of
            // the item it currently shows.
            viewBinding.root.setOnClickListener {
                UIHelper.openWebLink(
                    viewBinding.root.context,
                    item.dressCodeUrl,
                    "Teacher Store",
                    "",
                    null,
                    true
                )
            }
        }

        private fun showDescription(item: DressCodeMember) {
            if(item.deadlineDate != null) {
                // A deadline on today's date reads as Today, and any other date is formatted in
                // month/day/year form.
                val deadlineStr = if(DateTimeUtil.isSameDay(item.deadlineDate, Date())){
                    "Today"
                } else {
                    DateFormatUtils.dateToString(item.deadlineDate, "MM/dd/yyyy")
                }
                // The line is hidden only when the formatted string is null or blank; the text is
                // still set in that case.
                viewBinding.tvDescription.visibility = if (deadlineStr.isNullOrBlank()) View.GONE else View.VISIBLE
                viewBinding.tvDescription.text = "Purchase by $deadlineStr"

                val textColor: Int = UIHelper.getResourceColor(
                    if ((DateTimeUtil.compareTwoDates(item.deadlineDate, Date()) <= 0))
                        R.color.dark_red_text
                    else
                        R.color.primary_text_color
                )

                viewBinding.tvDescription.setTextColor(textColor)
            } else {
                // Without a deadline the description line is hidden.
                viewBinding.tvDescription.visibility = View.GONE
            }
        }
    }
}
