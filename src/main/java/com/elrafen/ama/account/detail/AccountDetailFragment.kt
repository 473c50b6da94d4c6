/*
 * Shows one account at a time from a navigable list, with a header, an annual fee control and a
 * tabbed content area, driven by the AccountDetailViewModel that each subclass supplies.
 * readArguments seeds the view model from a stored bundle, onCreateView builds the navigator and
 * tab buttons, and onViewCreated then attaches the LiveData observers and the options menu. Moving
 * to an account either shows it at once, when its detail is fully loaded, or starts a load whose
 * result comes back through onAccountDetailLoaded and is written into the navigator. Edits
 * reported by events only set isDirty, so onStart does the reload.
 */
package com.elrafen.ama.account.detail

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

import androidx.core.app.ActivityCompat
import androidx.core.view.MenuProvider
import androidx.core.view.children

import com.elrafen.ama.AMAUtilities
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.AccountDetailHeaderInfoView
import com.elrafen.core.widgets.AnnualFeeView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.gomocomponents.widgets.GMScrollTabsContainer
import com.elrafen.gomocomponents.widgets.GMTabBarButton
import com.elrafen.gomocomponents.widgets.GMTabContainer
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.ACCOUNT_TABS
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.LogUtils

import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Subclasses supply the layout id, the view model and the set of visible tabs; tab content views
 * report back to this fragment through AccountContactInfoListener.
 */
abstract class AccountDetailFragment : BaseFragment(), AccountContactInfoView.AccountContactInfoListener {
	/**
	 * Gets the list read from KEY_ACCOUNTS, or null when the bundle lacks it; the default does
	 * nothing.
	 */
	protected open fun initViewModel(accountList: UIObjectList<Account>?) {}
	abstract fun getFmResourceId(): Int
	abstract val detailViewModel: AccountDetailViewModel

	/**
	 * Built in initUIControls; its onNavigateTo callback decides between showing an account and
	 * loading it.
	 */
	private var accountNavigator: SimpleNavigationView<Account>? = null
	private var scrollContainer: GMScrollTabsContainer? = null
	protected var tabButtons: MutableList<GMTabBarButton>? = null
	protected var ltContent: ViewGroup? = null
	protected var ltNavigation: LinearLayout? = null
	protected var ltHeader: ViewGroup? = null
	protected var ltRightPanel: LinearLayout? = null
	private var llBottomActions: LinearLayout? = null
	/**
	 * Set through setOpenedInDialogMode; it decides whether a selected member is posted as an
	 * event or opened directly.
	 */
	private var openedInDialogMode = false
	/**
	 * Taken from the header view the first time the header is built, so it stays null until then
	 * and every use goes through a null-safe call.
	 */
	private var annualRegFeeView: AnnualFeeView? = null

	init {
		viewName = "AccountDetailFragment"
		displayHomeAsUpEnabled = true
	}

	// the view model is initialized from the bundle stored for this fragment
	@Suppress("UNCHECKED_CAST")
	override fun readArguments() {
		// The bundle is looked up by the runtime class name, so each subclass reads its own stored
		// arguments.
		val bundle = CoreAppService.getInstance().getBundle(javaClass.simpleName)
		if (bundle != null) {
			val rootViewModel = BundleCompat.getSerializable(
			        bundle,
			        "KEY_ACCOUNTS",
			        UIObjectList::class.java) as UIObjectList<Account>?
			initViewModel(rootViewModel)
		} else {
			// Without a stored bundle the view model would never be seeded, so the fragment leaves
			// instead.
			quitFragment()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The observers are bound to viewLifecycleOwner, which exists only once the view has been
		// created, so this has to happen here rather than in onCreate.
		observeViewModel(detailViewModel)
		createOptionMenu()
	}

	override fun observeViewModel(viewModel: BaseViewModel) {
		super.observeViewModel(viewModel)
		val model = detailViewModel
		model.onAccountDetailLoaded.observe(viewLifecycleOwner) {
			accountNavigator?.let { navigator ->
				if (navigator.items != null) {
					// The loaded account replaces the entry at the current index, and navigateTo
					// then reaches onNavigateTo, which shows it if its detail is marked fully
					// loaded.
					accountNavigator?.let { it2 ->
						it2.items[it2.currentIndex] = it
						it2.navigateTo(it)
					}
				}
			}
			updateAnnualFee(it)
		}
		// Once the shown account is deleted there is nothing left to display, so the screen
		// returns to its parent.
		model.onCurrentAccountDeleted.observe(viewLifecycleOwner) { _ ->
			mainActivity?.backToParent()
		}
		model.onAnnualFeeUpdated.observe(viewLifecycleOwner) {
			updateAnnualFee(detailViewModel.currentAccount)
		}
		// Member fee changes matter only to the members tab, so they are passed on only when that
		// tab's view is the one on screen.
		model.onAnnualFeeUpdatedForMember.observe(viewLifecycleOwner) {
			(contentTabView() as? AccountMembersView)?.updateAnnualFeeForMembers()
		}
	}

	private fun setupAnnualRegFee() {
		annualRegFeeView?.label = UIHelper.getResourceString(R.string.label_annual_fee_short)
		// A new date and a removal both go through updateAnnualRegFee, with removal sent as a null
		// date.
		annualRegFeeView?.listener = object : AnnualFeeView.AnnualFeeListener {
			override fun onAnnualFeeChanged(date: Date) {
				detailViewModel.updateAnnualRegFee(date)
			}

			override fun onAnnualFeeRemoved() {
				detailViewModel.updateAnnualRegFee(null)
			}
		}
		annualRegFeeView?.msgDeleteConfirmation = UIHelper.getResourceString(R.string.message_delete_annual_fee_confirmation)
	}

	/**
	 * A null account hides the control. Otherwise its visibility depends only on
	 * canViewAnnualFeeView, and its editability only on canUpdateAnnualRegFee.
	 */
	private fun updateAnnualFee(account: Account?) {
		if (account == null) {
			annualRegFeeView?.visibility = View.GONE
		} else {
			annualRegFeeView?.let { annualFeeView ->
				annualFeeView.visibility = if (detailViewModel.canViewAnnualFeeView) View.VISIBLE else View.GONE
				annualFeeView.canEditAnnualFee = detailViewModel.canUpdateAnnualRegFee
				annualFeeView.setAnnualFeeDate(account.fullName, account.detailInfo?.getLatestRegistrationFeeDate(),account.detailInfo?.isAnnualFeeDateExpired.safe())
			}
		}
	}

	protected abstract fun visibleTabs(): Array<ACCOUNT_TABS>
	override fun displayHomeAsUpEnabled(): Boolean {
		// The up arrow is hidden only when the user is viewing their own account and may not edit
		// accounts; in every other case the stored flag decides.
		return if (!detailViewModel.isLoggedCanEditAccount && detailViewModel.isMe) {
			false
		} else displayHomeAsUpEnabled
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(getFmResourceId(), container, false)
		// The controls, the navigator included, must exist before anything is bound to them; the
		// title then picks "my account" or "account detail" from isShowingMyAccount.
		initUIControls(view)
		setTitle(UIHelper.getResourceString(
			context,
			if (detailViewModel.isShowingMyAccount) R.string.title_menu_my_account
			else R.string.title_header_account_detail))
		return view
	}

	private fun onEditActionClick() {
		if (detailViewModel.currentAccount != null) {
			// The edit screen opens on the tab being viewed, falling back to ACCOUNT_INFO when no
			// tab is set.
			mainActivity?.showEditAccountView(Constants.EDIT_ACCOUNT_REQUEST_CODE, detailViewModel.currentAccount, detailViewModel.currentTab ?: ACCOUNT_TABS.ACCOUNT_INFO)
		}
	}

	private fun onRemoveActionClick() {
		DialogHelper.displayConfirmDialog(activity,
			getString(R.string.message_confirm_delete_account) + "?", object : ConfirmDialog.ConfirmDialogListener {
			override fun onOKButtonClicked() {
				val ids: MutableList<String> = ArrayList()
				// deleteAccounts takes a list, so the single current id is wrapped in one as a
				// string.
				ids.add(detailViewModel.accountId.toString())
				deleteAccounts(ids)
			}

			override fun onCancelButtonClicked() {}
		})
	}

	protected fun onMessageActionClick() {
		// Returns early so that requireActivity below cannot throw on a detached fragment.
		if (activity == null) {
			return
		}
		val accounts = detailViewModel.getSendMessageAccount()
		NavMessageRouter.displayMessageTypeSelection(
			requireActivity(),
			AMAUtilities.getIdsFromPersons(accounts),
			false,
			MessageSenderSource.AMAAccount)
	}

	private fun createOptionMenu() {
		val menuProvider = object : MenuProvider {
			override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
				menuInflater.inflate(R.menu.account_view_menu, menu)
				val edit = menu.findItem(R.id.action_edit)
				val messager = menu.findItem(R.id.action_messager)
				val more = menu.findItem(R.id.action_menu_more)
				// Example: a user with ama_LOGGED_EDIT_ACCOUNT viewing their own account sees Edit
				// but not More; without that permission Edit is still shown when isMe holds.
				// Sending messages has its own permission.
				if (detailViewModel.haveOptionsMenu) {
					val canEdit = PermissionHelper.isAllow("ama_LOGGED_EDIT_ACCOUNT")
					edit.isVisible = canEdit || detailViewModel.isMe.safe()
					more.isVisible = !detailViewModel.isShowingMyAccount && canEdit
					messager.isVisible = PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
				} else {
					edit.isVisible = false
					more.isVisible = false
					messager.isVisible = false
				}
			}

			override fun onMenuItemSelected(item: MenuItem): Boolean {
				if (item.itemId == R.id.action_edit) {
					val account = detailViewModel.currentAccount
					// A deleted account only gets a warning, but the item still counts as handled.
					if (account?.isDeleted.safe()) {
						GuiUtil.showInfoDialog(
							context,
							UIHelper.getResourceString(R.string.dialog_title_warning),
							UIHelper.getResourceString(R.string.you_cant_not_edit_delete_account),
							null)
					} else {
						onEditActionClick()
					}
					return true
				}

				if (item.itemId == R.id.action_messager) {
					onMessageActionClick()
					return true
				}

				if (item.itemId == R.id.action_remove) {
					onRemoveActionClick()
					return true
				}
				// Returning false leaves unknown items to other menu providers.
				return false
			}
		}
		// Tying the provider to viewLifecycleOwner removes it when the view is destroyed, so a
		// recreated view does not stack duplicate menus.
		requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
	}

	override fun initUIControls(view: View) {
		super.initUIControls(view)
		view.findViewById<View>(R.id.financeView).visibility = View.GONE
		val context = context
		// The next and previous callbacks are empty; every move goes through onNavigateTo.
		accountNavigator = object : SimpleNavigationView<Account>(context) {
			private var accountHeaderView: AccountDetailHeaderInfoView? = null
			override fun onNextButtonClicked(data: Account?) {}
			override fun onPreviousButtonClicked(data: Account?) {}
			override fun onNavigateTo(index: Int, data: Account?) {
				// For a fully loaded account the view model's current account is set and bound.
				// Otherwise a waiting screen is shown and the detail is loaded by id, and the
				// result returns through onAccountDetailLoaded.
				if (data?.detailInfo?.isFullLoad.safe()) {
					detailViewModel.currentAccount = data
					accountHeaderView?.isAccountUseMobileApp = data?.detailInfo?.isHasOndeck.safe()
					showData()
					dismissWaitingScreen()
				} else {
					displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading))
					loadAccountDetailInfo(data?.id.safe())
				}
			}

			override fun showHeaderContentView(data: Account?, parentView: LinearLayout) {
				var middleLayout: ViewGroup? = null
				val view = parentView.findViewById<View>(R.id.middleContentView)
				if (view is ViewGroup) {
					middleLayout = view
				}
				// The header replaces the middle content only once; creating it is also what makes
				// the annual fee view available and wires its listener.
				if (accountHeaderView == null && middleLayout != null) {
					// the header view replaces the middle content once
					middleLayout.removeAllViews()
					val context = requireContext()
					accountHeaderView = AccountDetailHeaderInfoView(context)
					middleLayout.addView(accountHeaderView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
					annualRegFeeView = accountHeaderView?.annualRegFeeView
					setupAnnualRegFee()
				}
				// Name, avatar and fee are filled in only when the detail is fully loaded, so
				// partial data never reaches the header.
				if (data != null && data.detailInfo.isFullLoad) {
					accountHeaderView?.name = data.fullName
					accountHeaderView?.displayAvatar(data.id, detailViewModel.canEditAvatar)
					updateAnnualFee(data)
				}
			}
		}
		ltNavigation = view.findViewById(R.id.ltNavigation)
		ltNavigation?.addView(accountNavigator, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
		ltContent = view.findViewById(R.id.ltContent)
		ltRightPanel = view.findViewById(R.id.ltRightPanel)
		ltHeader = view.findViewById(R.id.ltHeader)
		llBottomActions = view.findViewById(R.id.llAction)
		scrollContainer = view.findViewById(R.id.scrollContainer)
		// This must follow the lookup of ltRightPanel, because initTabButtons reads its children.
		initTabButtons()
	}

	override fun isMissingData(): Boolean {
		val accounts = detailViewModel.accountList
		// An empty or missing list leaves the screen through a back press and reports missing
		// data.
		if (accounts == null || accounts.isEmpty()) {
			hostActivity!!.onBackPressed()
			return true
		}
		return false
	}

	override fun viewFirstShown() {
		super.viewFirstShown()
		// On first display the navigator gets the whole list and then moves to the current
		// account, which triggers show or load.
		displayAccountDetailView()
	}

	private fun displayAccountDetailView() {
		val accounts = detailViewModel.accountList ?: emptyList()
		accountNavigator?.run {
			setItems(accounts)
		}
		accountNavigator?.run {
			navigateTo(detailViewModel.currentAccount)
		}
	}

	/**
	 * After a view rebuild the list is set again and the saved tab re-rendered. The tab's button
	 * is scrolled into view; if none matches its tag, a new button that is attached to no layout
	 * is used instead.
	 */
	override fun restoreViewState() {
		val accounts = detailViewModel.accountList ?: emptyList()
		accountNavigator?.run {
			setItems(accounts)
		}
		onTabChanged(detailViewModel.currentTab)
		val button = getTabButtonByTag(detailViewModel.currentTab.value.toString())
		button?.run {
			scrollContainer?.postDelayScrollToView(this)
		}
	}

	override fun viewWithSuccessResult() {
		super.viewWithSuccessResult()
		// put the current account back into the list and refresh the navigator
		if (accountNavigator != null) {
			// The edited current account is written back at its own position in the list before
			// the navigator is refreshed with it.
			val index = detailViewModel.accountList?.indexOf(detailViewModel.currentAccount).safe()
			detailViewModel.accountList?.set(index, detailViewModel.currentAccount!!)
			accountNavigator?.setItems(detailViewModel.accountList ?: emptyList())
			accountNavigator?.navigateTo(detailViewModel.currentAccount)
		}
	}

	@Subscribe
	override fun onEvent(messageEvent: MessageEvent) {
		// An edit only marks the view model dirty; the reload waits for onStart.
		if (messageEvent.isMe("ACCOUNT_EDITED")) {
			detailViewModel.isDirty = true
			return
		}
		// A postal or SMS verification reloads the current account at once.
		if (messageEvent.isMe("ACCOUNT_VERIFIED_POSTAL_SMS")) {
			val accountId = detailViewModel.accountId
			detailViewModel.loadAccountDetail(
				accountId,
				getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data))!!)
			return
		}
		// Any other event is passed to the base class only while the fragment is visible and the
		// host has no dialog open.
		if (isVisible() && !hostActivity?.hasOpenedDialogs().safe()) {
			super.onEvent(messageEvent)
		}
	}

	override fun onStart() {
		super.onStart()
		if (detailViewModel.isDirty) {
			// The flag is cleared before loading, so one edit causes one reload.
			detailViewModel.isDirty = false
			loadAccountDetailInfo(detailViewModel.accountId)
		}
	}

	private fun deleteAccounts(accountIds: List<String>) {
		detailViewModel.deleteAccounts(
			accountIds,
			getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_waiting))!!)
	}

	protected fun loadAccountDetailInfo(accountId: Int) {
		val specification = DataViewManager.getDataTableViewSpecificationMap()
		// When the data view specifications lack "ama-accounts", the specification is loaded
		// first, with the account id handed over; otherwise the detail is loaded directly.
		if (!specification.containsKey("ama-accounts")) {
			detailViewModel.loadAMASpecification(accountId,
				getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data))!!)
		} else {
			detailViewModel.loadAccountDetail(
				accountId,
				getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data))!!)
		}
	}

	protected open fun showData() {
		if (detailViewModel.currentAccount == null) {
			// With no current account, an empty list sends the user to the account view; otherwise
			// the first account becomes current.
			if (detailViewModel.accountList.isNullOrEmpty()) {
				mainActivity!!.showAccountView(null)
				return
			}
			detailViewModel.currentAccount = detailViewModel.accountList?.firstOrNull()
		}
		detailViewModel.currentAccount?.detailInfo?.fullLoaded()
		bindAccountDetailUI()
	}

	private fun bindAccountDetailUI() {
		if (detailViewModel.currentAccount == null) {
			DialogHelper.displayWarningDialog(activity, "Account not found!")
			return
		}
		// Binding stops here if there is no current team, because setButtonStatusForAccountRole
		// asks the host for user info and returns without refreshing the menu.
		setButtonStatusForAccountRole()
		setCurrentTab()
	}

	/**
	 * Subclasses may override this to open a tab other than ACCOUNT_INFO.
	 */
	protected open fun setCurrentTab() {
		onTabChanged(ACCOUNT_TABS.ACCOUNT_INFO)
	}

	protected open fun initTabButtons() {
		// collect the tab buttons from the right panel
		tabButtons = ArrayList()
		val childCount = ltRightPanel?.childCount.safe()
		for (i in 0 until childCount) {
			val child = ltRightPanel!!.getChildAt(i)
			// Only GMTabBarButton children with String tags count as tabs, and each tag must parse
			// as an integer or toInt throws. Clicks map the tag by position in values() while
			// visibility maps it through getCaseByValue, so the tag number is relied on to be
			// both.
			if (child is GMTabBarButton && child.getTag() is String) {
				child.setOnClickListener { view: View -> onTabChanged(ACCOUNT_TABS.values()[view.tag.toString().toInt()]) }
				val accountTab = ACCOUNT_TABS.getCaseByValue((child.tag as String).toInt())
				val isVisibleTab = checkVisibleTab(accountTab)
				UIHelper.setGoneView(child, !isVisibleTab)
				if (isVisibleTab) {
					tabButtons?.add(child)
				}
			} else {
				// Children that are not tab buttons are hidden.
				child.visibility = View.GONE
			}
		}
		// The extra setup hook runs only for the tab buttons kept as visible.
		tabButtons?.forEach {
			additionalSetupTabView(it)
		}
	}

	protected open fun additionalSetupTabView(tabButton: GMTabBarButton) {}

	/**
	 * The order matters: record the tab, mark its button, clear the content, then add the new
	 * view, so ltContent holds at most one tab view.
	 */
	protected fun onTabChanged(tab: ACCOUNT_TABS) {
		detailViewModel.currentTab = tab
		setTabButtonsStatus(tab)
		ltContent?.removeAllViews()
		showTabView(tab)
	}

	private fun showTabView(tab: ACCOUNT_TABS) {
		// If the fragment is no longer attached, the tab is still recorded and selected but no
		// content is added.
		if (!isAdded) {
			return
		}
		detailViewModel.currentTab = tab
		showBottomActions(tab)
		val tabContentView = getPersonContentByTab(tab)
		if (tabContentView != null) {
			setupTabView(tabContentView, tab)
			ltContent?.addView(tabContentView)
			didShowTabContentView(tabContentView)
		}
		// The menu is rebuilt so it reflects the tab now shown.
		activity?.invalidateOptionsMenu()
	}

	/**
	 * The bottom action bar is hidden for every tab; only the availability hour tab shows it, and
	 * only when canEditAvailability holds.
	 */
	private fun showBottomActions(tab: ACCOUNT_TABS) {
		llBottomActions?.run {
			UIHelper.setVisible(this, false)
			if (tab == ACCOUNT_TABS.ACCOUNT_AVAILABILITY_HOUR) {
				UIHelper.setVisible(llBottomActions, detailViewModel.canEditAvailability)
			}
		}
	}

	protected open fun didShowTabContentView(view: PersonInfoView) {}
	/**
	 * Each tab view fills the content area, reports to this fragment and receives the current
	 * account.
	 */
	protected open fun setupTabView(tabView: PersonInfoView?, tab: ACCOUNT_TABS) {
		tabView?.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
		tabView?.setListener(this)
		tabView?.setPerson(detailViewModel.currentAccount)
	}

	protected open fun getPersonContentByTab(tab: ACCOUNT_TABS): PersonInfoView? {
		// A null result adds no content view for that tab.
		return UIHelper.getPersonInfoView(activity, tab)
	}

	private fun checkVisibleTab(tab: ACCOUNT_TABS): Boolean {
		return listOf(*visibleTabs()).contains(tab)
	}

	protected open fun setTabButtonsStatus(tab: ACCOUNT_TABS) {
		// Selection is applied only when the panel is a GMTabContainer. The child whose tag equals
		// the tab value is selected, or id 0 when none matches.
		if (ltRightPanel is GMTabContainer) {
			val parentGroup = ltRightPanel as GMTabContainer
			var child: View? = null
			for (view in parentGroup.children) {
				if (view.tag == tab.value.toString()) {
					child = view
					break
				}
			}
			parentGroup.setSelected(child?.id ?: 0)
		}
	}

	/**
	 * Returns null without a context; the new button carries the tag but belongs to no layout.
	 */
	private fun createTabButtonWithTag(tag: String): GMTabBarButton? {
		if (context == null) {
			return null
		}
		val context = requireContext()
		val button = GMTabBarButton(context)
		button.tag = tag
		return button
	}

	private fun getTabButtonByTag(tag: String): GMTabBarButton? {
		// Requires initTabButtons to have run, since tabButtons is unwrapped with !!.
		tabButtons!!.forEach { it ->
			if (it.tag.toString() == tag) {
				return it
			}
		}
		return createTabButtonWithTag(tag)
	}

	private fun displayMemberInfo(member: Member?, allMembers: List<Member?>?) {
		// A null or empty member list becomes a list holding only the selected member. Example:
		// allMembers null and member M gives [M]; a null member gives an empty list.
		var members = allMembers
		if (members == null) {
			members = emptyList()
		}
		if (members.isEmpty()) {
			members = listOfNotNull(member)
		}
		val tViewHelper = CoreAppService.getInstance().tuViewHelper
		tViewHelper.viewNavigation.showMemberDetailView(
			context,
			member,
			members,
			ACCOUNT_TABS.MEMBER_PROFILE)
	}

	override fun displayWaitingMessage(waitingMsg: String) {
		displayWaitingScreen(waitingMsg)
	}

	override fun dismissWaitingMessage() {
		dismissWaitingScreen()
	}

	override fun onMemberSelected(member: Member?) {
		// In dialog mode the member is posted on the EventBus for the host to show; otherwise the
		// detail view opens with the current account's members, which needs a current account.
		if (openedInDialogMode) {
			val event = MessageEvent("AMA_SHOW_MEMBER_DETAIL_POPUP")
			event.extraData = member
			EventBus.getDefault().post(event)
		} else {
			displayMemberInfo(member, detailViewModel.currentAccount!!.detailInfo.memberList)
		}
	}

	override fun onMemberAnnualFeeChanged(member: Member, annualFeeDate: Date?) {
		detailViewModel.updateAnnualRegFeeForMember(member, annualFeeDate)
	}

	private fun setButtonStatusForAccountRole() {
		if (CacheDataManager.getCurrentTeam() == null) {
			hostActivity!!.checkMissingUserInfo()
			return
		}
		// The menu is invalidated through BaseActivity's shared instance so that onCreateMenu runs
		// again with the account's permissions.
		ActivityCompat.invalidateOptionsMenu(BaseActivity.getInstance())
	}

	fun setOpenedInDialogMode(openedInDialogMode: Boolean) {
		this.openedInDialogMode = openedInDialogMode
	}

	/**
	 * The garbage collector calls this when it finalizes the fragment; it only logs END_ME with
	 * the class name.
	 */
	protected fun finalize() {
		val logInfo = String.format("END_ME %s", javaClass.simpleName)
		LogUtils.dLog(logInfo)
	}

	fun contentTabView(): PersonInfoView? {
		// Because onTabChanged clears ltContent before adding, the first child is the current tab
		// view; an empty container or any other view type gives null.
		val tabView = ltContent!!.getChildAt(0)
		return if (tabView is PersonInfoView) tabView else null
	}
}
