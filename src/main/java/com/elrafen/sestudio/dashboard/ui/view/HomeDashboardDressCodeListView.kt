/*
 * Renders a list of dress codes as rows without nested scrolling. Each row shows a title, a
 * "Purchase by" deadline with a count of other distinct deadline days, a required quantity, and
 * the first member's name with a count of other members. Holders come from getListItemHolder and
 * are filled through setupListItem, which calls bindData. bindData resolves each member id through
 * DashboardManager's dashboard data and then runs showDescription, showQuantity and showMember on
 * the same binding.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.gomotion.databinding.DressCodeItemBinding
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.entities.DressCodeMember
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.entities.DressCode
import com.vn.daltenor.widget.ModernListView
import java.util.Calendar
import java.util.Date

class HomeDashboardDressCodeListView: ModernListView<DressCode> {

    /**
     * Each of the three constructors turns off nested scrolling, so the setting holds whichever
     * constructor inflation uses.
     */
    constructor(context: Context) : super(context, null) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isNestedScrollingEnabled = false
    }

    override fun getListItemHolder(type: Int): RecyclerView.ViewHolder {
        // The row is inflated against this list for layout params but not attached, since
        // RecyclerView attaches holder views itself.
        val viewBinding = DressCodeItemBinding.inflate(LayoutInflater.from(context), this, false)
        return HomeDashboardDressCodeHolder(viewBinding)
    }

    override fun setupListItem(viewHolder: RecyclerView.ViewHolder?, index: Int, data: DressCode?) {
        (viewHolder as HomeDashboardDressCodeHolder).bindData(data!!)
    }

    class HomeDashboardDressCodeHolder(val viewBinding: DressCodeItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Pairs each looked-up member's id and name with the entry's own deadline and URL. That
         * list only feeds the description's "others" count and popup. etvMore is hidden here so a
         * reused holder drops its old "others" control unless showMember shows it again.
         */
        fun bindData(item: DressCode) {
            viewBinding.tvTitle.text = item.title
            viewBinding.etvMore.visibility = View.GONE
            val members = arrayListOf<DressCodeMember>()
            item.members.forEach {
                val member = DashboardManager.getInstance().dashboardData.getMemberById(it.memberId)
                val memberItem = DressCodeMember(member.id, member.fullNameInDetail, it.deadlineDate, it.dressCodeURL)
                members.add(memberItem)
            }
            showDescription(item, members)
            // Zero or a negative quantity hides the quantity row.
            val isShowQuantity = item.requiredQuantity > 0
            showQuantity(item, isShowQuantity)
            showMember(item)

        }

        private fun showDescription(dressCode: DressCode, otherList: List<DressCodeMember>) {
            // The shown deadline is the first member in list order that has one, not the earliest.
            // llDescription is hidden entirely when deadlines are disabled for this dress code.
            val firsItem = dressCode.members.firstOrNull { it.deadlineDate != null }
            val isShowDescription = dressCode.isDeadlineEnabled && firsItem?.deadlineDate != null
            // The description, the "and" text and the "others" control are hidden unless a member
            // has a date to show, so a reused holder does not keep a previous item's data.
            viewBinding.tvDescription.visibility = if (isShowDescription) View.VISIBLE else View.GONE
            UIHelper.setGoneView(viewBinding.llDescription, !dressCode.isDeadlineEnabled)
            viewBinding.tvAnd.visibility = View.GONE
            viewBinding.edcMore.visibility = View.GONE
            if (isShowDescription) {
                // Uses "Today" when the deadline is on the current day, otherwise the date
                // formatted as MM/dd/yyyy.
                val displayDay = if (DateTimeUtil.isSameDay(firsItem?.deadlineDate, Date())) {
                    "Today"
                } else {
                    DateFormatUtils.dateToString(firsItem?.deadlineDate, "MM/dd/yyyy")
                }
                val isShowDueDate = displayDay.isNotEmpty()
                viewBinding.tvDescription.visibility = if (isShowDueDate) View.VISIBLE else View.GONE
                viewBinding.tvDescription.text = "Purchase by $displayDay"
                // A positive comparison against the current time uses the primary text color. Zero
                // or negative uses dark red.
                val textColor = if (DateTimeUtil.compareTwoDates(firsItem?.deadlineDate, Calendar.getInstance().time) > 0 ) {
                    R.color.primary_text_color
                } else {
                    R.color.dark_red_text
                }
                viewBinding.tvDescription.setTextColor(UIHelper.getResourceColor(textColor))
                viewBinding.edcMore.visibility = View.GONE
                // Counts distinct deadline days in first-seen order, skipping members without a
                // date or with a day already counted. For example, deadlines on days A, A and B
                // with one member undated give deadlineCount 2.
                val deadlineKeys = linkedMapOf<String, DressCodeMember>()
                var deadlineCount = 0
                otherList.forEach { item ->
                    val deadlineDate = DateFormatUtils.dateToString(item.deadlineDate, "MM/dd/yyyy")
                    if (deadlineDate.isNullOrEmpty() || deadlineKeys[deadlineDate] != null) {
                        // skip
                    } else {
                        deadlineKeys[deadlineDate] = item
                        deadlineCount++
                    }
                }
                // Subtracts the day already shown in tvDescription and clamps at zero. In the
                // example, otherCount is 1, so tvAnd and edcMore appear with the caption "1 "
                // followed by the lowercased plural label.
                val otherCount = maxOf(deadlineCount - 1, 0)
                viewBinding.tvAnd.visibility = if (otherCount > 0) View.VISIBLE else View.GONE
                if (otherCount > 0) {
                    viewBinding.edcMore.visibility = View.VISIBLE
                    val label = UIHelper.getQuantityResourceString(R.plurals.label_plural_other, otherCount).lowercase()
                    viewBinding.edcMore.setCaption("${otherCount} $label")
                    // The popup gets every resolved member, including the one whose date is shown.
                    viewBinding.edcMore.data = otherList
                }
            }
        }

        private fun showMember(dressCode: DressCode) {
            // For three members, tvMembers reads the first name followed by " &", and etvMore gets
            // the caption "2 " with the lowercased plural label, plus all three options.
            val listOption = arrayListOf<BaseOption>()
            dressCode.members.forEach {
                val member = DashboardManager.getInstance().dashboardData.getMemberById(it.memberId)
                listOption.add(BaseOption(member.fullNameInDetail, member.id ))
            }
            if (listOption.isNotEmpty()) {
                viewBinding.view.visibility = View.VISIBLE
                viewBinding.llMember.visibility = View.VISIBLE
                // other stays empty with a single member, so the isNotBlank check adds neither "
                // &" nor the etvMore control.
                val other = StringBuilder("")
                val member = StringBuilder(listOption[0].name)
                if (listOption.size > 1) {
                    val otherCount = listOption.size - 1
                    val label = UIHelper.getQuantityResourceString(R.plurals.label_plural_other, otherCount).lowercase()
                    other.append("${otherCount} $label")
                }
                if (other.isNotBlank()) {
                    viewBinding.etvMore.visibility = View.VISIBLE
                    member.append(" &")
                    viewBinding.etvMore.setCaption(other.toString())
                    viewBinding.etvMore.items = listOption
                }
                viewBinding.tvMembers.text = member.toString()
            } else {
                // With no members, both the member row and its divider view are hidden.
                viewBinding.llMember.visibility = View.GONE
                viewBinding.view.visibility = View.GONE
            }
        }

        private fun showQuantity(dressCode: DressCode, isShow: Boolean) {
            if (isShow) {
                viewBinding.llQuantity.visibility = View.VISIBLE
                viewBinding.tvQuantity.text = "${dressCode.requiredQuantity}"
                // The unit word comes from the plural resource chosen by requiredQuantity. For
                // example, 1 and 3 can pick different forms, and the result is lowercased.
                val label = UIHelper.getQuantityResourceString(R.plurals.label_plural_item, dressCode.requiredQuantity).lowercase()
                viewBinding.tvUnit.text = label
            } else {
                viewBinding.llQuantity.visibility = View.GONE
            }
        }
    }

}
