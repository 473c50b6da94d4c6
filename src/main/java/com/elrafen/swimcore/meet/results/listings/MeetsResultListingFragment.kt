/*
 * Runs a meet-results search screen where filter buttons, a date-range dialog, a course picker and
 * a search box each write their choice into MeetsResultListingViewModel and then pass it to
 * MeetsListView, which loads and shows the matching meets. The view model outlives the view, so
 * restoreViewState can rebuild captions, button states, the page index and the full filter set
 * from it. The first showing and a success return pass only the date range and my-swimmers flag.
 * Picking a meet saves the list's page index and hands navigation to the shared view helper.
 */
package com.elrafen.swimcore.meet.results.listings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.CoreAppService
import com.elrafen.core.dialogs.CommonDateRangeDialog
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.FindMeetsFmBinding

class MeetsResultListingFragment : BaseFragment(), MeetsListView.MeetsListViewListener {
    private var _binding: FindMeetsFmBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so list
     * callbacks and dialog listeners that touch it must only run while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Set in readArguments; because it is lateinit, any toggle or restore that runs before then
     * throws.
     */
    private lateinit var meetViewModel: MeetsResultListingViewModel

    init {
        viewName = "MeetsResultListingFragment"
    }

    override fun readArguments() {
        super.readArguments()
        meetViewModel = ViewModelProviders.of(this).get(MeetsResultListingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FindMeetsFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.meetsListView.setListener(this)
        binding.btnCourse.setCaptionTextSize(14)
        binding.btnMeetType.displayLeftIconOnly()
        binding.btnMySwimmers.displayLeftIconOnly()
        // The flag is flipped first so that onMeetTypeChanged reads the new value; for example,
        // false becomes true and the "TouchPad" meet type is looked up.
        binding.btnMeetType.setListener(ODCompoundButton.CompoundButtonListener {
            meetViewModel.toggleTouchPad()
            onMeetTypeChanged()
        })
        binding.btnMySwimmers.setListener(ODCompoundButton.CompoundButtonListener {
            meetViewModel.toggleMySwimmers()
            onMySwimmersChanged()
        })
        binding.btnCourse.setListener(ODCompoundButton.CompoundButtonListener {
            // Opens a single-choice list preselected with the list view's current course code, or
            // with an empty string when no course is set.
            DialogHelper.displayPickStringsDialog(
                activity, true,
                binding.meetsListView.selectedCourse?.code ?: "",
                CacheDataManager.getLegacyCourseCode(),
                object : PickStringsDialog.PickStringsListener {
                    override fun onDoneButtonClicked(index: Int, value: String) {
                        // The first entry stands for "all courses"
                        if (index == 0) {
                            onCourseChanged(null)
                            return
                        }
                        // Any other index maps the chosen code back to a Course object through the
                        // cache.
                        val selectedCourse = CacheDataManager.getLegacyCourseByCode(value)
                        onCourseChanged(selectedCourse)
                    }

                    override fun onCancelButtonClicked() {}
                }, getString(R.string.sort_criteria_course))
        })
        binding.searchView.setOnQueryTextListener { keyword -> onSearchKeywordChanged(keyword!!) }
        binding.btnDateRange.setOnClickListener { displayDateRangeDialog() }
        // Starts at thirty days to match the view model's default range, so the caption and the
        // loaded data agree before the user picks a range.
        binding.btnDateRange.text = (
            UIHelper.getPracticeDateRangeString(
                activity, Constants.DATE_RANGE.THIRTY_DAYS
            )
        )
    }

    private fun displayAccountInfo() {
        setupUIForUserType()
    }

    override fun onStart() {
        val activity = hostActivity
        // Without the signed-in user's data the screen can't work, so force a fresh login
        if (activity != null && activity.isMissingUserInfo) {
            CoreAppService.getInstance().clearAllDataThenLogout()
        }
        super.onStart()
    }

    /**
     * The initial load uses only the date range and my-swimmers flag, so course, meet type and
     * keyword start unset in the list view.
     */
    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("MeetResultsFindMeet")
        // Runs before showData because it resets isMySwimmers to false, so the first load always
        // has the my-swimmers filter off.
        displayAccountInfo()
        TimeStandardDataManager.getAllLSC(null)
        binding.meetsListView.showData(meetViewModel.dateRange, meetViewModel.isMySwimmers)
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        displayAccountInfo()
        binding.meetsListView.showData(meetViewModel.dateRange, meetViewModel.isMySwimmers)
    }

    /**
     * Rebuilds the screen after the view is recreated, setting each control from the stored value
     * so that it matches the filters passed to showData.
     */
    override fun restoreViewState() {
        super.restoreViewState()
        displayAccountInfo()
        binding.btnDateRange.text = (
            UIHelper.getPracticeDateRangeString(
                context, meetViewModel.dateRange.dateRange
            )
        )
        if (null != meetViewModel.selectedCourse) binding.btnCourse.setButtonCaption(meetViewModel.selectedCourse?.code) else binding.btnCourse.setButtonCaption(
            getString(R.string.label_all)
        )
        if (null != meetViewModel.selectedMeetType) binding.btnMeetType.setStatus(true) else binding.btnMeetType.setStatus(false)
        // Set before showData so the reload goes back to the page the user left when opening a
        // meet.
        binding.meetsListView.currentPageIndex = meetViewModel.currentPageIndex
        binding.meetsListView.showData(
            meetViewModel.dateRange,
            meetViewModel.selectedCourse,
            meetViewModel.selectedMeetType,
            meetViewModel.keyword ?: "",
            meetViewModel.isMySwimmers
        )
        // The keyword is put back into the search box after the list is loaded; a null or empty
        // keyword leaves the box untouched.
        if (!meetViewModel.keyword.isNullOrEmpty()) binding.searchView.setText(meetViewModel.keyword)
    }

    /**
     * Called on every show or restore, it forces isMySwimmers off. It only ever makes the
     * my-swimmers row visible, and only when the account has at least one member; it never hides
     * the row again.
     */
    private fun setupUIForUserType() {
        meetViewModel.isMySwimmers = false
        if (null != CacheDataManager.getCurrentUserAccountDetail()) {
            if (null != CacheDataManager.getCurrentUserAccountDetail()?.memberList && (CacheDataManager.getCurrentUserAccountDetail()?.memberList?.size ?: 0) > 0) binding.ltMySwimmers.visibility =
                View.VISIBLE
        }
        binding.btnMySwimmers.setStatus(meetViewModel.isMySwimmers)
    }

    override fun handleBackPressed(): Boolean {
        // Returns true even when mainActivity is null, so the press counts as handled either way.
        mainActivity?.back()
        return true
    }

    /**
     * Stored in the view model as well as sent to the list, so restoreViewState can reapply it.
     */
    fun onDateRangeChanged(selectedDateRange: DateRange) {
        meetViewModel.dateRange = selectedDateRange
        binding.meetsListView.onDateRangeChanged(selectedDateRange)
    }

    fun onCourseChanged(selectedCourse: Course?) {
        meetViewModel.selectedCourse = selectedCourse
        if (null != selectedCourse) {
            binding.btnCourse.setButtonCaption(selectedCourse.code)
            binding.meetsListView.onCourseChanged(selectedCourse)
        } else {
            binding.btnCourse.setButtonCaption(getString(R.string.label_all))
            binding.meetsListView.onCourseChanged(null)
        }
    }

    fun onMySwimmersChanged() {
        binding.btnMySwimmers.setStatus(meetViewModel.isMySwimmers)
        binding.meetsListView.onMySwimmersMeetChanged(meetViewModel.isMySwimmers)
    }

    fun onMeetTypeChanged() {
        // The button state follows whether the lookup returned a meet type, not the touch-pad flag
        // itself, so a found "All" type leaves the button on.
        meetViewModel.selectedMeetType = CacheDataManager.getMeetTypeByName(
            if (meetViewModel.isTouchPad) "TouchPad"
            else "All"
        )
        if (null != meetViewModel.selectedMeetType) binding.btnMeetType.setStatus(true) else binding.btnMeetType.setStatus(false)
        binding.meetsListView.onMeetTypeChanged(meetViewModel.selectedMeetType)
    }

    private fun onSearchKeywordChanged(keyword: String) {
        meetViewModel.keyword = keyword
        binding.meetsListView.onSearchKeywordChanged(keyword)
    }

    private fun displayDateRangeDialog() {
        DialogHelper.displayCommonDateRangeDialog(
            activity, meetViewModel.dateRange, object : CommonDateRangeDialog.CommonDateRangeDialogListener {
                override fun onDoneButtonClicked(selectedDateRange: DateRange) {
                    binding.btnDateRange.text = (
                        UIHelper.getPracticeDateRangeString(
                            activity, selectedDateRange.dateRange
                        )
                    )
                    onDateRangeChanged(selectedDateRange)
                }

                override fun onCancelButtonClicked() {}
            })
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun onMeetSelected(meet: Meet, meetList: List<Meet>?) {
        UIHelper.hideSoftKeyboard(binding.searchView)
        // Saved so restoreViewState can put the list back on this page when the user returns from
        // the results screen.
        meetViewModel.currentPageIndex = binding.meetsListView.currentPageIndex
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetResultsView(meet, meetList)
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView so that any later binding access throws instead of
        // touching a destroyed view.
        _binding = null
        super.onDestroyView()
    }
}
