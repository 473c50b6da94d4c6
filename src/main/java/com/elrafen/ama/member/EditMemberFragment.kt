/*
 * A fragment that edits or adds a member through a set of tab views, one per section such as
 * profile, move-up, apparel, medical and notes. It reads the member or account from its arguments,
 * loads the member's details through EditMemberViewModel, and creates each tab view the first time
 * that tab is shown, keeping it in ltContent afterwards. On save, every listed tab is checked by
 * the view model and then read into the selected member, either from its view or by a field copy,
 * before the view model submits; the outcome comes back through LiveData observers that show
 * dialogs and navigate. Back navigation and saved instance state both check the tab views for
 * unsaved edits, and a flag kept across recreation stands in for edits lost with the views.
 */
package com.elrafen.ama.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.MenuProvider
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.elrafen.ama.AMAUtilities
import com.elrafen.ama.EditAccountException
import com.elrafen.ama.IPersonTabView
import com.elrafen.ama.IPersonTabViewListener
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.EditMemberFmBinding
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.MemberDetailInfoView
import com.elrafen.gomocomponents.widgets.GMTabBarButton
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date

/**
 * Acts as the listener for every tab view it creates, turning their requests (date picker, rich
 * text editor, waiting screen) into dialogs or navigation.
 */
@AndroidEntryPoint
open class EditMemberFragment : Hilt_EditMemberFragment(), MemberBioNotesEditView.MemberBioNotesEditViewListener,
    MemberProfileEditView.MemberProfileEditViewListener,
    MemberUSASEditView.MemberUSASEditViewListener, IPersonTabViewListener {
    /**
     * Scoped to this fragment; holds the current tab, the selected member and the loaded detail
     * that all tab views share.
     */
    protected val viewModel by viewModels<EditMemberViewModel>()

    /**
     * MemberKey and AccountKey carry Serializable objects, TabKey an Int tab value and TabName a
     * tab's string form; HasCacheMemberKey is only used in saved instance state.
     */
    companion object {
        const val MemberKey = "Member"
        const val AccountKey = "Account"
        const val TabKey = "Tab"
        const val TabName = "TabName"
        private const val HasCacheMemberKey = "HasCacheMember"
    }

    /**
     * Null outside the view lifecycle; displayView and hasAnyModified dereference it with !!, so
     * they must only run while the view exists.
     */
    private var binding: EditMemberFmBinding? = null
    /**
     * The tab view now in front; displayView calls its saveUpdatedInfo before switching away from
     * it.
     */
    private var currentView: PersonInfoView? = null
    private var memberDetailInfoView: MemberDetailInfoView? = null
    /**
     * Set when state is saved with unsaved edits and restored in onCreate; it makes hasAnyModified
     * report true and makes showSummary reload the member.
     */
    private var isHasCacheMember = false

    init {
        viewName = "EditMemberFragment"
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * TabKey is applied only when it is MEMBER_MOVE_UP or higher, so the default MEMBER_PROFILE
     * keeps the view model's current tab. TabName is read afterwards and wins whenever it names a
     * tab other than MEMBER_PROFILE.
     */
    override fun readArguments() {
        super.readArguments()
        readArgMember()
        val tabKey = arguments?.getInt(
            TabKey,
            Constants.ACCOUNT_TABS.MEMBER_PROFILE.value
        ).safe()
        if (tabKey >= Constants.ACCOUNT_TABS.MEMBER_MOVE_UP.value) {
            // The Int value is used directly as an index into values(), so it must be within the
            // enum's range.
            viewModel.currentTab = Constants.ACCOUNT_TABS.values()[tabKey]
        }
        val tabName = arguments?.getString(
            TabName,
            Constants.ACCOUNT_TABS.MEMBER_PROFILE.toString()
        ).safe()
        if (!tabName.equals(Constants.ACCOUNT_TABS.MEMBER_PROFILE.toString(), true)) {
            for (tab in Constants.ACCOUNT_TABS.values()) {
                // Case-insensitive match, so a TabName of "MEMBER_APPAREL" or "member_apparel"
                // selects the same tab when that is the enum's string form.
                if (tab.toString().equals(tabName, true)) {
                    viewModel.currentTab = tab
                }
            }
        }
    }

    private fun readArgMember() {
        var member = BundleCompat.getSerializable(arguments, MemberKey, Member::class.java)
        val account = BundleCompat.getSerializable(arguments, AccountKey, Account::class.java)
        // With no member argument but an account, the view model builds the active member from the
        // account id; either way the result, possibly null, becomes the edited member.
        if (member == null && account != null) {
            member = viewModel.initActiveMemberByAccountId(account.id)
        }
        viewModel.setEditMember(member)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copies every existing tab view into the selected member before the views are lost, and
        // sets the flag so the edits are still treated as unsaved after recreation.
        if (binding != null && hasAnyModified()) {
            updateMemberInfo()
            isHasCacheMember = true
        }
        outState.putBoolean(HasCacheMemberKey, isHasCacheMember)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored here, before onCreateView, so initUIControls and showSummary already see the
        // flag.
        savedInstanceState?.let { isHasCacheMember = it.getBoolean(HasCacheMemberKey) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditMemberFmBinding.inflate(inflater, container, false)
        // initUIControls builds the header and tab bar at this point, before onViewCreated
        // registers the observers.
        initUIControls(binding!!.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the two loads start so their results reach this
        // fragment.
        onCreateMenu()
        observeViewModel(viewModel)
        viewModel.loadAMAMemberService()
        viewModel.loadMemberDetails()
    }


    private fun onCreateMenu() {
        // Bound to viewLifecycleOwner at RESUMED, so the save item exists only while the view is
        // resumed and is removed with it.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // Add menu items here
                    menuInflater.inflate(R.menu.save_menu, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // Handle the menu selection
                    return when (menuItem.itemId) {
                        R.id.action_menu_save -> {
                            editMember()
                            true
                        }

                        else -> false
                    }
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED
        )
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Each tab change swaps the displayed tab view.
        this.viewModel.onCurrentTabChanged.observe(viewLifecycleOwner) {
            displayView()
        }

        this.viewModel.onEditMemberFailed.observe(viewLifecycleOwner) {
            it?.let {
                DialogHelper.displayInfoDialog(activity, it)
            }
        }
        this.viewModel.onEditMemberSuccess.observe(viewLifecycleOwner) {
            // Only a non-blank success message shows the dialog; closing it returns to the parent
            // with RESULT_CODE_SUCCESS.
            if (it.isNullOrBlank().not()) {
                DialogHelper.displayInfoDialog(activity, it) {
                    mainActivity?.backToParent(fragmentCodeRequest, Constants.RESULT_CODE_SUCCESS)
                }
            }
        }
        // The pair's first and second values go to the current view only if it implements
        // IPersonTabView.
        this.viewModel.onDidGetTabData.observe(viewLifecycleOwner) { tab ->
            (currentView as? IPersonTabView)?.onDidLoadData(tab.first, tab.second)
        }
        this.viewModel.onGetMemberDetail.observe(viewLifecycleOwner) {
            // Rebuilds the tab bar once details arrive, because the custom fields tab depends on
            // the loaded detail.
            if (it == true) {
                invalidateTabView()
            }
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        memberDetailInfoView = context?.let { MemberDetailInfoView(it) }
        binding?.headerContainer?.addView(
            memberDetailInfoView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // An id that is 0 or negative after safe() is treated as a new member: "add" title and no
        // summary; otherwise the summary header shows the member.
        if (viewModel.getSelectedMember()?.id.safe() <= 0) {
            binding?.txtTitle?.text = getString(R.string.label_add_new_member)
            binding?.ltSummaryInfo?.visibility = View.GONE
        } else {
            binding?.txtTitle?.text = getString(R.string.label_edit_member)
            binding?.ltSummaryInfo?.visibility = View.VISIBLE
            memberDetailInfoView?.displayMember(viewModel.getSelectedMember())
        }
        invalidateTabView()
    }

    private fun onTabViewClicked(view: View) {
        // The button's tag is parsed as an Int tab value; a value with no matching tab falls back
        // to MEMBER_PROFILE.
        val selectedTab =
            Constants.ACCOUNT_TABS.getCaseByValue(Integer.parseInt(view.tag.toString()))
                ?: Constants.ACCOUNT_TABS.MEMBER_PROFILE
        validateTabStatus(selectedTab)
        viewModel.currentTab = selectedTab
    }

    /**
     * Marks the tab-bar child whose tag equals the tab's value string as selected, passing id 0
     * when none matches.
     */
    private fun validateTabStatus(selectedTab: Constants.ACCOUNT_TABS) {
        val view = binding?.ltRightPanel ?: return
        view.setSelected(
            view.children.firstOrNull { tab ->
                tab?.tag == selectedTab.value.toString()
            }?.id ?: 0
        )
    }

    /**
     * The base list has seven tabs. Without the "ama_LOGGED_EDIT_MEMBER" permission, move-up and
     * note are dropped; custom fields are dropped while the loaded detail has none or is not
     * loaded yet. Example: no permission and no custom fields leaves profile, apparel, medical and
     * bio notes, four tabs.
     */
    protected open fun getTabButtons(): List<Constants.ACCOUNT_TABS> {
        val tabList = mutableListOf(
            Constants.ACCOUNT_TABS.MEMBER_PROFILE,
            Constants.ACCOUNT_TABS.MEMBER_MOVE_UP,
            Constants.ACCOUNT_TABS.MEMBER_CUSTOM_FIELDS,
            Constants.ACCOUNT_TABS.MEMBER_APPAREL,
            Constants.ACCOUNT_TABS.MEMBER_MEDICAL,
            Constants.ACCOUNT_TABS.MEMBER_NOTE,
            Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES
        )
        if (!PermissionHelper.isAllow("ama_LOGGED_EDIT_MEMBER")) {
            tabList.remove(Constants.ACCOUNT_TABS.MEMBER_MOVE_UP)
            tabList.remove(Constants.ACCOUNT_TABS.MEMBER_NOTE)
        }
        if (viewModel.getLoadedMemberDetail()?.customeFields.isNullOrEmpty()) {
            tabList.remove(Constants.ACCOUNT_TABS.MEMBER_CUSTOM_FIELDS)
        }
        return tabList
    }

    override fun handleBackPressed(): Boolean {
        // Unsaved edits consume the back press and ask whether to save first.
        if (hasAnyModified()) {
            displayConfirmSavingData()
            return true
        }
        // Once a consent SMS was sent, leaving reports success so the parent treats the member as
        // changed.
        if (viewModel.didSendConsentSMS) {
            mainActivity?.backToParent(fragmentCodeRequest, Constants.RESULT_CODE_SUCCESS)
            return true
        }
        return super.handleBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the summary header every time the fragment starts.
        showSummary()
    }

    override fun restoreViewState() {
        super.restoreViewState()
        // With no member to edit, falls back to the account view.
        if (viewModel.getSelectedMember() == null) {
            mainActivity?.showAccountView(null)
        }
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun showHeader(): Boolean {
        return false
    }

    /**
     * Finds the tab view displayView added under this tab value; each child of ltContent is
     * expected to carry the Int tag that displayView sets.
     */
    private fun getViewByTag(tag: Int): PersonInfoView? {
        val count = binding?.ltContent?.childCount.safe()
        for (i in 0 until count) {
            if ((binding?.ltContent?.getChildAt(i)?.tag as Int) == tag) {
                return binding?.ltContent?.getChildAt(i) as? PersonInfoView
            }
        }
        return null
    }

    /**
     * Attaches click handling to each tab button and collects the ids of buttons whose String tag
     * parses to a tab in getTabButtons. Those ids are made visible, 5 is passed to
     * setFitScreenCount, and the button for the current tab is clicked to select it.
     */
    private fun invalidateTabView() {
        val tabList = getTabButtons()
        val visibleTab = mutableListOf<Int>()
        binding?.ltRightPanel?.children?.toList()?.forEach { tab ->
            (tab as? GMTabBarButton)?.setOnClickListener {
                onTabViewClicked(it)
            }
            val tabTag = (tab?.tag as? String)?.toInt().safe()
            if (tabList.firstOrNull { tabTag == it.value } != null) {
                visibleTab.add(tab!!.id)
            }
        }
        binding?.ltRightPanel?.let {
            it.setVisible(visibleTab)
            it.setFitScreenCount(context, 5)
            it.performClick(viewModel.currentTab.value)
        }
    }

    /**
     * Before switching, the previous view keeps its edits through saveUpdatedInfo. An existing
     * view for the tab is brought to the front; otherwise one is created and tagged with the tab
     * value so getViewByTag finds it later.
     */
    private fun displayView() {
        val tab = viewModel.currentTab
        currentView?.saveUpdatedInfo()
        currentView = getViewByTag(tab.value)
        if (currentView != null) {
            binding!!.ltContent.bringChildToFront(currentView)
            binding!!.ltContent.invalidate()
        } else {
            currentView = getTabView(tab)
            currentView?.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            currentView?.tag = tab.value
            binding!!.ltContent.addView(currentView)
            // Touching the view's first child hides the soft keyboard; returning false lets the
            // touch continue to the view.
            currentView?.getChildAt(0)?.setOnTouchListener { v, _ ->
                UIHelper.hideSoftKeyboard((v as ViewGroup).focusedChild)
                false
            }
        }
        // Runs on every switch, so a reused view is rebound to the current member, detail and
        // listener before being shown.
        currentView?.person = viewModel.getSelectedMember()
        currentView?.setFullDetail(viewModel.getLoadedMemberDetail())
        currentView?.setListener(this)
        currentView?.customizeUIControls()
        currentView?.show()
    }

    /**
     * The custom fields tab is built here; every other tab view comes from UIHelper.
     */
    private fun getTabView(tab: Constants.ACCOUNT_TABS): PersonInfoView {
        return if (tab == Constants.ACCOUNT_TABS.MEMBER_CUSTOM_FIELDS) {
            MemberCustomDataFieldEditView(requireContext())
        } else UIHelper.getMemberInfoView(activity, tab)
    }

    private fun showSummary() {
        var member = viewModel.getSelectedMember()
        // With the cache flag set and a non-zero id, the summary shows the member fetched by id
        // from the logged account instead of the view model's copy.
        if (isHasCacheMember && viewModel.getSelectedMember()?.id.safe() != 0) {
            member = AMAUtilities.getMembersOfLoggedAccount(viewModel.getSelectedMember()?.id.safe())
        }
        memberDetailInfoView?.setEditMode(true, true)
        member?.let { memberDetailInfoView?.displayAMA(it) }
    }

    /**
     * Copies one tab's fields from the view model's selected member into p, used for tabs whose
     * view was never created. Tabs without a branch copy nothing.
     */
    private fun readPersonInfoImpl(tab: Constants.ACCOUNT_TABS, p: Member) {
        val person = viewModel.getSelectedMember() ?: return
        when (tab) {
            Constants.ACCOUNT_TABS.MEMBER_PROFILE -> {
                // The gender's altCode goes to both p.gender and the detail's genderId.
                val memberGender = PersonDisplayUtils.getGender(person)?.altCode.safe()
                p.gender = memberGender
                p.memberDetailInfo.genderId = memberGender
                p.memberDetailInfo.smsCarrierId = person.memberDetailInfo?.smsCarrierId.safe()
                // fullName is cleared and name rebuilt from the two parts, e.g. "Ana" and "Lee"
                // give "Ana Lee".
                p.fullName = ""
                p.firstName = person.firstName
                p.memberDetailInfo.firstName = person.firstName
                p.lastName = person.lastName
                p.setValidSMS(person.hasValidSMS())

                p.memberDetailInfo.lastName = person.lastName
                p.memberDetailInfo.middleName = person.memberDetailInfo.middleName
                p.memberDetailInfo.preferredName = person.memberDetailInfo.preferredName
                p.name = person.firstName + " " + person.lastName
                p.memberDetailInfo.customFieldValue = person.memberDetailInfo.customFieldValue
                p.memberDetailInfo.dob = person.memberDetailInfo.dob
                p.memberDetailInfo.email = person.memberDetailInfo.email
                p.memberDetailInfo.phone = person.memberDetailInfo.phone
                p.memberDetailInfo.sms = person.memberDetailInfo.sms
                p.memberDetailInfo.joinedDate = person.memberDetailInfo.joinedDate
                p.memberDetailInfo.inactiveDate = person.memberDetailInfo.inactiveDate
                p.memberDetailInfo.attachDate = person.memberDetailInfo.attachDate
                p.memberDetailInfo.rscDate = person.memberDetailInfo.rscDate
            }

            Constants.ACCOUNT_TABS.MEMBER_MOVE_UP -> {
                p.memberDetailInfo.rosterGroupId = person.memberDetailInfo.rosterGroupId
                p.memberDetailInfo.locationId = person.memberDetailInfo.locationId
                p.memberDetailInfo.associateLocationId = person.memberDetailInfo.associateLocationId
                p.memberDetailInfo.billingGroupId = person.memberDetailInfo.billingGroupId
                p.memberDetailInfo.subBillingGroupId = person.memberDetailInfo.subBillingGroupId
                p.memberDetailInfo.memberStatusId = person.memberDetailInfo.memberStatusId
                p.memberDetailInfo.isHideFromSearch = person.memberDetailInfo.isHideFromSearch
                p.memberDetailInfo.citizen = person.memberDetailInfo.citizen
            }

            Constants.ACCOUNT_TABS.MEMBER_APPAREL -> {
                p.memberDetailInfo.swimsuitSizeId = person.memberDetailInfo.swimsuitSizeId
                p.memberDetailInfo.shirtSizeId = person.memberDetailInfo.shirtSizeId
                p.memberDetailInfo.jacketSize = person.memberDetailInfo.jacketSize
                p.memberDetailInfo.pantSize = person.memberDetailInfo.pantSize
            }

            Constants.ACCOUNT_TABS.MEMBER_MEDICAL -> {
                p.memberDetailInfo.medicalDoctorName = person.memberDetailInfo.medicalDoctorName
                p.memberDetailInfo.medicalDoctorPhone = person.memberDetailInfo.medicalDoctorPhone
                p.memberDetailInfo.medicalNotes = person.memberDetailInfo.medicalNotes
                p.memberDetailInfo.medication = person.memberDetailInfo.medication
            }

            // BIO_NOTES copies both bio and note; the NOTE branch below copies only note.
            Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES -> {
                p.memberDetailInfo.bio = person.memberDetailInfo.bio
                p.memberDetailInfo.note = person.memberDetailInfo.note
            }

            Constants.ACCOUNT_TABS.MEMBER_NOTE -> {
                p.memberDetailInfo.note = person.memberDetailInfo.note
            }

            else -> {}
        }
    }

    /**
     * For each listed tab, the view model checks the tab's data first; then an existing view reads
     * itself into p, or the field copy fills p for a never-opened tab. Returns null on the first
     * failing tab, after moving to that tab.
     */
    private fun readPersonInfo(): Member? {
        val p = viewModel.getSelectedMember() ?: return null
        val tabList = getTabButtons()
        if (viewModel.getSelectedMember() != null) {
            for (tab in tabList) {
                // Attendance, best times, meet results and future meets are skipped and never read
                // into the member.
                if (tab == Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE || tab == Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES || tab == Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS || tab == Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS) continue
                try {
                    viewModel.readTabViewData(p, tab, false)
                } catch (ex: EditAccountException) {
                    // The view model's EditAccountException message is shown as a warning and the
                    // current view receives the error.
                    DialogHelper.displayWarningDialog(context, ex.localizedMessage)
                    viewModel.currentTab = tab
                    (currentView as? IPersonTabView)?.onTabGotError(ex)
                    return null
                }
                val tabView = getViewByTag(tab.value)
                if (tabView == null) {
                    readPersonInfoImpl(tab, p)
                } else if (!tabView.readPersonInfo(p)) {
                    viewModel.currentTab = tab
                    return null
                }
            }
        }
        return p
    }

    private fun updateMemberInfo() {
        // Iterates the enum from MEMBER_PROFILE to MEMBER_NOTE by index, using each index both as
        // the position in values() and as the view tag. Only tabs with an existing view are read
        // into the selected member.
        for (i in Constants.ACCOUNT_TABS.MEMBER_PROFILE.value..Constants.ACCOUNT_TABS.MEMBER_NOTE.value) {
            val tab = Constants.ACCOUNT_TABS.values()[i]
            if (tab == Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE || tab == Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES || tab == Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS || tab == Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS) continue
            getViewByTag(i)?.readPersonInfo(viewModel.getSelectedMember())
        }
    }

    private fun editMember() {
        sendGoogleAnalyticsActionTracking("Members", "edit")
        // A null result means a tab failed and its message was already shown, so nothing is
        // submitted.
        if (readPersonInfo() == null) {
            return
        }
        updateMemberInfo()
        viewModel.submitMemberInfo()
    }

    override fun onLoadInitData(param: Any?) {
        // Forwards to the view model only when param is a Map holding a non-blank String under
        // "tab_param".
        val tabParam = (param as? Map<*, *>)?.get("tab_param") as? String
        if (!tabParam.isNullOrBlank()) {
            viewModel.loadTabData(param)
        }
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun displaySimpleDatePickerView(date: Date?) {
        displayDatePickerDialog(date)
    }

    override fun onMemberVerifiedSMS() {
        // Makes back navigation and discard report success instead of cancel.
        viewModel.didSendConsentSMS = true
    }

    override fun updateRTEContent(html: String) {
        currentView?.updateRichTextContent(html)
    }

    /**
     * Receives the picked date from the date picker and passes it to the current tab view.
     */
    fun setDate(date: Date?) {
        currentView?.setDate(date)
    }

    private fun displayDatePickerDialog(date: Date?) {
        DialogHelper.displayShortDatePickerDialog(activity, { this.setDate(it) }, date)
    }

    override fun onRichTextEditorClicked(content: String?) {
        mainActivity?.showRichEditorView(content)
    }

    /**
     * True as soon as any PersonInfoView in ltContent reports changed data; otherwise falls back
     * to the cache flag, so edits saved across recreation still count.
     */
    private fun hasAnyModified(): Boolean {
        for (i in 0 until binding!!.ltContent.getChildCount()) {
            val tabView: PersonInfoView? = binding!!.ltContent.getChildAt(i) as? PersonInfoView
            val hasValueChanged = tabView?.hasDataChanged()
            if (hasValueChanged == true) {
                return true
            }
        }
        return isHasCacheMember
    }

    /**
     * Save runs editMember and stays here until the success dialog navigates; cancel does nothing.
     * Discard leaves with RESULT_CODE_SUCCESS if a consent SMS was sent, else RESULT_CODE_CANCEL.
     */
    private fun displayConfirmSavingData() {
        DialogHelper.displayConfirmDialog(activity,
            UIHelper.getResourceString(context, R.string.label_edit_member),
            "Save changes before leaving?",
            UIHelper.getResourceString(context, R.string.label_save),
            UIHelper.getResourceString(context, R.string.label_cancel),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    editMember()
                }

                override fun onCancelButtonClicked() {
                }
            }, UIHelper.getResourceString(context, R.string.label_discard)
        ) {
            if (viewModel.didSendConsentSMS) {
                mainActivity?.backToParent(fragmentCodeRequest, Constants.RESULT_CODE_SUCCESS)
            } else {
                mainActivity?.backToParent(fragmentCodeRequest, Constants.RESULT_CODE_CANCEL)
            }
        }
    }
}
