/*
 * Shows a pickable list of swimmers to add to a practice attendance, grouped alphabetically, by
 * roster, or filtered by a search query, with a help tab that leaves the list alone. The view
 * model holds the attendance read from the arguments, the loaded members, the active mode, the
 * grouping and the collapse flags. The fragment reuses one SwimmersAdapter and refills it whenever
 * the grouping changes or a section header is toggled. Selection lives in the adapter and is
 * copied into the view model on every change. Finishing appends the converted swimmers to the
 * attendance, posts it over EventBus and dismisses; back press instead returns a null attendance
 * through mainActivity.
 */
package com.elrafen.core.practice.addmember

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.PracticeAddSwimmerFmBinding
import com.elrafen.core.modeluistate.AttendeeUIState
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton
import com.elrafen.ondeck.ui.widgets.ODTextView
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class PracticeAddSwimmersFragment : Hilt_PracticeAddSwimmersFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: PracticeAddSwimmerFmBinding? = null

    /**
     * Throws if read while _binding is null, so use it only while the view exists.
     */
    private val binding get() = _binding!!

    private val viewModel: PracticeAddSwimmersViewModel by viewModels()

    /**
     * Tab the user picked, kept in viewModel.mode; the collapse toggles act only in ALL and
     * ROSTER.
     */
    enum class ListMode { ALL, ROSTER, SEARCH, HELP }

    /**
     * Shared with the list view; toggleListView sets its speed to 0 while rebuilding and back to
     * 200 afterwards.
     */
    private var animationExecutor: UIHelper.AnimationExecutor? = null
    /**
     * Created once by initSwimmersAdapter and reset, not replaced, on later calls, so its listener
     * and selection survive regrouping.
     */
    private var swimmersAdapter: SwimmersAdapter? = null
    /**
     * Kept so setupHeaderForListView can remove the previous empty-list header before adding a new
     * one.
     */
    private var headerView: TextView? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not retained.
        _binding = null
    }

    override fun readArguments() {
        // Selected swimmers are later appended to this attendance's list in finishAddingSwimmers.
        val practiceAttendance = BundleCompat.getSerializable(arguments, PracticeAttendanceKey, PracticeAttendance::class.java)
        viewModel.currentPracticeAttendance = practiceAttendance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setTitle(UIHelper.getResourceString(context, R.string.title_header_add_members))
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        setHasOptionsMenu(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.at_add_swimmers_menu, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_menu_add -> {
                // The menu add action does the same as btnAddSwimmer.
                finishAddingSwimmers()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PracticeAddSwimmerFmBinding.inflate(inflater, container, false)
        // initUIControls reads binding, so it must run after _binding is assigned.
        initUIControls(binding.root)
        return binding.root
    }

    override fun handleBackPressed(): Boolean {
        // Consumes the back press and returns a null attendance to the parent instead of the
        // default navigation.
        cancelAddingSwimmers()
        return true
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        // Observers are registered first; the load ends in onSwimmersLoaded, which binds the list
        // with the current grouping.
        viewModel.loadSwimmers(true)
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        // Passes this fragment's own viewModel up, whatever was given as the parameter.
        super.observeViewModel(viewModel)

        viewModel.onSwimmersLoaded.observe(viewLifecycleOwner) {
            bindSwimmerList()
        }

        viewModel.onSearchSwimmers.observe(viewLifecycleOwner) {
            // Null results become an empty list, which also makes the "No Person Found" header
            // appear below.
            swimmersAdapter?.setAttendeeUIStateList(ArrayList(it.orEmpty()), viewModel.groupSwimmersBy)
            setupHeaderForListView(
                it.isNullOrEmpty(),
                viewModel.groupSwimmersBy == Constants.SWIMMERS_GROUP_BY.SEARCH
            )
            // Setting the adapter again makes the list view pick up the new search results.
            binding.lstSwimmers.setAdapter(swimmersAdapter)
        }
    }

    override fun onDestroy() {
        // Sent on every destroy, whether the user finished or cancelled.
        val event = AttendanceDetailEvent<Any>("ON_INVALIDATE_SCREEN")
        EventBus.getDefault().post(event)
        super.onDestroy()
    }

    protected fun initUIControls(view: View) {
        binding.tvAddMembers.text = UIHelper.getResourceString(requireContext(), R.string.title_header_add_members)

        this.setupListView()

        binding.btnRoster.setButtonCaption(UIHelper.getResourceString(R.string.label_member_2))

        // Toggles the section state for the current mode; the icon then shows "more" when
        // collapsed and "less" when expanded.
        binding.btnToggleAll.setListener {
            toggleMemberList()
            if (viewModel.isAllMemberCollapsed) {
                binding.btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
            } else {
                binding.btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
            }
        }

        binding.btnToggleRoster.setListener {
            toggleMemberList()
            if (viewModel.isRosterMemberCollapsed) {
                binding.btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
            } else {
                binding.btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
            }
        }

        // Help hides both toggles and does not rebind, so whatever list was shown stays visible.
        binding.btnHelp.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            viewModel.mode = ListMode.HELP
            binding.btnToggleAll.visibility = View.GONE
            binding.btnToggleRoster.visibility = View.GONE
            resetButtonStatus()
            binding.btnHelp.setStatus(true)
        })

        // ALL shows only its own toggle and regroups alphabetically, which also resets that
        // grouping to expanded.
        binding.btnAll.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            viewModel.mode = ListMode.ALL
            resetButtonStatus()
            binding.btnAll.setStatus(true)
            binding.btnToggleAll.visibility = View.VISIBLE
            binding.btnToggleRoster.visibility = View.GONE
            groupAllSwimmers()
        })

        binding.btnRoster.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            viewModel.mode = ListMode.ROSTER
            resetButtonStatus()
            binding.btnRoster.setStatus(true)
            binding.btnToggleAll.visibility = View.GONE
            binding.btnToggleRoster.visibility = View.VISIBLE
            groupSwimmersByRosters()
        })

        // SEARCH hides both toggles; bindSwimmerList then shows the search view and reruns the
        // current query.
        binding.btnSearch.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            viewModel.mode = ListMode.SEARCH
            binding.btnToggleAll.visibility = View.GONE
            binding.btnToggleRoster.visibility = View.GONE
            resetButtonStatus()
            binding.btnSearch.setStatus(true)
            searchSwimmers()
        })

        binding.btnSearch.hideCaption()

        binding.btnAddSwimmer.setOnClickListener {
            finishAddingSwimmers()
        }

        //searchView
        binding.searchView.setOnQueryTextListener { s ->
            searchSwimmers(s)
        }
    }

    /**
     * Resets the ALL view to expanded and copies the view model's selection into the adapter
     * before rebinding, so checked swimmers persist across tab switches.
     */
    private fun groupAllSwimmers() {
        viewModel.isAllMemberCollapsed = false
        binding.btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        // The setter writes into the adapter; if no adapter exists yet, the selection is not
        // stored.
        selectedMemberIds = viewModel.selectedMemberIds
        viewModel.groupSwimmersBy = Constants.SWIMMERS_GROUP_BY.ALPHABET
        bindSwimmerList()
    }

    /**
     * Same as groupAllSwimmers but for roster grouping and its own collapse flag.
     */
    private fun groupSwimmersByRosters() {
        viewModel.isRosterMemberCollapsed = false
        binding.btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        selectedMemberIds = viewModel.selectedMemberIds
        viewModel.groupSwimmersBy = Constants.SWIMMERS_GROUP_BY.ROSTER_GROUP
        bindSwimmerList()
    }

    private fun searchSwimmers() {
        selectedMemberIds = viewModel.selectedMemberIds
        viewModel.groupSwimmersBy = Constants.SWIMMERS_GROUP_BY.SEARCH
        bindSwimmerList()
    }

    private fun setupListView() {
        animationExecutor = UIHelper.AnimationExecutor()
        binding.lstSwimmers.setAnimExecutor(animationExecutor)

        // A header tap toggles one section and records collapsed header ids as strings in the
        // adapter's collapsedItems; the list is then rebuilt expanded, and toggleListView
        // re-collapses those ids plus every section without members.
        binding.lstSwimmers.setOnHeaderClickListener { _, _, _, headerId, _ ->
            viewModel.selectedPosition = swimmersAdapter?.getHeaderPosition(headerId) ?: 0
            if (binding.lstSwimmers.isHeaderCollapsed(headerId)) {
                swimmersAdapter?.collapsedItems?.remove(headerId.toString())
                binding.lstSwimmers.expand(headerId)
            } else {
                // Avoids adding the same header id twice.
                if (swimmersAdapter?.collapsedItems?.contains(headerId.toString()) == false) {
                    swimmersAdapter?.collapsedItems?.add(headerId.toString())
                }
                binding.lstSwimmers.collapse(headerId)
            }
            toggleListView(false, swimmersAdapter?.collapsedItems)
        }

        binding.lstSwimmers.disablePullToRefresh()
    }

    /**
     * Search and help have no collapse toggle, so they do nothing here.
     */
    private fun toggleMemberList() {
        when (viewModel.mode) {
            ListMode.ALL -> toggleAllMemberList()
            ListMode.ROSTER -> toggleRosterMemberList()
            else -> {}
        }
    }

    private fun toggleAllMemberList() {
        // Example: false becomes true, so every section is collapsed; true becomes false, so
        // sections are expanded with an empty collapsedItems list, leaving only sections without
        // members collapsed.
        viewModel.isAllMemberCollapsed = !viewModel.isAllMemberCollapsed
        toggleListView(viewModel.isAllMemberCollapsed, ArrayList())
    }

    private fun toggleRosterMemberList() {
        viewModel.isRosterMemberCollapsed = !viewModel.isRosterMemberCollapsed
        toggleListView(viewModel.isRosterMemberCollapsed, ArrayList())
    }

    /**
     * An empty or null selection sends a null attendance, so the receiver sees no change.
     * Otherwise the attendance is changed in place and that same object is sent. If it is null,
     * the safe calls skip each add and null is sent.
     */
    private fun finishAddingSwimmers() {
        val params = Bundle()
        val selectedMembers = viewModel.selectedMembers
        if (!selectedMembers.isNullOrEmpty()) {
            for (swimmer in selectedMembers) {
                val practiceAtendee =
                    AttendanceUtils.convertSwimmerToPracticeAttendee(swimmer)
                viewModel.currentPracticeAttendance?.attendanceList?.add(practiceAtendee)
            }
            params.putSerializable(PracticeAttendanceKey, viewModel.currentPracticeAttendance)
        } else {
            params.putSerializable(PracticeAttendanceKey, null)
        }
        val event = AttendanceDetailEvent<Any>("ON_SWIMMERS_PICKED_UP")
        event.setExtraData(params)
        EventBus.getDefault().post(event)
        // Dismisses only after the event has been posted.
        dismiss()
    }

    /**
     * Unlike finishing, this posts no pick event; it reports success with a null attendance
     * through mainActivity, and does nothing if mainActivity is null.
     */
    private fun cancelAddingSwimmers() {
        val params = Bundle()
        params.putSerializable(PracticeAttendanceKey, null)
        val activity = this.mainActivity
        activity?.backToParent(Constants.PRACTICE_ADD_SWIMMERS_REQUEST_CODE, Constants.RESULT_CODE_SUCCESS, params)
    }

    /**
     * Clears all four tab buttons so that only the one the caller activates next stays on.
     */
    private fun resetButtonStatus() {
        binding.btnRoster.setStatus(false)
        binding.btnSearch.setStatus(false)
        binding.btnHelp.setStatus(false)
        binding.btnAll.setStatus(false)
    }

    /**
     * The adapter is created or reset first, so the onSearchSwimmers observer fills a fresh
     * adapter.
     */
    private fun searchSwimmers(keyword: String) {
        initSwimmersAdapter()
        viewModel.searchSwimmers(keyword)
    }

    /**
     * Search grouping shows the search view and reruns the query already typed; any other grouping
     * hides it and loads the view model's sourceMembers into the adapter under that grouping.
     */
    private fun bindSwimmerList() {
        this.initSwimmersAdapter()
        when (viewModel.groupSwimmersBy) {
            Constants.SWIMMERS_GROUP_BY.SEARCH -> {
                binding.searchView.visibility = View.VISIBLE
                searchSwimmers(binding.searchView.query)
            }
            else -> {
                binding.searchView.visibility = View.GONE
                swimmersAdapter?.setAttendeeUIStateList(
                    ArrayList(viewModel.sourceMembers),
                    viewModel.groupSwimmersBy
                )
                binding.lstSwimmers.setAdapter(swimmersAdapter)
                setupHeaderForListView(
                    viewModel.sourceMembers.isNullOrEmpty(),
                    viewModel.groupSwimmersBy == Constants.SWIMMERS_GROUP_BY.SEARCH
                )
                // Ends the list's refresh state after the adapter is set.
                binding.lstSwimmers.onRefreshCompleted()
            }
        }
    }

    /**
     * Always removes the old header so repeated calls never stack headers; adds a new one only
     * when needsHeader is true, which callers pass when the list is empty. Search uses primary
     * text on the search header background, other views white text on blue.
     */
    private fun setupHeaderForListView(needsHeader: Boolean, isSearch: Boolean) {
        binding.lstSwimmers.removeHeaderView(headerView)
        if (needsHeader) {
            headerView = ODTextView(context)
            headerView?.text = "No Person Found"
            headerView?.setTextColor(
                UIHelper.getResourceColor(
                    if (isSearch) {
                        R.color.primary_text_color
                    } else {
                        R.color.primary_white_text
                    }
                )
            )
            headerView?.setBackgroundColor(
                UIHelper.getResourceColor(
                    if (isSearch) {
                        R.color.search_member_header_bg
                    } else {
                        R.color.primary_blue_background
                    }
                )
            )
            headerView?.minLines = 1
            headerView?.maxLines = 1
            headerView?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // 50 dp tall with 15 dp left padding, both converted to pixels.
            headerView?.height = UIHelper.dpToPixel(50).toInt()
            // getDimension already returns pixels, so the size is applied in px to avoid scaling
            // it twice.
            headerView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                requireContext().resources.getDimension(R.dimen.xLargeFontSize)
            )
            headerView?.setPadding(UIHelper.dpToPixel(15).toInt(), 0, 0, 0)
            headerView?.typeface = UIHelper.defaultAppBoldFont
            binding.lstSwimmers.addHeaderView(headerView)
        }
    }

    private fun initSwimmersAdapter() {
        if (swimmersAdapter == null) {
            swimmersAdapter = SwimmersAdapter(requireContext())
            swimmersAdapter?.listener = object : SwimmersAdapter.SwimmersAdapterListener {
                override fun onSelectionChanged(person: AttendeeUIState, isChecked: Boolean) {
                    // The getter reads the adapter's selectedItems, so this mirrors the adapter's
                    // current selection into the view model, using an empty list when it is null.
                    viewModel.selectedMemberIds = selectedMemberIds ?: ArrayList()
                }

                override fun onListFinishRendering() {}

                override fun onItemClicked(person: AttendeeUIState) {}
            }
        } else {
            swimmersAdapter?.resetData()
        }
    }

    /**
     * Has no backing field and reads and writes the adapter directly. The setter copies into a new
     * ArrayList and turns null into an empty list. The getter is null when there is no adapter.
     */
    var selectedMemberIds: List<String>?
        set(selectedIds) {
            swimmersAdapter?.selectedItems = selectedIds?.let { ArrayList(it) } ?: ArrayList()
        }
        get() {
            return swimmersAdapter?.selectedItems
        }

    /**
     * Refills the adapter with its own members while keeping the selection. Members, header
     * selections and selections are captured before initSwimmersAdapter calls resetData on the
     * existing adapter, then restored. The header is refreshed and the sections are collapsed as
     * requested.
     */
    fun toggleListView(isCollapsed: Boolean, collapsedItems: List<String>?) {
        val result = swimmersAdapter?.getAllMembers()?.toMutableList() ?: mutableListOf()
        val headerSelectedItems = swimmersAdapter?.headerSelectedItems.orEmpty()
        val selectedItems = swimmersAdapter?.selectedItems.orEmpty()

        initSwimmersAdapter()
        swimmersAdapter?.headerSelectedItems = ArrayList(headerSelectedItems)
        swimmersAdapter?.selectedItems = ArrayList(selectedItems)
        swimmersAdapter?.setAttendeeUIStateList(result, viewModel.groupSwimmersBy)
        binding.lstSwimmers.setAdapter(swimmersAdapter)
        setupHeaderForListView(
            result.isNullOrEmpty(),
            viewModel.groupSwimmersBy == Constants.SWIMMERS_GROUP_BY.SEARCH
        )
        swimmersAdapter?.setCollapse(isCollapsed)
        // Speed 0 so the collapses below happen without animation.
        animationExecutor?.setAnimationSpeed(0)
        if (isCollapsed) {
            // On the main looper, 10 ms after setAdapter returned, this collapses every section in
            // both the list view and the adapter, then notifies.
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    val count = swimmersAdapter?.getAllSections().orEmpty().size
                    for (i in 0 until count) {
                        // A missing section id falls back to 0.
                        binding.lstSwimmers.collapse(swimmersAdapter?.getAllSections()?.get(i)?.id?.toLong() ?: 0)
                    }
                    swimmersAdapter?.collapseAll()
                    swimmersAdapter?.notifyDataSetChanged()
                    animationExecutor?.setAnimationSpeed(200)
                }
            }, 10)
        } else {
            val count = swimmersAdapter?.getAllSections().orEmpty().size
            // Example: A has members, B has none, and C has members and its id is in
            // collapsedItems; B and C collapse, A stays expanded.
            for (i in 0 until count) {
                // Sections without members are always collapsed; others only when listed in collapsedItems
                if (!swimmersAdapter?.getAllSections()?.get(i)?.isHasMembers.safe(true) || collapsedItems?.contains(
                        swimmersAdapter?.getAllSections()?.get(i)?.id.toString()
                    )
                        .safe(false)
                ) {
                    binding.lstSwimmers.collapse(
                        swimmersAdapter?.getAllSections()?.get(i)?.id?.toLong() ?: 0
                    )
                    // Collapses both the list view and the adapter so their states match.
                    swimmersAdapter?.collapse(swimmersAdapter?.getAllSections()?.get(i)?.id?.toLong() ?: 0)
                }
            }
            swimmersAdapter?.notifyDataSetChanged()
        }
        // This runs before the delayed runnable when isCollapsed is true.
        animationExecutor?.setAnimationSpeed(200)
    }

    companion object {
        /**
         * Bundle key for the attendance, used both in the arguments and in every result bundle.
         */
        const val PracticeAttendanceKey = "PracticeAttendance"
    }
}
