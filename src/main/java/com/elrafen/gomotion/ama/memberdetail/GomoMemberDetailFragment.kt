/*
 * Shows a member's detail screen with a right-side tab panel and a content area that holds one tab
 * view at a time. Tab visibility, edit rights and sizing access come from the view model. When the
 * view model reports that the full detail has loaded, the tab buttons are set up again and the tab
 * view already shown gets the new detail. Picking a tab clears the content area and adds a fresh
 * view for it, unless the same tab is picked again while it shows a person info view, which only
 * refreshes that view. The sizes tab button gets a red dot from an asynchronous costume status
 * lookup.
 */
package com.elrafen.gomotion.ama.memberdetail

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.viewModels
import com.elrafen.ama.AMAUtilities
import com.elrafen.ama.member.MemberDetailViewModel
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.widgets.GMTabBarButton
import com.elrafen.gomocomponents.widgets.GMTabContainer
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.gomotion.costume.models.MemberSizingStatus
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.sestudio.ui.views.MemberClassesView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GomoMemberDetailFragment : Hilt_GomoMemberDetailFragment(), MemberClassesView.MemberClassesViewListener {

    private val gmViewModel: GomoMemberDetailViewModel by viewModels()
    override fun getDetailViewModel(): MemberDetailViewModel {
        return gmViewModel
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        // Tab buttons are set up again before the shown tab view is refreshed, so both reflect the
        // same loaded detail.
        gmViewModel.onMemberFullDetailLoaded.observe(viewLifecycleOwner) {
            reloadInfoTabs()
            reloadCurrentTabView()
        }
    }

    override fun getResourceLayoutId(): Int {
        return R.layout.ses_member_detail_fm
    }

    private fun reloadInfoTabs(){
        initTabButtons(ltRightPanel)
    }

    private fun reloadCurrentTabView() {
        // Only the first child is checked, because selectedTabChanged clears the content area
        // before adding one tab view; a view that is not a person info view is left untouched.
        ltContent?.children?.firstOrNull()?.let { currentTabView ->
            (currentTabView as? PersonInfoView)?.apply {
                setFullDetail(gmViewModel.memberFullDetail)
                this.show()
            }
        }
    }

    override fun checkVisibleTab(tab: Constants.ACCOUNT_TABS): Boolean {
        return gmViewModel.checkTabVisible(tab)
    }

    override fun openMemberAttendance() {
        onTabChanged(Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE)
    }

    override fun showMember(member: Member?) {
        super.showMember(member)
        var isAppicableUSAS = false
        val txtGender: TextView? = view?.findViewById(R.id.txtGender)
        // When the gender text has a displayed value, only its first character is kept, so a text
        // of Female becomes F.
        if (txtGender.hasDisplayedValue()) {
            txtGender?.text = txtGender?.text?.subSequence(0, 1)
        }
        displayRedDotForSizesTab(member?.id.safe())
        // The USAS tab is shown only when the tab is visible for this member and the member's AMA
        // display fields do not mark USAS as hidden; otherwise it is hidden.
        this@GomoMemberDetailFragment.tabUSAS?.apply {
            isAppicableUSAS = if (!checkVisibleTab(Constants.ACCOUNT_TABS.MEMBER_USAS)) false
            else {
                AMAUtilities.isHiddenUSASField(member?.dataViewAMAInfo?.displayFields).not()
            }
            this.show(isAppicableUSAS)
        }
    }

    private fun displayRedDotForSizesTab(memberId: Int) {
        // Without sizing access or with costume management off, no lookup is made and the red dot
        // is left as it was.
        if (!gmViewModel.canViewMemberSizing() || !TeamFeaturesManager.isCostumeManagementEnabled())
            return

        CostumeManager.getStatusAndParentToolEnabled(memberId, object :
            BaseDataManager.DataManagerListener<Map<String, Any>> {
            override fun onResponse(response: Map<String, Any>) {
                // A missing status key falls back to 0; a present value is cast to Int.
                val memberStatusId = if (response.containsKey("costume_member_status_check"))
                    response["costume_member_status_check"] as Int
                else
                    0

                val status = CostumeManager.getSizingStatusById(memberStatusId)
                // The red dot is wanted only when the member's size is editable and the sizing
                // status is not completed or not sized; any other status clears it.
                val canAddSize = CostumeManager.canEditMemberSize(memberId.toLong()) && (status == MemberSizingStatus.NOT_COMPLETED ||
                        status == MemberSizingStatus.NOT_SIZED)

                notifyAddSize(canAddSize)
            }

            override fun onPrepare() {
            }

            override fun onError(message: String) {
                this@GomoMemberDetailFragment.showError(message)
            }
        })
    }

    /**
     * The sizes button is found by its tag, which is the tab's value as a string; if no such
     * button is in the panel, nothing changes.
     */
    fun notifyAddSize(shouldAdd: Boolean) {
        (ltRightPanel?.findViewWithTag<GMTabBarButton>(
            Constants.ACCOUNT_TABS.MEMBER_SIZES.value.toString()
        ))?.let {
            it.setHasRedDot(shouldAdd)
        }
    }


    override fun additionalSetupMemberView(view: View, member: Member) {
        view.findViewById<View>(R.id.memberInfoPanel2).visibility = View.VISIBLE
    }

    override fun onTabChanged(tab: Constants.ACCOUNT_TABS) {
        // Picking the current tab again while it holds a person info view only shows the member
        // again, without rebuilding the view.
        if (this.currentTab == tab) {
            val currentTabView = ltContent?.getChildAt(0)
            if (currentTabView is PersonInfoView) {
                currentTabView.showPerson(getDetailViewModel().member)
                return
            }
        }
        selectedTabChanged(tab)
    }

    private fun selectedTabChanged(tab: Constants.ACCOUNT_TABS) {
        this.currentTab = tab
        validateEditButton()
        (ltRightPanel as? GMTabContainer)?.apply {
            // Selects the button whose tag equals the tab value; when none matches, id 0 is
            // passed.
            this.setSelected(this.children.firstOrNull { info -> info.tag == tab.value.toString() }?.id ?: 0)
        }
        ltContent?.removeAllViews()
        // The new tab view gets the full detail before it is added, so it is filled from the data
        // the view model already holds.
        val tabView = getViewFromTab(this.currentTab).apply {
            this.setFullDetail(gmViewModel.memberFullDetail)
        }

        (tabView as? MemberClassesView)?.apply {
            // Only the classes view receives the instructor messaging ability and the account id.
            setCanSendMessageToInstructor(gmViewModel.ableSendToInstructor, gmViewModel.accountId)
        }
        ltContent?.addView(tabView)
    }

    override fun validateEditButton() {
        // Editing needs view model permission and is blocked on the USAS tab while USAS OMR is
        // connected; tabs in uneditableTabs never show the edit icon.
        val canEdit = gmViewModel.canEdit && (currentTab != Constants.ACCOUNT_TABS.MEMBER_USAS || !CacheDataManager.isUSASOMRConnected())
        val shouldShowEditIcon =
            canEdit && uneditableTabs.contains(currentTab).not()
        this.actionEdit?.setVisible(shouldShowEditIcon)
    }

    override fun onSMSMobileVerified() {
       // Reloads the detail for the same member once the mobile number is verified.
       gmViewModel.loadMemberDetailInfo(gmViewModel.memberId,true)
    }

}
