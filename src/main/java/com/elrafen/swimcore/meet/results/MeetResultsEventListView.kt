/*
 * A custom view that lists a meet's events and narrows them by age group, gender, stroke, distance
 * and a title keyword. showData stores the events, meet and age groups, then filterMeetEvents
 * rebuilds displayedEvents from meetEvents by applying each active filter, and displayMeetsResult
 * sorts, groups and binds that list through a MeetResultsEventAdapter. Each picker button opens a
 * string-pick dialog whose chosen text goes to an on...Changed handler, which updates the
 * selection and the button caption and then reruns the filter. Filter selections can be written to
 * a Bundle and read back, but restoring them only updates state and captions and does not
 * refilter.
 */
package com.elrafen.swimcore.meet.results

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.AgeGroup
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.entities.MeetEvent
import com.elrafen.ondeck.entities.SexCode
import com.elrafen.ondeck.entities.Stroke
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetResultsEventListViewBinding
import java.util.Locale

class MeetResultsEventListView : BaseView {
    /**
     * Gender choice tested against an event's sex code; each constant's value is both the text
     * shown in the picker and the text stored in the Bundle.
     */
    private enum class GenderFilter private constructor(val value: String) {
        ALL("All"), MALE("Male"), FEMALE("Female"), MIXED("Mixed");
        fun isAll(): Boolean {
            return ALL.value.equals(value, ignoreCase = true)
        }

        fun isMale(): Boolean {
            return MALE.value.equals(value, ignoreCase = true)
        }

        fun isFemale(): Boolean {
            return FEMALE.value.equals(value, ignoreCase = true)
        }

        fun isMixed(): Boolean {
            return MIXED.value.equals(value, ignoreCase = true)
        }

        /**
         * ALL and a null sex code let every event through; otherwise the sex code's flag must
         * agree with the selected constant, so MALE rejects an event whose code is female or
         * mixed.
         */
        fun isMatch(sexCode: SexCode?): Boolean {
            if (sexCode == null || isAll()) return true
            if (isMale() && sexCode.isMale) return true
            if (isFemale() && sexCode.isFemale) return true
            return if (isMixed() && sexCode.isMixed) true else false
        }

        companion object {
            /**
             * The order here is the order of choices in the gender dialog.
             */
            val VALUES = arrayOf(
                ALL.value,
                MALE.value,
                FEMALE.value,
                MIXED.value
            )

            /**
             * Matches case-insensitively, so "male" gives MALE; null, empty or unknown text falls
             * back to ALL, as happens when a Bundle has no "gender" entry.
             */
            fun createFilter(value: String?): GenderFilter {
                if (TextUtils.isEmpty(value)) return ALL
                return if (MALE.value.equals(value, ignoreCase = true)) {
                    MALE
                } else if (FEMALE.value.equals(value, ignoreCase = true)) {
                    FEMALE
                } else if (MIXED.value.equals(value, ignoreCase = true)) {
                    MIXED
                } else ALL
            }
        }
    }

    //region UI controls
    private lateinit var binding: MeetResultsEventListViewBinding
    /**
     * Created on the first display and reused afterwards; the safe calls make header clicks before
     * that point only toggle the list itself.
     */
    private var adapter: MeetResultsEventAdapter? = null

    //endregion
    private var displayedEvents: MutableList<MeetEvent>? = null
    private var meetEvents: List<MeetEvent> = listOf()
    private var ageGroups: List<AgeGroup> = arrayListOf()
    private var selectedAgeGroup: AgeGroup? = null
    /**
     * Zero means no distance filter is applied.
     */
    private var selectedDistance = 0
    private var selectedStroke: Stroke? = null
    private var selectedGender: GenderFilter = GenderFilter.ALL
    /**
     * An empty keyword means no title filter is applied.
     */
    private var keyword: String = ""
    private var currentMeet: Meet? = null
    private var animationExecutor: UIHelper.AnimationExecutor? = null

    //region inflate view and init data
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun customizeUIControls() {}
    override fun show() {}
    override fun setTitle(title: String) {}
    override fun initVariables() {
        // If this list stayed null, the safe calls in filterMeetEvents would add nothing, and
        // displayMeetsResult would group an empty list.
        displayedEvents = ArrayList()
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MeetResultsEventListViewBinding.inflate(layoutInflater, this as ViewGroup, true)
        binding.lstEvents.disablePullToRefresh()

        animationExecutor = UIHelper.AnimationExecutor()
        binding.lstEvents.setAnimExecutor(animationExecutor as ExpandableStickyListHeadersListView.IAnimationExecutor)
        // Toggles a section and mirrors its header id, as a string, in the adapter's
        // collapsedItems so the adapter knows which sections are closed; the contains check stops
        // the same id being added twice.
        binding.lstEvents.setOnHeaderClickListener { listView, header, itemPosition, headerId, currentlySticky ->
            if (binding.lstEvents.isHeaderCollapsed(headerId)) {
                adapter?.collapsedItems?.remove(headerId.toString())
                binding.lstEvents.expand(headerId)
            } else {
                if (adapter?.collapsedItems?.contains(headerId.toString()) != true)
                    adapter?.collapsedItems?.add(headerId.toString())
                binding.lstEvents.collapse(headerId)
            }
            adapter?.notifyDataSetChanged()
        }
        binding.tvGenderLabel.text = MeetUtils.getGenderLabel(true)
        binding.btnGender.setListener(ODCompoundButton.CompoundButtonListener {
            DialogHelper.displayPickStringsDialog(activity as FragmentActivity, false, selectedGender.value,
                GenderFilter.VALUES, object :PickStringsDialog.PickStringsListener{
                    override fun onDoneButtonClicked(selectedIndex: Int, selectedValue: String) {
                        onGenderChanged(selectedValue)
                    }
                    override fun onCancelButtonClicked() {
                    }
                })
        })
        binding.btnAgeGroup.setListener(ODCompoundButton.CompoundButtonListener {
            // Names are listed in ageGroups order, but onAgeGroupChanged finds the group again by
            // name, not by the selected index.
            val ageGroupNames: MutableList<String> = arrayListOf()
            for (i in ageGroups.indices) {
                ageGroupNames.add(ageGroups[i].name)
            }
            DialogHelper.displayPickStringsDialog(activity as FragmentActivity, true,
                if (selectedAgeGroup != null) selectedAgeGroup?.ageRangeName else "",
                ageGroupNames, object :PickStringsDialog.PickStringsListener{
                    override fun onDoneButtonClicked(selectedIndex: Int, selectedValue: String) {
                        onAgeGroupChanged(selectedValue)
                    }
                    override fun onCancelButtonClicked() {
                    }
                })
        })
        binding.btnDistance.setListener(ODCompoundButton.CompoundButtonListener {
            // Any entry in this resource array that is not a whole number fails toInt in
            // onDistanceChanged and clears the distance filter.
            val distances = resources.getStringArray(R.array.distances)
            DialogHelper.displayPickStringsDialog(activity as FragmentActivity, true,
                if (selectedDistance == 0) "" else selectedDistance.toString(), distances,
                object :PickStringsDialog.PickStringsListener{
                    override fun onDoneButtonClicked(selectedIndex: Int, selectedValue: String) {
                        onDistanceChanged(selectedValue)
                    }
                    override fun onCancelButtonClicked() {
                    }
                })
        })
        binding.btnStroke.setListener(ODCompoundButton.CompoundButtonListener {
            DialogHelper.displayPickStringsDialog(activity as FragmentActivity, true,
                if (selectedStroke != null) selectedStroke?.name else "",
                CacheDataManager.getAdditionalSelectOptions().meetResultsStrokeNames,
                object :PickStringsDialog.PickStringsListener{
                    override fun onDoneButtonClicked(selectedIndex: Int, selectedValue: String) {
                        onStrokeChanged(selectedValue)
                    }
                    override fun onCancelButtonClicked() {
                    }
                })
        })
        // Typing is ignored until events have been loaded; the !! assumes the listener never
        // passes null text.
        binding.searchView.setOnQueryTextListener { s ->
            if (meetEvents.isNotEmpty()) {
                onSearchKeywordChanged(s!!)
            }
        }
        return binding.root
    }

    /**
     * Replaces all data and filters it against the current selections, so restored filters take
     * effect here.
     */
    fun showData(meetEvents: List<MeetEvent>, meet: Meet, ageGroups: List<AgeGroup>) {
        currentMeet = meet
        this.meetEvents = meetEvents
        this.ageGroups = ageGroups
        filterMeetEvents()
    }

    override fun showData() {
        filterMeetEvents()
    }

    override fun getListener(): MeetResultsEventListViewListener {
        return super.getListener() as MeetResultsEventListViewListener
    }

    interface MeetResultsEventListViewListener: BaseView.BaseViewListener {
        fun onEventClicked(meetEvent: MeetEvent, meetEvents: List<MeetEvent>)
    }

    /**
     * Sorts displayedEvents in place, reuses the adapter after resetData, labels the single group
     * by whether a keyword is set, rebinds the adapter, and finally collapses sections that have
     * no events.
     */
    private fun displayMeetsResult() {
        MeetDataManager.sortMREventsByEventNumberValue(displayedEvents, false)
        if (adapter == null) {
            // The touch-pad flag is read only when the adapter is first created, so a later meet
            // passed to showData does not change it.
            adapter = MeetResultsEventAdapter(context, currentMeet?.isTouchPadEvent ?: false)
            adapter?.listener = MeetResultsEventAdapter.MeetResultsEventAdapterListener { meetEvent, meetEvents ->
                getListener().onEventClicked(meetEvent, meetEvents)
            }
        } else {
            adapter?.resetData()
        }
        if (TextUtils.isEmpty(keyword)) {
            adapter?.groupMeetEvents("All Events", displayedEvents ?: listOf())
        } else {
            adapter?.groupMeetEvents("Search Results", displayedEvents ?: listOf())
        }
        binding.lstEvents.setAdapter(adapter)
        // Sections without events start collapsed
        adapter?.getAllSections()?.forEach {
            if (!it.hasMeetEvent()) {
                binding.lstEvents.collapse(it.id.toLong())
            }
        }
    }

    private fun onSearchKeywordChanged(keyword: String) {
        this.keyword = keyword
        filterMeetEvents()
    }

    private fun onGenderChanged(selectedValue: String) {
        selectedGender = GenderFilter.createFilter(selectedValue)
        binding.btnGender.setButtonCaption(selectedGender.value.uppercase(Locale.getDefault()))
        filterMeetEvents()
    }

    /**
     * Case-insensitive name lookup; any name not found in ageGroups leaves the selection null,
     * which turns the age filter off and shows the "all" caption.
     */
    private fun onAgeGroupChanged(selectedValue: String) {
        selectedAgeGroup = null
        for (ageGroup in ageGroups) {
            if (ageGroup.name.equals(selectedValue, ignoreCase = true)) {
                selectedAgeGroup = ageGroup
                break
            }
        }
        if (selectedAgeGroup == null) {
            binding.btnAgeGroup.setButtonCaption(resources.getString(R.string.label_all))
        } else {
            binding.btnAgeGroup.setButtonCaption(selectedAgeGroup?.ageRangeName)
        }
        filterMeetEvents()
    }

    private fun onStrokeChanged(selectedValue: String) {
        // An unknown stroke name returns null, which turns the stroke filter off.
        selectedStroke = CacheDataManager.getAdditionalSelectOptions().getMeetResultsStrokeByName(selectedValue)
        if (selectedStroke == null) {
            binding.btnStroke.setButtonCaption(resources.getString(R.string.label_all))
        } else {
            binding.btnStroke.setButtonCaption(selectedStroke?.name)
        }
        filterMeetEvents()
    }

    private fun onDistanceChanged(selectedValue: String) {
        try {
            // Text that is not an integer makes toInt throw, and the catch resets the distance to
            // 0 (no filter); the text "0" parses but also disables the filter while the caption
            // still shows "0".
            selectedDistance = selectedValue.toInt()
            binding.btnDistance.setButtonCaption(selectedValue)
        } catch (ex: Exception) {
            selectedDistance = 0
            binding.btnDistance.setButtonCaption(resources.getString(R.string.label_all))
        }
        filterMeetEvents()
    }
    //endregion

    //region filter

    private fun filterMeetEvents() {
        // With no events loaded, only visibility changes; displayedEvents and the adapter keep
        // their previous contents.
        if (meetEvents.isEmpty()) {
            binding.lblNoEvents.visibility = VISIBLE
            binding.lstEvents.visibility = GONE
            return
        }
        binding.lblNoEvents.visibility = GONE
        binding.lstEvents.visibility = VISIBLE
        displayedEvents?.clear()
        // An event is kept only if it passes every active filter. The stroke check compares the
        // selected stroke's id as text with the event's stroke string, so id 2 matches "2". The
        // keyword check is a case-insensitive substring match on the title, so "free" matches "200
        // Freestyle".
        for (meetEvent in meetEvents) {
            if (selectedAgeGroup != null && selectedAgeGroup?.isMatched(meetEvent) != true) {
                continue
            }
            if (!selectedGender.isMatch(CacheDataManager.getSexCodeById(meetEvent.eventSexCode))) {
                continue
            }
            if (selectedStroke != null && !selectedStroke?.id.toString().equals(meetEvent.stroke, ignoreCase = true)) {
                continue
            }
            if (selectedDistance > 0 && meetEvent.distance != selectedDistance) {
                continue
            }
            if (!TextUtils.isEmpty(keyword)) {
                if (meetEvent.title.lowercase(Locale.getDefault()).indexOf(
                        keyword.lowercase(Locale.getDefault())
                    ) < 0
                ) {
                    continue
                }
            }
            displayedEvents?.add(meetEvent)
        }
        displayMeetsResult()
    }

    fun restoreInstantState() {}
    /**
     * A null Bundle resets only the gender; the other selections keep their current values. The
     * list is not refiltered here, so the restored selections apply from the next showData call or
     * filter change.
     */
    fun restoreViewState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            selectedGender = GenderFilter.ALL
        } else {
            selectedDistance = savedInstanceState.getInt("distance", 0)
            val ageGroupId = savedInstanceState.getInt("agegroup", 0)
            // Ids of 0 or below, including the default for a missing key, mean no selection.
            if (ageGroupId > 0) {
                selectedAgeGroup = CacheDataManager.getAgeGroupById(ageGroupId)
            }
            val strokeId = savedInstanceState.getInt("stroke", 0)
            if (strokeId > 0) {
                selectedStroke = CacheDataManager.getStrokeById(strokeId)
            }
            // The value is passed through createFilter, so a missing or unknown string restores
            // ALL.
            var genderValue = savedInstanceState.getString("gender", "")
            selectedGender = GenderFilter.createFilter(genderValue)
            keyword = savedInstanceState.getString("keyword", "")
        }
        binding.btnGender.setButtonCaption(selectedGender.value.uppercase(Locale.getDefault()))
        if (selectedAgeGroup == null) {
            binding.btnAgeGroup.setButtonCaption(resources.getString(R.string.label_all))
        } else {
            binding.btnAgeGroup.setButtonCaption(selectedAgeGroup?.ageRangeName)
        }
        if (selectedStroke == null) {
            binding.btnStroke.setButtonCaption(resources.getString(R.string.label_all))
        } else {
            binding.btnStroke.setButtonCaption(selectedStroke?.name)
        }
        if (selectedDistance > 0) {
            binding.btnDistance.setButtonCaption("" + selectedDistance)
        } else {
            binding.btnDistance.setButtonCaption(resources.getString(R.string.label_all))
        }
        // An empty keyword hides the keyboard instead of clearing the search text.
        if (!TextUtils.isEmpty(keyword)) {
            binding.searchView.setText(keyword)
        } else {
            UIHelper.hideSoftKeyboard(binding.searchView)
        }
    }

    /**
     * Uses the same keys that restoreViewState reads. The age group and stroke are left out when
     * unset, so a later read returns the default 0 and restores no selection.
     */
    fun saveInstanceState(): Bundle {
        val outState = Bundle()
        outState.putInt("distance", selectedDistance)
        if (selectedAgeGroup != null) outState.putInt("agegroup", selectedAgeGroup!!.id)
        if (selectedStroke != null) outState.putInt("stroke", selectedStroke!!.id)
        outState.putString("gender", selectedGender.value)
        outState.putString("keyword", keyword)
        return outState
    }

    /**
     * Clears every selection and caption but does not call filterMeetEvents itself. The gender
     * caption here uses the "all" label, while elsewhere it shows the uppercased value.
     */
    fun resetFilter() {
        selectedAgeGroup = null
        binding.btnAgeGroup.setButtonCaption(resources.getString(R.string.label_all))
        selectedDistance = 0
        binding.btnDistance.setButtonCaption(resources.getString(R.string.label_all))
        selectedGender = GenderFilter.ALL
        binding.btnGender.setButtonCaption(resources.getString(R.string.label_all))
        selectedStroke = null
        binding.btnStroke.setButtonCaption(resources.getString(R.string.label_all))
        keyword = ""
        binding.searchView.setText("")
    }

    //endregion
}
