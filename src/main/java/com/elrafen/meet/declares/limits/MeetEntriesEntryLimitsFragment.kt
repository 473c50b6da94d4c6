/*
 * Shows a meet's entry limits in a sectioned list whose headers collapse and expand. readArguments
 * builds the view model from the serialized meet, and onViewCreated subscribes to its meetMaxEntry
 * data and then starts the load. Each non-null value regroups the adapter and collapses the
 * sections that have no limit items. Header taps record collapsed section ids in the adapter's
 * collapsedItems and rebuild the list from MeetDataManager's data for the meet, so the user's
 * choices carry over after regrouping.
 */
package com.elrafen.meet.declares.limits

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.databinding.MeetEntriesEntryLimitsFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MeetMaxEntry
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper

class MeetEntriesEntryLimitsFragment : BaseFragment() {
    private var _binding: MeetEntriesEntryLimitsFmBinding? = null
    private val binding: MeetEntriesEntryLimitsFmBinding
        get() = _binding!!

    private var adapter : MeetEntriesEntryLimitsAdapter? = null
    private var animationExecutor : UIHelper.AnimationExecutor? = null
    private lateinit var limitsViewModel: MeetEntriesLimitsViewModel

    init {
        viewName = "MeetEntriesEntryLimitsFragment"
    }

    override fun readArguments() {
        // If the "Meet" argument is absent, the fragment quits and returns before limitsViewModel
        // is assigned.
        val meet : MEMeet = BundleCompat.getSerializable(arguments, "Meet", MEMeet::class.java) ?: run { quitFragment(); return }
        limitsViewModel = ViewModelProviders.of(this, ParameterViewModelProviderFactory(meet)).get(
            MeetEntriesLimitsViewModel::class.java)
    }

    override fun onDestroyView() {
        // Once this is null, the binding accessor throws until onCreateView inflates a new view.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        displayHomeAsUpEnabled = true
        _binding = MeetEntriesEntryLimitsFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it must be attached after the view
        // exists, and it is attached before the load starts so the result is received.
        observeViewModel(limitsViewModel)
        limitsViewModel.loadMeetMaxEntries()
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        limitsViewModel.meetMaxEntry.observe(viewLifecycleOwner) {
            if (it != null) {
                displayMeetMaxEntries(it)
            }
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        animationExecutor = UIHelper.AnimationExecutor()
        binding.lstLimits.setAnimExecutor(animationExecutor)
        binding.lstLimits.disablePullToRefresh()
        // A tap flips the header's collapsed state. Its id is kept as a string in collapsedItems,
        // added at most once, and the list is then rebuilt with isCollapsed false so those
        // sections stay collapsed.
        binding.lstLimits.setOnHeaderClickListener { listView, header, itemPosition, headerId, currentlySticky ->
            if (binding.lstLimits.isHeaderCollapsed(headerId)) {
                adapter?.collapsedItems?.remove(headerId.toString())
                binding.lstLimits.expand(headerId)
            } else {
                if (adapter?.collapsedItems?.contains(headerId.toString()) != true) {
                    adapter?.collapsedItems?.add(headerId.toString())
                }
                binding.lstLimits.collapse(headerId)
            }
            toggleListView(false, adapter?.collapsedItems)
        }
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        binding.txtMeetName.text = limitsViewModel.currentMeet.eventTitle
    }

    // MARK: - PRIVATE METHODS
    private fun initAdapter() {
        // The adapter is created once and reused, and later calls reset its data instead of
        // replacing the adapter.
        if (adapter == null) {
            adapter = MeetEntriesEntryLimitsAdapter(requireContext()).apply {
                listener = object : MeetEntriesEntryLimitsAdapter.MeetEntriesEntryLimitsAdapterListener {

                }
            }
        } else {
            adapter!!.resetData()
        }
    }

    private fun displayMeetMaxEntries(data: MeetMaxEntry) {
        initAdapter()
        adapter!!.apply {
            groupEntryLimits(data)
            binding.lstLimits.setAdapter(this)

            // Sections without limit items start collapsed: a section with id 3 and no limits is
            // collapsed through collapse(3L).
            getAllSections()?.forEach {
                if (!it.hasLimitItems()) {
                    binding.lstLimits.collapse(it.id.toLong())
                }
            }
        }
    }

    private fun toggleListView(isCollapsed : Boolean, collapsedItems : MutableList<String>?) {
        initAdapter()
        // The grouping is rebuilt from the data manager's stored entry for the current meet id,
        // not from the LiveData value.
        var meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(limitsViewModel.currentMeet.id)
        adapter?.groupEntryLimits(meetMaxEntry!!)
        binding.lstLimits.setAdapter(adapter)

        // With speed 0, reapplying the collapse states does not animate; speed 200 is restored at
        // the end.
        animationExecutor?.setAnimationSpeed(0)

        if (isCollapsed) {
            // The callback runs 10 ms later on the main thread, after this method has already set
            // speed 200, so it sets the speed again itself.
            Handler(Looper.getMainLooper()).postDelayed({
                adapter?.getAllSections()?.forEach { section ->
                    binding.lstLimits.collapse(section.id.toLong())
                }
                adapter?.collapseAll()
                adapter?.notifyDataSetChanged()
                animationExecutor?.setAnimationSpeed(200)
            }, 10)
        } else {
            // Sections without limits stay collapsed, as do those the user collapsed
            adapter?.getAllSections()?.forEach { section ->
                if (!section.hasLimitItems() || collapsedItems?.contains(section.id.toString()) == true) {
                    // The list view and the adapter are both collapsed so their states agree. For
                    // example, with collapsedItems ["5"], section 5 stays collapsed even though it
                    // has limits.
                    binding.lstLimits.collapse(section.id.toLong())
                    adapter?.collapse(section.id.toLong())
                }
            }
            adapter?.notifyDataSetChanged()
        }

        animationExecutor?.setAnimationSpeed(200)
    }
}
