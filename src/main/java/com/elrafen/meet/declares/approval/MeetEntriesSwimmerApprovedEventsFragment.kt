/*
 * Shows a swimmer's events for a meet. The meet and swimmer arrive in the arguments, each wrapped
 * in a UIObjectList, and are passed to MeetEntriesSwimmerApprovalViewModel through a parameter
 * factory. readArguments must create that view model before onCreateView reads it. The custom view
 * asks for reloads through onRequestLoadingEventsInfo, which sets the swimmer and starts the load.
 * The result returns through onSwimmerEventInfoLoaded to displaySwimmerEventDetail. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.elrafen.meet.declares.approval

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.databinding.MeetEntriesSwimmerApprovedEventsFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment

class MeetEntriesSwimmerApprovedEventsFragment: BaseFragment(), MeetEntriesSwimmerApprovedEventsView.MeetEntriesSwimmerApprovedEventsViewListener {
    private var _binding: MeetEntriesSwimmerApprovedEventsFmBinding? = null
    /**
     * Reading this outside the view's lifetime throws, because _binding is null then.
     */
    private val binding get() = _binding!!
    private lateinit var approvalViewModel: MeetEntriesSwimmerApprovalViewModel

    init {
        viewName = "MeetEntriesSwimmerApprovedEventsFragment"
        displayHomeAsUpEnabled = true
    }

    override fun readArguments() {
        // onCreateView reads approvalViewModel, which is created only below, so this fragment
        // needs arguments.
        if (arguments == null) return

        val meetUI = BundleCompat.getSerializable(arguments, MEET_KEY, UIObjectList::class.java)
        val swimmerUI = BundleCompat.getSerializable(arguments, SWIMMER_KEY, UIObjectList::class.java)

        // The meet comes from the meet wrapper. Both the swimmer and the swimmers list come from
        // the wrapper under SWIMMER_KEY, and a missing list becomes empty.
        val meet = meetUI?.`object` as MEMeet?
        val swimmer = swimmerUI?.`object` as Swimmer?
        val swimmers = swimmerUI?.objects ?: emptyList()

        // The array order matches the view model's setParams indices: meet, swimmer, swimmers. The
        // !! requires both meet and swimmer to be present.
        approvalViewModel = ViewModelProviders.of(this,
            ParameterViewModelProviderFactory(*arrayOf(
                meet!!,
                swimmer!!,
                swimmers
            ))
        ).get(MeetEntriesSwimmerApprovalViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MeetEntriesSwimmerApprovedEventsFmBinding.inflate(inflater, container, false)
        val view = binding.root
        // This uses binding, so it must come after inflate. It registers this fragment as the
        // view's listener before showData runs.
        initUIControls(view)
        observeViewModel(approvalViewModel)
        binding.swimmerApprovedEvents.showData(approvalViewModel.meet, approvalViewModel.swimmer, approvalViewModel.swimmers)
        return binding.root
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        // The observer is tied to viewLifecycleOwner, so it is removed along with the view. A null
        // value from a failed load is passed on to the view unchanged.
        approvalViewModel.onSwimmerEventInfoLoaded.observe(viewLifecycleOwner) {
            binding.swimmerApprovedEvents.displaySwimmerEventDetail(it)
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.swimmerApprovedEvents.setApprovedEventsViewListener(this)
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("CoachApprovedEvents")
    }

    /**
     * Returns true to mark the press as handled, even when mainActivity is null and nothing
     * navigates.
     */
    override fun handleBackPressed(): Boolean {
        mainActivity?.back()
        return true
    }

    /**
     * A null swimmer is ignored. Otherwise the view model keeps the new swimmer, so later loads
     * use it too.
     */
    override fun onRequestLoadingEventsInfo(swimmer: Swimmer?, needsDisplayingWaiting: Boolean) {
        if (swimmer != null) {
            // load swimmer event detail again
            approvalViewModel.swimmer = swimmer
            approvalViewModel.loadSwimmerEventDetail(needsDisplayingWaiting)
        }
    }

    override fun onDestroyView() {
        // The binding is released so the fragment holds no views after they are destroyed.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * readArguments reads both keys, and a caller must put a UIObjectList under each.
         */
        const val MEET_KEY = "meet.entrie.meet.key"
        const val SWIMMER_KEY = "meet.entrie.swimmer.key"
    }
}
