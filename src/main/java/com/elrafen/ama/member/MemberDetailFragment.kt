/*
 * Shows one member at a time from the ids the screen was opened with, and lets the user step
 * between them. readArguments reads the ids, the start tab and the attendance filter, and
 * isMissingData picks the start member. The navigator built in initUIControls owns the header, and
 * each move in it asks the view model to load that member. The onMemberLoaded observer then fills
 * the header and fee view, rebuilds the menu and reopens the current tab. onTabChanged keeps one
 * content view per tab and shows the edit action only on tabs the edit screen has. The menu
 * actions either open other screens through mainActivity or delete through the view model, whose
 * deletion event returns to the parent.
 */
package com.elrafen.ama.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.core.view.children
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datacaching.FileCachingImpl
import com.elrafen.core.datalayer.datasource.dsinterface.AMALocalDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.AMARemoteDataSourceImpl
import com.elrafen.core.datalayer.repository.repointerface.AMARepositoryImpl
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.MemberDetailInfoView
import com.elrafen.core.widgets.AnnualFeeView
import com.elrafen.gomocomponents.widgets.GMTabBarButton
import com.elrafen.gomocomponents.widgets.GMTabContainer
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.AttendanceViewFilter
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.ACCOUNT_TABS
import com.elrafen.ondeck.entities.Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.services.IAMAService
import com.elrafen.ondeck.services.IUserService
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import java.util.Date
import org.greenrobot.eventbus.EventBus

/**
 * The member detail screen: a navigator over the member ids it was opened with, a header with the
 * member's avatar, status and annual fee, a row of tab buttons, and the content view of the
 * selected tab. The module subclasses choose the layout, the tabs and the view model.
 */
open class MemberDetailFragment : BaseFragment(), MemberProfileView.MemberProfileViewListener {

    /**
     * Holds at most one tab view; onTabChanged empties it before adding the next one.
     */
    protected var ltContent: ViewGroup? = null
    /**
     * Holds the tab buttons. When it is a GMTabContainer, onTabChanged marks the selected button
     * by matching each child's tag against the tab value.
     */
    protected var ltRightPanel: ViewGroup? = null
    protected var ltNavigation: ViewGroup? = null
    protected var tabUSAS: View? = null
    /**
     * Set when the menu is created and cleared in onDestroyView; validateEditButton does nothing
     * while it is null.
     */
    protected var actionEdit: MenuItem? = null
    /**
     * Holds only the buttons that were visible after the last initTabButtons call. That call
     * replaces the list each time, so a rerun never doubles it.
     */
    protected var tabButtons: MutableList<GMTabBarButton> = ArrayList()
    /**
     * Outlives member loads: showMember reopens this tab, so moving to another member keeps the
     * same tab.
     */
    protected var currentTab: ACCOUNT_TABS = ACCOUNT_TABS.MEMBER_PROFILE

    /**
     * Tabs that have no page on the edit member screen, so the edit action is hidden on them.
     */
    protected val uneditableTabs: List<ACCOUNT_TABS> = listOf(
        ACCOUNT_TABS.MEMBER_ATTENDANCE,
        ACCOUNT_TABS.MEMBER_VIDEOS,
        ACCOUNT_TABS.MEMBER_BEST_TIMES,
        ACCOUNT_TABS.MEMBER_MEET_RESULTS,
        ACCOUNT_TABS.MEMBER_FUTURE_MEETS,
        ACCOUNT_TABS.MEMBER_CLASSES,
        ACCOUNT_TABS.MEMBER_SIZES,
        ACCOUNT_TABS.MEMBER_BOOKINGS
    )

    /**
     * Used as the second place to look for tab buttons that are not inside the panel.
     */
    private var rootView: View? = null
    private var memberNavigator: SimpleNavigationView<Int>? = null
    /**
     * Null until the navigator first asks for its header, and again after onDestroyView. While it
     * is null, showMember leaves the header alone.
     */
    private var memberHeaderView: MemberDetailInfoView? = null
    private var annualRegFeeView: AnnualFeeView? = null
    /**
     * Chooses in onAccountClicked between posting an event for a hosting dialog and opening the
     * account screen.
     */
    private var openedInDialogMode = false
    /**
     * The ids the navigator can move through, with nulls dropped; they are also passed to the view
     * model in readArguments.
     */
    private var memberIds: List<Int> = emptyList()
    /**
     * -1 means no start id was given; isMissingData then replaces it with the first of memberIds.
     */
    private var startMemberId = -1
    /** The attendance tab's view (all, classes or practices) and range, as the opener asks ("ViewByKey", "DateRangeKey"); kept across tab changes. */
    private val attendanceViewFilter = AttendanceViewFilter()

    /**
     * Used when a subclass has no view model of its own: the plain detail view model over the AMA
     * repository.
     */
    private val defaultDetailViewModel: MemberDetailViewModel by lazy {
        // ViewModelProvider keeps one instance per owner and class, so this factory runs only when
        // this fragment has none yet.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The repository combines the remote AMA and user services with a local source on
                // FileCachingImpl, which is built on the application context rather than the
                // activity.
                val repository = AMARepositoryImpl(
                    AMARemoteDataSourceImpl(
                        ServiceFactory.get(IAMAService::class.java),
                        ServiceFactory.get(IUserService::class.java)),
                    AMALocalDataSourceImpl(FileCachingImpl(requireContext().applicationContext)))
                // The unchecked cast holds because this provider is only asked for
                // MemberDetailViewModel.
                return MemberDetailViewModel(repository) as T
            }
        })[MemberDetailViewModel::class.java]
    }

    init {
        viewName = "MemberDetailFragment"
        displayHomeAsUpEnabled = true
    }

    /**
     * Every use in this class goes through this method, so a subclass override replaces the
     * default view model everywhere, and the lazy default is then never created.
     */
    open fun getDetailViewModel(): MemberDetailViewModel = defaultDetailViewModel

    /**
     * The views are read with safe calls, so a layout without ltContent, ltRightPanel or
     * ltNavigation only leaves those fields null; tab button ids it lacks are skipped.
     */
    open fun getResourceLayoutId(): Int = R.layout.member_detail_fm

    @Suppress("UNCHECKED_CAST")
    override fun readArguments() {
        super.readArguments()
        // Under MemberKey, the list's single object is the start id and its object list holds the
        // navigator's ids. Any other type, or none, gives no start id and an empty list, which
        // isMissingData treats as nothing to show.
        val container = arguments?.getSerializable(MemberKey) as? UIObjectList<Int>
        startMemberId = (container?.getObject() as? Int) ?: -1
        memberIds = container?.getObjects()?.filterNotNull() ?: emptyList()
        val tabNr = arguments?.getInt(TabKey, ACCOUNT_TABS.MEMBER_PROFILE.value) ?: ACCOUNT_TABS.MEMBER_PROFILE.value
        // The tab number indexes values(), so a tab's value must equal its ordinal; numbers below
        // MEMBER_PROFILE keep the default tab.
        if (tabNr >= ACCOUNT_TABS.MEMBER_PROFILE.value && tabNr < ACCOUNT_TABS.values().size) {
            currentTab = ACCOUNT_TABS.values()[tabNr]
        }
        // Given to the view model here, before the navigator causes the first load.
        getDetailViewModel().memberIds = memberIds
        (arguments?.getSerializable("ViewByKey") as? SWIMMER_ATTENDANCE_HISTORY_VIEW_BY)?.let { attendanceViewFilter.viewBy = it }
        // Without a range from the opener, the attendance tab starts on the range kept by
        // AttendanceDataManager.
        attendanceViewFilter.dateRange = arguments?.getSerializable("DateRangeKey") as? DateRange ?: AttendanceDataManager.getMemberSelectedAttendanceDateRange()
    }

    override fun isMissingData(): Boolean {
        // With neither a member id nor a list there is nothing to show; the account view opens
        // instead. Without an id the first one of the list is shown.
        if (startMemberId < 0 && memberIds.isEmpty()) {
            mainActivity?.showAccountView(null)
            return true
        } else if (startMemberId < 0) {
            // E.g. opened with ids [12, 30] and no start id, the screen starts on 12.
            startMemberId = memberIds.first()
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the fragment system adds the returned view to the container.
        val view = inflater.inflate(getResourceLayoutId(), container, false)
        rootView = view
        // Controls are wired here, before onViewCreated observes the view model, so the header and
        // tab fields exist when the first member arrives.
        initUIControls(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run once the view exists, since the observers are registered on viewLifecycleOwner.
        observeViewModel(getDetailViewModel())
        // The custom fields come after the member, so the tabs are checked again then, unless a
        // subclass already takes that event in observeViewModel.
        getDetailViewModel().onMemberFullDetailLoaded.takeUnless { it.hasObservers() }
            ?.observe(viewLifecycleOwner) { initTabButtons(ltRightPanel) }
        // The menu provider is tied to viewLifecycleOwner, so it goes away with this view.
        createOptionMenu()
    }

    override fun onDestroyView() {
        // Cleared so the next view builds a new header and menu item instead of keeping ones from
        // the destroyed view.
        rootView = null
        memberHeaderView = null
        annualRegFeeView = null
        actionEdit = null
        super.onDestroyView()
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        val model = getDetailViewModel()
        // Fires for each load, including the reloads after editing and after SMS verification.
        model.onMemberLoaded.observe(viewLifecycleOwner) {
            showMember(it)
        }
        model.onMemberIdsDeleted.observe(viewLifecycleOwner) {
            // Back to the parent with result 200 under the request code this screen was opened with.
            mainActivity?.backToParent(fragmentCodeRequest, Constants.RESULT_CODE_SUCCESS)
        }
        // Reads the view model's current member rather than the event's value.
        model.onAnnualFeeUpdated.observe(viewLifecycleOwner) {
            updateAnnualFee(model.member)
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        ltContent = view.findViewById(R.id.ltContent)
        ltRightPanel = view.findViewById(R.id.ltRightPanel)
        ltNavigation = view.findViewById(R.id.ltNavigation)
        tabUSAS = view.findViewById(R.id.tabUSAS)
        // First pass over the tabs, while memberFullDetail is still unset, so the custom fields
        // tab stays hidden until onMemberFullDetailLoaded calls this again.
        initTabButtons(ltRightPanel)

        // The navigator owns the member header and turns each move to another id into a member
        // load.
        memberNavigator = object : SimpleNavigationView<Int>(context) {
            override fun showHeaderContentView(data: Int?, parentView: LinearLayout) {
                val middleContentView = parentView.findViewById<View>(R.id.middleContentView) as? ViewGroup
                // The header is built once; later navigations only refill it.
                if (middleContentView != null && memberHeaderView == null) {
                    middleContentView.removeAllViews()
                    memberHeaderView = MemberDetailInfoView(context)
                    middleContentView.addView(memberHeaderView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    // The fee view sits inside the header layout, so it can be found and set up
                    // only once the header exists.
                    annualRegFeeView = memberHeaderView?.findViewById(R.id.annualRegFeeView)
                    setupAnnualRegFee()
                }
            }

            // The navigator's only route to loading a member; a null id loads nothing.
            override fun onNavigateTo(index: Int, data: Int?) {
                if (data != null) {
                    loadMemberDetailInfo(data)
                }
            }
        }
        ltNavigation?.addView(memberNavigator, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // With no list the navigator still gets one item. E.g. opened with only id 42: the items
        // are [42], and navigateTo(42) loads it.
        memberNavigator?.setItems(memberIds.ifEmpty { listOf(startMemberId) })
        memberNavigator?.navigateTo(startMemberId)
    }

    override fun restoreViewState() {
        super.restoreViewState()
        memberNavigator?.setItems(memberIds.ifEmpty { listOf(startMemberId) })
        // The view model's id is the last member loaded. It wins over the start id so a restored
        // screen stays on the member that was showing; a negative id falls back to the start id.
        val memberId = getDetailViewModel().memberId
        memberNavigator?.navigateTo(if (memberId >= 0) memberId else startMemberId)
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        // Back from the edit screen: the member is loaded again.
        val memberId = getDetailViewModel().memberId
        if (memberId >= 0) {
            loadMemberDetailInfo(memberId)
        }
    }

    /**
     * Passes false; onSMSMobileVerified makes the same call with true.
     */
    private fun loadMemberDetailInfo(memberId: Int) {
        getDetailViewModel().loadMemberDetailInfo(memberId, false)
    }

    /**
     * Finds each known tab button inside the panel, tags it with its tab value, hides the tabs
     * that checkVisibleTab rejects and keeps the visible ones in tabButtons.
     */
    protected fun initTabButtons(panel: View?) {
        // A fresh list, so calling this again after the full detail loads does not add buttons
        // twice.
        tabButtons = ArrayList()
        for ((id, tab) in TAB_BUTTON_IDS) {
            // Each button is looked up in the panel first, then in the whole view. Ids found in
            // neither are skipped, so a layout needs only the tabs it shows.
            val button = (panel?.findViewById<View>(id) ?: rootView?.findViewById(id)) as? GMTabBarButton ?: continue
            // onTabChanged finds the selected button by this same string.
            button.tag = tab.value.toString()
            button.setOnClickListener { onTabChanged(tab) }
            val isVisible = checkVisibleTab(tab)
            // Hidden buttons stay in the layout as GONE and are left out of tabButtons.
            UIHelper.setGoneView(button, !isVisible)
            if (isVisible) {
                tabButtons.add(button)
            }
        }
    }

    /**
     * Four tabs have their own rule; every other tab follows the team's feature settings.
     */
    protected open fun checkVisibleTab(tab: ACCOUNT_TABS): Boolean {
        val viewModel = getDetailViewModel()
        return when (tab) {
            ACCOUNT_TABS.MEMBER_NOTE -> PermissionHelper.isAllow("ama_CAN_VIEW_ALL_ACCOUNT_INFO")
            ACCOUNT_TABS.MEMBER_VIDEOS -> viewModel.canViewVideo
            ACCOUNT_TABS.MEMBER_USAS -> CacheDataManager.allowDisplayingUSASMemberInfo()
            // Visible only once the full detail has loaded with at least one custom field.
            ACCOUNT_TABS.MEMBER_CUSTOM_FIELDS -> viewModel.memberFullDetail?.customeFields?.isNotEmpty() == true
            else -> TeamFeaturesManager.isVisibleAccountTab(tab)
        }
    }

    /**
     * Shows the loaded member in the header, refreshes the edit action and opens the current tab.
     */
    protected open fun showMember(member: Member?) {
        // The header is filled only after the navigator has created it.
        memberHeaderView?.let { header ->
            if (member != null) {
                header.displayAMA(member)
                header.setEditMode(canEditAvatar(member))
                additionalSetupMemberView(header, member)
            } else {
                header.displayMember(null)
            }
        }
        updateAnnualFee(member)
        // Rebuilds the menu so the message, more and edit items follow the new member's
        // permissions.
        activity?.invalidateOptionsMenu()
        // Reopens the current tab, which replaces its view with one bound to the new member.
        onTabChanged(currentTab)
    }

    /**
     * Hook for subclasses, called only with a non-null member, after the header shows it.
     */
    protected open fun additionalSetupMemberView(view: View, member: Member) {}

    /**
     * The avatar may be changed by whoever may edit the member: with the edit permission, or on
     * the logged-in account's own kids.
     */
    private fun canEditAvatar(member: Member): Boolean {
        return getDetailViewModel().canEdit
    }

    private fun setupAnnualRegFee() {
        annualRegFeeView?.label = UIHelper.getResourceString(R.string.label_annual_fee_short)
        annualRegFeeView?.listener = object : AnnualFeeView.AnnualFeeListener {
            override fun onAnnualFeeChanged(date: Date) {
                // Picking a date hands it to the view model; the fee view is redrawn when
                // onAnnualFeeUpdated fires.
                getDetailViewModel().updateAnnualRegFee(date)
            }

            override fun onAnnualFeeRemoved() {
                // The member's fee date can only be set here, not cleared.
            }
        }
        annualRegFeeView?.msgDeleteConfirmation = UIHelper.getResourceString(R.string.message_delete_annual_fee_confirmation)
    }

    private fun updateAnnualFee(member: Member?) {
        // Nothing to update before the header, and with it the fee view, exists.
        val feeView = annualRegFeeView ?: return
        if (member == null) {
            feeView.visibility = View.GONE
            return
        }
        val viewModel = getDetailViewModel()
        // Visibility and editability come from view model permissions, so they are set again for
        // every member shown.
        feeView.visibility = if (viewModel.canViewAnnualFeeView) View.VISIBLE else View.GONE
        feeView.canEditAnnualFee = viewModel.canUpdateAnnualRegFee
        // A member without detail info passes a null fee date.
        feeView.setAnnualFeeDate(member.fullName, member.memberDetailInfo?.latestRegFeeDate,
            member.memberDetailInfo?.isAnnualFeeDateExpired.safe())
    }

    /**
     * The tab's content view, built by the module's view provider for the loaded member.
     */
    protected open fun getViewFromTab(tab: ACCOUNT_TABS?) = UIHelper.getPersonInfoView(activity, tab).also { tabView ->
        tabView?.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Bound to the view model's member at the moment the tab opens; a later load rebuilds the
        // view through showMember.
        tabView?.setPerson(getDetailViewModel().member)
        // Makes this fragment the tab view's listener, which is how account taps, SMS verification
        // and waiting messages reach it.
        tabView?.setListener(this)
        (tabView as? MemberAttendanceView)?.attendanceViewFilter = attendanceViewFilter
    }

    protected open fun onTabChanged(tab: ACCOUNT_TABS) {
        // Stored first, so validateEditButton judges the new tab.
        currentTab = tab
        validateEditButton()
        (ltRightPanel as? GMTabContainer)?.let { container ->
            container.setSelected(container.children.firstOrNull { it.tag == tab.value.toString() }?.id ?: 0)
        }
        // The content area holds one tab view, replaced on every change.
        ltContent?.removeAllViews()
        // A null view, for a tab the provider has no view for, leaves the content area empty.
        val tabView: PersonInfoView? = getViewFromTab(tab)
        if (tabView != null) {
            // The full detail is set after setPerson, which runs inside getViewFromTab, and before
            // show(), so the view has both when it draws.
            tabView.setFullDetail(getDetailViewModel().memberFullDetail)
            ltContent?.addView(tabView)
            tabView.show()
        }
    }

    protected open fun validateEditButton() {
        val canEdit = getDetailViewModel().canEdit
        // E.g. on the attendance tab the item stays hidden even with edit rights; on the profile
        // tab it follows canEdit.
        actionEdit?.isVisible = canEdit && !uneditableTabs.contains(currentTab)
    }

    /**
     * True when the text view shows a value that the AMA renderer did not hide.
     */
    protected fun TextView?.hasDisplayedValue(): Boolean = UIHelper.hasDisplayedValue(this)

    private fun createOptionMenu() {
        val menuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.account_view_menu, menu)
                // Kept so validateEditButton can toggle it on later tab changes without rebuilding
                // the menu.
                actionEdit = menu.findItem(R.id.action_edit)
                val viewModel = getDetailViewModel()
                // Messaging needs both a loaded member and the permission.
                menu.findItem(R.id.action_messager)?.isVisible = viewModel.member != null && viewModel.canSendMessageMember
                // Shown only when the view model allows removing.
                menu.findItem(R.id.action_menu_more)?.isVisible = viewModel.canRemove
                validateEditButton()
            }

            override fun onMenuItemSelected(item: MenuItem): Boolean {
                val member = getDetailViewModel().member
                when (item.itemId) {
                    R.id.action_edit -> {
                        // A deleted member cannot be edited; a warning is shown instead of the
                        // edit screen.
                        if (member?.memberDetailInfo?.isDeleted().safe()) {
                            GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.dialog_title_warning),
                                UIHelper.getResourceString(R.string.you_cant_not_edit_delete_member), null)
                        } else {
                            onEditActionClick()
                        }
                        // true marks the item as handled; ids not listed here fall through to
                        // false.
                        return true
                    }
                    R.id.action_messager -> {
                        actMessageMember()
                        return true
                    }
                    R.id.action_remove -> {
                        if (member?.memberDetailInfo?.isDeleted().safe()) {
                            GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.dialog_title_warning),
                                UIHelper.getResourceString(R.string.you_cant_not_delete_deleted_member), null)
                        } else {
                            actRemoveMember()
                        }
                        return true
                    }
                }
                return false
            }
        }
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
    }

    private fun onEditActionClick() {
        // Nothing opens before a member has loaded.
        val member = getDetailViewModel().member ?: return
        // Request code 103 brings the screen back through viewWithSuccessResult, which reloads it.
        mainActivity?.showEditMemberView(103, member, currentTab)
    }

    fun actMessageMember() {
        val memberId = getDetailViewModel().memberId
        // Needs an attached activity and a loaded member id.
        if (activity == null || memberId < 0) return
        NavMessageRouter.displayMessageTypeSelection(requireActivity(), listOf(memberId.toLong()), true, MessageSenderSource.AMAMember)
    }

    fun actRemoveMember() {
        DialogHelper.displayConfirmDialog(activity, getString(R.string.message_confirm_delete_member) + "?",
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    // Only the member on screen is deleted, even when a list was opened.
                    getDetailViewModel().deleteMemberIds(listOf(getDetailViewModel().memberId.toString()))
                }

                override fun onCancelButtonClicked() {}
            })
    }

    /**
     * Must be set before the user taps an account for the popup route to be used.
     */
    fun setOpenedInDialogMode(openedInDialogMode: Boolean) {
        this.openedInDialogMode = openedInDialogMode
    }

    /**
     * The tab views' waiting messages are shown on this fragment's waiting screen.
     */
    override fun displayWaitingMessage(message: String?) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun onAccountClicked(accountId: Int) {
        val member = getDetailViewModel().member
        // In dialog mode the account opens as a popup from the hosting dialog.
        if (openedInDialogMode) {
            // The event carries the loaded member, not the tapped account id, and goes out on the
            // default EventBus.
            val event = MessageEvent("AMA_SHOW_ACCOUNT_DETAIL_POPUP")
            event.extraData = member
            EventBus.getDefault().post(event)
        } else {
            // The account screen loads the rest of the account from its id.
            val account = Account()
            account.id = accountId
            mainActivity?.showASAccountDetailView(account, emptyList())
        }
    }

    /**
     * After the SMS number is verified, the member is reloaded with true as the second argument,
     * unlike the other loads here.
     */
    override fun onSMSMobileVerified() {
        val memberId = getDetailViewModel().memberId
        if (memberId >= 0) {
            getDetailViewModel().loadMemberDetailInfo(memberId, true)
        }
    }

    companion object {
        /**
         * Argument keys: MemberKey holds the UIObjectList of ids, TabKey the start tab number.
         */
        const val MemberKey = "Member"
        const val TabKey = "Tab"

        /**
         * Pairs each tab button id with its tab. initTabButtons adds the visible buttons to
         * tabButtons in this order.
         */
        private val TAB_BUTTON_IDS = listOf(
            R.id.tabProfile to ACCOUNT_TABS.MEMBER_PROFILE,
            R.id.tabAttendance to ACCOUNT_TABS.MEMBER_ATTENDANCE,
            R.id.tabVideos to ACCOUNT_TABS.MEMBER_VIDEOS,
            R.id.tabBestTimes to ACCOUNT_TABS.MEMBER_BEST_TIMES,
            R.id.tabMeetResults to ACCOUNT_TABS.MEMBER_MEET_RESULTS,
            R.id.tabFutureMeets to ACCOUNT_TABS.MEMBER_FUTURE_MEETS,
            R.id.tabClasses to ACCOUNT_TABS.MEMBER_CLASSES,
            R.id.tabBookings to ACCOUNT_TABS.MEMBER_BOOKINGS,
            R.id.tabSizes to ACCOUNT_TABS.MEMBER_SIZES,
            R.id.tabMoveUp to ACCOUNT_TABS.MEMBER_MOVE_UP,
            R.id.tabApparel to ACCOUNT_TABS.MEMBER_APPAREL,
            R.id.tabMemberMedical to ACCOUNT_TABS.MEMBER_MEDICAL,
            R.id.tabBioNotes to ACCOUNT_TABS.MEMBER_BIO_NOTES,
            R.id.tabUSAS to ACCOUNT_TABS.MEMBER_USAS,
            R.id.tabCustomData to ACCOUNT_TABS.MEMBER_CUSTOM_FIELDS,
            R.id.tabNotes to ACCOUNT_TABS.MEMBER_NOTE
        )
    }
}
