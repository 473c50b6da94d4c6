/*
 * Shows the swimmers who meet a time standard. Its inputs are a serialized list of standard
 * details and integer filters taken from the arguments bundle. readArguments builds the view model
 * from them through a parameter factory. onCreateView inflates the binding, wires the view's
 * listener, subscribes to the loaded-swimmers stream and seeds the view with the current details.
 * Selections and year changes made in the view go back to the view model, and the observer
 * re-renders what it loads.
 */
package com.elrafen.timestandards.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.databinding.TimeStandardSwimmersFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment

class TimeStandardSwimmersFragment : BaseFragment {

    private var _binding: TimeStandardSwimmersFmBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private lateinit var timeStandardSwimmersViewModel: TimeStandardSwimmersViewModel

    companion object {
        /**
         * Must equal the key used when the caller put the serialized list into the bundle.
         */
        var timeStandardListKey: String = "tsStandardListKey"
    }
    constructor() : super() { viewName = "TimeStandardSwimmersFragment" }
    /**
     * Lets a caller supply the same arguments bundle that readArguments later reads.
     */
    constructor(arguments: Bundle) : super() {
        viewName = "TimeStandardSwimmersFragment"
        this.arguments = arguments
    }

    override fun readArguments() {
        val uiTSList = BundleCompat.getSerializable(
            arguments,
            timeStandardListKey,
            UIObjectList::class.java
        ) as UIObjectList<TimeStandardDetail>
        // A missing key gives the getInt default, but a null bundle gives 0. For example, a bundle
        // without "distance" yields 50, while no bundle at all yields 0.
        val distance = arguments?.getInt("distance", 50) ?: 0
        val strokeId = arguments?.getInt("strokeID", 1) ?: 0
        val courseId = arguments?.getInt(("courseID"), 1) ?: 0
        val genderId = arguments?.getInt(("genderID"), 1) ?: 0
        val years = arguments?.getInt(("years"), 0) ?: 0
        // The factory hands every value above to the view model. Because of this, onCreateView
        // depends on this assignment having run first, or the lateinit access throws.
        timeStandardSwimmersViewModel = ViewModelProviders.of(this,ParameterViewModelProviderFactory(
            uiTSList.objects,uiTSList.getObject(), distance, strokeId,
            courseId, genderId, years))[TimeStandardSwimmersViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TimeStandardSwimmersFmBinding.inflate(inflater, container, false)
        val rootView = binding.root

        initUIControls(rootView)
        observeViewModel(timeStandardSwimmersViewModel)
        val timeStandardSwimmersView = binding.timeStandardSwimmersView
        // Wraps the view model's details in a new list, so the view can add or remove entries
        // without changing the view model's list.
        var currentTSDetails :ArrayList<TimeStandardDetail> = ArrayList(timeStandardSwimmersViewModel.currentTSDetails)
        timeStandardSwimmersView.currentTSDetails = currentTSDetails

        val currentStandardDetail = timeStandardSwimmersViewModel.currentStandardDetail
        timeStandardSwimmersView.showData(currentStandardDetail , timeStandardSwimmersViewModel.yearsYounger)

        return binding.root
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        val tsSwimmersObs = timeStandardSwimmersViewModel.onTSTimeStandardSwimmerLoaded
        // Bound to viewLifecycleOwner, so updates stop with the view. A stroke or course id
        // missing from CacheDataManager makes the !! below throw.
        tsSwimmersObs.observe(viewLifecycleOwner) { tsSwimmers ->
            val stroke = CacheDataManager.getStrokeById(timeStandardSwimmersViewModel.strokeId)
            val course = CacheDataManager.getLegacyCourseById(timeStandardSwimmersViewModel.courseId)
            val timeStandardSwimmersView = binding.timeStandardSwimmersView
            timeStandardSwimmersView.displayTSSwimmers(tsSwimmers,
                timeStandardSwimmersViewModel.genderId,
                timeStandardSwimmersViewModel.selectedDistance,
                stroke!!, course!!)
        }
    }
    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.timeStandardSwimmersView.tsSwimmersListener = object : TimeStandardSwimmersView.TimeStandardSwimmersViewListener {
            override fun onTimeStandardDetailSelected(tsDetail: TimeStandardDetail) {
                timeStandardSwimmersViewModel.loadTimeStandardSwimmers(tsDetail)
            }

            override fun onTimeStandardDetailClicked(tsDetail: TimeStandardDetail) {
            }

            // Stores the new offset first, so the reload of the current standard detail uses it.
            override fun onTimeStandardDetailChangeYearYoung(yearYoung: Int) {
                timeStandardSwimmersViewModel.yearsYounger = yearYoung
                timeStandardSwimmersViewModel.loadTimeStandardSwimmers(timeStandardSwimmersViewModel.currentStandardDetail)
            }

        }
    }

    /**
     * Always reports the back press as handled after asking the activity to go back to its parent.
     */
    override fun handleBackPressed(): Boolean {
        mainActivity?.backToParent()
        return true
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is no longer held by the fragment.
        _binding = null
        super.onDestroyView()
    }
    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }
}
