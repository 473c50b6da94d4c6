/*
 * Shows a job slot list that either fills a job period's empty slots or replaces a given list of
 * volunteers, and forwards the list's callbacks to the host screen. Arguments come from a bundle
 * that CoreAppService holds under this class's simple name, and they are stored in the view model.
 * On first show the list gets its data and the view model fetches an active-account count. That
 * count sizes the list and starts the first page load, and later pages load when the list asks for
 * more. Loaded accounts are pushed into the list, and loading messages appear in a snackbar.
 */
package com.elrafen.jobmanager.jobdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.FillJobSlotsFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.helpers.UIHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FillJobSlotsFragment: Hilt_FillJobSlotsFragment(),
    JobSlotListView.JobSlotListViewListener {
    private val viewModel: FillJobViewModel by viewModels()
    private var loadingMoreSnack: Snackbar? = null


    init {
        viewName = "FillJobSlotsFragment"
    }
    override fun readArguments() {
        val bundle = CoreAppService.getInstance().getBundle(javaClass.simpleName)
        // A missing bundle or key gives 0 for both ids.
        val jobId = bundle?.getInt("jobId", 0) ?: 0
        val periodId = bundle?.getInt("periodId", 0) ?: 0
        // The ids are passed as a two-element list, with the job id first.
        viewModel.setParams(listOf(jobId, periodId))
        // Falls back to an empty list when the bundle is null, the key is absent or the value is
        // not a list.
        viewModel.replacementList = (BundleCompat.getSerializable(bundle, "KEY_JOB_FILL_REPLACEMENT", ArrayList::class.java as Class<ArrayList<Volunteer>>) as? List<Volunteer>
            ?: emptyList())
    }

    //region placing code life cycle hook for UI
    private var _binding: FillJobSlotsFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        displayHomeAsUpEnabled = true
        _binding = FillJobSlotsFmBinding.inflate(inflater, container, false)
        // Must run after inflation, because initUIControls and setHeaderTitle read the binding.
        initUIControls(binding.root)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        // The count first initializes the list's total and then requests accounts from offset 0.
        viewModel.onGetTotalCountActiveAccount.observe(viewLifecycleOwner) {
            binding.jobSlotListView.initTotalUnemployedList(it)
            viewModel.loadActiveAccounts(0, true)
        }
        // Later pages and the first page update the list in the same way.
        viewModel.onMoreAccountStateLoaded.observe(viewLifecycleOwner) {
            binding.jobSlotListView.setActiveAccounts(it)
            binding.jobSlotListView.reloadUnemployedData()
        }

        viewModel.onAccountStateLoaded.observe(viewLifecycleOwner) {
            binding.jobSlotListView.setActiveAccounts(it)
            binding.jobSlotListView.reloadUnemployedData()
        }
        viewModel.onShowLoadingMore.observe(viewLifecycleOwner){
            // Any previous snackbar is closed first, so a null or blank message only hides it. A
            // non-blank one shows for 10000 ms.
            loadingMoreSnack?.dismiss()
            if(!it.isNullOrBlank()){
                // a new snackbar is created for each loading message
                loadingMoreSnack = Snackbar.make(binding.jobSlotListView, it.safe(), 10000)
                loadingMoreSnack?.show()
            }
        }
    }
    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.jobSlotListView.setListener(this)
        binding.btnBack.setListener {
            binding.jobSlotListView.hideKeyboard()
            mainActivity?.back()
        }
        setHeaderTitle()
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // The list gets its job, period and replacements before the count request, so it is set up
        // when the count arrives.
        binding.jobSlotListView.setData(viewModel.jobId, viewModel.periodId, viewModel.replacementList)
        viewModel.fetchCountActiveAccounts()
    }

    override fun restoreViewState() {
        super.restoreViewState()
    }

    private fun setHeaderTitle() {
        val fmJob = CacheDataManager.getJobById(viewModel.jobId)
        val period = fmJob?.getPeriod(viewModel.periodId)
        // With no matching period, for example 3 replacement volunteers, the replace title is used
        // with "(3)". Otherwise the period's empty-slot count picks the plural form and fills the
        // number.
        if(period == null) {
            val totalRecord = viewModel.replacementList?.size.safe()
            binding.txtHeader.text = String.format("%s (%d)", UIHelper.getQuantityResourceString(R.plurals.label_replace_job_accounts_title, totalRecord),  totalRecord)
        } else {
            binding.txtHeader.text = String.format("%s (%d)", UIHelper.getQuantityResourceString(R.plurals.label_fill_job_slots_title, period.calculatedEmptySlots),  period.calculatedEmptySlots)
        }
    }

    override fun handleBackPressed(): Boolean {
        mainActivity?.back()
        return true
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun onSignUpFinished() {
        // Closes the waiting screen before navigating back.
        dismissWaitingScreen()
        mainActivity!!.back()
    }

    override fun onStartLoadMore() {
        // Results come back through onMoreAccountStateLoaded.
        viewModel.loadMoreActiveAccounts()
    }

    override fun onDestroyView() {
        // Cleared so the binding does not outlive the fragment's view.
        _binding = null
        super.onDestroyView()
    }
}
