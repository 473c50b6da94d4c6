/*
 * Shows member sizing rows in a selectable RecyclerView list. addMember wraps each
 * MemberSizingInfo in a BaseItem and passes the list to the base adapter's appendItems, which also
 * gets the count and clear flag. Each row's holder is inflated from SizingMemberListItemBinding.
 * It shows the member's name and avatar, an "updated" line with date and editor, and a status
 * label coloured by its status. The holder hands its checkbox to the base adapter through
 * getCheckBox.
 */
package com.elrafen.gomotion.costume.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.ama.AmaUICompat
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.widgets.recyclerviewusages.SelectableRecyclerAdapter
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.gomotion.databinding.SizingMemberListItemBinding
import com.elrafen.ondeck.ui.helpers.UIHelper

class SizingMembersAdapter(context: Context) : SelectableRecyclerAdapter(context) {

    fun addMember(members: List<MemberSizingInfo>, count: Int = 0, clear: Boolean = true) {
        // 0 is the row's view type; each row's id is its member's id, read by getIdOfItem.
        val items = members.map { BaseItem(0, it) }
        appendItems(items, count, clear)
    }

    override fun createSelectableViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectableViewHolder<*> {
        val viewBinding =
            SizingMemberListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return MemberSizingViewHolder(viewBinding)
    }

    override fun bindSelectableHolder(viewHolder: SelectableViewHolder<*>, position: Int) {
        val baseItem = items[position] as BaseItem
        // Data that is not a MemberSizingInfo reaches bind as null, and a holder of any other type
        // is not bound at all.
        val item = if (baseItem.data is MemberSizingInfo) baseItem.data as MemberSizingInfo else null
        val memberHolder = if (viewHolder is MemberSizingViewHolder) viewHolder else null
        memberHolder?.bind(item)
    }

    inner class MemberSizingViewHolder(val viewBinding: SizingMemberListItemBinding) :
        SelectableViewHolder<MemberSizingInfo>(viewBinding.root) {
        override fun getCheckBox(): GMCheckBox = viewBinding.checkBox

        override fun bind(data: MemberSizingInfo?) {
            // This fills the name and avatar first. The fullname check after it then replaces the
            // name text whenever fullname is not blank, so the order of these two steps decides
            // which name shows.
            AmaUICompat.displayMemberUI(
                listOf(
                    viewBinding.memberListName,
                    viewBinding.imgAvatar
                ), data
            )

            if (data != null && !data.fullname.isNullOrBlank()) {
                viewBinding.memberListName.text = data.fullname
            }

            val updatedByString = buildUpdateByString(data!!)
            viewBinding.tvUpdatedBy.text = updatedByString
            // The updated-by text and its divider are hidden together when there is nothing to
            // show, so no divider is left on its own.
            UIHelper.setGoneView(viewBinding.tvUpdatedBy, updatedByString.isEmpty())
            UIHelper.setGoneView(viewBinding.dividerUpdatedBy, updatedByString.isEmpty())

            viewBinding.tvStatus.text = buildSizingStatusString(data.status)
        }

        private fun buildUpdateByString(data: MemberSizingInfo): String {
            val builder = StringBuilder()
            // The date uses two-digit month, day and year.
            val date = DateFormatUtils.dateToString(data.updatedAt, "MM/dd/yy")
            if (date.isNotEmpty()) {
                builder.append(date)
            }
            val name = data.fullNameUpdatedBy()
            // The name is skipped when it is empty or a single space. If the date is empty but a
            // name exists, the result starts with " by", because no date came before it.
            if (name.isNotEmpty() && name != " ") builder.append(" by $name")
            return builder.toString()
        }

        private fun buildSizingStatusString(id: Int): SpannableString {
            // The status looked up by id supplies both the label's string resource and its colour
            // resource.
            val status = CostumeManager.getSizingStatusById(id)
            val statusString =
                UIHelper.getResourceString(status.stringId)
            val spannableText = SpannableString(statusString)
            // The colour covers the whole label from index 0 to its length. With
            // EXCLUSIVE_EXCLUSIVE, text inserted at either edge would not take on the colour.
            spannableText.setSpan(
                ForegroundColorSpan(
                    UIHelper.getResourceColor(
                        status.colorId
                    )
                ),
                0,
                statusString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableText
        }
    }
}
