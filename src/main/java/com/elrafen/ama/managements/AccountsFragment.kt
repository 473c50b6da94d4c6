/*
 * Runs a management screen with three tabs (accounts, members and registrations), where the view
 * model's display mode decides which saved view, toolbar buttons and list are active. A
 * display-mode LiveData is switch-mapped onto one of three SavedView holders. Each switch rebuilds
 * the data view provider and requests the specification, and the saved-view callbacks then pick
 * the active view and call showData. showData fills either the shared accounts/members list or a
 * registration table that is added to the layout only when that tab is first needed. EventBus
 * events and view-model LiveData feed counts, reloads and update or delete outcomes back in, and
 * the registration package and form flows chain server calls, file downloads and email through
 * nested callbacks.
 */
package com.elrafen.ama.managements

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.elrafen.ama.AMAUtilities
import com.elrafen.ama.dialog.MemberMultipleEditDialog
import com.elrafen.ama.managements.AMAMembershipViewModel.Companion.DISPLAY_MODE
import com.elrafen.ama.usasregistration.view.USASBaseRegistrationsView
import com.elrafen.ama.usasregistration.view.USASOMRRegistrationsView
import com.elrafen.ama.usasregistration.view.USASRegistrationView2
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.AccountFmBinding
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.core.views.show
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.asynctasks.DownloadFileTask
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.dataservices.responses.Response
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.entities.USASRegForm
import com.elrafen.ondeck.entities.USASRegPackage
import com.elrafen.ondeck.ui.dialogs.AccountMultipleEditDialog
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.dialogs.FillUSASwimmingFormDialog
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageDialog
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageSendDialog
import com.elrafen.ondeck.ui.dialogs.USASwimmingSendEmailDialog
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.EBSignal
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AccountsMembersView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.ui.widgets.ODIconButton
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.PDFWriterHelper
import com.elrafen.ondeck.utilities.Utils
import edu.emory.mathcs.backport.java.util.Arrays
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements both list listeners, so the accounts/members view and either registration table send
 * their selections and bulk actions here. It is open so subclasses can override showData,
 * renderUIForDisplayMode and the detail-view methods.
 */
open class AccountsFragment : BaseFragment(), AccountsMembersView.AccountsMembersViewListener, USASBaseRegistrationsView.USASRegistrationViewListener {
    private var _binding: AccountFmBinding? = null
    /**
     * Non-null only after onCreateView has inflated the layout; reading it earlier throws a
     * NullPointerException.
     */
    val binding: AccountFmBinding
        get() {
            return _binding!!
        }

    /**
     * Assigned in readArguments and scoped to this fragment; any access before that throws.
     */
    protected lateinit var membershipViewModel: AMAMembershipViewModel
    /**
     * One holder per tab, each seeded with a SavedView for its spec id in initLiveDataViewModel;
     * they stay null until that method runs.
     */
    private var accountsLiveData: MutableLiveData<SavedView>? = null
    private var membersLiveData: MutableLiveData<SavedView>? = null
    private var usasLiveData: MutableLiveData<SavedView>? = null
    /**
     * Source of the switchMap. Every display method pushes a mode here through !!, so those
     * methods need initLiveDataViewModel to have run first.
     */
    private var displayModeLiveData: MutableLiveData<DISPLAY_MODE>? = null
    /**
     * Backing store for liveSavedView; getLiveSavedView throws while this is null.
     */
    private var currentSavedView: SavedView? = null
    /**
     * These toolbar controls are looked up in onDataViewProviderInitialized and stay null until
     * that callback has found them in the toolbar.
     */
    private var chkAll: CheckBox? = null
    protected var btnToggle: ODIconButton? = null
    protected var btnAddAccount: View? = null
    protected var llDataViewSearch: View? = null
    protected var btnCancelSearch: TextView? = null
    /**
     * Built by initUSASRegistrationViewIfNeeded and dropped by removeUSASView, so it is non-null
     * only between entering the registration tab and the next switch to accounts or members or the
     * next onViewCreated.
     */
    internal var usasRegistrionTableView: USASBaseRegistrationsView? = null

    override fun onActivityLifecycleResumed() {
        LogUtils.i("OnDeck - Host Activity Resumed")
    }

    override fun onActivityLifecyclePaused() {
        LogUtils.i("OnDeck - Host Activity Paused")
    }

    init {
        viewName = "AccountsFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    /**
     * Each argument key is applied only when it is present; otherwise the view model keeps its own
     * defaults.
     */
    override fun readArguments() {
        membershipViewModel = ViewModelProviders.of(this).get(AMAMembershipViewModel::class.java)
        if (arguments != null && requireArguments().containsKey("KEY_INITIAL_TAB"))
            // A missing value, or one that is not a DISPLAY_MODE, falls back to ACCOUNTS.
            membershipViewModel.displayMode = requireArguments().getSerializable("KEY_INITIAL_TAB") as? DISPLAY_MODE ?: DISPLAY_MODE.ACCOUNTS
        if (arguments != null && requireArguments().containsKey("KEY_FILTER_JOINED_DATE"))
            // The bundle stores the date range as an int ordinal, and dateRangeByOrdinal maps it
            // back to a DATE_RANGE.
            membershipViewModel.joinedDateFilter = Constants.DATE_RANGE.dateRangeByOrdinal(requireArguments().getInt("KEY_FILTER_JOINED_DATE"))
        if (arguments != null && requireArguments().containsKey("KEY_FILTER_ENROLLED_DATE"))
            membershipViewModel.enrolledDateFilter = Constants.DATE_RANGE.dateRangeByOrdinal(requireArguments().getInt("KEY_FILTER_ENROLLED_DATE"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = AccountFmBinding.inflate(inflater, container, false)
        val rootView = binding.root
        // Controls are wired before the root is returned, so every listener exists before the view
        // is attached.
        initUIControls(rootView)
        return binding.root
    }

    override fun getSortValues(): List<SortValue> {
        // Depends on the current specification, which onLiveSavedViewSwitched clears on every tab
        // switch.
        return membershipViewModel.getSortValues(dataTableViewSpecification)
    }
    protected fun updateSortByValue() {
        // Copies the saved view's sort into the view model, so showData passes both the view
        // model's sortBy and the saved view's direction from one source.
        membershipViewModel.updateSortByValue(liveSavedView.sortedBy)
    }

    private fun setUSASwimmingButtonMode() {
        // The register tab stays visible only when both the cache flag and the permission allow
        // it. This is rechecked in onStart and on every EBSignal.
        val allowDisplayingUSASMemberInfo = this.isAllowDisplayingUSASMemberInfo
        UIHelper.setGoneView(binding.btnRegister, !allowDisplayingUSASMemberInfo)
    }

    /**
     * Recomputed on each read from the connection state. It seeds usasLiveData, so the
     * registration saved view matches the table type that initRegistrationView picks from the same
     * check.
     */
    private val registrationSpecId: String
        private get() = if (!currentOMRRegistration()) {
            "ama-member-registration"
        } else "usas-omr-registration"

    /**
     * Pushes the live saved view into the provider before rendering, and updates the toolbar from
     * the same view afterwards.
     */
    protected open fun showData() {
        dataViewProvider?.setSavedView(liveSavedView)
        if (membershipViewModel.isUSASMode) {
            dismissSoftKeyboard()
            // Forces registration mode and pushes it to the mode LiveData again, so the tab state
            // and saved-view holder agree with isUSASMode before the table loads.
            setUSASViewMode()
            displayModeLiveData!!.setValue(DISPLAY_MODE.USA_SWIMMINGS)
            initUSASRegistrationViewIfNeeded()
            // The table is added full size and aligned to the top of ltMainContent, so bringing it
            // to the front covers the accounts/members list.
            binding.ltMainContent.bringChildToFront(usasRegistrionTableView)
            usasRegistrionTableView?.setVisibility(View.VISIBLE)
            usasRegistrionTableView?.loadData(liveSavedView)
        } else {
            // The descending flag is the inverse of the saved view's isAsc. For example,
            // isAsc=false gives descending=true.
            binding.accountsMembersView.loadData(liveSavedView, membershipViewModel.sortBy, !liveSavedView.sortedBy.isAsc)
        }
        dataViewProvider?.updateToolbar(liveSavedView)
    }

    private fun initRegistrationView(): USASBaseRegistrationsView {
        // Uses the same connection check as registrationSpecId, so the table variant and its
        // saved-view spec id always come from one condition.
        return if (!currentOMRRegistration()) {
            initLegacyRegistrationsView()
        } else initUSASOMRegistrationView()
    }

    private fun initUSASOMRegistrationView(): USASOMRRegistrationsView {
        val view = USASOMRRegistrationsView(requireContext())
        view.setListener(this)
        // Routes the table's loading and error reports to this fragment's waiting screen and error
        // display.
        view.commonFunHandler = (object : USASOMRRegistrationsView.ICommonFunHandler {
            override fun showLoading(show: Boolean, message: String) {
                if (show) {
                    displayWaitingMessage(message)
                } else {
                    dismissWaitingMessage()
                }
            }

            override fun showError(errorMessage: String) {
                this@AccountsFragment.showError(errorMessage)
            }
        })
        return view
    }

    private fun initLegacyRegistrationsView(): USASRegistrationView2 {
        val view = USASRegistrationView2(context)
        view.setListener(this)
        return view
    }

    private val isAllowDisplayingUSASMemberInfo: Boolean
        /**
         * Both the cached display flag and the USAS-management permission must allow it.
         */
        private get() = CacheDataManager.allowDisplayingUSASMemberInfo() && PermissionHelper.isAllow("usaswimming_MANAGEMENT_USAS_ALLOWED")

    private fun currentOMRRegistration(): Boolean {
        return CacheDataManager.isUSASOMRConnected()
    }

    protected fun dismissSoftKeyboard() {
        // Does nothing when there is no provider or toolbar.
        dataViewProvider?.dataViewToolbar?.hideKeyboard()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.accountsMembersView.setListener(this)
        binding.accountsMembersView.setAllowEditDeletePerson(false)
        binding.btnAccount.setCaptionCenter()
        binding.btnRegister.setLeftImageDrawable(UIHelper.getDrawable(context, R.drawable.usa_swimming))
        // Each tab button switches tabs only when there is no host activity or
        // checkMissingUserInfo returns false. The list's action buttons are hidden in every case.
        binding.btnAccount.setListener(ODCompoundButton.CompoundButtonListener {
            val baseActivity = hostActivity
            if (baseActivity == null || !baseActivity.checkMissingUserInfo()) {
                displayAccountView()
            }
            binding.accountsMembersView.hideActionButtons()
        })
        binding.btnMember.setCaptionCenter()
        binding.btnMember.setListener(ODCompoundButton.CompoundButtonListener {
            val baseActivity = hostActivity
            if (baseActivity == null || !baseActivity.checkMissingUserInfo()) {
                displayMemberView()
            }
            binding.accountsMembersView.hideActionButtons()
        })
        binding.btnRegister.setCaptionCenter()
        binding.btnRegister.setListener(ODCompoundButton.CompoundButtonListener {
            val baseActivity = hostActivity
            if (baseActivity == null || !baseActivity.checkMissingUserInfo()) {
                displayUSASView()
            }
            binding.accountsMembersView.hideActionButtons()
        })
        binding.btnReload.setOnClickListener {
            // Reloads the registration table with the current saved view; does nothing when no
            // table exists.
            usasRegistrionTableView?.loadData(liveSavedView)
        }
        binding.btnArchive.setOnClickListener {
            mainActivity?.showRegistrationPackagesView(null)
        }
        binding.txtRegPackage.setOnClickListener {
            // The export panel is hidden before either export dialog opens. Both options lead into
            // the package or form generation flows below.
            binding.ltUSASExport.setVisibility(View.GONE)
            showRegPackageDialog()
        }
        binding.txtFillForm.setOnClickListener {
            binding.ltUSASExport.setVisibility(View.GONE)
            DialogHelper.displayFillUSASwimmingFormDialog(activity, object : FillUSASwimmingFormDialog.FillUSASwimmingFormDialogListener {
                override fun onDoneButtonClicked(regForm: USASRegForm) {
                    fillUSASMemberSwimmingForm(regForm)
                }

                override fun onCancelButtonClicked() {}
            })
        }
        view.findViewById<View>(R.id.btnUSASExportEscape).setOnClickListener { binding.ltUSASExport.setVisibility(View.GONE) }
        // All three tab badges get the same 45 dp background width.
        binding.btnAccount.setLayoutCountBackgroundWidth(UIHelper.dpToPixel(45).toInt())
        binding.btnMember.setLayoutCountBackgroundWidth(UIHelper.dpToPixel(45).toInt())
        binding.btnRegister.setLayoutCountBackgroundWidth(UIHelper.dpToPixel(45).toInt())
        // When a specification, saved view and provider are all present, the data is rendered
        // again 300 ms later on the main thread instead of during control setup.
        if (dataTableViewSpecification != null && liveSavedView != null && dataViewProvider != null) {
            Handler(Looper.getMainLooper()).postDelayed({ showData() }, 300)
        }
    }

    /**
     * After a year is chosen, the task's list, cast to List<String>, is passed with that year to
     * package generation. The !! needs the registration table to exist, and this dialog is only
     * opened from its export panel.
     */
    private fun showRegPackageDialog() {
        DialogHelper.displayGenerateRegPackageDialog(activity, object : GenerateRegistrationPackageDialog.GenerateRegistrationPackageDialogListener {
            override fun onDoneButtonClicked(year: Int) {
                usasRegistrionTableView!!.handleAction(object : ThreadRunSelectedAll<String?>("RegPackage") {
                    override fun run() {
                        generateUSASMemberRegPackage(year, list as List<String>)
                    }
                })
            }

            override fun onCancelButtonClicked() {}
        })
    }

    @Subscribe
    fun onEvent(event: EBSignal?) {
        setUSASwimmingButtonMode()
    }

    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        super.onEvent(messageEvent)
        when {
            // Restores view state only when the host's current view is an AccountsFragment.
            messageEvent.isMe("system_load_done") -> {
                val currView = hostActivity?.currentView
                if (currView is AccountsFragment) {
                    restoreViewState()
                }
            }
            messageEvent.isMe("AMA2_DATA_LOADED") -> {
                // extraData must be an Int; any other type makes the cast throw. For example, 42
                // in members mode sets txtCount to "42" and only btnMember's badge to 42, and the
                // other badges keep their last counts.
                val count = messageEvent.extraData
                val numberOfData = count as Int
                binding.txtCount.text = "$numberOfData"
                when (membershipViewModel.displayMode) {
                    DISPLAY_MODE.ACCOUNTS -> binding.btnAccount.setCount(numberOfData)
                    DISPLAY_MODE.MEMBERS -> binding.btnMember.setCount(numberOfData)
                    DISPLAY_MODE.USA_SWIMMINGS -> binding.btnRegister.setCount(numberOfData)
                    else -> {
                    }
                }
            }
        }
    }

    override fun onDataViewChanged() {
        // Syncs the sort from the saved view before rendering, so the list uses the new order.
        updateSortByValue()
        showData()
    }

    override fun getToolbarResourceId(): Int {
        return R.layout.data_view_toolbar_ama
    }

    override fun onDestroy() {
        // Pairs with the registration in viewFirstShown.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        setUSASwimmingButtonMode()
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        EventBus.getDefault().register(this)
        // Requests account balances without arguments before the first tab is shown.
        ApplicationDataManager.getAccountBalances(null, null)
        displayAMAViews()
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        displayAMAViews()
        // Posted after displayAMAViews has set the mode, which addDataViewToolbar reads to choose
        // the toolbar buttons.
        Handler(Looper.getMainLooper()).postDelayed({ addDataViewToolbar() }, 100)
    }

    override fun restoreViewState() {
        super.restoreViewState()
        displayAMAViews()
        Handler(Looper.getMainLooper()).postDelayed({ addDataViewToolbar() }, 100)
    }

    private fun displayAMAViews() {
        // Any mode other than ACCOUNTS or MEMBERS opens the registration tab.
        when (membershipViewModel.displayMode) {
            DISPLAY_MODE.ACCOUNTS -> displayAccountView()
            DISPLAY_MODE.MEMBERS -> displayMemberView()
            else -> {
                // DISPLAY_MODE.USA_SWIMMINGS
                displayUSASView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they need the view created here.
        observeViewModel(membershipViewModel!!)
        // Clears any table reference left over from an earlier view, so the table is built again
        // inside the new layout.
        removeUSASView()
    }

    private fun messageSelectedPeople(selectedIds: List<String>) {
        // Returns early when the fragment is detached.
        if (activity == null) return
        AnalyticsService.trackScreenView("Create message AMA")
        val activity = requireActivity()
        // The selected strings are turned into ids by AMAUtilities, and the member-mode flag and
        // message source are passed along.
        NavMessageRouter.displayMessageTypeSelection(activity, AMAUtilities.getIdsFromStringPersons(selectedIds), membershipViewModel.isMemberMode, membershipViewModel.messageSource)
    }

    protected fun onSortByChanged() {
        val savedView = liveSavedView
        // Ascending is the inverse of the view model's isDesc.
        savedView.sortedBy.isAsc = !membershipViewModel.sortBy.isDesc
        // A default saved view is marked as newly created before it is flagged unsaved and
        // appended under the current spec id. This path also runs after deletes to refresh the
        // list.
        if (savedView.isDefaultSavedView) {
            savedView.markAsNewCreated()
        }
        savedView.setHasUnsavedChanges(true)
        DataViewManager.appendSavedView(savedViewSpecId, savedView)
        dataViewProvider?.setSavedView(liveSavedView)
        showData()
    }

    internal fun generateUSASMemberRegPackage(year: Int, usasMemberIds: List<String>?) {
        UserDataManager.generateUSASMemberPackage(year, usasMemberIds, object : BaseDataManager.DataManagerListener<USASRegPackage?> {
            override fun onResponse(response: USASRegPackage?) {
                val error = response?.generationError
                // A non-empty generation error is shown and stops the flow. A null response has no
                // error, so it also reaches the send dialog.
                if (!TextUtils.isEmpty(error)) {
                    DialogHelper.displayInfoDialog(context, getString(R.string.label_title_generate_reg_package), error)
                    return
                }
                DialogHelper.displayGenerateRegPackageSendDialog(response, activity, object : GenerateRegistrationPackageSendDialog.GenerateRegistrationPackageSendDialogListener {
                    // The dialog's choices map as follows: isZip becomes isIncludeAllFiles, isPDF
                    // becomes isIncludeNewRegistration, and isCostTable becomes
                    // isIncludeCostTable.
                    override fun onDoneButtonClicked(regPackage: USASRegPackage, isZip: Boolean, isPDF: Boolean, isCostTable: Boolean) {
                        downloadRegistrationPackageFiles(regPackage, isZip, isPDF, isCostTable)
                    }

                    override fun onCancelButtonClicked() {}
                })
            }

            override fun onError(message: String) {
                // The server's message is not shown; a fixed failure string is used instead.
                DialogHelper.displayInfoDialog(activity, getString(R.string.message_generating_usas_reg_package_failed))
            }

            override fun onPrepare() {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_generating_usas_reg_package)))
    }

    internal fun fillUSASMemberSwimmingForm(regForm: USASRegForm?) {
        UserDataManager.generateUSASMemberForm(regForm, object : BaseDataManager.DataManagerListener<USASRegForm?> {
            override fun onResponse(response: USASRegForm?) {
                val regForm = response
                // On success the user is offered to email the generated zip file.
                fillUSASMemberSwimmingFormSuccess(regForm)
            }

            override fun onError(message: String) {
                DialogHelper.displayInfoDialog(activity, getString(R.string.message_generating_usa_swimming_form_failed))
            }

            override fun onPrepare() {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_generating_usa_swimming_form)))
    }

    protected fun fillUSASMemberSwimmingFormSuccess(regForm: USASRegForm?) {
        // A null form, or missing fields, give empty strings for the file name and recipient.
        DialogHelper.displayUSASwimmingSendEmailDialog(activity, regForm?.zipFileName ?: "", object : USASwimmingSendEmailDialog.USASwimmingSendEmailDialogListener {
            override fun onDoneButtonClicked() {
                sendEmailWithZipFile(regForm?.mailAndSendTo ?: "", regForm?.zipFileName ?: "")
            }

            override fun onCancelButtonClicked() {}
        })
    }

    protected fun sendEmailWithZipFile(mailTo: String?, filePath: String) {
        val task = DownloadFileTask()
        // The download URL is the server URL, a slash and the relative path. For example,
        // "forms/a.zip" becomes server + "/forms/a.zip", and the local path is derived from that
        // full URL.
        val fileUrl = URLConfiguration.getServerUrl() + "/" + filePath
        task.setFileUrl(fileUrl)
        task.setFilePath(Utils.getUSASFilePath(activity, fileUrl))
        // The saved file takes its name from the download response.
        task.useResponseFileName(true)
        task.setDownloadListener(object : DownloadFileTask.DownloadListener {
            override fun onPreExecute() {
                displayWaitingScreen(getString(R.string.message_waiting))
            }

            override fun onProgressUpdate(value: Float) {}
            override fun onPostExecute(filePath: String) {
                dismissWaitingScreen()
                // An empty path means the download failed, so no email is composed.
                if (TextUtils.isEmpty(filePath)) {
                    DialogHelper.displayInfoDialog(activity, getString(R.string.message_download_usas_form_failed))
                    return
                }
                val file = Utils.getFileFromPath(filePath)
                sendEmail(mailTo, getString(R.string.message_download_usas_form_email_subject), getString(R.string.message_download_usas_form_email_content), file)
            }

            override fun onCancelled(filePath: String) {
                dismissWaitingScreen()
            }

            override fun onCancelled() {
                dismissWaitingScreen()
            }

        })
        task.execute()
    }

    override fun handleBackPressed(): Boolean {
        // Always reports the back press as handled, even when there is no main activity to go
        // back.
        mainActivity?.back()
        return true
    }

    override fun notifyAllAccountsLoaded() {
        dismissWaitingScreen()
    }

    override fun notifyAllMembersLoaded() {
        dismissWaitingScreen()
        if (membershipViewModel.displayMode == DISPLAY_MODE.MEMBERS) {
            // Starts the USAS member filter only in members mode and only while that cache is
            // empty.
            if (UserDataManager.getCachedUSASMembers().isEmpty()) {
                UserDataManager.filterUSASMembers(null, true, null, null)
            }
        }
    }

    protected open fun renderUIForDisplayMode() {
        val usasMode = membershipViewModel.isUSASMode
        // The cancel-search button shows only in registration mode, and the search summary only in
        // the accounts and members modes.
        UIHelper.setGoneView(btnCancelSearch, !usasMode)
        val isTextSearchVisible = membershipViewModel.isMembersMode || membershipViewModel.isAccountsMode
        dataViewProvider?.dataViewToolbar?.setSearchSummaryHidden(!isTextSearchVisible)
        binding.accountsMembersView.setSelectable(membershipViewModel.isSelectable)
        binding.accountsMembersView.setAllowEditAction(membershipViewModel.managingListMode)
        binding.accountsMembersView.setMessageVisible(membershipViewModel.messagingListMode)
        binding.btnAccount.setStatus(membershipViewModel.isAccountsMode)
        binding.btnMember.setStatus(membershipViewModel.isMembersMode)
        binding.btnRegister.setStatus(membershipViewModel.isUSASMode)
        // The active tab gets weight 0.5 and the other two get 0.33 each.
        binding.btnAccount.setButtonWeight(if (membershipViewModel.isAccountsMode) 0.5f else 0.33f)
        binding.btnMember.setButtonWeight(if (membershipViewModel.isMembersMode) 0.5f else 0.33f)
        binding.btnRegister.setButtonWeight(if (membershipViewModel.isUSASMode) 0.5f else 0.33f)
        // The add button needs both the accounts mode and the edit-account permission;
        // onDataViewProviderInitialized applies the same rule.
        btnAddAccount?.show(membershipViewModel.isAccountsMode && PermissionHelper.isAllow("ama_LOGGED_EDIT_ACCOUNT"))
        binding.ltUSASButtons.show(membershipViewModel.isUSASMode)
    }

    protected fun removeUSASView() {
        if (usasRegistrionTableView != null) {
            // Removing the view and nulling the field makes the next registration visit build a
            // new table with fresh permissions.
            binding.ltMainContent.removeView(usasRegistrionTableView)
            usasRegistrionTableView = null
        }
    }

    protected fun displayAccountView() {
        startGoogleAnalyticsScreenTracking("Accounts")
        dismissSoftKeyboard()
        removeUSASView()
        // Sets the mode in the view model before rendering, because renderUIForDisplayMode reads
        // only the view model. The LiveData push then switches the saved view.
        membershipViewModel.displayMode = DISPLAY_MODE.ACCOUNTS
        renderUIForDisplayMode()
        displayModeLiveData!!.setValue(DISPLAY_MODE.ACCOUNTS)
        // Search is shown and select-all follows isSelectable; the registration tab hides both.
        UIHelper.setGoneView(llDataViewSearch, false)
        UIHelper.setGoneView(chkAll, !membershipViewModel.isSelectable)
    }

    protected fun displayMemberView() {
        startGoogleAnalyticsScreenTracking("Members")
        dismissSoftKeyboard()
        removeUSASView()
        membershipViewModel.displayMode = DISPLAY_MODE.MEMBERS
        displayModeLiveData!!.setValue(DISPLAY_MODE.MEMBERS)
        renderUIForDisplayMode()
        UIHelper.setGoneView(chkAll, !membershipViewModel.isSelectable)
        UIHelper.setGoneView(llDataViewSearch, false)
    }

    private fun displayMemberInfo(member: Member, members: List<Member>) {
        // Opens member detail on the profile tab, with the sibling list for paging.
        CoreAppService.getInstance().tuViewHelper.getViewNavigation().showMemberDetailView(context, member, members, Constants.ACCOUNT_TABS.MEMBER_PROFILE)
    }

    protected fun setUSASViewMode() {
        // Sets the mode in both the view model and the LiveData, then renders the tab state. It is
        // used by showData as well as by the tab switch.
        membershipViewModel.displayMode = DISPLAY_MODE.USA_SWIMMINGS
        displayModeLiveData!!.setValue(DISPLAY_MODE.USA_SWIMMINGS)
        renderUIForDisplayMode()
    }

    protected fun displayUSASView() {
        setUSASViewMode()
        startGoogleAnalyticsScreenTracking("USASReg")
        dismissSoftKeyboard()
        setUSASViewMode()
        // The table is created at most once per visit; later calls only bring it to the front.
        initUSASRegistrationViewIfNeeded()
        binding.ltMainContent.bringChildToFront(usasRegistrionTableView)
        usasRegistrionTableView?.setVisibility(View.VISIBLE)
        // Select-all and search are hidden in this tab.
        UIHelper.setGoneView(chkAll, true)
        UIHelper.setGoneView(llDataViewSearch, true)
        val canExport = usasRegistrionTableView?.actionsPermissions?.canExport
        // Archive shows only when the table's permissions allow export; safe() is applied because
        // the table or its permissions may be null.
        binding.btnArchive.show(canExport.safe())
    }

    private fun initUSASRegistrationViewIfNeeded() {
        // Returns at once when a table exists. Its permissions are read only at creation, so later
        // permission changes take effect only after removeUSASView and a rebuild.
        if (usasRegistrionTableView != null) {
            return
        }
        usasRegistrionTableView = initRegistrationView()
        val isAllowSendMessage = PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
        val isUSAS = PermissionHelper.isAllow("usaswimming_MANAGEMENT_USAS_ALLOWED")
        val isAllowEditAccount = PermissionHelper.isAllow("ama_LOGGED_EDIT_ACCOUNT")
        val actionsPermissions = USASBaseRegistrationsView.USASRegistrationsPermission(isAllowSendMessage, isUSAS, isAllowEditAccount)
        usasRegistrionTableView!!.actionsPermissions = actionsPermissions
        val mainParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // -1 is RelativeLayout.TRUE, which turns the align-top rule on.
        mainParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
        binding.ltMainContent.addView(usasRegistrionTableView, mainParams)
    }

    protected fun buildSwimmerId(memberIds: List<String>?) {
        UserDataManager.buildSwimmerId(memberIds, object : BaseDataManager.DataManagerListener<Map<Int?, String?>?> {
            override fun onResponse(response: Map<Int?, String?>?) {
                // Swimmer ids are written into the cached members before the success dialog opens.
                updateSwimmerId(response)
                DialogHelper.displayInfoDialog(MainActivity.getInstance(), UIHelper.getResourceString(requireContext(), R.string.message_build_member_id_successfully))
            }

            override fun onError(message: String) {
                DialogHelper.displayInfoDialog(MainActivity.getInstance(), UIHelper.getResourceString(context, R.string.message_build_member_id_failed))
            }

            override fun onPrepare() {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_waiting)))
    }

    private fun updateSwimmerId(ids: Map<Int?, String?>?) {
        // A null or empty map does nothing. A null key throws through !!, and members missing from
        // the cache or without detail info are skipped. For example, {12: "X1"} sets swimmer id
        // "X1" on cached member 12's detail.
        if (ids == null || ids.isEmpty()) return
        for ((memberId, swimmerId) in ids) {
            val usasMember = UserDataManager.getUSASMemberByMemberId(memberId!!)
            if (usasMember == null) continue
            val USASMemberInfo: MemberDetail? = usasMember.memberDetailInfo
            if (null != USASMemberInfo) USASMemberInfo.setSwimmerId(swimmerId)
        }
    }

    protected fun onButtonAddAccountClicked() {
        val addAccountArgs = Bundle()
        // Request code 100 travels in the bundle to the add-account view.
        addAccountArgs.putInt("RequestCode", 100)
        mainActivity?.showAddAccountView(addAccountArgs)
    }

    protected open fun displayUSASMemberDetailView(memberId: Member?, allMembers: List<Member>?) {
        dismissSoftKeyboard()
        // Opens member detail on the USAS tab.
        CoreAppService.getInstance().tuViewHelper.getViewNavigation().showMemberDetailView(context, memberId, allMembers, Constants.ACCOUNT_TABS.MEMBER_USAS)
    }

    protected open fun displayAccountMemberDetailView(person: Person, allItems: List<Person>) {
        dismissSoftKeyboard()
        // Every item is cast to the clicked person's type, so a list that mixes accounts and
        // members throws a ClassCastException.
        if (person is Account) {
            val allAccounts = ArrayList<Account>()
            for (p in allItems) allAccounts.add(p as Account)
            // The accounts are copied into an ArrayList<Person> for the account detail view.
            mainActivity?.showASAccountDetailView(person, ArrayList<Person>(allAccounts))
        } else if (person is Member) {
            val allMembers = ArrayList<Member>()
            for (p in allItems) allMembers.add(p as Member)
            displayMemberInfo(person, allMembers)
        }
    }

    internal fun downloadRegistrationPackageFiles(regPackage: USASRegPackage, isIncludeAllFiles: Boolean, isIncludeNewRegistration: Boolean, isIncludeCostTable: Boolean) {
        // The cost table is built at once. When it is the only choice, the email goes out straight
        // away because no download follows.
        if (isIncludeCostTable) {
            createCostTableFile(regPackage)
            if (!isIncludeAllFiles && !isIncludeNewRegistration) {
                sendUSASRegistrationPackageEmail(regPackage, isIncludeAllFiles, isIncludeNewRegistration, isIncludeCostTable)
            }
        }
        // The downloads are chained: zip first, then the PDF if chosen, then the email. Each step
        // starts from the previous step's onPostExecute, so the email finds the files on disk. For
        // example, choosing zip, PDF and cost table builds the cost table, downloads the zip,
        // downloads the PDF, then sends three attachments. Choosing nothing does nothing.
        if (isIncludeAllFiles) {
            val fileUrl = regPackage.zipFile
            downloadUSASRegistrationFile(fileUrl, object : DownloadFileTask.DownloadListener {
                override fun onPreExecute() {
                    displayWaitingScreen(getString(R.string.message_waiting))
                }

                override fun onProgressUpdate(value: Float) {}
                override fun onPostExecute(filePath: String) {
                    dismissWaitingScreen()
                    // A failed zip download shows a dialog and stops the chain, so no PDF and no
                    // email follow.
                    if (TextUtils.isEmpty(filePath)) {
                        DialogHelper.displayInfoDialog(activity, getString(R.string.message_download_usas_registration_package_failed))
                        return
                    }
                    if (isIncludeNewRegistration) {
                        downloadRegistrationPackagePDFFile(regPackage, isIncludeAllFiles, isIncludeNewRegistration, isIncludeCostTable)
                    } else {
                        sendUSASRegistrationPackageEmail(regPackage, isIncludeAllFiles, isIncludeNewRegistration, isIncludeCostTable)
                    }
                }

                override fun onCancelled(filePath: String) {
                    dismissWaitingScreen()
                }

                override fun onCancelled() {
                    dismissWaitingScreen()
                }
            })
        } else if (isIncludeNewRegistration) {
            downloadRegistrationPackagePDFFile(regPackage, isIncludeAllFiles, isIncludeNewRegistration, isIncludeCostTable)
        }
    }

    protected fun downloadRegistrationPackagePDFFile(regPackage: USASRegPackage, isIncludeAllFiles: Boolean, isIncludeNewRegistration: Boolean, isIncludeCostTable: Boolean) {
        // Like the zip step, but this is always the last download before the email.
        val fileUrl = regPackage.pdfFile
        downloadUSASRegistrationFile(fileUrl, object : DownloadFileTask.DownloadListener {
            override fun onPreExecute() {
                displayWaitingScreen(getString(R.string.message_waiting))
            }

            override fun onProgressUpdate(value: Float) {}
            override fun onPostExecute(filePath: String) {
                dismissWaitingScreen()
                if (TextUtils.isEmpty(filePath)) {
                    DialogHelper.displayInfoDialog(activity, getString(R.string.message_download_usas_registration_package_failed))
                    return
                }
                sendUSASRegistrationPackageEmail(regPackage, isIncludeAllFiles, isIncludeNewRegistration, isIncludeCostTable)
            }

            override fun onCancelled(filePath: String) {
                dismissWaitingScreen()
            }

            override fun onCancelled() {
                dismissWaitingScreen()
            }
        })
    }

    protected fun downloadUSASRegistrationFile(fileUrl: String, listener: DownloadFileTask.DownloadListener?) {
        val task = DownloadFileTask()
        // The URL is built the same way as in sendUSASRegistrationPackageEmail, so the local path
        // derived from it here matches the attachment path rebuilt there.
        val usasRegistrationFileUrl = URLConfiguration.getServerUrl() + "/" + fileUrl
        task.setFileUrl(usasRegistrationFileUrl)
        task.setFilePath(Utils.getUSASRegistrationPackageFilePath(activity, usasRegistrationFileUrl))
        task.setDownloadListener(listener)
        task.execute()
    }

    protected fun createCostTableFile(regPackage: USASRegPackage?) {
        // The cost table is generated and written on the calling thread, between showing and
        // dismissing the waiting screen.
        displayWaitingScreen(getString(R.string.message_waiting))
        val costTableContent = PDFWriterHelper.generateUSASRegistrationPackageContent(regPackage)
        PDFWriterHelper.createPDFFile(context, costTableContent, "ISO-8859-1")
        dismissWaitingScreen()
    }

    protected fun sendUSASRegistrationPackageEmail(regPackage: USASRegPackage, isIncludeAllFiles: Boolean, isIncludeNewRegistration: Boolean, isIncludeCostTable: Boolean) {
        // Local paths are rebuilt from the same server URL plus "/" plus file strings used for the
        // downloads.
        val newRegistrationFile = File(Utils.getUSASRegistrationPackageFilePath(activity, URLConfiguration.getServerUrl() + "/" + regPackage.pdfFile))
        val allFilesFile = File(Utils.getUSASRegistrationPackageFilePath(activity, URLConfiguration.getServerUrl() + "/" + regPackage.zipFile))
        val costTableFile = Utils.getUSASRegistrationPackageCostTableFilePath(context)
        val attachmentFiles = ArrayList<File>()
        if (isIncludeNewRegistration) attachmentFiles.add(newRegistrationFile)
        if (isIncludeAllFiles) attachmentFiles.add(allFilesFile)
        // The !! throws when no cost-table file path is available.
        if (isIncludeCostTable) attachmentFiles.add(costTableFile!!)
        // Attachments are added in the order new registration, all files, cost table, and the body
        // is left empty.
        sendEmail(getString(R.string.message_usas_registration_package_email_subject), "", attachmentFiles)
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    // USASRegistrationViewListener
    override fun onUSASMemberSelected(member: Member, members: List<Member>) {
        // Selecting a row in either registration table opens that member on the USAS detail tab.
        displayUSASMemberDetailView(member, members)
    }

    override fun onMultipleMemberEdit(members: List<String>) {
        // Request code 104 is passed with the selected member ids.
        mainActivity?.showUSASwimmerMultipleEditView(104, members)
    }

    override fun onMultipleMemberMessage(members: List<String>) {
        messageSelectedPeople(members)
    }

    override fun onMultipleMemberRemove(members: List<String>) {
        val loadMessage = UIHelper.getResourceString(context, R.string.message_deleting_member)
        // Deletes the selected members at once, with the deleting-member progress message.
        membershipViewModel.deleteMembers(members, loadMessage)
    }

    override fun onMultipleMemberRebuildID(members: List<String>) {
        buildSwimmerId(members)
    }

    override fun onMultipleMemberExport() {
        // Only opens the export panel; its two options are wired in initUIControls.
        binding.ltUSASExport.setVisibility(View.VISIBLE)
    }

    // AccountsMembersViewListener
    override fun AML_MessageSelectedPeople(personIds: List<String>) {
        messageSelectedPeople(personIds)
    }

    override fun AML_MultipleEditSelectedPeople(personIds: MutableList<String>) {
        // In accounts mode, the logged-in account is removed from the list. If it was selected,
        // the edit stops entirely after the warning.
        if (membershipViewModel.displayMode == DISPLAY_MODE.ACCOUNTS) {
            if (checkCurrentAccountWasSelected(personIds)) {
                return
            }
            DialogHelper.displayAccountMultipleEditDialog(activity, personIds, object : AccountMultipleEditDialog.AccountMultipleEditDialogListener {
                override fun onDoneButtonClicked(isHidden: Boolean?, acctStatus: Int?, aclTemplateId: Int?) {
                    // With all three values null nothing changes, so a warning appears instead of
                    // a request.
                    if (acctStatus == null && aclTemplateId == null && isHidden == null) {
                        DialogHelper.displayWarningDialog(activity, UIHelper.getResourceString(context, R.string.message_nothing_changed))
                    } else {
                        if (binding.accountsMembersView.getSelectedPersons() != null) membershipViewModel.multipleAccountsEdit(personIds, isHidden, acctStatus, aclTemplateId)
                    }
                }

                override fun onCancelButtonClicked() {}
            })
        } else {
            DialogHelper.displayMemberMultipleEditDialog(activity, personIds, object : MemberMultipleEditDialog.MemberMultipleEditDialogListener {
                override fun onDoneButtonClicked(isHidden: Boolean?, usasExpired: Boolean?, status: Int?, rosterId: Int, locationId: Int) {
                    // The nothing-changed check looks at status, isHidden, rosterId and
                    // locationId, where 0 means unchanged for roster and location; usasExpired is
                    // not part of it.
                    if (status == null && isHidden == null && rosterId == 0 && locationId == 0) {
                        DialogHelper.displayWarningDialog(activity, UIHelper.getResourceString(context, R.string.message_nothing_changed))
                    } else {
                        // isUSASMember is true only when usasExpired is exactly false; both null
                        // and true give false.
                        val isUSASMember = usasExpired != null && !usasExpired
                        membershipViewModel.multiEditMembers(personIds, isUSASMember, status, rosterId, locationId)
                    }
                }

                override fun onCancelButtonClicked() {}
            })
        }
    }

    override fun AML_RemoveSelectedPeople(personIds: List<String>) {
        var confirmMessage = getString(R.string.message_confirm_delete_account)
        if (membershipViewModel.displayMode == DISPLAY_MODE.MEMBERS) {
            confirmMessage = getString(R.string.message_confirm_delete_member)
        }
        // The base message gets "s?" for more than one id and "?" otherwise. For example, 3 ids
        // give the plural form.
        confirmMessage += if (personIds.size > 1) "s?" else "?"
        DialogHelper.displayConfirmDialog(activity, confirmMessage, object : ConfirmDialog.ConfirmDialogListener {
            override fun onOKButtonClicked() {
                // The mode is checked again when OK is pressed, so the mode at confirmation time
                // chooses members or accounts deletion.
                if (membershipViewModel.displayMode == DISPLAY_MODE.MEMBERS) {
                    val loadMessage = UIHelper.getResourceString(context, R.string.message_deleting_member)
                    membershipViewModel.deleteMembers(personIds, loadMessage)
                } else {
                    val loadMessage = UIHelper.getResourceString(context, R.string.message_waiting)
                    membershipViewModel.deleteAccounts(personIds, loadMessage)
                }
            }

            override fun onCancelButtonClicked() {}
        })
    }

    override fun AML_OnPeopleItemClicked(person: Person, persons: List<Person>) {
        displayAccountMemberDetailView(person, persons)
    }

    override fun AML_onListCheckAllChanged(isCheckAll: Boolean) {
        // Mirrors the list's all-checked state into the toolbar checkbox.
        chkAll?.isChecked = isCheckAll
    }

    override fun AML_VisibilityBtnToggle(isHide: Boolean) {
        // The list decides when the toggle appears, and the icon is refreshed each time.
        btnToggle?.visibility = if (isHide) View.GONE else View.VISIBLE
        showToggleIcon()
    }

    // The icon says what a tap does: expand while the list is collapsed, collapse while it is expanded.
    private fun showToggleIcon() {
        btnToggle?.setButtonBackgroundResource(if (binding.accountsMembersView.isCollapseMode) R.drawable.ic_collapse_more_white_24dp else R.drawable.ic_collapse_less_white_24dp)
    }

    // Drops the logged-in account from the selection and warns when it was there.
    private fun checkCurrentAccountWasSelected(personIds: MutableList<String>): Boolean {
        // The id is turned into a string to match the list entries, and remove drops only its
        // first occurrence.
        val isRemoved = personIds.remove(CacheDataManager.getCurrentLoggedInAccountId().toString())
        if (isRemoved) {
            DialogHelper.displayWarningDialog(activity, UIHelper.getResourceString(context, R.string.message_current_account_in_multiple_edit))
        }
        return isRemoved
    }

    override fun onAllSavedViewsLoaded(savedViews: List<SavedView>) {
        super.onAllSavedViewsLoaded(savedViews)
        var savedView: SavedView? = null
        // The first favorite saved view wins.
        for (v in savedViews) if (v.isFavorite) {
            savedView = v
            updateLiveSavedView(v)
            break
        }
        // A custom filter from the view model replaces any favorite; with neither, the default
        // saved view is used.
        if (membershipViewModel.hasCustomFilter) {
            savedView = membershipViewModel.createSavedViewWithCustomFilter(savedViewSpecId)
        }
        if (savedView == null) savedView = defaultSavedView
        updateLiveSavedView(savedView!!)
        // The default saved view is stored as id 0, and any other view by its filterId.
        ApplicationDataManager.setSelectedSavedViewOnRef(savedViewKey, if (liveSavedView.isDefaultSavedView) 0L else liveSavedView.filterId)
        // The chosen view is optimized, the toolbar is bound, and the sort is synced before
        // rendering.
        liveSavedView.optimizeValueMapAndColumns()
        dataViewProvider?.dataViewToolbar?.bindSpecificationInfo()
        updateSortByValue()
        showData()
    }

    override fun onDataViewProviderInitialized() {
        addDataViewToolbar()
        val dataViewToolbar = dataViewProvider?.dataViewToolbar
        chkAll = dataViewToolbar?.findViewById(R.id.chkAll)
        // Select-all visibility follows isSelectable from the moment the toolbar is found.
        UIHelper.setGoneView(chkAll, !membershipViewModel.isSelectable)
        llDataViewSearch = dataViewToolbar?.findViewById(R.id.llSearch)
        btnCancelSearch = dataViewToolbar?.findViewById(R.id.btnCancelSearch)
        chkAll?.setOnClickListener {
            val isChecked = chkAll?.isChecked ?: false
            // Tapping select-all pushes its new state into the list.
            binding.accountsMembersView.setCheckAll(isChecked)
        }
        btnToggle = dataViewToolbar?.findViewById(R.id.btnToggle)
        // The toggle starts hidden until the list reports through AML_VisibilityBtnToggle.
        btnToggle?.visibility = View.GONE
        btnToggle?.setListener {
            binding.accountsMembersView.toggleListView()
            showToggleIcon()
        }
        btnAddAccount = dataViewToolbar?.findViewById(R.id.btnAdd)
        btnAddAccount?.setOnClickListener { onButtonAddAccountClicked() }
        btnAddAccount?.visibility = if (membershipViewModel.isAccountsMode && PermissionHelper.isAllow("ama_LOGGED_EDIT_ACCOUNT")) View.VISIBLE else View.GONE
    }

    override fun onAllSavedViewsMissing(message: String) {
        super.onAllSavedViewsMissing(message)
        // With no saved views available, the default saved view is shown.
        val savedView = defaultSavedView
        updateLiveSavedView(savedView)
        dataViewProvider?.dataViewToolbar?.bindSpecificationInfo()
        showData()
    }

    private fun addDataViewToolbar() {
        // A view can have only one parent, so the toolbar is detached by clearing its previous
        // parent before it is added again.
        if (dataViewProvider?.dataViewToolbar?.getParent() != null) {
            (dataViewProvider?.dataViewToolbar?.getParent() as? ViewGroup)?.removeAllViews()
        }
        // The registration tab gets filter, search and column settings; the other tabs get filter
        // and sort.
        dataViewProvider?.dataViewToolbar
                ?.setDisplayButtons((if (membershipViewModel.displayMode == DISPLAY_MODE.USA_SWIMMINGS) listOf(DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.SEARCH,
                        DataViewToolbar.ButtonType.COLUMNS_SETTINGS) else listOf(DataViewToolbar.ButtonType.FILTER,
                        DataViewToolbar.ButtonType.SORT)) as List<DataViewToolbar.ButtonType>)
        // The container is emptied first, so it holds only this toolbar.
        binding.ltDataViewToolbar.removeAllViews()
        if (null != dataViewProvider?.dataViewToolbar) binding.ltDataViewToolbar.addView(dataViewProvider?.dataViewToolbar)
    }

    override fun onFilterReloaded() {
        // A reloaded filter shows the current tab again.
        displayAMAViews()
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        membershipViewModel.onUpdateMemberSuccessful.observe(viewLifecycleOwner) { `object` -> onDidUpdateMembers(`object`) }
        membershipViewModel.onUpdateAccountSuccessful.observe(viewLifecycleOwner) { `object` -> onDidUpdateAccounts(`object`) }
        // After accounts or members are deleted, onSortByChanged stores and re-renders the saved
        // view, and the action buttons are hidden.
        membershipViewModel.onDeleteAccountsFinished.observe(viewLifecycleOwner) {
            onSortByChanged()
            binding.accountsMembersView.hideActionButtons()
        }
        membershipViewModel.onDeleteMembersFinished.observe(viewLifecycleOwner) {
            onSortByChanged()
            binding.accountsMembersView.hideActionButtons()
        }
    }

    private fun onDidUpdateMembers(response: Response) {
        // The type is compared without regard to case. On success the message is shown and the
        // members tab is re-entered and rendered; otherwise a warning shows the message.
        if (response.type.equals("SUCCESS", true)) {
            DialogHelper.displayInfoDialog(activity, response.message)
            displayMemberView()
            showData()
            return
        }
        DialogHelper.displayWarningDialog(activity, response.message, null)
    }

    private fun onDidUpdateAccounts(response: Response) {
        // Same handling as for members, but it re-enters the accounts tab.
        if (response.type.equals("SUCCESS", true)) {
            DialogHelper.displayInfoDialog(activity, response.message)
            displayAccountView()
            showData()
            return
        }
        DialogHelper.displayWarningDialog(activity, response.message, null)
    }

    /**
     * Left empty; specification loading starts from onLiveSavedViewSwitched through
     * loadSpecification.
     */
    override fun loadSpecificationAndSavedViews() {}
    override fun onDataViewSortByChanged() {}

    protected override fun initLiveDataViewModel() {
        // One handler serves all three holders, and they are observed with the fragment as
        // lifecycle owner.
        val amaDataChangeHandler = Observer { viewModel: SavedView -> onLiveSavedViewChanged(viewModel) }
        accountsLiveData = MutableLiveData()
        accountsLiveData!!.setValue(SavedView("ama-accounts"))
        membersLiveData = MutableLiveData<SavedView>()
        membersLiveData!!.setValue(SavedView("ama-members"))
        usasLiveData = MutableLiveData<SavedView>()
        usasLiveData!!.setValue(SavedView(registrationSpecId))
        accountsLiveData!!.observe(this, amaDataChangeHandler)
        membersLiveData!!.observe(this, amaDataChangeHandler)
        usasLiveData!!.observe(this, amaDataChangeHandler)
        // Starts without a value, so the switchMap emits nothing until a display method pushes the
        // first mode.
        displayModeLiveData = MutableLiveData()
        val displayModeHandler = Observer { liveData: SavedView -> onLiveSavedViewSwitched(liveData) }
        val switchResult = Transformations.switchMap(displayModeLiveData!!) { displayMode: DISPLAY_MODE ->
            LogUtils.i("AMA switch: $displayMode")
            // ACCOUNTS and any other mode map to the accounts holder.
            when (displayMode) {
                DISPLAY_MODE.MEMBERS -> return@switchMap membersLiveData
                DISPLAY_MODE.USA_SWIMMINGS -> return@switchMap usasLiveData
                else -> return@switchMap accountsLiveData
            }
        }
        switchResult.observe(this, displayModeHandler)
    }

    override fun updateLiveSavedView(savedView: SavedView) {
        // Writes the field directly; nothing is posted to the LiveData holders.
        currentSavedView = savedView
    }

    override fun postLiveSavedView(savedView: SavedView) {
        currentSavedView = savedView
    }

    override fun getLiveSavedView(): SavedView {
        // Throws until a saved view has been set.
        return currentSavedView!!
    }

    override fun onLiveSavedViewChanged(savedView: SavedView?) {
        super.onLiveSavedViewChanged(savedView)
        // Updates are ignored until a saved view has been set once.
        if (currentSavedView == null) return
        currentSavedView = savedView
    }

    protected fun onLiveSavedViewSwitched(liveData: SavedView?) {
        currentSavedView = liveData
        // Takes the spec id from the new view and clears the specification before the provider is
        // rebuilt and the specification requested. A null view throws.
        savedViewSpecId = liveData!!.specId
        dataTableViewSpecification = null
        initDataViewProvider()
        loadSpecification()
    }

    companion object {
        private const val KEY_INITIAL_TAB = "KEY_INITIAL_TAB"
        /**
         * Builds only the initial-tab argument, under the same key string that readArguments
         * reads. MEMBERS opens the members tab, and null falls back to ACCOUNTS.
         */
        fun makeInitialTabBundle(initialTab: DISPLAY_MODE?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(KEY_INITIAL_TAB, initialTab)
            return bundle
        }
    }
}
