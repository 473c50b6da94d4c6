/*
 * Shows a report for one member picked from a list passed in through the fragment arguments.
 * readArguments unpacks that list and the selected member into the view model, and onCreateView
 * inflates the binding and registers this fragment as the report view's listener. onStart then
 * either returns to the parent screen when data is missing, or passes the data to the report view
 * and shows it.
 */
package com.elrafen.swimcore.reports.intensity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.SwimmerIntensityReportFmBinding

class SwimmerIntensityReportFragment : BaseFragment(), SwimmerIntensityReportView.SwimmerIntensityReportViewListener {
    init {
        viewName = "SwimmerIntensityReportFragment"
    }

    companion object {
        const val MembersKey = "Members"

        /**
         * Held in the companion, so one value is shared by every instance of this fragment; it is
         * cleared once the view is first shown.
         */
        var savedState: Bundle? = null
    }

    private var _binding: SwimmerIntensityReportFmBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, where _binding is set.
     */
    private val binding get() = _binding!!

    private lateinit var intensityViewModel: SwimmerIntensityReportViewModel
    override fun readArguments() {
        super.readArguments()
        intensityViewModel = ViewModelProviders.of(this).get(SwimmerIntensityReportViewModel::class.java)
        // A missing or wrong-typed argument gives null, which the next lines turn into an empty
        // list and a null member.
        val uiMembers = BundleCompat.getSerializable(arguments, MembersKey, UIObjectList::class.java)?.let { it as? UIObjectList<Member> }
        intensityViewModel.members = uiMembers?.objects ?: listOf()
        intensityViewModel.member = uiMembers?.`object` as Member?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        displayHomeAsUpEnabled = true
        _binding = SwimmerIntensityReportFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.apply {
            tvHeaderMemberIntensity.text = UIHelper.getResourceString(requireContext(), R.string.title_header_member_intensity)
            swimmerIntensityReportView.listener = this@SwimmerIntensityReportFragment
        }
    }

    override fun onStart() {
        super.onStart()
        // readArguments must have run first, since reading the lateinit view model before that
        // throws.
        if (intensityViewModel.members.isNullOrEmpty() || intensityViewModel.member == null) {
            hostActivity?.backToParent(0, 0, null)
        } else {
            binding.swimmerIntensityReportView.run {
                setData(intensityViewModel.member, intensityViewModel.members)
                showData()
            }
        }
    }

    override fun onDateRangeChanged(dateRange: DateRange) {}
    override fun viewFirstShown() {
        super.viewFirstShown()
        savedState = null
    }
}
