/*
 * Hosts a dialog where the user assigns substitute instructors to one of several class instances,
 * paging between instances with a header navigation view. readArguments hands the instance list to
 * the view model, and the view model's live data then drives the screen: it fills the navigator,
 * shows the selected instance's header, loads its instructors and refreshes the list and the save
 * and override controls. Adding or editing an instructor opens a picker in childFragmentManager,
 * whose answer comes back under "key_items_selected". Exiting or moving to another instance goes
 * through checkNavigateToAnother, which asks to save unsaved changes. Once onSaveChanges reports
 * success, the pending action key returned by popLastPendingAction is carried out.
 */
package com.elrafen.attendance.substitution

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.viewModels
import com.elrafen.attendance.NavAttendanceRouter
import com.elrafen.attendance.views.AttendanceHeaderView
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.AttendanceSubstituteFragmentBinding
import com.elrafen.core.models.classes.LessonInstructor
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.setEnableAlpha
import com.elrafen.core.views.show
import com.elrafen.core.views.dialogs.LocationMapDialogFragment
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration

class SubstituteInstructorsFragment : BaseDialogFragment() {
    private var _binding: AttendanceSubstituteFragmentBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView.
     */
    private val binding
        get() = _binding!!

    private val viewModel by viewModels<SubstituteInstructorsViewModel>()
    /**
     * Stays null until initNavigationView runs in onCreateView.
     */
    private var navigationView: SimpleNavigationView<IAttendanceUIViewModel>? = null


    /**
     * Expects a serializable UIObjectList under "key_classes_navigation" whose list is not empty,
     * since its first entry becomes the selected instance.
     */
    override fun readArguments() {
        super.readArguments()
        val uiClasses =
            BundleCompat.getSerializable(arguments, "key_classes_navigation", UIObjectList::class.java)
        // If the list is missing or the cast fails, the view model gets no instances and nothing
        // is selected.
        uiClasses?.objects?.let { classes ->
            @Suppress("UNCHECKED_CAST")
            (classes as? List<IAttendanceUIViewModel>)?.let {
                viewModel.setClassInstances(it, it.first())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = AttendanceSubstituteFragmentBinding.inflate(inflater, container, false)
        initNavigationView()
        iniUIBinding()
        return binding.root
    }

    private fun iniUIBinding() {
        // The adapter stays null when there is no context, and onLoadedInstructorAccounts then
        // skips submitting rows.
        binding.listInstructors.adapter =
            context?.let { SubstituteInstructorsAdapter(it) { id, instructorId ->
                handleItemAction(id, instructorId)
            } }
        binding.listInstructors.addItemDecoration(SimpleDividerItemDecoration(context))

        binding.btnAddInstructors.setOnClickListener {
            // Registered anew on each click under the same key that edits use, so this replaces
            // any edit listener and the picker's answer is treated as an add.
            childFragmentManager.setFragmentResultListener(
                "key_items_selected", viewLifecycleOwner
            ) { _, bundle ->
                @Suppress("UNCHECKED_CAST")
                val instructors = BundleCompat.getSerializable(
                    bundle, "KEY_INSTRUCTORS_SELECTED", ArrayList::class.java
                ) as? ArrayList<LessonInstructor>
                viewModel.updateSubstituteInstructors(instructors)
                // A null result is still passed to updateSubstituteInstructors, but it adds an
                // empty id list.
                viewModel.addInstructorIds(instructors?.map { it.id.toLong() } ?: emptyList())
            }
            // The view model's ids are Longs and the picker takes Ints, so they are narrowed here.
            val unSelectableIds =
                viewModel.unSelectableInstructorIds.map { it.toInt() }
            NavAttendanceRouter.startPickingInstructor(childFragmentManager, unSelectableIds)
        }
        binding.vCancel.setOnClickListener {
            checkNavigateToAnother(PENDING_ACTION_EXIT)
        }
        binding.vSave.setOnClickListener {
            // The empty pending key matches neither PENDING_ACTION_EXIT nor PENDING_ACTION_LEAVE,
            // so if it comes back from popLastPendingAction after a successful save,
            // handleOnSaveCompletion does nothing and the dialog stays open.
            viewModel.saveInstructorsAssignment(binding.checkOverride.isChecked, "")
        }
        binding.ltForceOverride.setOnClickListener {
            // Clicking the whole row toggles the checkbox, so the listener below fires either way.
            binding.checkOverride.performClick()
        }
        binding.checkOverride.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setOnOverrideConflict(isChecked)
        }
    }

    /**
     * Receives the adapter's menu action and the instructor id of the row it came from; ids other
     * than remove and edit are ignored.
     */
    private fun handleItemAction(actionId: Int, instructorId: Int) {
        if (actionId == R.id.remove_action) {
            this@SubstituteInstructorsFragment.viewModel.removeInstructor(instructorId)
        } else if (actionId == R.id.edit_action) {
            // Uses the same result key as add, so opening an edit replaces the add listener until
            // the next click re-registers it.
            childFragmentManager.setFragmentResultListener(
                "key_items_selected", viewLifecycleOwner
            ) { _, bundle ->
                // The picker answers with the picked instructors, as for add.
                @Suppress("UNCHECKED_CAST")
                (BundleCompat.getSerializable(
                    bundle, "KEY_INSTRUCTORS_SELECTED", ArrayList::class.java
                ) as? ArrayList<LessonInstructor>)?.apply {
                    viewModel.updateSubstituteInstructors(this)
                    // Only the first picked instructor replaces the edited one; with none picked
                    // it is left unchanged.
                    val updatedInstructorId: Int? = firstOrNull()?.id
                    updatedInstructorId?.let {
                        viewModel.replace(instructorId.toLong(), it.toLong())
                    }
                }
            }
            val unSelectableIds =
                viewModel.unSelectableInstructorIds.map { it.toInt() }
            NavAttendanceRouter.startPickingInstructor(
                childFragmentManager, unSelectableIds, true
            )
        }
    }

    private fun initNavigationView() {
        // Anonymous subclass so the header, the navigation veto and navigation events can reach
        // this fragment's view model.
        navigationView = object : SimpleNavigationView<IAttendanceUIViewModel>(requireContext()) {
            var headerView: AttendanceHeaderView? = null

            override fun showHeaderContentView(
                data: IAttendanceUIViewModel,
                container: LinearLayout?
            ) {
                // The header view is built once and then reused for later instances, so only
                // onShow runs again.
                if (headerView == null) {
                    container?.removeAllViews()
                    val newHeaderView = AttendanceHeaderView(context).apply {
                        showInstructors = false
                        showSubProgram = false
                        listener = AttendanceHeaderView.AttendanceHeaderViewListener {
                            // Shown on the activity's fragment manager rather than this dialog's
                            // child manager.
                            LocationMapDialogFragment(
                                lessonLoc = it,
                                allowViewDescription = this@SubstituteInstructorsFragment.viewModel.canTakeAttendance
                            ).show(
                                requireActivity().supportFragmentManager,
                                null
                            )
                        }
                    }
                    headerView = newHeaderView
                    container?.addView(
                        newHeaderView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }

                headerView?.onShow(data)
            }

            override fun onNavigateTo(index: Int, data: IAttendanceUIViewModel) {
                this@SubstituteInstructorsFragment.viewModel.selectInstance(data)
            }

            // Navigation is refused while progress is showing. With unsaved changes it is also
            // refused: the target index is stored and the confirm dialog is shown. With no
            // changes, passing false means no exit or leave action runs here, and the base class
            // decides.
            override fun onAbleNavigate(index: Int, data: IAttendanceUIViewModel): Boolean {
                if (this@SubstituteInstructorsFragment.viewModel.onShowProgressState.value == true) {
                    return false
                }
                if (checkNavigateToAnother(PENDING_ACTION_LEAVE, false)) {
                    this@SubstituteInstructorsFragment.viewModel.pendingNavigateIndex = index
                    return false
                }
                return super.onAbleNavigate(index, data)
            }

            override fun getVisibilityDisabled(): Int {
                return View.VISIBLE
            }

        }
        binding.ltHeader.addView(navigationView)
    }

    /**
     * Called from onViewCreated, so viewLifecycleOwner is already valid for these observers.
     */
    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        val instructorsViewModel = this@SubstituteInstructorsFragment.viewModel
        instructorsViewModel.onShowProgressState.observe(viewLifecycleOwner) {
            onCheckInstructorsInstance(it)
        }
        // Fires after the view model has taken the arguments, and makes the navigator show the
        // list and go to the initial selection.
        instructorsViewModel.onCompleteReadArguments.observe(viewLifecycleOwner) {
            navigationView?.setItems(instructorsViewModel.classes)
            navigationView?.navigateTo(instructorsViewModel.getSelectedClass())
        }
        // Each selected instance redraws the header, then reloads both its calendar instructors
        // and its slot assignments.
        instructorsViewModel.onSelectClassInstance.observe(viewLifecycleOwner) {
            it?.apply {
                navigationView?.showHeaderContentView(this)
                instructorsViewModel.displayInitialCalendarInstructors()
                instructorsViewModel.loadInitialAssignedInstructorsInSlot()
            }
        }
        instructorsViewModel.onLoadedInstructorAccount.observe(viewLifecycleOwner) {
            onLoadedInstructorAccounts()
        }
        // Failed saves leave the pending action in place, and a null action key does nothing.
        instructorsViewModel.onSaveChanges.observe(viewLifecycleOwner) { success ->
            if (success) {
                instructorsViewModel.popLastPendingAction()?.let {
                    handleOnSaveCompletion(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the binding no longer points at the destroyed view.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    /**
     * While progress is shown (true), Cancel is disabled and every child of the add row is dimmed;
     * both are restored on false.
     */
    private fun onCheckInstructorsInstance(it: Boolean) {
        binding.vCancel.isEnabled = !it
        binding.ltAddInstructors.children.toList().forEach { view ->
            view.setEnableAlpha(!it)
        }
    }

    private fun onLoadedInstructorAccounts() {
        val adapter = binding.listInstructors.adapter
        if (adapter is SubstituteInstructorsAdapter) {
            adapter.submit(viewModel.instanceInstructors)
        }
        // The save button and the override row follow the current instance's state each time
        // accounts load.
        binding.vSave.isEnabled = viewModel.currentInstanceState.savable
        binding.ltForceOverride.show(viewModel.currentInstanceState.canOverride)
    }


    /**
     * For example, after the user tries to go to index 2 with unsaved changes and then saves, the
     * LEAVE key arrives here and the navigator moves to classes[2]. EXIT dismisses the dialog.
     */
    private fun handleOnSaveCompletion(actionKey: String) {
        if (actionKey == PENDING_ACTION_EXIT) {
            dismiss()
        } else if (actionKey == PENDING_ACTION_LEAVE) {
            val pendingNavigateIndex =
                viewModel.pendingNavigateIndex.safe(-1)
            // Cleared before navigating so a later save cannot reuse a stale index.
            viewModel.pendingNavigateIndex = null
            if (viewModel.classes.indices.contains(pendingNavigateIndex)) {
                val newInstance = viewModel.classes[pendingNavigateIndex]
                navigationView?.navigateTo(newInstance)
            }
        }
    }

    override fun getTitle(): String =
        UIHelper.getResourceString(
            R.string.title_attendance_substitute_instructor
        )

    override fun handleBackPressed(): Boolean {
        // Always consumes back presses, since any exit goes through the confirmation path.
        checkNavigateToAnother(PENDING_ACTION_EXIT)
        return true
    }

    override fun onCancel(dialog: DialogInterface) {
        checkNavigateToAnother(PENDING_ACTION_EXIT)
    }

    override fun onDialogBackPressed() {
        checkNavigateToAnother(PENDING_ACTION_EXIT)
    }

    override fun onDismiss() {
        // Tells the view model before the base dismissal runs.
        viewModel.onExitSubstituteInstructors()
        super.onDismiss()
    }

    /**
     * Returns true only when the confirm dialog was shown. It returns false when the instance is
     * not savable or has no changed assignment; in that case the pending action runs at once if
     * actionOnNoChanges is true.
     */
    private fun checkNavigateToAnother(
        pendingActionKey: String,
        actionOnNoChanges: Boolean = true
    ): Boolean {
        if (!viewModel.currentInstanceState.savable || !viewModel.hasChangedAssignment) {
            if (actionOnNoChanges) {
                handleOnSaveCompletion(pendingActionKey)
            }
            return false
        }
        DialogHelper.displayConfirmDialog(context,
            UIHelper.getResourceString(R.string.label_confirm),
            UIHelper.getResourceString(R.string.message_attendance_substitution_leave_confirmation),
            UIHelper.getResourceString(R.string.label_save),
            UIHelper.getResourceString(R.string.label_cancel),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    // Saves with override set to true whatever the checkbox says, and passes the
                    // pending key so that a successful save resumes the action.
                    viewModel.saveInstructorsAssignment(true, pendingActionKey)
                }

                override fun onCancelButtonClicked() {
                }
            },
            UIHelper.getResourceString(R.string.label_discard)) {
            // This trailing lambda is passed with the discard label and runs the pending action
            // without saving.
            handleOnSaveCompletion(pendingActionKey)
        }
        return true
    }

    companion object {
        const val PENDING_ACTION_EXIT = "pending_exit"
        const val PENDING_ACTION_RELOAD = "pending_reload"
        const val PENDING_ACTION_LEAVE = "pending_leave"
    }

    override fun displayHomeAsUpEnabled(): Boolean = true
    override fun hasUpNav(): Boolean = true
    override fun showAsActivity(): Boolean = true
}
