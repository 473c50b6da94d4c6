/*
 * Adds billing-group handling, tied to the team billing feature, to the move-up member editor.
 * Inflation hides the billing-group rows when the feature is off. show() sets the status switch
 * from the member detail. Each member status change re-checks whether the switch may be edited.
 * hasDataChanged compares the switch with the stored billingGroupStatus, and readPersonInfo writes
 * the switch back as 1 or 0. The billing group and sub billing group are never required in this
 * view.
 */
package com.elrafen.gomotion.ama.memberdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.elrafen.ama.member.MemberMoveUpEditView
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper

class GMMemberMoveUpEditView : MemberMoveUpEditView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Requires both the team billing feature and the base condition.
     */
    override fun isSubBillingGroupEnable(): Boolean {
        return TeamFeaturesManager.isBillingGroupEnabled() && super.isSubBillingGroupEnable()
    }

    override fun isMemberUsaRegistered(member: Member): Boolean {
        return member?.memberDetailInfo?.isUnsanctionedAthlete().safe()
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        // The base inflation result is required to be non-null. Controls are adjusted before the
        // view is returned.
        val view = super.inflateContentView(context, attrs)!!
        checkEnableBilling(view)
        return view
    }

    /**
     * Reads the binding rather than the parent argument. When the feature is off, both billing
     * rows are hidden.
     */
    private fun checkEnableBilling(parent: View) {
        val enable = TeamFeaturesManager.isBillingGroupEnabled()
        UIHelper.setGoneView(binding?.ltBillingGroup, !enable)
        UIHelper.setGoneView(binding?.ltBillingGroupStatus, !enable)
        binding?.swBillingStatus?.isEnabled = canEditGroupStatus()
    }

    private fun canEditGroupStatus(): Boolean {
        // The switch is editable only when statusId is 20 and the account is editable or the
        // current account is a financial admin. A null statusId gives false.
        return if (statusId == null) false else ((isAccountEditable() || CacheDataManager.isCurrentAccountFinancialAdmin()) && statusId == 20)
    }

    /**
     * Hidden while creating a person. Otherwise the base rule decides.
     */
    override fun isNotUSACheckboxVisible(): Boolean {
        return if (isCreatePerson) false else super.isNotUSACheckboxVisible()
    }

    override fun show() {
        super.show()
        updatedMember?.memberDetailInfo?.let { memberDetail ->
            val billingGroupStatus = CacheDataManager.getSelectOptions().getBillingGroupStatusById(memberDetail.billingGroupStatus)
            // The switch is checked only when the cached status looked up for billingGroupStatus
            // has id 1.
            binding?.swBillingStatus?.isChecked = billingGroupStatus.id == 1
        }
    }

    override fun isBillingGroupRequired(): Boolean {
        return false
    }

    override fun isSubBillingGroupRequired(): Boolean {
        return false
    }

    override fun onMemberStatusChanged(newStatus: Int) {
        super.onMemberStatusChanged(newStatus)
        binding?.swBillingStatus?.isEnabled = canEditGroupStatus()
        // A switch that becomes uneditable is also unchecked, so readPersonInfo will store 0.
        if(canEditGroupStatus().not()) binding?.swBillingStatus?.isChecked = false
    }

    override fun hasDataChanged(): Boolean {
        val isBaseChanged = super.hasDataChanged()
        // For example, stored status 1 with the switch off gives 1 != 0, so the view reports a
        // change even if the base reports none. Without member detail, only the base result
        // counts.
        return updatedMember?.memberDetailInfo?.let { memberDetail->
            isBaseChanged || memberDetail.billingGroupStatus != (if(binding?.swBillingStatus?.isChecked.safe()) 1 else 0)
        } ?: isBaseChanged
    }

    override fun readPersonInfo(member: Member, needsValidation: Boolean): Boolean {
        // Copies the switch into billingGroupStatus before delegating, so the base read works on
        // the updated member.
        member.memberDetailInfo?.let { persondetail ->
            val status = if(binding?.swBillingStatus?.isChecked.safe()) 1 else 0
            persondetail.billingGroupStatus = status
        }
        return super.readPersonInfo(member, needsValidation)
    }
}
