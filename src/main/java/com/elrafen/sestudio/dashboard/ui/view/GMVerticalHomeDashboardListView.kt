/*
 * Extends the vertical home dashboard list with this module's tile holders, callbacks for the
 * feedback tile, a permission gate on dragging one tile type, and storage of the new tile order.
 * getListItemHolder picks a holder for each dashboard type id and wires the feedback holder back
 * to this view. Drag handling consults isAllowReorderDressCode for items of view type 15, both
 * when picking an item up and when dropping onto one. After a move, onItemsOrderChanged rewrites
 * the index values in the app's dashboard settings list and either passes the list to a registered
 * GMVerticalReorderListener or stores it itself.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.dashboard.ui.view.HomeDashboardFeedbackViewHolder
import com.elrafen.dashboard.ui.view.VerticalHomeDashboardListView
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.entities.DashboardSettingModel
import com.elrafen.ondeck.ui.views.ProvideFeedBackView
import com.elrafen.sestudio.dashboard.ui.view.upcomingsession.HomeDashboardMyUpcomingSessionsViewHolder
import com.elrafen.sestudio.dashboard.ui.view.usaswimming.HomeDashboardUSASwimmingViewHolder

class GMVerticalHomeDashboardListView : VerticalHomeDashboardListView,
                                        ProvideFeedBackView.ProvideFeedbackInterface {
    /**
     * Lets a host take over what happens to the reordered settings list; when one is set, this
     * view does not store the order itself.
     */
    interface GMVerticalReorderListener {
        fun onItemsOrderChanged(
            fromPosition: Int,
            toPosition: Int,
            newDashboardSettingModelList: MutableList<DashboardSettingModel>?
        )
    }

    private var reorderListener: GMVerticalReorderListener? = null

    fun setReorderListener(reorderListener: GMVerticalReorderListener?) {
        this.reorderListener = reorderListener
    }

    /**
     * The permission is checked on every call, so a change takes effect on the next drag without
     * rebuilding the list.
     */
    private fun isAllowReorderDressCode(): Boolean {
        return PermissionHelper.isAllow("dashboard_allow_Reorder_DressCode")
    }


    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Types not matched here fall back to the parent list's holders.
     */
    override fun getListItemHolder(viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HomeDashboardType.CLASSES_ID -> {
                HomeDashboardMyUpcomingSessionsViewHolder(context)
            }
            HomeDashboardType.ATTENDANCE_ID -> {
                HomeDashboardAttendanceViewHolder(context)
            }
            HomeDashboardType.SOCIAL_ID -> {
                HomeDashboardSocialViewHolder(context)
            }
            HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT_ID -> {
                HomeDashboardClassAttendanceViewHolder(context)
            }
            HomeDashboardType.USA_SWIMMING_ID -> {
                HomeDashboardUSASwimmingViewHolder(context)
            }
            HomeDashboardType.POS_ID -> {
                KHomeDashboardPOSViewHolder(context)
            }
            HomeDashboardType.MY_MEMBER_SIZES_ID -> {
                HomeDashboardMemberSizesViewHolder(context)
            }
            HomeDashboardType.COOL_TOOLS_ID -> {
                HomeDashboardCoolToolsViewHolder(context)
            }
            HomeDashboardType.FEEDBACK_ID -> {
                HomeDashboardFeedbackViewHolder(context).apply {
                    // The feedback holder reports back through endFlowProvideFeedback and
                    // hideFeedback on this view.
                    this.anInterface = this@GMVerticalHomeDashboardListView
                }
            }
            HomeDashboardType.MY_DRESS_CODE_ID -> {
                HomeDashboardDressCodeViewHolder(context)
            }
            HomeDashboardType.BUSINESS_PUBLISHER_ID -> {
                HomeDashboardBusinessPublisherViewHolder(context)
            }
            HomeDashboardType.BOOKING_MNG_ID -> {
                HomeDashboardBookingManagementViewHolder(context)
            }
            else -> {
                super.getListItemHolder(viewType)
            }
        }
    }

    override fun endFlowProvideFeedback() {
        // Refreshes only the tile whose dashboard type id is 10, found by its current position.
        val idPositionFeedback = getPositionFromHomeDashboardTypeId(10)
        notifyDataChanged(idPositionFeedback)
    }

    override fun hideFeedback() {
        val idPositionFeedback = getPositionFromHomeDashboardTypeId(10)
        // The tile is removed from the list, and a dismissal flag is stored as true under a key
        // built by ProvideFeedBackView so that it can be read back later.
        removePositionHomeDashboard(idPositionFeedback)
        PersistenceManager.putBoolean(
            ProvideFeedBackView.getTimeProvideFeedbackKey("KEY_DISMISS_PROVIDE_FEEDBACK"),
            true
        )
    }

    override fun canDropOver(
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Dropping onto a type 15 item needs the reorder permission; other targets follow the
        // parent's rule.
        if (target.itemViewType == 15) {
            return isAllowReorderDressCode()
        }
        return super.canDropOver(current, target)
    }

    override fun getMovementFlags(
        viewHolder: RecyclerView.ViewHolder,
        flags: Int
    ): Int {
        if (viewHolder.itemViewType == 15 && !isAllowReorderDressCode()) {
            // Returning 0 gives no movement flags, so without the permission a type 15 item cannot
            // be picked up at all.
            return 0
        }
        return super.getMovementFlags(viewHolder, flags)

    }

    override fun onItemsOrderChanged(viewHolder: View, startIndex: Int, endIndex: Int) {
        // The parent's handling runs first, and the settings work below reads the items at both
        // indexes afterwards.
        super.onItemsOrderChanged(viewHolder, startIndex, endIndex)

        val newSettingsPrivacyModelList =
            ApplicationDataManager.AppSettingsPrivacyModel.dashboardSettingsModelList
        val fromItem = getItemAt(startIndex) as HomeDashboardObject
        val toItem = getItemAt(endIndex) as HomeDashboardObject

        // Positions default to 0 when no setting matches an item's type; with duplicate types the
        // last match wins.
        var fromPos = 0
        var toPos = 0
        for (i in 0 until newSettingsPrivacyModelList.size) {
            val setting = newSettingsPrivacyModelList[i]
            if (setting.type == fromItem.getType()) fromPos = i
            if (setting.type == toItem.getType()) toPos = i
        }

        // reorder the settings list data
        if (fromPos < toPos) {
            // The entry at toPos takes the index of the entry at fromPos, and each entry from
            // fromPos up to but not including toPos moves up by one. With indexes 1, 2, 3 at
            // positions 0 to 2, fromPos 0 and toPos 2, the result is 2, 3, 1.
            newSettingsPrivacyModelList.get(toPos).index =
                newSettingsPrivacyModelList.get(fromPos).index
            for (i in fromPos until toPos) {
                newSettingsPrivacyModelList.get(i).index += 1
            }
        } else {
            // The entry at toPos takes the index from fromPos, and the entries after toPos through
            // fromPos move down by one. With indexes 1, 2, 3, fromPos 2 and toPos 0, the result is
            // 3, 1, 2. When fromPos equals toPos the copy is onto itself and the range is empty,
            // so nothing changes.
            newSettingsPrivacyModelList.get(toPos).index =
                newSettingsPrivacyModelList.get(fromPos).index
            for (i in toPos + 1..fromPos) {
                newSettingsPrivacyModelList.get(i).index -= 1
            }
        }
        if (reorderListener != null) {
            // A registered listener gets both adapter indexes and the list, and this view saves
            // nothing itself.
            reorderListener!!.onItemsOrderChanged(startIndex, endIndex, newSettingsPrivacyModelList)
        } else {
            // Without a listener the list is written back, the tile order is refreshed, and the
            // whole settings model is passed to persistPreferenceData under the name
            // AppSettingsPrivacy.
            ApplicationDataManager.AppSettingsPrivacyModel
                .setDashboardSettingsModelList(newSettingsPrivacyModelList)
            ApplicationDataManager.AppSettingsPrivacyModel.updateTileOrder()
            ApplicationDataManager.persistPreferenceData(
                "AppSettingsPrivacy",
                ApplicationDataManager.AppSettingsPrivacyModel
            )
        }
    }
}
