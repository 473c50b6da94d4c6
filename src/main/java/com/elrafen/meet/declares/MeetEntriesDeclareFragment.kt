/*
 * Shows one meet at a time from a list of meets, with its registration details and the events view
 * where a swimmer's commitments are declared or viewed. readArguments reads the meet list from a
 * bundle kept by CoreAppService and builds a MeetEntriesDeclareViewModel from it. A
 * SimpleNavigationView header switches meets, and each switch goes through onNavigateTo into
 * showData. showData fills the meet fields and then either loads swimmers or loads the account
 * detail first. LiveData observers update the account name and the events list. The view binding
 * exists only between onCreateView and onDestroyView, and every listener and observer reads it.
 */
package com.elrafen.meet.declares

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.MenuProvider

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.MeetEntriesDeclareFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.meet.MeetRouter
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

class MeetEntriesDeclareFragment : BaseFragment(),
    MeetEntriesDeclareMeetEventsView.MeetEntriesDeclareMeetEventsListener {
    companion object {
        /**
         * Reads both permissions once, before the loop. With either one, every meet is kept;
         * otherwise yes/no-response meets are dropped. Example: three meets, one of them yes/no,
         * and neither permission gives a two-item list.
         */
        private fun getMeMeets(meetUiList: UIObjectList<MEMeet>): ArrayList<MEMeet> {
            val result = ArrayList<MEMeet>()
            val canViewCommitments = PermissionHelper.isAllow("calevent_EventCommitment_View")
                    || PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo")
            for (meet in meetUiList.objects) {
                if (canViewCommitments || !meet.isYesNoResponse()) {
                    result.add(meet)
                }
            }
            return result
        }
    }
    /**
     * Built in initUIControls; onStart checks it for null, because it stays null until the view is
     * created.
     */
    private var meetNavigator: SimpleNavigationView<MEMeet>? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: MeetEntriesDeclareFmBinding? = null
    private val binding get() = _binding!!
    /**
     * Stays null when no meet list was passed, so most calls go through ?. and simply do nothing.
     */
    private var declareViewModel: MeetEntriesDeclareViewModel? = null

    init {
        // Same string as the bundle key used in readArguments and onDestroy.
        viewName = "MeetEntriesDeclareFragment"
    }
    override fun isMissingData(): Boolean {
        // Always false; a missing meet list is handled in readArguments by quitting instead.
        return false
    }

    override fun readArguments() {
        // Arguments come from a bundle that CoreAppService stores under this fragment's name, not
        // from the fragment's own arguments.
        val bundle = CoreAppService.getInstance().getBundle("MeetEntriesDeclareFragment")
        val extras = bundle
        // Safe cast: a missing value or one of another type both give null and lead to
        // quitFragment.
        val meetUiList = BundleCompat.getSerializable(
            extras,
            "Meets", UIObjectList::class.java
        ) as? UIObjectList<MEMeet>
        if (meetUiList != null) {
            // Taken from the unfiltered list, so the current meet can be a yes/no meet that
            // getMeMeets leaves out of the navigator list.
            val currentMeet = meetUiList.getObject()
            val meMeets: ArrayList<MEMeet> = getMeMeets(meetUiList)
            // With no logged-in account, a toast warns that the token expired and a blank Account
            // is used, so the view model can still be created.
            val account = CacheDataManager.getCurrentLoggedInAccount()
                ?: run {
                    val emptyAccount = Account()
                    GuiUtil.showShortToast(
                        context,
                        UIHelper.getResourceString(R.string.message_account_token_expired)
                    )
                    emptyAccount
                }
            // The factory passes the account, the current meet and the filtered list to the view
            // model, which is scoped to this fragment.
            declareViewModel = ViewModelProviders.of(
                this,
                ParameterViewModelProviderFactory(
                    account, currentMeet, meMeets
                )
            ).get(MeetEntriesDeclareViewModel::class.java)
        } else {
            quitFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        displayHomeAsUpEnabled = true
        // Not attached here because the fragment manager adds the returned root itself.
        _binding = MeetEntriesDeclareFmBinding.inflate(inflater, container, false)
        // initUIControls reads binding, so _binding must be assigned first.
        initUIControls(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        declareViewModel?.run {
            observeViewModel(this)
        }
        // The provider is tied to viewLifecycleOwner, so it is removed with the view and
        // registered again for each new view.
        createOptionsMenu()
    }

    private fun createOptionsMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.meet_entries_run_meet_menu, menu)
                menu.findItem(R.id.action_menu_runmeet).run {
                    // Visibility is decided when the menu is created, from the meet that is
                    // current then. btnRunMeet uses the same check.
                    val isVisible = MeetDataManager.isAllowingRunmeet(declareViewModel?.currentMeet)
                    setVisible(isVisible)
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // Returns true only for the run-meet item; false lets the host handle other
                    // items.
                    R.id.action_menu_runmeet -> {
                        gotoRunMeetManagementScreen()
                        true
                    }
                    else -> false
                }
            }

        }, this@MeetEntriesDeclareFragment.viewLifecycleOwner)
    }

    /**
     * True when the user holds either commitment permission. A yes/no meet shows its events button
     * and full info panel only when this is true.
     */
    private fun canViewCommitment() =
        PermissionHelper.isAllow("calevent_EventCommitment_View")
                || PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo")

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Shadows the property for the null check. The swimmers callback reads the property again
        // when it fires, so it uses the meet and account current at that time.
        val declareViewModel = declareViewModel ?: return
        // Reached after loadAccountDetailInfo finishes; it only refreshes the displayed account
        // name.
        declareViewModel.onAccountDetailLoaded.observe(viewLifecycleOwner) {
            displayAccountDetailView()
        }
        // A null swimmer list is shown as an empty list, so the events view is cleared rather than
        // left stale.
        declareViewModel.swimmersLiveData.observe(viewLifecycleOwner) {
            binding.declareMeetEventsView.showData(
                this@MeetEntriesDeclareFragment.declareViewModel?.currentMeet,
                this@MeetEntriesDeclareFragment.declareViewModel?.currentAccount,
                it ?: emptyList()
            )
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        meetNavigator = object : SimpleNavigationView<MEMeet>(context) {

            // Created on the first header render and reused for later meets.
            private var txtCommitType: GMTextView? = null

            override fun showHeaderContentView(data: MEMeet, container: LinearLayout) {
                // The label is added only once. If middleContentView is absent, it stays null, the
                // lookup is retried on each render, and the text line is skipped.
                if (txtCommitType == null) {
                    (container.findViewById<View>(R.id.middleContentView) as? ViewGroup)?.let { middleContentView ->
                        txtCommitType = GMTextView(context)
                        txtCommitType!!.gravity = Gravity.CENTER
                        txtCommitType!!.setStyle("medium")
                        txtCommitType!!.setAllCaps(true)
                        val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.leftMargin =
                            UIHelper.dpToPixel(10).toInt()
                        middleContentView.addView(txtCommitType, layoutParams)
                    }
                }
                // Yes/no wins over commit-by-session. Example: a meet that is both yes/no and
                // committed by session shows "YES/NO".
                txtCommitType?.text =
                    if (data.isYesNoResponse()) "YES/NO" else if (data.isCommittedBySession()) "Commit By Session" else "Commit By Event"
                (container.findViewById<View>(R.id.navTitle) as? TextView)?.let {
                    it.text = data.getEventTitle()
                }
                container.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent))
            }

            override fun onNavigateTo(itemIndex: Int, data: MEMeet) {
                // The meet must be set before showData, because showData reads currentMeet from
                // the view model.
                declareViewModel?.setMeet(data)
                showData()
            }
        }
        val navigatorLayout = view.findViewById<ViewGroup>(R.id.navigatorContainer)
        // Index 0 puts the navigator above any other children in the container.
        navigatorLayout.addView(
            meetNavigator!!, 0, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // This fragment receives the reload and member-selection callbacks from the events view.
        binding.declareMeetEventsView.eventsListener = this
        binding.btnRunMeet.setOnClickListener {
            gotoRunMeetManagementScreen()
        }
        binding.btnToggle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (layoutMoreData == null) return
                // Expanded or collapsed state is read from the label text. "Less Info" means
                // expanded, so it collapses; any other text expands. Example: "More Info" expands
                // the panel and changes the label to "Less Info".
                if (binding.txtToggleMore.text.toString()
                        .equals("Less Info", ignoreCase = true)
                ) {
                    UIHelper.collapse(layoutMoreData)
                    binding.txtToggleMore.text = "More Info"
                    binding.icnToggle.setImageDrawable(
                        UIHelper.getDrawable(
                            context,
                            R.drawable.icn_arrow_down_white
                        )
                    )
                } else {
                    UIHelper.expand(layoutMoreData)
                    binding.txtToggleMore.text = "Less Info"
                    binding.icnToggle.setImageDrawable(
                        UIHelper.getDrawable(
                            context,
                            R.drawable.icn_arrow_up_white
                        )
                    )
                }
                // Runs on every toggle, both expand and collapse. It hides every view in the panel
                // whose content description matches the ondeck_component string.
                if (Constants.isSeStudioModule()) {
                    val labels = ArrayList<View>()
                    layoutMoreData.findViewsWithText(
                        labels,
                        UIHelper.getResourceString(R.string.ondeck_component),
                        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION
                    )
                    for (tv in labels) {
                        tv.visibility = View.GONE
                    }
                }
            }
        })

        binding.icnDirection.setOnClickListener {
            showDirection()
        }
    }

    override fun onStart() {
        super.onStart()
        // Skipped when the logged-in user is invalid. Otherwise the navigator gets the list and
        // current meet again on every start, including a return from another screen.
        if (meetNavigator != null && !UserDataManager.isInvalidLoggedInUser()) {
            meetNavigator?.setItems(declareViewModel?.meetList)
            meetNavigator?.navigateTo(declareViewModel?.currentMeet)
        }

    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // The screen is tracked as "MeetSignup".
        startGoogleAnalyticsScreenTracking("MeetSignup")
    }

    /**
     * Evaluated on each access, so the toggle targets the yes/no panel or the full panel according
     * to the current meet. The yes/no panel is used only for a yes/no meet when the user lacks the
     * commitment permissions.
     */
    private val layoutMoreData: ViewGroup
        get() = if (declareViewModel?.currentMeet?.isYesNoResponse().safe()
                && !canViewCommitment()
        ) binding.ltMeetInfoMoreYesNo else binding.ltMeetInfoMore

    private fun showData() {
        // The returned entry info is not used here.
        MeetDataManager.getMeetMaxEntryInfo(declareViewModel?.currentMeet?.id.safe(), null)
        displayMeetInfo()
        // If the account already has full details, its name is shown and swimmers load at once.
        // Otherwise the account detail is loaded with a loading message, and the
        // onAccountDetailLoaded observer shows the name.
        if (declareViewModel?.currentAccount?.hasFullDetailInfo() == true) {
            displayAccountDetailView()
            // The !! cannot fail here, because the branch is reached only when declareViewModel is
            // non-null.
            declareViewModel?.loadEventSwimmers(declareViewModel!!.currentMeet.id)
        } else {
            declareViewModel?.loadAccountDetailInfo(
                true,
                UIHelper.getResourceString(R.string.message_loading_account)
            )
        }
    }

    private fun displayMeetInfo() {
        binding.lblRegistrationDeadlinePassed.visibility =
            if (declareViewModel?.currentMeet?.isRegistrationDeadlineOver().safe()) View.VISIBLE else View.GONE
        binding.lblRegistrationRestricted.visibility =
            if (declareViewModel?.currentMeet?.hasRestriction().safe() || declareViewModel?.currentMeet?.jsonMeetFinancialRequirement?.isDeclarationRestricted().safe()
            ) View.VISIBLE else View.GONE
        // When both notices show, the restricted label gets a 1-pixel top margin. The cast
        // requires LinearLayout params.
        if (binding.lblRegistrationRestricted.visibility == View.VISIBLE && binding.lblRegistrationDeadlinePassed.visibility == View.VISIBLE) {
            val params =
                binding.lblRegistrationRestricted.layoutParams as LinearLayout.LayoutParams
            params.topMargin = 1
            binding.lblRegistrationRestricted.layoutParams = params
        }

        // The container is shown when at least one notice is visible.
        binding.deadlineContainer.visibility =
            if (binding.lblRegistrationDeadlinePassed.visibility == View.VISIBLE
                || binding.lblRegistrationRestricted.visibility == View.VISIBLE
            ) View.VISIBLE else View.GONE
        // Listeners are set again on every showData call, and each new one replaces the old.
        binding.lblRegistrationDeadlinePassed.setOnClickListener {
            DialogHelper.displayWarningDialog(
                requireContext(),
                "NOTES",
                UIHelper.getResourceString(R.string.message_meet_registration_deadline_passed)
            ) { }
        }
        binding.lblRegistrationRestricted.setOnClickListener {
            DialogHelper.displayWarningDialog(
                requireContext(),
                "Meet Restriction",
                DialogHelper.getDeclarationWithGroupsMembersRestrictionMessages(context,
                    declareViewModel?.currentMeet)
            ) { }
        }
        // With no current meet, the fields below keep whatever they showed before.
        declareViewModel?.currentMeet?.let { currentMeet ->
            binding.txtRegistrationDeadline.text =
                currentMeet.registrationDeadlineDisplayShortDateString
            // The click listeners capture this meet and are set again on each call, so they follow
            // navigation.
            binding.btnViewAllEvents.setOnClickListener {
                MeetRouter.showAllEventsInMeet(requireActivity(), currentMeet)
            }
            binding.txtAgeUpToDate.text = currentMeet.ageUpDateShortDateString
            binding.txtUseDateSince.text = currentMeet.dateSinceShortDateString
            binding.txtCourseType.text = currentMeet.courseOrder
            binding.txtMeetType.text = currentMeet.tuMeetTypeName
            binding.txtEnforce.text = if (currentMeet.isEnforceQ) "Yes" else "No"
            binding.txtRestrict.text = if (currentMeet.isSameMeetType) "Yes" else "No"
            binding.txtDeclarationSettings.text =
                if (currentMeet.isCommittedBySession().safe()) "Commit By Session" else "Commit By Event"
            binding.btnViewAllLimits.setOnClickListener {
                MeetRouter.showMeetEntriesEntryLimitsView(requireActivity(), currentMeet)
            }
            binding.txtAthelete.text = if (currentMeet.isNonConfirmMiniQ) "Yes" else "No"
            binding.txtLocation.text = currentMeet.location
            // Hidden for an empty location; showDirection still checks the location itself.
            binding.icnDirection.visibility =
                if (!TextUtils.isEmpty(currentMeet.location)) View.VISIBLE else View.GONE
            binding.txtStartDate.text =
                Utils.dateToShortDateSlashString(currentMeet.startDateDisplayValue)
            binding.txtEndDate.text =
                Utils.dateToShortDateSlashString(currentMeet.endDateDisplayValue)
            // The events button and its separator follow the same rule as layoutMoreData.
            binding.btnMeetEvents.visibility =
                if (currentMeet.isYesNoResponse() && !canViewCommitment()) View.GONE else View.VISIBLE
            binding.sepMeetEvents.visibility =
                if (currentMeet.isYesNoResponse() && !canViewCommitment()) View.GONE else View.VISIBLE
            binding.btnRunMeet.visibility =
                if (MeetDataManager.isAllowingRunmeet(currentMeet)) View.VISIBLE else View.GONE
        }
    }

    private fun displayAccountDetailView() {
        binding.txtAccountName.text = declareViewModel?.currentAccount?.fullNameInList
    }

    private fun openUrlWithBrowser(url: String) {
        // A URL with no handling activity shows a warning dialog instead of crashing.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            DialogHelper.displayWarningDialog(activity, "Unable to open Url!")
        }
    }

    private fun showDirection() {
        // An empty or null location stops here with a warning.
        if (TextUtils.isEmpty(declareViewModel?.currentMeet?.location)) {
            DialogHelper.displayWarningDialog(
                activity,
                UIHelper.getResourceString(R.string.message_location_not_found)
            )
            return
        }
        try {
            // This call works only as a check: it throws NameNotFoundException when Maps is not
            // installed, which sends control to the browser fallback. With a null activity,
            // nothing is thrown and nothing starts.
            activity?.packageManager?.getApplicationInfo("com.google.android.apps.maps", 0)
            // Example: location "City Pool" gives "google.navigation:q=City%20Pool&avoid=tf", which
            // starts turn-by-turn navigation avoiding tolls and ferries.
            var navQuery = String.format("google.navigation:q=%s&avoid=tf",
                Uri.encode(declareViewModel?.currentMeet?.location))
            val gmmIntentUri = Uri.parse(navQuery)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Restricts the intent to the Maps app so the navigation URI is not offered to other
            // handlers.
            mapIntent.setPackage("com.google.android.apps.maps")
            activity?.startActivity(mapIntent)
        } catch (e: PackageManager.NameNotFoundException) {
            var browserUrl = String.format("http://maps.google.com/?q=%s",
                Uri.encode(declareViewModel?.currentMeet?.location))
            openUrlWithBrowser(browserUrl)
        }
    }

    private fun gotoRunMeetManagementScreen() {
        // Does nothing when no host activity is attached. Otherwise it passes the current meet and
        // the full meet list.
        val homeScreen = hostActivity ?: return
        homeScreen.gotoRunMeetScreen(declareViewModel?.currentMeet, declareViewModel?.meetList)
    }

    /**
     * Reloads the account detail exactly as showData does when details are missing, and the
     * account observer then refreshes the name.
     */
    override fun onReloadSwimmersCommitment() {
        declareViewModel?.loadAccountDetailInfo(
            true,
            UIHelper.getResourceString(R.string.message_loading_account)
        )
    }

    override fun onMemberSelected(swimmer: Swimmer?, swimmers: List<Swimmer?>?) {
        // Logs the signup action, then opens the commitment editor for the chosen swimmer, with
        // the full swimmer list.
        sendGoogleAnalyticsActionTracking("events", "signup")
        var viewNavigation = CoreAppService.getInstance().getTUViewHelper().viewNavigation
        viewNavigation.showMeetEntriesEditCommitmentView(context,
            declareViewModel?.currentMeet, swimmer, swimmers)
    }

    override fun onMemberApprovedEventsSelected(swimmer: Swimmer?, swimmers: List<Swimmer?>?) {
        // Tracks through CoreAppService directly, unlike onMemberSelected, which uses the
        // fragment's tracking method.
        CoreAppService.getInstance()
            .sendGoogleAnalyticsActionTracking("events",
                "view_approved")
        var viewNavigation = CoreAppService.getInstance().getTUViewHelper().viewNavigation
        viewNavigation.showMeetEntriesSwimmerApprovedEventsView(context,
            declareViewModel?.currentMeet, swimmer, swimmers)
    }

    override fun onDestroyView() {
        // Cleared before super; any binding access after this throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Removes the bundle stored under the same key that readArguments reads. Because this runs
        // in onDestroy rather than onDestroyView, a recreated view on the same instance can still
        // read it.
        CoreAppService.getInstance().clearBundle("MeetEntriesDeclareFragment")
        super.onDestroy()
    }


}
