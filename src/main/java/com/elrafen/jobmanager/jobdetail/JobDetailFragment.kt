/*
 * Shows a job's periods in a JobPeriodListView and turns its listener callbacks into navigation
 * through the main activity: fill slots, edit job, or back. readArguments creates the
 * JobDetailViewModel from the jobId argument, and initUIControls hands that id to the period list.
 * For that reason the view model must exist before the view is built, or the lateinit access
 * throws. The binding is valid only between onCreateView and onDestroyView.
 */
package com.elrafen.jobmanager.jobdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.databinding.JobDetailFmBinding
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.fragments.BaseFragment

class JobDetailFragment : BaseFragment(), JobPeriodListView.JobPeriodListViewListener {

    private lateinit var viewModel: JobDetailViewModel

    init {
        viewName = "JobDetailFragment"
    }

    private var _binding: JobDetailFmBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        displayHomeAsUpEnabled = true

        _binding = JobDetailFmBinding.inflate(inflater, container, false)
        setTitle(resources.getString(R.string.title_header_job_detail))
        initUIControls(binding.root)
        return binding.root
    }

    override fun readArguments() {
        // Falls back to 0 when there are no arguments or no jobId key.
        val jobId = arguments?.getInt("jobId", 0) ?: 0
        viewModel = ViewModelProviders.of(
            this,
            ParameterViewModelProviderFactory(jobId)
        )
            .get(JobDetailViewModel::class.java)
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.apply {
            periodListView.setListener(this@JobDetailFragment)
            periodListView.jobId = viewModel.jobId
            // Consumes every touch, so views beneath disableView get no input while it is visible
            // during a refresh.
            disableView.setOnTouchListener { view, motionEvent -> true }
        }
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        binding.periodListView.showData()
    }

    override fun restoreViewState() {
        super.restoreViewState()
        binding.periodListView.showData()
    }

    private fun displayFillSlots(period: Period?, replacementList: List<Volunteer>) {
        val bundle = Bundle()
        bundle.putInt("jobId", viewModel.jobId)
        // When no period is given, periodId is left out of the bundle entirely.
        if (period != null) {
            bundle.putInt("periodId", period.id)
        }
        getMainActivity()?.showFillSlotsView(
            bundle,
            replacementList
        )
    }

    private fun editJob() {
        val bundle = Bundle()
        bundle.putInt("jobId", viewModel.jobId)
        getMainActivity()?.showAddEditJobView(bundle)
    }

    override fun handleBackPressed(): Boolean {
        getMainActivity()?.back()
        // Reports the back press as handled once the main activity has navigated back.
        return true
    }

    //region BaseViewListener extension
    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }
    //endregion

    // region JobPeriodListViewListener events
    override fun onDisplayFillSlots(period: Period?, replacementList: List<Volunteer>) {
        displayFillSlots(period, replacementList)
    }

    override fun onEditJob() {
        editJob()
    }

    override fun onJobDeleted() {
        getMainActivity()?.back()
    }

    override fun finishRefreshingData() {
        binding.disableView.visibility = View.GONE
    }

    override fun startRefreshingData() {
        binding.disableView.visibility = View.VISIBLE
    }

    //endregion
    override fun onDestroyView() {
        // Drops the reference so the destroyed view hierarchy can be released; any later binding
        // access throws.
        _binding = null
        super.onDestroyView()
    }
}
