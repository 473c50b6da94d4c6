/*
 * Hosts a members tab and a classes tab, swapping one child fragment at a time into a container
 * and storing the chosen tab index in the view model, which onStart re-applies. View model events
 * drive the rest: an edit request opens a sizing wizard activity, an OK result from it is posted
 * to onDidChangedSizingData, and that observer makes the visible tab reload. Delete requests ask
 * for confirmation before the view model removes the sizes. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.utils.CostumeRouter
import com.elrafen.gomotion.databinding.SizingToolFragmentBinding
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SizingToolFragment : Hilt_SizingToolFragment() {
    private var _viewBinding: SizingToolFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val viewBinding get() = _viewBinding!!

    private var classFm: SizingClassesFragment? = null
    private var memberFm: SizingMembersFragment? = null

    /**
     * The starting tab comes from the "TAB" argument and is 0 (members) when no arguments or key
     * are given.
     */
    private val viewModel: SizingToolViewModel by viewModels {
        ParameterViewModelProviderFactory(arguments?.getInt("TAB") ?: 0)
    }

    private lateinit var sizingWizardLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = SizingToolFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fresh child instances are made each time the view is created; clickTab dereferences them
        // with !!, so it relies on this running before onStart.
        memberFm = SizingMembersFragment()
        classFm = SizingClassesFragment()
        
        viewBinding.btnMembers.setOnClickListener {
                clickTab(0)
        }
        viewBinding.btnClasses.setOnClickListener {
                clickTab(1)
        }

        // Only RESULT_OK marks the data as changed, so closing the wizard any other way triggers
        // no reload.
        sizingWizardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if(it.resultCode == Activity.RESULT_OK) {
                viewModel.onDidChangedSizingData.value = SuccessResult(true)
            }
        }

        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        this.viewModel.apply {
            onStartEditSizingMembers.observe(viewLifecycleOwner) { memberList ->
                memberList?.map { it.memberId }?.also {
                    // The wizard starts at the first selected member and receives every selected
                    // id, so the list must be non-empty.
                    sizingWizardLauncher.launch(
                        CostumeRouter.createSizingWizardIntent(
                            requireContext(),
                            UIObjectList(it.first(), it)
                        )
                    )
                }
            }
            // A success reloads only when its data is exactly true; a failure shows the error's
            // localized message.
            onDidChangedSizingData.observe(viewLifecycleOwner) {
                when (it) {
                    is SuccessResult<*> -> if (it.data == true) notifyAllDataChanged()
                    is FailureResult -> showError(it.error.localizedMessage)
                }
            }
            onPerformSizing.observe(viewLifecycleOwner) { action ->
                when (action.actionId) {
                    // The action id decides which payload the selections are expected to be:
                    // sizing info for editing, plain ids for deleting.
                    R.id.btnEdit -> (action.listSelections as? List<SelectedSizingInfo>)?.also { this@SizingToolFragment.viewModel.editSizeMembers(it) }
                    R.id.btnDelete -> (action.listSelections as? List<Int>)?.also { doDeleteSelectedIds(it) }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-shows the stored tab each time the fragment starts, for example after returning from
        // the wizard.
        clickTab(viewModel.selectedTabId)
    }

    private fun clickTab(tabId: Int) {
        viewModel.selectedTabId = tabId
        viewBinding.btnMembers.isSelected = viewModel.selectedTabId == 0
        viewBinding.btnClasses.isSelected = viewModel.selectedTabId == 1
        // Any id other than 1 falls back to the members tab.
        if (viewModel.selectedTabId == 1) {
            openFragment(classFm!!)
        } else {
            openFragment(memberFm!!)
        }
    }

    private fun notifyAllDataChanged(){
        // Only the tab that is currently selected is refreshed.
        if(viewModel.selectedTabId == 1){
            classFm?.refreshDataSizesChanged()
        }
        else
            memberFm?.reloadData()
    }

    private fun openFragment(fm: Fragment) {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, fm)
            // Every tab switch, including the one in each onStart, adds a back stack entry named
            // after the fragment class.
            addToBackStack(fm::class.java.simpleName)
            setReorderingAllowed(true)
            commit()
        }
    }

    private fun doDeleteSelectedIds(listIds: List<Int>) {
        // Entries of -1 are dropped before counting, so [5, -1, 7] yields two ids and the plural
        // message formatted with 2.
        val editedIds = listIds.filter { it != -1 }
        val message = if (editedIds.size == 1) UIHelper.getResourceString(R.string.message_confirm_remove_sizes_one)
        else String.format(UIHelper.getResourceString(R.string.message_confirm_remove_sizes_many), editedIds.size)

        DialogHelper.displayConfirmDialog(requireActivity(), UIHelper.getResourceString(R.string.title_deletion_member_sizes_dialog), message, object : ConfirmDialog.ConfirmDialogListener {
            override fun onOKButtonClicked() = viewModel.deleteSizeMembers(editedIds)

            override fun onCancelButtonClicked() {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
