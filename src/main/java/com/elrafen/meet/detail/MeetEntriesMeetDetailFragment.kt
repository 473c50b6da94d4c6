/*
 * Shows the details of one meet picked from a list handed over through a shared bundle, with a
 * navigator to step through the list and a header whose buttons depend on the current meet.
 * readArguments builds the view model from the bundled list, the selected meet and an upcoming
 * flag, and quits the fragment when no list is found. initUIControls creates the navigator and
 * every header click handler. Each navigation stores the chosen meet in the view model and calls
 * showMeetEntry, which redraws the date, title and buttons and asks for the description, delivered
 * later through an observer. EventBus updates swap an edited meet into the list and navigate to it
 * again.
 */
package com.elrafen.meet.detail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.MeetDetailHeaderViewBinding
import com.elrafen.core.databinding.MeetEntriesMeetDetailFmBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants.MEET_FUNCTIONS
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.EBMeetEntry
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.MeetUIHelper

import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Hosts the meet detail view and receives its image and direction clicks as its listener.
 */
class MeetEntriesMeetDetailFragment :
    BaseFragment(),
    MeetEntriesMeetDetailView.MeetEntriesMeetDetailViewListener {
  /**
   * Set in onCreateView and cleared in onDestroyView; the non-null getter below throws if it is
   * read outside that window.
   */
  private var _binding: MeetEntriesMeetDetailFmBinding? = null
  /**
   * Inflated apart from the main layout and placed into the navigator's middle content area by
   * showHeaderContentView, so its lifetime follows the same view window.
   */
  private var _headerViewBinding: MeetDetailHeaderViewBinding? = null

  private val binding: MeetEntriesMeetDetailFmBinding
    get() = _binding!!

  private val headerViewBinding: MeetDetailHeaderViewBinding
    get() = _headerViewBinding!!
  /**
   * Stays null when readArguments finds no meet list; most code below checks it or uses safe
   * calls, so those paths then do nothing.
   */
  private var detailViewModel: MeetEntriesMeetDetailViewModel? = null
  private var meetNavigator: SimpleNavigationView<MEMeet>? = null

  init {
    viewName = "MeetEntriesMeetDetailFragment"
  }

  override fun readArguments() {
    // Arguments come from a bundle stored in CoreAppService under this fragment's name, not from
    // the fragment's own arguments.
    val bundle = CoreAppService.getInstance().getBundle("MeetEntriesMeetDetailFragment")
    val objectList =
        BundleCompat.getSerializable(bundle, "Meets", UIObjectList::class.java)
            // The safe cast gives null when the entry is missing or of another type, which leads
            // to quitFragment below.
            as? UIObjectList<MEMeet>

    // Without a list no view model is created, and the screen is closed instead.
    if (objectList != null) {
      // The selected object is cast hard, so a list holding another type throws here.
      val meet = objectList.getObject() as MEMeet
      val meets: List<MEMeet> = objectList.getObjects()
      val isUpcoming = bundle.getBoolean("IsUpComingKey")
      // The factory hands the meet, the whole list and the upcoming flag to the view model's
      // constructor.
      val factory = ParameterViewModelProviderFactory(meet, meets, isUpcoming)
      val viewModelProviders = ViewModelProviders.of(this, factory)
      detailViewModel =
          viewModelProviders.get(MeetEntriesMeetDetailViewModel::class.java)
    } else quitFragment()
  }
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    _binding = MeetEntriesMeetDetailFmBinding.inflate(inflater, container, false)
    // No parent is given, so the header stays detached until the navigator adds it to its content
    // area.
    _headerViewBinding = MeetDetailHeaderViewBinding.inflate(layoutInflater, null, false)
    // Controls and the navigator are built before the view is returned, so they already exist when
    // onViewCreated starts observing.
    initUIControls(binding.root)
    return binding.root
  }
  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Registration runs from attach to detach, so events can also arrive while no view exists;
    // onEvent checks the header binding for that case.
    EventBus.getDefault().register(this)
  }

  /**
   * Replaces the current meet with the edited copy from the event. The slot is found with indexOf,
   * which compares with equals. Example: with meets [A, B, C] and B shown, index 1 is found, the
   * event's B' overwrites slot 1, B' becomes the current meet and the navigator moves to it. When
   * the meet is not in the list or the list is null, the index is -1, the list is left alone and
   * only the current meet changes.
   */
  @Subscribe
  fun onEvent(messageEvent: EBMeetEntry) {
    if (detailViewModel != null) {
      val currentIndex: Int =
          if (detailViewModel?.meets != null)
              detailViewModel?.meets?.indexOf(detailViewModel?.meet)!!
          else -1
      val updatedMeet: MEMeet? = messageEvent.getMEMeet()
      if (updatedMeet != null) {
        if (currentIndex >= 0)
            detailViewModel?.meets!!.set(currentIndex, updatedMeet)
        detailViewModel?.meet = updatedMeet
        // Navigation is skipped when the header binding has been cleared, since this class's
        // navigator callbacks read it through a getter that throws on null.
        if (_headerViewBinding != null) meetNavigator?.navigateTo(detailViewModel?.meet)
      }
    }
  }

  override fun onDetach() {
    super.onDetach()
    EventBus.getDefault().unregister(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observers are attached only when readArguments managed to create the view model.
    if (detailViewModel != null) observeViewModel(detailViewModel!!)
  }

  override fun observeViewModel(baseViewModel: BaseViewModel) {
    super.observeViewModel(baseViewModel)
    if (detailViewModel != null) {
      // A finished removal sends the user back to the parent screen. The observer is tied to
      // viewLifecycleOwner, so it stops when the view is destroyed.
      detailViewModel!!.onMeetRemoved?.observe(
          viewLifecycleOwner,
          Observer {
            if (mainActivity != null) mainActivity!!.backToParent(0, 200)
          })
    }
    if (detailViewModel != null) {
      // The loaded description fills the detail view; a null result leaves it as it was.
      detailViewModel!!.onDescriptionLoaded?.observe(viewLifecycleOwner) { meMeet: MEMeet? ->
        if (meMeet != null) {
          binding.meetDetailView.showData(meMeet)
        }
      }
    }
  }

  /**
   * Initializes the navigator, the action buttons and their click handlers.
   *
   * @param rootView this is root of the view
   */
  override fun initUIControls(rootView: View) {
    super.initUIControls(rootView)
    // The navigator is an anonymous subclass that supplies the header content and reacts to each
    // step through the meet list.
    meetNavigator =
        object : SimpleNavigationView<MEMeet>(context) {
          override fun showHeaderContentView(data: MEMeet, container: LinearLayout) {
            val middleContentView = container.findViewById<ViewGroup>(R.id.middleContentView)
            // The header is added only when the area is empty or holds a TextView in its first
            // position; once the header is there, later calls leave it in place instead of adding
            // it twice.
            if (middleContentView.childCount == 0 ||
                middleContentView.getChildAt(0) is TextView) {
              middleContentView.removeAllViews()
              middleContentView.addView(
                  headerViewBinding.getRoot(), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
          }

          // The chosen meet is stored before the redraw, because showMeetEntry reads everything
          // from the view model.
          override fun onNavigateTo(index: Int, data: MEMeet) {
            if (detailViewModel != null) detailViewModel?.meet = data
            showMeetEntry()
          }
        }
    // Index 0 puts the navigator above the other children of the container.
    binding.navigatorContainer.addView(meetNavigator, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    binding.navigatorContainer.setBackgroundColor(
        UIHelper.getResourceColor(R.color.viewBackgroundColor))

    // Action buttons
    binding.ltAction.findViewById<View>(R.id.btnRemove).setOnClickListener {
      onRemovingMeet()
    }
    binding.meetDetailView.detailViewListener = this
    // The action bar holding the Remove button starts hidden.
    binding.ltAction.setVisibility(View.GONE)
    headerViewBinding.btnDeclare.setOnClickListener {
      onDeclaredButtonClicked()
    }
    headerViewBinding.btnMeetResults.setOnClickListener {
      // Meet results open with a bare Meet carrying only the result meet id and an empty list.
      val meet = Meet()
      meet.setId(detailViewModel?.meet?.getMeetResultMeetId().safe())
      CoreAppService.getInstance()
          .getTUViewHelper()
          .getViewNavigation()
          .showMeetResultsView(meet, ArrayList())
    }
    headerViewBinding.btnSignUp.setOnClickListener {
      // Looks up the cached calendar event for this meet. When none exists the job manager opens
      // with no argument; otherwise cached event data is recalculated before the event detail
      // screen opens with the id in a bundle.
      val eventId = detailViewModel?.meet?.getId().safe()
      val mmCalEvent = CacheDataManager.getEventById(eventId)
      if (mmCalEvent == null) {
        if (mainActivity != null) mainActivity!!.showJobManagerView(null)
      } else {
        CacheDataManager.calculateEventData()
        val bundle = Bundle()
        bundle.putInt("eventId", eventId)
        if (mainActivity != null) mainActivity!!.showEventDetailView(bundle)
      }
    }
    // Same event lookup and branching as the sign-up button.
    headerViewBinding.btnJobs.setOnClickListener {
      val eventId = detailViewModel?.meet?.getId().safe()
      val mmCalEvent = CacheDataManager.getEventById(eventId)
      if (mmCalEvent == null) {
        if (mainActivity != null) mainActivity!!.showJobManagerView(null)
      } else {
        CacheDataManager.calculateEventData()
        val bundle = Bundle()
        bundle.putInt("eventId", eventId)
        if (mainActivity != null) mainActivity!!.showEventDetailView(bundle)
      }
    }
    headerViewBinding.btnRunMeet.setOnClickListener {
      gotoRunMeetManagementScreen(detailViewModel?.meet)
    }
    headerViewBinding.btnEntries.setOnClickListener {
      // Entry management opens at button index 0 and tab index 0.
      gotoMeetEntryManagementScreen(detailViewModel?.meet, 0, 0)
    }
    // Same event lookup and branching as the sign-up button.
    headerViewBinding.btnManageJobs.setOnClickListener {
      val eventId = detailViewModel?.meet?.getId().safe()
      val mmCalEvent = CacheDataManager.getEventById(eventId)
      if (mmCalEvent == null) {
        if (mainActivity != null) mainActivity!!.showJobManagerView(null)
      } else {
        CacheDataManager.calculateEventData()
        val bundle = Bundle()
        bundle.putInt("eventId", eventId)
        if (mainActivity != null) mainActivity!!.showEventDetailView(bundle)
      }
    }
    headerViewBinding.btnViewCommitment.setOnClickListener {
      if (mainActivity != null) mainActivity!!.showMeetEntriesDeclareMeetEventsView(
          detailViewModel?.meet, detailViewModel?.meets)
    }
    headerViewBinding.btnEditCommitment.setOnClickListener {
      // Records an analytics action first, then opens the same screen as the view-commitment
      // button.
      sendGoogleAnalyticsActionTracking("events", "declare", "edit")
      if (mainActivity != null) mainActivity!!.showMeetEntriesDeclareMeetEventsView(
          detailViewModel?.meet, detailViewModel?.meets)
    }
  }

  /**
   * On first display this starts screen tracking, requests the maximum entry info for the meet
   * with no callback, then loads the list into the navigator and moves to the current meet.
   */
  override fun viewFirstShown() {
    super.viewFirstShown()
    startGoogleAnalyticsScreenTracking("EventDetails")
    val eventId = detailViewModel?.meet?.getId().safe()
    MeetDataManager.getMeetMaxEntryInfo(eventId, null)
    meetNavigator?.setItems(detailViewModel?.meets)
    meetNavigator?.navigateTo(detailViewModel?.meet)
  }

  override fun viewWithSuccessResult() {
    super.viewWithSuccessResult()
    // The navigator is filled again from the view model so that it shows the latest list and meet
    // after returning with a result.
    meetNavigator?.setItems(detailViewModel?.meets)
    meetNavigator?.navigateTo(detailViewModel?.meet)
  }

  override fun restoreViewState() {
    super.restoreViewState()
    // Restoring the view rebuilds the navigator from the view model, since the view model keeps
    // the list and the current meet.
    meetNavigator?.setItems(detailViewModel?.meets)
    meetNavigator?.navigateTo(detailViewModel?.meet)
  }

  /**
   * Open the run meet screen for the given meet.
   */
  private fun gotoRunMeetManagementScreen(meet: MEMeet?) {
    hostActivity?.gotoRunMeetScreen(meet, detailViewModel?.meets)
  }

  private fun gotoMeetEntryManagementScreen(meet: MEMeet?, buttonIndex: Int, tabIndex: Int) {
    // Only upcoming meets open entry management; any other meet gets an info dialog instead.
    if (detailViewModel?.isUpcoming.safe()) {
      val bundle = Bundle()
      bundle.putSerializable(
          "UIMeetDetailInfo",
          UIMeetDetailInfo(meet, detailViewModel?.meets, tabIndex, buttonIndex))
      CoreAppService.getInstance()
          .getTUViewHelper()
          .getViewNavigation()
          .showMeetEntryManagementActivity(bundle)
    } else DialogHelper.displayInfoDialog(activity, "Coming soon")
  }

  /**
   * Update display meet info.
   */
  private fun showMeetEntry() {
    // Buttons are reset first, so those of the previous meet never stay visible.
    setButtonsVisibility()
    // Any open image viewer is closed when the shown meet changes.
    binding.viewImage.setVisibility(View.GONE)

    // Display meet date and title
    val startDateDisplay: Date? =
        detailViewModel?.meet?.getStartDateDisplayValue()
    val endDateDisplay: Date? =
        detailViewModel?.meet?.getEndDateDisplayValue()
    // Year, month and day are compared one by one to decide whether the meet starts and ends on
    // the same day.
    val startYear: Int = UIHelper.getDateFieldValue(startDateDisplay, Calendar.YEAR)
    val endYear: Int = UIHelper.getDateFieldValue(endDateDisplay, Calendar.YEAR)
    val startMonth: Int = UIHelper.getDateFieldValue(startDateDisplay, Calendar.MONTH)
    val endMonth: Int = UIHelper.getDateFieldValue(endDateDisplay, Calendar.MONTH)
    val startDate: Int = UIHelper.getDateFieldValue(startDateDisplay, Calendar.DATE)
    val endDate: Int = UIHelper.getDateFieldValue(endDateDisplay, Calendar.DATE)
    // All-day meets show no times, so both time strings are empty.
    val isAllDay: Boolean =
        detailViewModel?.meet?.isAllDay().safe()
    val endTime =
        if (isAllDay) ""
        else
            DateFormatUtils.dateToString(endDateDisplay, "h:mm a")
                .uppercase(Locale.getDefault())
    val startTime =
        if (isAllDay) ""
        else
            DateFormatUtils.dateToString(startDateDisplay, "h:mm a")
                .uppercase(Locale.getDefault())
    // Same-day example: a meet from 9:00 to 17:00, not all-day, shows the date followed by "9:00
    // AM -5:00 PM"; all-day it shows just the date and a trailing space. Meets spanning several
    // days show both dates, each followed by its time, or by an empty string when all-day.
    val strDate =
        if (startYear == endYear && startMonth == endMonth && startDate == endDate)
            String.format(
                "%s %s",
                DateFormatUtils.dateToString(startDateDisplay, "MM/dd/yyyy"),
                if (isAllDay) ""
                else String.format("%s -%s", startTime, endTime))
        else
            String.format(
                "%s %s - %s %s",
                DateFormatUtils.dateToString(startDateDisplay, "MM/dd/yyyy"),
                startTime,
                DateFormatUtils.dateToString(endDateDisplay, "MM/dd/yyyy"),
                endTime)
    headerViewBinding.txtDate.setText(strDate)
    headerViewBinding.txtMeetName.setText(detailViewModel?.meet?.getEventTitle())
    // The touchpad icon shows whether the meet is a touchpad event.
    if (detailViewModel?.meet?.isTouchPadEvent().safe()) {
      headerViewBinding.icnTouchpad.setVisibility(View.VISIBLE)
    } else {
      headerViewBinding.icnTouchpad.setVisibility(View.GONE)
    }
    // The description loads in the background of the view model and comes back through the
    // onDescriptionLoaded observer.
    if (detailViewModel?.meet != null && detailViewModel != null) detailViewModel!!.loadDescription()
  }

  /**
   * Show selected image.
   */
  private fun displayImage(imageUrl: String) {
    // Shows a single image given by its URL.
    binding.viewImage.setVisibility(View.VISIBLE)
    binding.viewImage.showData(imageUrl)
  }

  /**
   * Show selected photo is scrollable with other photo of the meet.
   */
  private fun displayImage(selectedIndex: Int) {
    // Shows the meet's whole image list starting at the chosen index; a missing list is passed as
    // empty.
    binding.viewImage.setVisibility(View.VISIBLE)
    binding.viewImage.showData(detailViewModel?.meet?.eventImageURLs ?: emptyList(), selectedIndex)
  }

  public override fun handleBackPressed(): Boolean {
    // An open image viewer takes the back press and is closed; returning false lets the default
    // back handling run.
    if (binding.viewImage.getVisibility() == View.VISIBLE) {
      binding.viewImage.setVisibility(View.GONE)
      return true
    }
    return false
  }

  /**
   * Remove meet button click.
   */
  private fun onRemovingMeet() {
    // Asks for confirmation before removal; cancel does nothing.
    DialogHelper.displayConfirmDialog(
        requireActivity(),
        "Remove Meets",
        "Are you sure you want to remove this Meet?",
        resources.getString(R.string.label_yes),
        resources.getString(R.string.label_cancel),
        object : ConfirmDialog.ConfirmDialogListener {
          override fun onOKButtonClicked() {
            // The view model removes the meet, showing the given progress message; the
            // onMeetRemoved observer then leaves the screen.
            detailViewModel?.removeMeet(UIHelper.getResourceString(R.string.message_removing_meet))
          }

          override fun onCancelButtonClicked() {}
        })
  }

  /**
   * Set meet results button status.
   */
  private fun setMeetResultsStatus(isEnabled: Boolean) {
    // Enables or disables the meet results button.
    headerViewBinding.btnMeetResults.setEnabled(isEnabled)
  }

  /**
   * Maps each meet function to its header button. RSVP has no entry because it reuses the declare
   * button, and any function missing from the map shows no button, as the lookup below returns
   * null.
   */
  private fun buildButtonMap(): Map<MEET_FUNCTIONS, Button> {
    return HashMap<MEET_FUNCTIONS, Button>().apply {
      put(MEET_FUNCTIONS.MEET_RESULTS, headerViewBinding.btnMeetResults)
      put(MEET_FUNCTIONS.DECLARE, headerViewBinding.btnDeclare)
      put(MEET_FUNCTIONS.JOB_SIGNUP, headerViewBinding.btnSignUp)
      put(MEET_FUNCTIONS.EDIT_COMMITMENT, headerViewBinding.btnEditCommitment)
      put(MEET_FUNCTIONS.VIEW_COMMITMENT, headerViewBinding.btnViewCommitment)
      put(MEET_FUNCTIONS.RUNMEET, headerViewBinding.btnRunMeet)
      put(MEET_FUNCTIONS.VIEW_JOBS, headerViewBinding.btnJobs)
      put(MEET_FUNCTIONS.MANAGE_ENTRIES, headerViewBinding.btnEntries)
      put(MEET_FUNCTIONS.MANAGE_JOBS, headerViewBinding.btnManageJobs)
    }
  }

  /**
   * Set buttons status base on selected meet.
   */
  private fun setButtonsVisibility() {
    headerViewBinding.btnMeetResults.setVisibility(View.GONE)
    headerViewBinding.btnDeclare.setVisibility(View.GONE)
    headerViewBinding.btnSignUp.setVisibility(View.GONE)
    headerViewBinding.btnEditCommitment.setVisibility(View.GONE)
    headerViewBinding.btnViewCommitment.setVisibility(View.GONE)
    headerViewBinding.btnRunMeet.setVisibility(View.GONE)
    headerViewBinding.btnJobs.setVisibility(View.GONE)
    headerViewBinding.btnEntries.setVisibility(View.GONE)
    headerViewBinding.btnManageJobs.setVisibility(View.GONE)
    // Touchpad events not yet accepted show no buttons at all.
    if (!detailViewModel?.meet?.isUnacceptedTouchPadEvent().safe()) {
      val meet = detailViewModel?.meet
      val isUpcoming = detailViewModel?.isUpcoming.safe()
      if (meet != null) {
        // MeetUIHelper decides which functions this meet offers, taking the upcoming flag into
        // account.
        val meetButtons = MeetUIHelper.getMeetButtons(meet, isUpcoming)
        val buttonMap = buildButtonMap()
        for (function in meetButtons) {
          val button: Button?
          if (function == MEET_FUNCTIONS.RSVP) {
            // RSVP meets reuse the declare button with a different label
            button = buttonMap[MEET_FUNCTIONS.DECLARE]
            // Label choice: a meet without yes/no response keeps the declare label; a yes/no meet
            // shows "RSVP" without the commitment update permission and "RSVPs" with it.
            button?.setText(
                if (!meet.isYesNoResponse) UIHelper.getResourceString(R.string.label_button_declare)
                else if (!PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo")) "RSVP"
                else "RSVPs")
          } else {
            button = buttonMap[function]
          }
          button?.setVisibility(View.VISIBLE)
        }
      }
    }
  }

  override fun onImageClicked(position: Int, imagePath: String) {
    // A negative position with a non-empty path shows that single image; every other click opens
    // the gallery at the position.
    if (position < 0 && imagePath != null && imagePath.isNotEmpty()) displayImage(imagePath)
    else displayImage(position)
  }
  /**
   * Direction button click.
   */
  override fun onDirectionClicked() {
    val location = detailViewModel?.meet?.getLocation()
    // A meet without a location only gets a warning dialog.
    if (TextUtils.isEmpty(location)) {
      DialogHelper.displayWarningDialog(
          activity, UIHelper.getResourceString(R.string.message_location_not_found))
      return
    }
    try {
      // Throws NameNotFoundException when Google Maps is not installed
      activity?.getPackageManager()?.getApplicationInfo("com.google.android.apps.maps", 0)
      // The location is URI-encoded so spaces and symbols survive in the query, and the intent is
      // bound to the maps app's package.
      val uri = String.format("google.navigation:q=%s&avoid=tf", Uri.encode(location.safe()))
      val gmmIntentUri = Uri.parse(uri)
      val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
      mapIntent.setPackage("com.google.android.apps.maps")
      activity?.startActivity(mapIntent)
    } catch (e: PackageManager.NameNotFoundException) {
      // Without the maps app the same encoded location opens as a web maps search in a browser.
      openUrlWithBrowser(String.format("http://maps.google.com/?q=%s", Uri.encode(location.safe())))
    }
  }

  /**
   * Opens a URL in any app that can view it, and shows a warning when no app can.
   */
  private fun openUrlWithBrowser(url: String?) {
    try {
      val intent = Intent(Intent.ACTION_VIEW)
      intent.setData(Uri.parse(url))
      if (activity != null) activity!!.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      DialogHelper.displayWarningDialog(activity, "Unable to open Url!")
    }
  }
  /**
   * Declare/Sign Up button click.
   */
  private fun onDeclaredButtonClicked() {
    // A yes/no meet goes to entry management when the user may update commitments, and to the
    // declare view otherwise; other meets always go to the declare view.
    if (detailViewModel != null) {
      if (detailViewModel!!.meet.isYesNoResponse) { // RSVP Meet
        if (PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo")) {
          val bundle = Bundle()
          bundle.putSerializable(
              "UIMeetDetailInfo",
              UIMeetDetailInfo(
                  detailViewModel?.meet, detailViewModel?.meets, 0, 0))
          // Entry management opens at tab 0 and button 0 with the current meet and the whole list.
          CoreAppService.getInstance()
              .getTUViewHelper()
              .getViewNavigation()
              .showMeetEntryManagementActivity(bundle)
        } else { // allows view meet entries
          if (mainActivity != null)
              mainActivity!!.showMeetEntriesDeclareMeetEventsView(
                  detailViewModel?.meet, detailViewModel?.meets)
        }
      } else { // normal meet
        if (mainActivity != null)
            mainActivity!!.showMeetEntriesDeclareMeetEventsView(
                detailViewModel?.meet, detailViewModel?.meets)
      }
    }
  }

  override fun displayHomeAsUpEnabled(): Boolean {
    return true
  }

  override fun getTitle(): String {
    return UIHelper.getResourceString(R.string.title_header_meet_info)
  }

  override fun onDestroyView() {
    // Both bindings are cleared before the base call, so the getters throw from here on; callbacks
    // that can outlive the view, such as onEvent, check the backing fields.
    _binding = null
    _headerViewBinding = null
    super.onDestroyView()
  }
}
