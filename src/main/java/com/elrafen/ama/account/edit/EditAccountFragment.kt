/*
 * Runs the add-or-edit account screen: a stack of per-tab PersonInfoView pages inside ltContent,
 * driven by the LiveData of EditAccountViewModel. readArguments hands the account id and
 * serialized account to the view model, and the observers redraw the current tab, forward tab data
 * and react to submit, confirmation and create results. Saving starts with readPersonInfo, which
 * builds a fresh Account and fills it tab by tab through validateAccountInfo. fillMoreData and
 * buildDataToSubmit then complete it before the view model creates or submits it. When the state
 * is saved with unsaved edits, the read-back account replaces viewModel.selectedPerson and
 * isHasCacheAccount is set, so the edits still count as modified after recreation.
 */
package com.elrafen.ama.account.edit

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.viewModels
import com.rits.cloning.Cloner
import com.elrafen.ama.ConfirmableDataException
import com.elrafen.ama.EditAccountException
import com.elrafen.ama.IPersonTabView
import com.elrafen.ama.IPersonTabViewListener
import com.elrafen.ama.RequiredDataException
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.EditAccountFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AccountDetail
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.ACCOUNT_TABS
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

/**
 * The class is open, so subclasses can supply their own tab views and submit rules. It passes
 * itself to every tab view through setListener.
 */
@AndroidEntryPoint
open class EditAccountFragment : Hilt_EditAccountFragment(), IPersonTabViewListener {

    init {
        // Uses the runtime class, so a subclass reports its own simple name rather than
        // EditAccountFragment.
        viewName = this::class.java.simpleName
    }

    /**
     * True once onSaveInstanceState has stored unsaved edits into viewModel.selectedPerson. It is
     * saved under "HasCacheAccount", restored in onCreate, and returned by hasAnyModified when no
     * tab view reports a change.
     */
    protected var isHasCacheAccount: Boolean = false

    val viewModel: EditAccountViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroy; the binding getter throws while this is null.
     */
    private var viewBinding: EditAccountFmBinding? = null
    private val binding
        get() = viewBinding!!

    /**
     * The tab page currently in front. displayView saves its edits through saveUpdatedInfo before
     * another page replaces it.
     */
    private var currentView: PersonInfoView? = null

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun showHeader(): Boolean {
        return false
    }

    override fun readArguments() {
        // getInt yields 0 for a missing key, so takeIf turns 0 into null and the id of the
        // serialized "Account" is used instead. For example, NewAccount 0 with Account id 17 gives
        // 17, and with neither present the id is 0.
        val accountId = arguments?.getInt("NewAccount")?.takeIf { it != 0 }
        val account = BundleCompat.getSerializable(arguments, "Account", Account::class.java)

        viewModel.setSelectedAccount(accountId ?: (account?.id
            ?: 0), account)
    }

    override fun onDestroy() {
        viewBinding = null
        super.onDestroy()
    }

    override fun restoreViewState() {
        super.restoreViewState()
        // With no selected person after the state is restored, the main activity is asked to show
        // the account view with null.
        if (viewModel.selectedPerson == null) {
            mainActivity?.showAccountView(null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is cached when no tab has changed and no cached account exists, but the flag is
        // still written below.
        if (hasAnyModified()) {
            if (!isHasCacheAccount) {
                val bundle = if (arguments != null) arguments else Bundle()
                val fullName = viewModel.selectedPerson?.fullName
                // Only the first time edits are cached, the selected person's full name is stored
                // under "account.name".
                bundle!!.putString("account.name", fullName)
            }

            //save account info when has modified
            val account = readPersonInfo(true)
            if (account != null) {
                fillMoreData(account)
                account.detailInfo?.fullLoaded()
                // The read-back account replaces the selected person, so tab views created after
                // recreation are filled from the unsaved edits.
                viewModel.selectedPerson = (account)
                isHasCacheAccount = true
            }
        }
        outState.putBoolean("HasCacheAccount", isHasCacheAccount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the cache flag before the view is built, so hasAnyModified sees it from the
        // first check.
        savedInstanceState?.let { isHasCacheAccount = it.getBoolean("HasCacheAccount") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner and binding, so they can only be attached once the view
        // exists.
        observeViewModel(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = EditAccountFmBinding.inflate(inflater, container, false)
        val view = binding.root
        // Runs after viewBinding is assigned, because initUIControls reads binding.
        initUIControls(view)
        return binding.root
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        with(this.viewModel) {
            onChangeContentVisibility.observe(viewLifecycleOwner) {
                binding.infoContainer.visibility = it
            }

            // Both a finished detail load and a tab change redraw the current tab page and
            // reselect its button.
            onLoadPersonDetail.observe(viewLifecycleOwner) {
                navigateToCurrentView()
            }

            onCurrentTabChanged.observe(viewLifecycleOwner) {
                navigateToCurrentView()
            }

            // Rebuilds the visible tab buttons without changing the focused tab.
            onLoadAccountAddition.observe(viewLifecycleOwner) {
                reloadTabViewNavigation(null)
            }

            // Edit success shows a dialog whose dismissal returns to the parent with
            // RESULT_CODE_SUCCESS. It also posts the same "ACCOUNT_EDITED" event used after
            // creation, carrying the emitted value.
            onSuccessfullSubmit.observe(viewLifecycleOwner) {
                DialogHelper.displayInfoDialog(activity, getString(R.string.message_edit_account_successfully)) {
                    mainActivity?.backToParent(fragmentCodeRequest, Constants.RESULT_CODE_SUCCESS)
                }

                val mEvent = MessageEvent("ACCOUNT_EDITED")
                mEvent.extraData = it
                EventBus.getDefault().post(mEvent)
            }

            // The pair goes to whichever page is current when it arrives, and only if that page
            // implements IPersonTabView.
            onDidGetTabData.observe(viewLifecycleOwner) {
                (currentView as? IPersonTabView)?.let { tabView ->
                    tabView.onDidLoadData(it.first, it.second)
                }
            }

            onShowConfirmation.observe(viewLifecycleOwner) {
                it?.let {
                    // Only OK continues, through performSubmitAccount; Cancel leaves the form as
                    // it is.
                    showConfirmedDialog(it) { ok ->
                        if (ok) {
                            performSubmitAccount()
                        }
                    }
                }
            }

            onSubmitAccount.observe(viewLifecycleOwner) {
                // A null or false value counts as not confirmed. A true value makes submitAccount
                // read with soft validation.
                submitAccount(it == true)
            }

            onCreateAccount.observe(viewLifecycleOwner) {
                // A success whose data is not an Account is ignored. A failure shows the generic
                // failure text with the error message on the next line.
                if (it is SuccessResult<*>) {
                    (it.data as? Account)?.let { account ->
                        onCreatedAccountSuccessfull(account)
                    }
                } else if (it is FailureResult) {
                    DialogHelper.displayInfoDialog(
                        activity,
                        """ ${getString(R.string.message_create_account_fail)}
                                                ${it.error.message}
                                                """.trimIndent()
                    )
                }
            }
        }
    }

    private fun navigateToCurrentView() {
        // Shows the page first, then finds the radio button whose integer tag equals the current
        // tab's value.
        displayView()

        //nav to current view
        var curNavRadioButtonId = 0
        for (radioButton in binding.ltRightPanel.children) {
            // A button whose tag is not an integer ends the method at once, so no selection is
            // made at all.
            val tprTag = radioButton.tag.toString().toIntOrNull() ?: return
            if (tprTag == viewModel.currentTab.value) {
                curNavRadioButtonId = radioButton.id
                break
            }
        }

        // When no button matches, the id stays 0 and is passed as is.
        binding.ltRightPanel.setSelected(curNavRadioButtonId)
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // The title depends on whether the view model is in add-new mode, which readArguments has
        // already set.
        binding.txtTitle.setText(if (viewModel.isAddNewMode()) R.string.label_add_new_account else R.string.label_edit_account)
        binding.btnCancel.setOnClickListener {
            // Cancel asks to save when anything changed, and otherwise returns to the parent with
            // RESULT_CODE_CANCEL.
            confirmDataChangedBeforeLeaving()
        }
        binding.btnSave.setOnClickListener {
            // Save always starts unconfirmed, so full validation runs.
            submitAccount()
        }
        binding.ltButtons.show(true)

        // Each button's tag holds an ACCOUNT_TABS value. A tab switch is requested only by
        // assigning viewModel.currentTab, and buttons with non-integer tags do nothing.
        for (radioButton in binding.ltRightPanel.children) {
            radioButton.setOnClickListener {
                val tprTag = it.tag.toString().toIntOrNull() ?: return@setOnClickListener
                val selectedTpr = ACCOUNT_TABS.getCaseByValue(tprTag)
                viewModel.currentTab = selectedTpr!!
            }
        }
    }

    /**
     * Only pages already created in ltContent are checked. A page counts as changed when it
     * reports hasDataChanged, or when the view model reports changed data for the tab whose value
     * equals the page's Int tag. If no tab matches, null is passed.
     */
    private fun hasAnyModified(): Boolean {
        val tabContentCount = binding.ltContent.childCount
        val tab = viewModel.navigationTabs

        for (i in 0 until tabContentCount) {
            val view = binding.ltContent.getChildAt(i)
            if (view is PersonInfoView) {
                if (view.hasDataChanged()) {
                    return true
                }

                var selectedTab: ACCOUNT_TABS? = null
                for (t in tab) {
                    if (view.tag is Int && t.value == view.tag) {
                        selectedTab = t
                        break
                    }
                }

                if (viewModel.hasTabDataChanged(selectedTab)) {
                    return true
                }
            }
        }

        // No page changed, so a cached account from an earlier state save decides the result.
        return isHasCacheAccount
    }

    override fun handleBackPressed(): Boolean {
        // The tab is reset to ACCOUNT_INFO before the check, whatever the outcome. When there are
        // changes, the save prompt is shown and the back press is consumed by returning true.
        viewModel.currentTab = ACCOUNT_TABS.ACCOUNT_INFO
        return if (hasAnyModified()) {
            displayConfirmSavingData()
            true
        } else {
            super.handleBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // When shouldLoadFullAccountDetail is true, no tab is focused here. Otherwise ACCOUNT_INFO
        // becomes the current tab right away.
        viewModel.loadPersonDetailIfNeed()

        val tabToReloadAfterBinding = if (viewModel.shouldLoadFullAccountDetail) null else ACCOUNT_TABS.ACCOUNT_INFO
        reloadTabViewNavigation(tabToReloadAfterBinding)
    }

    override fun onStop() {
        // Stopping always leaves the current tab at ACCOUNT_INFO.
        viewModel.currentTab = ACCOUNT_TABS.ACCOUNT_INFO
        super.onStop()
    }

    private fun getViewByTag(tag: Int): PersonInfoView? {
        val tabContentCount = binding.ltContent.childCount

        for (i in 0 until tabContentCount) {
            val view = binding.ltContent.getChildAt(i)
            // Every child of ltContent is expected to carry an Int tag, and the cast throws
            // otherwise. A matching child that is not a PersonInfoView gives null.
            if ((view.tag as Int) == tag) {
                return view as? PersonInfoView
            }
        }

        return null
    }

    private fun displayView() {
        // The outgoing page stores its edits first, so switching tabs keeps them for the later
        // read in validateAccountInfo.
        currentView?.saveUpdatedInfo()

        currentView = getViewByTag(viewModel.currentTab.value)

        // Pages are created only when a tab is first shown and are never removed. They are tagged
        // with the tab value, which getViewByTag and hasAnyModified rely on.
        if (currentView == null) {
            currentView = getPersonalViewByTab(viewModel.currentTab)

            currentView?.apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setListener(this@EditAccountFragment)
                setPerson(viewModel.selectedPerson)
                setFullDetail(viewModel.loadedAccountDetail)
                tag = viewModel.currentTab.value
                binding.ltContent.addView(this)
            }

            // hide the soft keyboard when the tab content is touched
            val childAt = currentView?.getChildAt(0)
            // Touching the page's first child hides the soft keyboard for its focused child.
            // Returning false lets the touch go on to the usual handlers.
            childAt?.setOnTouchListener(View.OnTouchListener { v, _ ->
                val viewgroup = v as? ViewGroup?
                UIHelper.hideSoftKeyboard(viewgroup?.focusedChild)
                return@OnTouchListener false
            })
        } else {
            // An existing page gets the latest person and detail before being brought to the front
            // of the stack.
            currentView?.let {
                it.setListener(this)
                it.setPerson(viewModel.selectedPerson)
                it.setFullDetail(viewModel.loadedAccountDetail)
                binding.ltContent.bringChildToFront(it)
                binding.ltContent.invalidate()
            }
        }

        currentView?.show()
    }

    /**
     * ACCOUNT_INFO, ACCOUNT_SETTINGS and ACCOUNT_CUSTOM_FIELDS are built here. Any other tab comes
     * from UIHelper.getAccountInfoView, and the !! throws if that gives null.
     */
    protected open fun getPersonalViewByTab(tab: ACCOUNT_TABS?): PersonInfoView {
        return when (tab) {
            ACCOUNT_TABS.ACCOUNT_INFO -> AccountContactEditView(requireContext())
            ACCOUNT_TABS.ACCOUNT_SETTINGS -> AccountRoleSettingsEditView(requireContext())
            ACCOUNT_TABS.ACCOUNT_CUSTOM_FIELDS -> AccountCustomDataFieldsEditView(requireContext())
            else -> UIHelper.getAccountInfoView(activity, tab)!!
        }
    }

    private fun readPersonInfo(softValidation: Boolean): Account? {
        val account = Account()
        account.detailInfo = Cloner.shared().deepClone(viewModel.selectedPerson?.detailInfo)
        // account.detailInfo is a copy of the selected person's detail here, so only the copy's
        // role ids are cleared; validateAccountInfo works on this copy.
        account.detailInfo.setRoleIds(null)

        // Only a full, unconfirmed read clears the errors gathered by earlier attempts.
        if (!softValidation) {
            viewModel.clearEditingError()
        }

        // validateAccountInfo takes the opposite flag, so a soft read (true) means no per-view
        // validation.
        if (!validateAccountInfo(account, !softValidation)) {
            return null
        }

        // A pending confirmation popped from the view model stops this read, and the caller gets
        // null.
        if (viewModel.popPendingConfirmation()) {
            return null
        }

        return account
    }

    /**
     * Walks viewModel.navigationTabs in order, and for each tab lets the view model read its data
     * into the account. In a validating read it also asks the tab's page to validate. A tab whose
     * page was never created counts as valid. Returns false only for an EditAccountException other
     * than a ConfirmableDataException.
     */
    private fun validateAccountInfo(account: Account, validation: Boolean): Boolean {
        val tabs = viewModel.navigationTabs
        var selectedTab: ACCOUNT_TABS? = null
        try {
            val tabsCount = tabs.size
            for (i in 0 until tabsCount) {
                val tab = tabs[i]
                // Remembered so a failure can jump back to the tab that raised it.
                selectedTab = tab

                val view = getViewByTag(tab.value)
                viewModel.readTabViewData(account, tab, !validation)
                var isTabValid = true
                // A tab with no page gives true from the elvis operator, so only created pages can
                // fail.
                if (validation && !(view?.readValidPersonInfo(account) ?: true)) {
                    isTabValid = false
                }

                // The tab view has not been created yet, so keep the values of the selected person
                if (view == null && viewModel.selectedPerson != null) {
                    val currentAccount = viewModel.selectedPerson!!
                    when (tab) {
                        // Account-level firstName and lastName are not part of the cloned detail,
                        // so they are set here along with the detail's copy.
                        ACCOUNT_TABS.ACCOUNT_INFO -> {
                            account.firstName = currentAccount.firstName
                            account.detailInfo.setFirstName(currentAccount.firstName)
                            account.lastName = currentAccount.lastName
                            account.detailInfo.setLastName(currentAccount.lastName)

                            account.detailInfo.email = (currentAccount.detailInfo.email)
                            account.detailInfo.alternateEmail1 = (currentAccount.detailInfo.alternateEmail1)
                            account.detailInfo.alternateEmail2 = (currentAccount.detailInfo.alternateEmail2)
                            account.detailInfo.alternateEmail3 = (currentAccount.detailInfo.alternateEmail3)

                            account.detailInfo.sms1 = (currentAccount.detailInfo.sms1)
                            account.detailInfo.sms2 = (currentAccount.detailInfo.sms2)
                            account.detailInfo.address = (currentAccount.detailInfo.address)
                            account.detailInfo.address2 = (currentAccount.detailInfo.address2)
                            account.detailInfo.city = (currentAccount.detailInfo.city)
                            account.detailInfo.state = (currentAccount.detailInfo.state)
                            account.detailInfo.zip = (currentAccount.detailInfo.zip)
                            account.detailInfo.phoneHome = (currentAccount.detailInfo.phoneHome)
                            account.detailInfo.phoneWork = (currentAccount.detailInfo.phoneWork)
                            account.detailInfo.sms1Carrier = (currentAccount.detailInfo.sms1Carrier)
                            account.detailInfo.sms2Carrier = (currentAccount.detailInfo.sms2Carrier)

                            account.detailInfo.isEmailValid = currentAccount.detailInfo.isEmailValid
                            account.detailInfo.isAlternateEmail1Valid = currentAccount.detailInfo.isAlternateEmail1Valid
                            account.detailInfo.isAlternateEmail2Valid = currentAccount.detailInfo.isAlternateEmail2Valid
                            account.detailInfo.isAlternateEmail3Valid = currentAccount.detailInfo.isAlternateEmail3Valid
                            account.detailInfo.isSms1Valid = currentAccount.detailInfo.isSms1Valid
                            account.detailInfo.isSms2Valid = currentAccount.detailInfo.isSms2Valid
                            account.detailInfo.customField = (currentAccount.detailInfo.customField)
                        }
                        // Each case copies only the fields its tab would otherwise have read, and
                        // tabs not listed keep the cloned detail.
                        ACCOUNT_TABS.ACCOUNT_GUARDIANS -> {
                            account.detailInfo.guardian1 = (currentAccount.detailInfo.guardian1)
                            account.detailInfo.guardian2 = (currentAccount.detailInfo.guardian2)
                        }
                        ACCOUNT_TABS.ACCOUNT_MEDICAL -> {
                            account.detailInfo.medicalCarrier = (currentAccount.detailInfo.medicalCarrier)
                            account.detailInfo.medicalPhone = (currentAccount.detailInfo.medicalPhone)
                            account.detailInfo.emergencyContact = (currentAccount.detailInfo.emergencyContact)
                            account.detailInfo.emergencyPhone = (currentAccount.detailInfo.emergencyPhone)
                        }
                        ACCOUNT_TABS.ACCOUNT_NOTES -> {
                            account.detailInfo.notes = (currentAccount.detailInfo.notes)
                        }
                        ACCOUNT_TABS.ACCOUNT_SETTINGS -> {
                            account.detailInfo.adminType = (currentAccount.detailInfo.adminType)
                            account.detailInfo.lessonAdmin = (currentAccount.detailInfo.lessonAdmin)
                            account.detailInfo.touchpadAdmin = (currentAccount.detailInfo.touchpadAdmin)
                            account.detailInfo.tumAdmin = (currentAccount.detailInfo.tumAdmin)
                            account.detailInfo.financialAdmin = (currentAccount.detailInfo.financialAdmin)
                            account.detailInfo.lessonAccountStatus = (currentAccount.detailInfo.lessonAccountStatus)
                            account.detailInfo.coachType = (currentAccount.detailInfo.coachType)
                            account.detailInfo.isClassInstructor = (currentAccount.detailInfo.isClassInstructor)
                            account.detailInfo.classInstructorBio = (currentAccount.detailInfo.classInstructorBio)
                            account.detailInfo.posAccountLocationIds = (currentAccount.detailInfo.posAccountLocationIds)
                        }
                        else -> {}
                    }
                }

                if (!isTabValid) {
                    // An empty message means the error dialog below is skipped. The page is still
                    // sent to the failing tab and onTabGotError is called.
                    throw RequiredDataException("")
                }
            }
        } catch (e: ConfirmableDataException) {
            // This catch comes before the EditAccountException one, so a confirmable error is
            // recorded on the view model and the method returns true. The loop stops at that tab.
            viewModel.appendEditingError(e as EditAccountException)
            return true
        } catch (e: EditAccountException) {
            //return to the error tab
            if (selectedTab != null) {
                // Switches back to the tab being read when the error was raised.
                viewModel.currentTab = selectedTab
            }
            // The message is shown only if localizedMessage or message is non-blank. For example,
            // RequiredDataException("") shows no dialog.
            var message = e.localizedMessage
            if (message == null) {
                message = e.message
            }

            //show error message
            if (!message.isNullOrBlank()) {
                DialogHelper.displayInfoDialog(
                    context,
                    UIHelper.getResourceString(R.string.label_error),
                    message
                )
            }
            (currentView as? IPersonTabView)?.onTabGotError(e)

            return false
        }
        return true
    }

    /**
     * With no selected person, as when adding, the account becomes the selected person. Otherwise
     * the status id, picture file and id, which a fresh Account lacks, are copied from the
     * selected person. A null selected id gives 0.
     */
    private fun fillMoreData(account: Account?) {
        if (viewModel.selectedPerson == null) {
            viewModel.selectedPerson = account
        } else {
            account?.detailInfo?.accountStatusId =
                viewModel.selectedPerson!!.detailInfo.accountStatusId
            account?.detailInfo?.pictureFile = viewModel.selectedPerson!!.detailInfo.pictureFile
            account?.id = viewModel.selectedPerson?.id ?: 0
        }
    }

    /**
     * Runs only when account role settings are not in use. The POS location ids are emptied when
     * the detail has POS none or full access, or when adminType is 0. For example, adminType 0
     * with ids [3, 5] leaves an empty list.
     */
    protected open fun buildDataToSubmit(accountDetail: AccountDetail?) {
        val savePOSLocationIds = viewModel.isUseAccountRoleSetting()
        if (!savePOSLocationIds) {
            if ((accountDetail?.hasPOSNone() ?: false) || (accountDetail?.hasPOSFullAccess()
                    ?: false) || (accountDetail?.adminType == 0)) {
                accountDetail?.posAccountLocationIds = (java.util.ArrayList<Int>())
            }
        }
    }

    /**
     * Add-new mode creates the account, and any other mode edits the selected one.
     */
    private fun submitAccount(isConfirmed: Boolean = false) {
        if (viewModel.isAddNewMode()) {
            createAccount(isConfirmed)
        } else {
            editAccount(isConfirmed)
        }

    }

    private fun createAccount(isConfirmed: Boolean = false) {
        try {
            // A null result, from failed validation or a pending confirmation, sends nothing.
            val account = readPersonInfo(isConfirmed)
            account?.let {
                fillMoreData(it)
                buildDataToSubmit(it.detailInfo)
                viewModel.createNewAccount(it)
            }
        } catch (e: Exception) {
            // Any exception while reading or creating ends the attempt with a message and nothing
            // is sent.
            DialogHelper.displayInfoDialog(activity, getString(R.string.message_create_account_fail))
            return
        }
    }

    private fun editAccount(isConfirmed: Boolean = false) {
        // Exceptions from reading are shown as an error dialog, and nothing is submitted.
        val account = try {
            readPersonInfo(isConfirmed)
        } catch (e: Exception) {
            DialogHelper.displayInfoDialog(
                context,
                UIHelper.getResourceString(R.string.label_error),
                e.localizedMessage ?: e.toString()
            )
            return
        }

        if (account != null) {
            val requireAskToChengedEmailOrName =
                viewModel.checkChangedEmail(account.detailInfo.email)
            // The email-change question is asked only when all three hold: a non-empty seuuid, SSO
            // enabled for the team, and the view model reporting a changed email.
            if (!TextUtils.isEmpty(account.detailInfo.seuuid) && CacheDataManager.teamHasSSOEnabled() &&
                requireAskToChengedEmailOrName
            ) {
                showChangedEmailOrNameConfirmDialog {
                    // Only OK submits; Cancel keeps the form open.
                    if (it) {
                        requestToServerToEditAccount(account)
                    }
                }
            } else {
                requestToServerToEditAccount(account)
            }
        }
    }

    private fun requestToServerToEditAccount(account: Account) {
        // Same order as creation: fillMoreData fixes id, status and picture before
        // buildDataToSubmit trims the POS ids.
        fillMoreData(account)
        buildDataToSubmit(account.detailInfo)
        viewModel.submitEditedAccount(
            account,
            UIHelper.getResourceString(context, R.string.message_saving_data))
    }

    private fun onCreatedAccountSuccessfull(account: Account) {
        //notify listeners about the new account
        val mEvent = MessageEvent("ACCOUNT_EDITED")
        mEvent.extraData = account
        EventBus.getDefault().post(mEvent)

        DialogHelper.displayInfoDialog(activity, getString(R.string.message_create_account_successfully)) {
            mainActivity?.backToParent(fragmentCodeRequest, Constants.RESULT_CODE_SUCCESS)
        }

        (getViewByTag(ACCOUNT_TABS.ACCOUNT_INFO.value) as AccountContactEditView?)?.apply {
            setPerson(account)
            doExtraAfterAccountCreated(account)
        }
    }

    override fun updateRTEContent(htmlContent: String?) {
        // Rich text from the editor goes only to the page currently in front.
        currentView?.updateRichTextContent(htmlContent)
    }

    private fun confirmDataChangedBeforeLeaving() {
        if (hasAnyModified()) {
            displayConfirmSavingData()
        } else {
            mainActivity?.backToParent(fragmentCodeRequest, Constants.RESULT_CODE_CANCEL)
        }
    }

    private fun showChangedEmailOrNameConfirmDialog(completion: (Boolean) -> Unit) {
        val confirmMessage =
            UIHelper.getResourceString(context, R.string.content_email_changed_dialog)
        showConfirmedDialog(confirmMessage, completion)
    }

    /**
     * Save maps to completion(true) and Cancel to completion(false).
     */
    private fun showConfirmedDialog(confirmMessage: CharSequence, completion: (Boolean) -> Unit) {
        DialogHelper.displayConfirmDialog(activity,
            UIHelper.getResourceString(context, R.string.label_confirm),
            confirmMessage,
            UIHelper.getResourceString(context, R.string.label_save),
            UIHelper.getResourceString(context, R.string.label_cancel),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    completion(true)
                }

                override fun onCancelButtonClicked() {
                    completion(false)
                }
            })
    }

    /**
     * Save runs an unconfirmed submit and Cancel stays on the screen. Discard, the last button,
     * returns to the parent with RESULT_CODE_CANCEL without saving.
     */
    private fun displayConfirmSavingData() {
        DialogHelper.displayConfirmDialog(activity,
            UIHelper.getResourceString(context, R.string.label_edit_account),
            "Save changes before leaving?",
            UIHelper.getResourceString(context, R.string.label_save),
            UIHelper.getResourceString(context, R.string.label_cancel),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    submitAccount()
                }

                override fun onCancelButtonClicked() {

                }
            },
            UIHelper.getResourceString(context, R.string.label_discard)
        ) {
            mainActivity?.backToParent(fragmentCodeRequest, Constants.RESULT_CODE_CANCEL)
        }
    }

    /**
     * Only a map holding a non-blank "tab_param" string is passed on, as a whole, to loadTabData.
     */
    override fun onLoadInitData(param: Any?) {
        (param as? Map<*, *>)?.let { params ->
            val tabParam = params["tab_param"] as? String
            if (!tabParam.isNullOrBlank()) {
                viewModel.loadTabData(param)
            }
        }
    }

    override fun displayWaitingMessage(message: String?) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    /**
     * A tab button is kept visible when its tag parses to an integer equal to the value of some
     * navigation tab. For example, with tabs [ACCOUNT_INFO, ACCOUNT_NOTES], only the buttons
     * tagged with those two values are passed to setVisible.
     */
    private fun reloadTabViewNavigation(tabToFocus: ACCOUNT_TABS?) {
        val accountTabs = viewModel.navigationTabs
        //if there are more than 5 tabs, display the navigation tab as scroll mode
        val mode =
            if (accountTabs.size > 5) SimpleNavigationView.MODE_SCROLLABLE
            else SimpleNavigationView.MODE_FIXED

        //init visible tabs
        val tabsInTpr = binding.ltRightPanel.getTabButtons()
        val visibleTabButtonIds: MutableList<Int> = mutableListOf()
        for (tab in tabsInTpr) {
            val itemTabCode = tab.tag.toString().toIntOrNull()
            val accountTab = if (itemTabCode != null) accountTabs.findLast { it.value == itemTabCode } else null

            if (accountTab != null) {
                visibleTabButtonIds.add(tab.id)
            }
        }

        //display visible tabs only
        binding.ltRightPanel.setVisible(visibleTabButtonIds)

        // A null tabToFocus leaves the current tab unchanged.
        tabToFocus?.let {
            viewModel.currentTab = tabToFocus
        }
    }

}
