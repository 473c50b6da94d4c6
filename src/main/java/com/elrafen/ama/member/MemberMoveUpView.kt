/*
 * Shows a member's AMA details read-only. Inflating the layout shows or hides the three
 * billing-group rows by the team billing flag. show() then fills the fields from the "ama-members"
 * data-view specification and adjusts some rows afterwards. show() can hide the sub-billing row
 * again but never re-shows it, so that row stays visible only when both flags are on.
 */
package com.elrafen.ama.member

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.elrafen.core.databinding.MemberMoveupViewBinding
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.views.show
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.views.PersonInfoView

@SuppressLint("SetTextI18n")
open class MemberMoveUpView : PersonInfoView {
    var binding: MemberMoveupViewBinding? = null
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * The title passed in is ignored.
     */
    override fun setTitle(title: String) {

    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MemberMoveupViewBinding.inflate(inflater, this, true)
        // This runs right after inflation because binding is null until then, and each binding?.
        // call before that point would do nothing.
        checkVisibleBillingComponents()
        return binding!!.root
    }

    override fun show() {
        if (member == null) return
        if (!CacheDataManager.isSubBillingGroupEnabled())
            binding?.llSubBillingGroup?.visibility = GONE
        // A missing "ama-members" key gives a null specification, which is passed to the renderer
        // as it is.
        val dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap()["ama-members"]
        DataViewSpecificationUIRenderer.displayAMAValues(context, this, member, dataTableViewSpecification, null)
        //set not USA registered
        binding?.ltNotUSARegistered?.visibility = GONE
        // The row is hidden again on each show(), so it stays hidden unless display of USAS member
        // info is allowed and OMR is not connected.
        if (isShowNotUSARegisteredCheck()) {
            binding?.ltNotUSARegistered?.visibility = VISIBLE
            val value = if (member.memberDetailInfo.isUnsanctionedAthlete) "Yes" else "No"
            binding?.txtNotUSARegistered?.text = value
        }
        //set hide from search
        if (hasDisplayedValue(binding?.txtHideFromSearch)) {
            // This runs after the renderer has written the raw value. A displayed "true" becomes
            // "Yes" and any other displayed value becomes "No".
            binding?.txtHideFromSearch?.text = if (binding?.txtHideFromSearch?.text == "true") "Yes" else "No"
        }
    }
    private fun isShowNotUSARegisteredCheck(): Boolean =
        CacheDataManager.allowDisplayingUSASMemberInfo() && !CacheDataManager.isUSASOMRConnected()

    private fun checkVisibleBillingComponents() {
        val isBillingGroupEnable = TeamFeaturesManager.isBillingGroupEnabled()
        binding?.llBillingGroup?.show(isBillingGroupEnable)
        binding?.llSubBillingGroup?.show(isBillingGroupEnable)
        binding?.llBillingGroupStatus?.show(isBillingGroupEnable)
    }
}
