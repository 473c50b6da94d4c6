/*
 * Shows an account's members as a list of rows inside a PersonInfoView. show() calls
 * showMemberList, which first makes sure the "ama-members" table view specification is cached. It
 * then loads the member details for the account, turns them into Member objects and passes them to
 * displayMemberList. displayMemberList sorts the members, builds one row for each member that is
 * not lesson-only, and writes the sorted list back onto the account. Row clicks and annual fee
 * edits are forwarded only when the inherited listener is an AccountContactInfoListener.
 */
package com.elrafen.ama.account.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.AccountContactInfoMemberItemBinding
import com.elrafen.core.databinding.AccountMembersViewBinding
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.core.utilities.accesslevels.AMAPermissionUtils
import com.elrafen.core.views.show
import com.elrafen.core.widgets.AnnualFeeView
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.mainset.util.Collections
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.AccountDetail
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import java.util.Date
import java.util.Locale

open class AccountMembersView : PersonInfoView {
    private var binding: AccountMembersViewBinding? = null
    /**
     * Holds the last fetched members so updateAnnualFeeForMembers can rebuild the rows without
     * another request.
     */
    private var members: List<Member> = listOf()
    constructor(context: Context) : super(context) {}
    constructor(context: Context, person: Person?) : super(context, person) {}

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AccountMembersViewBinding.inflate(inflater, this, true)
        binding?.icnAddMember?.setOnClickListener {
            CoreAppService.getInstance().mainActivity?.showAddMemberView(101, account)
        }
        return binding!!.root
    }

    override fun show() {
        // The permission is checked again on every show(), so the add button follows the current
        // rights.
        binding?.icnAddMember?.show(PermissionHelper.isAllow("ama_LOGGED_EDIT_ACCOUNT"))
        // Nothing is loaded or cleared while no account is set.
        account?.let {
            val accountDetailInfo = it.detailInfo
            showMemberList(accountDetailInfo)
        }
    }

    private fun showMemberList(accountDetailInfo: AccountDetail) {
        // On a cache miss the specification is requested, and onResponse calls this method again
        // with the same detail; by then the map holds the key, so the else branch runs. If the
        // request fails, onError does nothing and the rows stay as they were.
        if (!DataViewManager.getDataTableViewSpecificationMap().containsKey("ama-members")) {
            // The members view specification must be loaded before the list can be rendered
            DataViewManager.getSpecification("ama-members", object: BaseDataManager.DataManagerListener<DataTableViewSpecification> {
                override fun onPrepare() {}

                override fun onResponse(response: DataTableViewSpecification) {
                    showMemberList(accountDetailInfo)
                }

                override fun onError(message: String) {}

            }, BaseActivity.getInstance()?.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)))
            return
        } else {
            // Errors are ignored here too, so a failed fetch leaves the earlier rows and count on
            // screen.
            UserDataManager.getDataViewMembersByAccountId(account.id, object : BaseDataManager.DataManagerListener<List<MemberDetail>> {
                override fun onPrepare() {
                }

                override fun onResponse(response: List<MemberDetail>) {
                    members = Collections.transfer(response) { Member.create(it) }
                    displayMemberList(members)
                }

                override fun onError(message: String) {

                }
            }, BaseActivity.getInstance()?.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)))
        }
    }

    private fun displayMemberList(members: List<Member>) {
        binding?.ltAccountMembers?.removeAllViews()
        var totalMember = 0
        if (members.isNotEmpty()) {
            // Names are compared in lowercase for the default locale, so "anna" sorts before "Bob"
            // instead of after it.
            java.util.Collections.sort(members) { o1, o2 -> o1.getFullNameInList().lowercase(Locale.getDefault()).compareTo(o2.getFullNameInList().lowercase(Locale.getDefault())) }
            members.forEach {
                // Lesson-only members get no row and are not counted, yet they stay in the list
                // stored on the account. For example, 5 members with 2 lesson-only give 3 rows and
                // a count of "3".
                if (!it.isLessonOnlyAccountMember) {
                    totalMember++
                    binding?.ltAccountMembers?.addView(createMemberListItem(it))
                }
            }
            // The account and its detail both get the same sorted list. Because this is inside the
            // isNotEmpty check, an empty response leaves their earlier memberList values
            // untouched.
            account.memberList = members
            account.detailInfo?.memberList = members
        }
        // This runs even for an empty list, so the count then shows "0".
        binding?.txtMemberCount?.text = totalMember.toString()
    }

    private fun createMemberListItem(member: Member): View {
        val itemBinding = AccountContactInfoMemberItemBinding.inflate(LayoutInflater.from(context), null, false)
        itemBinding.swimmerAvatar.setTag(R.id.tag_extra, context.resources.getDimensionPixelSize(R.dimen.swimmer_avatar_size))
        itemBinding.swimmerAvatar.setBirthDay(null)
        val memberItem = itemBinding.root
        val viewSpecification =
            DataViewManager.getDataTableViewSpecificationMap()["ama-members"]
        // Fills the row's fields from the member using the cached "ama-members" specification,
        // which is passed as null if it is missing or of another type. The show and colour calls
        // below read what this rendering produced, so they must come after it.
        DataViewSpecificationUIRenderer.displayAMAValues(context, memberItem, member, (viewSpecification as? DataTableViewSpecification), null)
        itemBinding.txtGroup.show(hasDisplayedValue(itemBinding.txtGroup))
        if (hasDisplayedValue(itemBinding.txtStatus))
            // The status colour is chosen from the status text that was just rendered.
            itemBinding.txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(itemBinding.txtStatus.text.toString()))
        itemBinding.txtYrs.show(hasDisplayedValue(itemBinding.txtYrs))
        itemBinding.txtGender.show(hasDisplayedValue(itemBinding.txtGender))

        itemBinding.root.setOnClickListener {
            memberListListener?.onMemberSelected(member)
        }

        displayUSASLogoAndJoinedDate(itemBinding, member)

        // Runs after rendering, so it can replace the rendered gender text.
        postCheckRenderMemberItem(itemBinding, member)

        itemBinding.annualFeeView.setHorizontalLabelPadding(0)
        // Whether the fee control is visible and whether it can be edited are checked separately
        // for each member id.
        itemBinding.annualFeeView.visibility = if (!AMAPermissionUtils.canViewAnnualFeeViewForMember(member.id.toLong())) GONE else VISIBLE
        itemBinding.annualFeeView.canEditAnnualFee = AMAPermissionUtils.canEditAnnualRegFeeForMember(member.id.toLong())
        itemBinding.annualFeeView.label = UIHelper.getResourceString(R.string.label_annual_fee)
        itemBinding.annualFeeView.setAnnualFeeDate(
            member.fullName,
            member.memberDetailInfo.latestRegFeeDate,
            member.memberDetailInfo.isAnnualFeeDateExpired)
        // Both callbacks go to onMemberAnnualFeeChanged; a removal is reported as a null date.
        itemBinding.annualFeeView.listener = object : AnnualFeeView.AnnualFeeListener {
            override fun onAnnualFeeChanged(selectedDate: Date) {
                memberListListener?.onMemberAnnualFeeChanged(member, selectedDate)
            }

            override fun onAnnualFeeRemoved() {
                memberListListener?.onMemberAnnualFeeChanged(member, null)
            }
        }
        itemBinding.annualFeeView.msgDeleteConfirmation = UIHelper.getResourceString(R.string.message_delete_annual_fee_confirmation)

        return memberItem
    }

    override fun setTitle(title: String) {

    }

    /**
     * Returns null unless the inherited listener implements AccountContactInfoListener, and in
     * that case row clicks and fee changes are dropped.
     */
    val memberListListener: AccountContactInfoView.AccountContactInfoListener?
        get() = if (listener is AccountContactInfoView.AccountContactInfoListener) {
            listener as AccountContactInfoView.AccountContactInfoListener
        } else null


    /**
     * Rebuilds every row from the cached members without fetching them again.
     */
    fun updateAnnualFeeForMembers() {
        displayMemberList(members)
    }

    private fun displayUSASLogoAndJoinedDate(memberItemBinding: AccountContactInfoMemberItemBinding, member: Member) {
        // The whole USAS group is hidden when the member's display fields mark it hidden;
        // otherwise it is shown with the member's registration status.
        if (AMAUtilities.isHiddenUSASField(member.dataViewAMAInfo.displayFields)) {
            memberItemBinding.llUSASGroup.visibility = View.GONE
            return
        }
        memberItemBinding.llUSASGroup.visibility = View.VISIBLE
        memberItemBinding.usasStatusView.setUSASStatus(member.usasRegStatus)
    }

    private fun postCheckRenderMemberItem(
        memberItemBinding: AccountContactInfoMemberItemBinding,
        member: Member
    ) {
        memberItemBinding.vMemberInfoParent.setItemDecorate { view, _, index ->
            if (view is TextView) {
                // The first decorated TextView of each row loses its compound drawables; the
                // others keep theirs.
                if (index == 0) {
                    view.setCompoundDrawables(null, null, null, null)
                }
            }
        }

        // The gender text is replaced only when the renderer left a value, so a field left empty
        // stays hidden.
        if (hasDisplayedValue(memberItemBinding.txtGender)) {
            val genderView = memberItemBinding.txtGender
            val genderName = PersonDisplayUtils.getGenderName(member, true)
            genderView.text = genderName
        }
    }
}
