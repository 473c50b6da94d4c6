/*
 * Shows a screen for assigning jobs to a group of accounts for one event, driven by a serialized
 * UIJobAssignments argument. readArguments copies the event id and the job-to-account map into
 * AssignJobsViewModel, and onStart asks the view model to fetch the accounts. The observer then
 * either quits behind a dialog when no accounts came back, or fills AssignJobView with the
 * accounts and their periods. Collapse mode lives in the view model, and both the toolbar item and
 * btnToggle flip it, then sync the button, the list and the menu icon.
 */
package com.elrafen.jobmanager.assignjob

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.AssignJobFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.ui.entities.UIJobAssignments
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AssignJobsFragment: Hilt_AssignJobsFragment() , AssignJobView.AssignJobViewListener{

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws if it is read outside
     * that window.
     */
    private var _binding: AssignJobFmBinding? = null
    private val binding get() = _binding!!

    private val assignJobsViewModel: AssignJobsViewModel by viewModels()
    init {
        this.displayHomeAsUpEnabled = true
        this.viewName = "AssignJobsFragment"
    }

    override fun readArguments() {
        super.readArguments()
        // When no UIJobAssignments is found under AssignmentsKey, the fragment quits and the view
        // model's event id and map stay unset.
        val args = BundleCompat.getSerializable(arguments, AssignmentsKey, UIJobAssignments::class.java)
        if(args == null) {
            //exit fragment
            quitFragment()
            return
        }
        assignJobsViewModel.eventId = args.eventId
        // Wrapping the map in a new HashMap gives the view model its own map, separate from the
        // argument object's.
        assignJobsViewModel.mapJobAccount = HashMap(args.jobAssignments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {
        _binding = AssignJobFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        // The view has no data yet at this point, so the observer sets the title again once the
        // accounts have been fetched.
        this.setTitle("Assign Jobs (" + binding.assignJobView.assigningAccounts.size + ")")
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.event_detail_menu, menu)
        val addMenu = menu.findItem(R.id.action_menu_add)
        // The shared event detail menu also has an add item, which this screen hides so that only
        // the toggle shows.
        addMenu.isVisible = false;

        // invalidateOptionsMenu after a toggle reruns this method, so the icon always follows the
        // current mode.
        if(assignJobsViewModel.isCollapseMode){
            menu.findItem(R.id.action_menu_toggle).setIcon(R.drawable.ic_collapse_more_white_24dp)
        }
        else{
            menu.findItem(R.id.action_menu_toggle).setIcon(R.drawable.ic_collapse_less_white_24dp)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean  {
        if(item.itemId == R.id.action_menu_toggle){
            // This does the same as the btnToggle listener. The result still comes from super, so
            // the base class decides whether the item counts as consumed.
            assignJobsViewModel.isCollapseMode = !assignJobsViewModel.isCollapseMode
            if (assignJobsViewModel.isCollapseMode) {
                binding.btnToggle.setButtonBackgroundResource(R.drawable.expand_white)
            }
            else {
                binding.btnToggle.setButtonBackgroundResource(R.drawable.collapse_white)
            }
            binding.assignJobView.toggleListMode(assignJobsViewModel.isCollapseMode)
            activity?.invalidateOptionsMenu()
        }
        return super.onOptionsItemSelected(item)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(assignJobsViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which
        // matters because binding is used inside.
        assignJobsViewModel.onGetAccountsForAssigning.observe(viewLifecycleOwner) {
            // An empty list means none of the selected accounts can be assigned, and the user can
            // only dismiss the dialog and leave.
            if(assignJobsViewModel.assigningAccounts.isEmpty()){
                DialogHelper.displayInfoDialog(activity,
                    "The selected accounts are not verifed yet.") {
                    quitFragment()
                }
            }
            else {
                // The order matters: data is loaded before showData renders it, and the saved
                // collapse mode is applied last to the rendered list.
                binding.assignJobView.initData(assignJobsViewModel.eventId,
                    assignJobsViewModel.assigningAccounts,
                    assignJobsViewModel.assigningAccountPeriods)
                this.setTitle("Assign Jobs (" + assignJobsViewModel.assigningAccounts.size + ")")
                val accountsString = assignJobsViewModel.assigningAccounts.joinToString(separator = ", ") { it.fullName }
                binding.txtPeopleNames.text = accountsString
                binding.assignJobView.showData()
                binding.assignJobView.toggleListMode(assignJobsViewModel.isCollapseMode)
            }
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // Keep the binding of this view for the listeners below
        val binding = this.binding

        binding.assignJobView.setListener(this)
        binding.btnBack.setListener {
            mainActivity?.back()
        }
        binding.txtTapInfo.setOnClickListener {
            UIHelper.expand(binding.ltInfo)
            binding.icnArrow.visibility = View.VISIBLE
            // Each tap posts its own 3000 ms timer on the main looper, which hides the arrow and
            // collapses the info panel again.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.icnArrow.visibility = View.GONE
                UIHelper.collapse(binding.ltInfo)
            }, 3000)

        }

        binding.btnToggle.setListener {
            assignJobsViewModel.isCollapseMode = !assignJobsViewModel.isCollapseMode
            if (assignJobsViewModel.isCollapseMode) {
                binding.btnToggle.setButtonBackgroundResource(R.drawable.expand_white)
            }
            else {
                binding.btnToggle.setButtonBackgroundResource(R.drawable.collapse_white)
            }
            binding.assignJobView.toggleListMode(assignJobsViewModel.isCollapseMode)
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to the fragment fetches the accounts again and
        // the observer redraws the list.
        assignJobsViewModel.fetchAccountsForAssignJob(assignJobsViewModel.mapJobAccount)
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun showHeader(): Boolean {
        return false
    }

    /**
     * Back is always routed to mainActivity.back, and returning true marks the press as consumed.
     */
    override fun handleBackPressed(): Boolean {
        this.mainActivity?.back()
        return  true
    }

    companion object {
        /**
         * Callers must store the UIJobAssignments under this key, or readArguments quits the
         * fragment.
         */
        const val AssignmentsKey = "Assignments"
    }
}
