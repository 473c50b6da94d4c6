/*
 * Shows the test-set times report. readArguments moves a serialized UIObjectList of swim sets from
 * the arguments into a view model. onCreateView inflates the binding and attaches this fragment as
 * the list view's listener. viewFirstShown hands the chosen set and the full list to that view.
 * The fragment subscribes to the default EventBus from construction until onDestroy.
 */
package com.elrafen.swimcore.reports.testsetresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.model.TestSetReport
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.EBMeetEntry
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.TestSetTimesReportFmBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TestSetTimesReportFragment : BaseFragment(), TestSetTimesReportListView.TestSetTimesReportListViewListener {

    interface ReportsIntensityListener {
        fun onSwimmerSelected(swimmer: Swimmer?, swimmers: List<Swimmer?>?)
    }

    companion object {
        const val SwimSetsKey = "SwimSets"
        /**
         * This is shared by all instances through the companion, and each onCreateView replaces it
         * with a fresh SavedView.
         */
        var persistSavedView: SavedView? = null
    }

    private var _binding: TestSetTimesReportFmBinding? = null
    /**
     * This throws if read before onCreateView or after onDestroyView, because _binding is null
     * outside that window.
     */
    private val binding: TestSetTimesReportFmBinding
        get() = _binding!!

    private lateinit var reportViewModel: TestSetTimesReportViewModel
    private var swimmerListListener: ReportsIntensityListener? = null

    init {
        viewName = "TestSetTimesReportFragment"
        // Registering in init ties the subscription to the whole object lifetime rather than the
        // view's, and onDestroy undoes it.
        EventBus.getDefault().register(this)
    }

    override fun readArguments() {
        super.readArguments()
        this.reportViewModel = ViewModelProviders.of(this).get(TestSetTimesReportViewModel::class.java)

        // The literal matches SwimSetsKey. A missing or differently typed argument leaves both
        // view model fields null.
        val sets = BundleCompat.getSerializable(arguments, "SwimSets", UIObjectList::class.java) as? UIObjectList<SwimSet>
        this.reportViewModel.swimSets = sets?.objects
        this.reportViewModel.swimSet = sets?.`object`
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TestSetTimesReportFmBinding.inflate(inflater, container, false)
        title = resources.getString(R.string.title_header_test_set_times_results)
        val baseView: View = binding.root

        initUIControls(baseView)

        persistSavedView = SavedView()

        return baseView
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.swimmersListView.setListener(this as BaseView.BaseViewListener)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // Either value may be null if the arguments held no UIObjectList.
        binding.swimmersListView.setData(reportViewModel.swimSet, reportViewModel.swimSets)
        binding.swimmersListView.showData()
    }

    override fun handleBackPressed(): Boolean {
        // Returns true to mark the back press as handled, even when mainActivity is null.
        mainActivity?.back()
        return true
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }


    @Subscribe()
    fun onEvent(ebMeetEntry: EBMeetEntry?) {
    }

    override fun onSwimmerSelected(data: TestSetReport.SwimmerResult?, swimmers: List<TestSetReport.SwimmerResult>?) {
    }

    override fun onRefreshStarted() {
    }

}
