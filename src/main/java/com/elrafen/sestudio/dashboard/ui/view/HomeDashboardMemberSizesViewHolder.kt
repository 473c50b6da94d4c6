/*
 * Fills a home dashboard card that lists each member's sizing state. After onCreateContainerView
 * has inflated the binding, initData turns every DashboardMemberSizing into a MemberSizingInfo and
 * shows the list. It also sets the title's warning icon and, when the account may edit sizes,
 * wires the row and add-button clicks. Both click paths build a UIObjectList of member ids and
 * start the sizing wizard activity, focused on the tapped member or on the first one.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.core.views.show
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.DashboardMemberSizing
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.gomotion.costume.models.MemberSizingStatus
import com.elrafen.gomotion.costume.utils.CostumeRouter
import com.elrafen.gomotion.databinding.HomeDashboardMemberSizesItemBinding
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.model.HomeDashboardMemberSizes
import org.apache.commons.collections4.CollectionUtils

class HomeDashboardMemberSizesViewHolder(context: Context)
    : HomeDashboardViewHolder<HomeDashboardMemberSizes>(context) {
    /**
     * Only onCreateContainerView sets this binding and initData reads it, so the container view
     * must be created before any data is bound.
     */
    private lateinit var viewBinding: HomeDashboardMemberSizesItemBinding

    override fun onCreateContainerView(): View {
        viewBinding = HomeDashboardMemberSizesItemBinding.inflate(LayoutInflater.from(context))
        return viewBinding.root
    }

    /**
     * This card never shows the navigation element.
     */
    override fun getVisibilityNavigation(): Int {
        return View.GONE
    }

    override fun initData(data: HomeDashboardMemberSizes?) {
        super.initData(data)
        // data must not be null here; a null value throws before anything is drawn.
        val memberSizingInfos = data!!.memberSizingInfos
        val list = memberSizingInfos.map { dashboardSizing ->
            initMemberSizing(dashboardSizing)
        }
        // The warning icon is updated from a non-empty list. With an empty list, the icon
        // is hidden.
        val hasSizeList = CollectionUtils.isNotEmpty(list)
        if (hasSizeList) {
            // The icon shows when any member has the NOT_SIZED or NOT_COMPLETED status id; every
            // other status leaves it hidden.
            val showWarning = getNotSizedOrNotCompletedSizing(list)
            UIHelper.setVisible(iconTitle, showWarning)
        } else {
            UIHelper.setVisible(iconTitle, false)
        }

        viewBinding.list.setData(list)
        val canEditSize = data.canEditingAccountSize
        // The add button's visibility depends only on canAddMemberSize, while its click action is
        // attached only when canEditingAccountSize is true. When editing is not allowed, no row or
        // button listener is assigned here.
        viewBinding.btnAdd.show(data.canAddMemberSize)
        if (canEditSize) {
            // Tapping a row opens the wizard with that single member.
            viewBinding.list.onItemClickedListener = object : HomeDashboardMemberSizingListView.OnItemClickedListener {
                override fun onClick(info: MemberSizingInfo) {
                    navigateToSizingWizard(listOf(info), getSizingId(info))
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_member_sizing", "member_sizing", "", list.size)
                }

            }

            viewBinding.btnAdd.setOnClickListener {
                // With no members the add button does nothing. Otherwise the wizard gets every
                // member and starts on the first one.
                if (hasSizeList) {
                    navigateToSizingWizard(list, getSizingId(list[0]))
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_member_sizing", "add_sizes", "", list.size)
                }
            }
        }
    }

    private fun getSizingId(data: MemberSizingInfo): Int {
        return data.id
    }

    private fun navigateToSizingWizard(list: List<MemberSizingInfo>, currentMember: Int) {
        // For example, members with ids 4 and 9 and a currentMember of 4 build a UIObjectList with
        // 4 as the current id over the id list [4, 9].
        val list = UIObjectList(currentMember, list.map { getSizingId(it) })
        context.startActivity(CostumeRouter.createSizingWizardIntent(context, list, null))
    }

    private fun getNotSizedOrNotCompletedSizing(list: List<MemberSizingInfo>) :Boolean{
        return list.any { it.status == MemberSizingStatus.NOT_SIZED.id || it.status == MemberSizingStatus.NOT_COMPLETED.id }
    }

    override fun getBackgroundResourceIconTitle(): Int {
        return R.drawable.ic_noti_red
    }
    private fun initMemberSizing(dashboardSizing: DashboardMemberSizing) : MemberSizingInfo {
        val memberInfo = dashboardSizing.memberInfo
        // The detailed full name from memberInfo is preferred. memberFullName is used only when
        // memberInfo or that name is null.
        val memberName = (memberInfo?.fullNameInDetail ?: dashboardSizing.memberFullName)
        // The numeric constructor arguments are zeroed and the last one is null. The id, the
        // status and the name parts are set afterwards.
        val temp = MemberSizingInfo(
            memberName,
            0.0,
            0.0,
            dashboardSizing.updatedAt,
            dashboardSizing.updatedBy,
            dashboardSizing.updatedByFirstName,
            dashboardSizing.updatedByLastName,
            0,
            null
        )
        // memberId is narrowed with toInt, and this id is the value the wizard navigation passes
        // along.
        temp.id = dashboardSizing.memberId.toInt()
        temp.status = dashboardSizing.sizingStatus
        temp.firstName = memberInfo?.firstName
        temp.lastName = memberInfo?.lastName
        temp.preferredName = memberInfo?.preferredName
        temp.birthday = memberInfo?.birthday
        return temp
    }
}
