/*
 * Shows one swimmer's workouts for a date range, with totals taken from an intensity report.
 * readArguments copies the launch arguments into the view model. onCreateView inflates the binding
 * and passes the list's date-range changes to the view model's loader. onViewCreated starts
 * observing loaded workouts: each result is pushed into the list, or an error is shown when it is
 * null. onStart fills the header totals and the date label and asks the list to show data, or
 * returns to the parent screen when no member was passed.
 */
package com.elrafen.swimcore.reports.intensity.workouts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.stringResource
import com.elrafen.mainset.model.IntensityReport
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.databinding.SwimmerWorkoutsFmBinding

import dagger.hilt.android.AndroidEntryPoint

import org.apache.commons.lang3.time.FastDateFormat

@AndroidEntryPoint
class SwimmerWorkoutsFragment : Hilt_SwimmerWorkoutsFragment() {
    private val workoutsViewModel by viewModels<SwimmerWorkoutsViewModel>()
    private var _binding: SwimmerWorkoutsFmBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null outside
     * that window.
     */
    private val binding: SwimmerWorkoutsFmBinding
        get() = _binding!!

    override fun readArguments() {
        super.readArguments()
        workoutsViewModel.member = BundleCompat.getSerializable(
            arguments,
            MEMBER_KEY,
            Member::class.java
        )
        workoutsViewModel.intensityReport = BundleCompat.getSerializable(
            arguments,
            INTENSITY_REPORT,
            IntensityReport::class.java
        )
        // Only a non-null range replaces the view model's dateRange, so its existing value stays
        // when the argument is absent.
        BundleCompat.getSerializable(arguments, DATE_RANGE_KEY, DateRange::class.java)?.let {
            workoutsViewModel.dateRange = it
        }
        // Missing arguments or a missing key fall back to the two-date header rather than the
        // month header.
        workoutsViewModel.isMonthly = arguments?.getBoolean(DATE_MODE) ?: false
    }

    init {
        viewName = "SwimmerWorkoutsFragment"
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment stops holding the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        displayHomeAsUpEnabled = true
        _binding = SwimmerWorkoutsFmBinding.inflate(inflater, container, false)
        binding.txtTotalDistances.setFocusUnit(false)
        binding.workoutsListView.onDateRangeChanged = {
            workoutsViewModel.loadSwimmerWorkouts(it)
        }

        initUIControls(binding.root)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(workoutsViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        workoutsViewModel.onGetCurrentMemberWorkouts.observe(viewLifecycleOwner) {
            if (it == null) showError(R.string.dialog_message_data_processingError.stringResource())
            else binding.workoutsListView.setMemberWorkout(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Checked before intensityReport is read, so a missing member leaves the screen before any
        // header is filled.
        if (workoutsViewModel.member == null) {
            mainActivity?.backToParent()
            return
        }
        binding.apply {
            txtTotalWorkouts.text = workoutsViewModel.intensityReport!!.totalWorkouts.toString()
            txtTotalDistances.setDistances(
                arrayListOf(
                    workoutsViewModel.intensityReport!!.totalDistance.toDouble().let {
                        // For example, a totalDistance of 1500 gives the label "1500.000000Y" and
                        // the value 1500.0, because %f prints six decimals.
                        DistanceSwitchTextView.Distance(String.format("%fY", it), it)
                    }
                )
            )
            // Monthly mode shows only the month and year of from; otherwise from and to appear on
            // two lines as short slash dates.
            val dateRangeHeader =
                if (workoutsViewModel.isMonthly) {
                    FastDateFormat.getInstance("MMMM yyyy")
                        .format(workoutsViewModel.dateRange.from)
                } else String.format(
                    "%s\n%s",
                    Utils.dateToShortDateSlashString(workoutsViewModel.dateRange.from),
                    Utils.dateToShortDateSlashString(workoutsViewModel.dateRange.to)
                )
            txtDateRange.text = dateRangeHeader
            workoutsListView.showData(workoutsViewModel.member, workoutsViewModel.dateRange)
        }
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // persistSavedView lives in the companion, so it is shared by every instance and is
        // replaced with a fresh SavedView on first display.
        persistSavedView = SavedView()
    }

    /**
     * These keys must match the ones used when the arguments bundle is built.
     */
    companion object {
        var MEMBER_KEY = "Member"
        var DATE_RANGE_KEY = "DateRange"
        var INTENSITY_REPORT = "Report"
        var DATE_MODE = "Mode"
        var persistSavedView: SavedView? = null
    }
}
