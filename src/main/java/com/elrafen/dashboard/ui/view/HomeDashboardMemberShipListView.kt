/*
 * Shows members as tiles with a name, an avatar and a line about their next birthday, on top of
 * ModernListView, which gets a holder from getListItemHolder and fills it through setupListItem.
 * The send button's visibility is worked out from validMessageIds when a tile is bound, so
 * addSendMessageAccounts should be called before items are bound. The listener is read only when a
 * tap happens, and taps do nothing while it is null.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.R
import com.elrafen.core.databinding.HomeDashboardMembershipListviewItemBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.widget.ModernListView

class HomeDashboardMemberShipListView : ModernListView<DataViewMemberInfo> {
    private var listener: MembershipTileListener? = null
    /**
     * Account ids whose members may be messaged; a -1 entry enables messaging for every member.
     */
    private val validMessageIds = mutableListOf<Int>()

    constructor(context: Context) : super(context)
    /**
     * Only the two-argument and three-argument constructors turn off nested scrolling; the
     * one-argument constructor leaves the default.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isNestedScrollingEnabled = false
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        isNestedScrollingEnabled = false
    }
    fun setListener(listener: MembershipTileListener?) {
        this.listener = listener
    }

    override fun getListItemHolder(index: Int): RecyclerView.ViewHolder {
        val itemViewBinding: HomeDashboardMembershipListviewItemBinding = HomeDashboardMembershipListviewItemBinding.inflate(LayoutInflater.from(context))
        return HomeDashboardMemberShipViewHolder(itemViewBinding)
    }

    /**
     * Holders of any other type are skipped without error.
     */
    override fun setupListItem(viewHolder: RecyclerView.ViewHolder?, index: Int, data: DataViewMemberInfo) {
        (viewHolder as? HomeDashboardMemberShipViewHolder)?.initData(data)
    }

    private inner class HomeDashboardMemberShipViewHolder(val binding : HomeDashboardMembershipListviewItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun initData(member : DataViewMemberInfo) {
            member.apply {
                binding.txtName.text = fullName
                binding.avatar.setData(AMAUtilities.getMemberAvatarUrl(id.toLong(), context.resources.getDimensionPixelSize(R.dimen.swimmer_avatar_size)), R.color.gray, getDateOfBirth(true))

                // The day difference picks the text: 0 gives a red "Turns N today", 1 gives "Will
                // be N tomorrow", and any other value shows the month and day of dateOfBirth.
                val spMemberBirthday = Utils.getDayDifferent(dateOfBirth)
                if (spMemberBirthday == 0) {
                    binding.txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_red_text))
                    binding.txtDescription.text = String.format("Turns %d today", Utils.getYearsOld(dateOfBirth))
                } else if (spMemberBirthday == 1) {
                    binding.txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_blue_text))
                    binding.txtDescription.text = String.format("Will be %d tomorrow", Utils.getYearsOld(dateOfBirth))
                } else {
                    binding.txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_blue_text))
                    binding.txtDescription.text = String.format("Will be %d on %s", Utils.getYearsOld(dateOfBirth), DateFormatUtils.dateToString(dateOfBirth, "MMM dd"))
                }

                binding.btnSendMsg.setOnClickListener {
                    listener?.openDialogSendMsg(member)
                }

                // The button is hidden unless the list holds -1 or this member's accountId, so an
                // empty list hides it on every tile.
                UIHelper.setGoneView(binding.btnSendMsg, !(validMessageIds.contains(-1) || validMessageIds.contains(accountId)))

                binding.avatar.setOnClickListener {
                    // Sends the whole current item list along with the tapped member.
                    listener?.openMemberDetail(member, items)
                }
            }
        }
    }

    /**
     * Replaces the previous ids rather than merging them; tiles already bound keep their old
     * button state until they are bound again.
     */
    fun addSendMessageAccounts(accountIds: List<Int>) {
        validMessageIds.apply {
            clear()
            addAll(accountIds)
        }
    }

    interface MembershipTileListener {
        fun openMemberDetail(memberInfo: DataViewMemberInfo, memberInfos: List<DataViewMemberInfo>)

        fun openDialogSendMsg(member: DataViewMemberInfo)
    }
}
