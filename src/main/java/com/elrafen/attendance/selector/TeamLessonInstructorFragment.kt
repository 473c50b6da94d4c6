/*
 * Shows a dialog of team instructors, filtered by a search field, from which the user picks one or
 * several and sends them back to the caller as a fragment result. initInstance packs a title, the
 * ids to exclude and the single-choice flag into the arguments, and readArguments copies the last
 * two into the view model. Once the view exists, the view model's instructor LiveData feeds the
 * adapter, and every edit in the search field asks the view model to filter again. Save turns the
 * selected ids into instructors, posts them under SELECTED_KEY and closes the dialog.
 */
package com.elrafen.attendance.selector

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.elrafen.core.R
import com.elrafen.core.databinding.TeamLessonInstructorsFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.widgets.recyclerviewusages.RecyclerSelectionHandler
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration

class TeamLessonInstructorFragment : BaseDialogFragment() {
    companion object {
        private const val INPUT_EXCLUSIVE = "excludes"
        private const val INPUT_SINGLE_SELECTION = "input_single_selection"
        const val SELECTED_KEY = "key_items_selected"
        /**
         * The title is the replace-instructor string when singleChoice is true and the
         * add-instructor string otherwise. The literal bundle keys must match INPUT_EXCLUSIVE and
         * INPUT_SINGLE_SELECTION, which readArguments reads back. The ids are wrapped in an
         * ArrayList so that getIntegerArrayList can read them.
         */
        fun initInstance(
            exclusiveIds: List<Int>,
            singleChoice: Boolean = false
        ): TeamLessonInstructorFragment {
            val fragment = TeamLessonInstructorFragment()
            val title = if (singleChoice)
                UIHelper.getResourceString(R.string.title_attendance_substitute_replace_instructor)
            else UIHelper.getResourceString(R.string.title_attendance_substitute_add_instructor)
            fragment.arguments = bundleOf(
                "title" to title,
                "excludes" to ArrayList(exclusiveIds),
                "input_single_selection" to singleChoice,
            )
            return fragment
        }
    }

    private var _binding: TeamLessonInstructorsFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    private val viewModel: TeamLessonInstructorsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TeamLessonInstructorsFmBinding.inflate(inflater, container, false)
        iniUIBinding()
        return binding.root
    }

    override fun readArguments() {
        super.readArguments()

        // Without arguments, nothing is excluded and multi-selection is used.
        val excludes = arguments?.getIntegerArrayList(INPUT_EXCLUSIVE)?.toList() ?: emptyList()
        val singleChoice = arguments?.getBoolean(INPUT_SINGLE_SELECTION) ?: false
        viewModel.excludeIds = excludes
        viewModel.singleSelection = singleChoice
    }

    private fun iniUIBinding() {
        // If there is no context the adapter stays null, so later casts fail quietly: save sends
        // an empty list and list updates are dropped.
        binding.lstAccounts.adapter = context?.let {
            TeamLessonInstructorAdapter(it).apply {
                selectionHandler = RecyclerSelectionHandler().apply {
                    listener = object : RecyclerSelectionHandler.OnChangeSelectionListener {
                        override fun onSelectionChanged(isCheckAll: Boolean, selectionCount: Int) {
                            // With three rows picked in multi-selection mode, the button is
                            // enabled and the label gets " (3)" appended.
                            binding.vSave.isEnabled = selectionCount > 0
                            // The selection count is only shown in multi-selection mode
                            binding.vSave.text =
                                UIHelper.getResourceString(R.string.label_select) +
                                    (if (viewModel.singleSelection) null else " ($selectionCount)").safe()
                        }
                    }
                }
                // Relies on readArguments having already set the view model's flag by the time the
                // view is built.
                isSingleSelection = viewModel.singleSelection
            }
        }
        binding.lstAccounts.addItemDecoration(SimpleDividerItemDecoration(context))

        binding.vCancel.setOnClickListener {
            dismiss()
        }
        binding.vSave.setOnClickListener {
            // Selected ids are turned into Longs before the view model lookup. A caller listening
            // on SELECTED_KEY reads the list from the nested "KEY_INSTRUCTORS_SELECTED" entry.
            val baseItems = (binding.lstAccounts.adapter as? TeamLessonInstructorAdapter)
                ?.selectionHandler?.getAllSelecteds() ?: emptyList()
            val institutesIds = baseItems.map { it.toLong() }
            val instructors =
                ArrayList(viewModel.getInstructors(institutesIds))
            setFragmentResult(
                SELECTED_KEY, bundleOf(
                    "KEY_INSTRUCTORS_SELECTED" to instructors
                )
            )
            dismiss()
        }
        // Stays disabled until the selection listener reports at least one pick.
        binding.vSave.isEnabled = false
        binding.modelInputSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Passes the whole current text, not only the changed range.
                viewModel.filterItems(text.toString())
            }
        })
    }

    override fun initToolbar(toolbar: Toolbar?) {
        super.initToolbar(toolbar)
        // Runs after the base setup, so any navigation icon the base class set is removed.
        toolbar?.navigationIcon = null
    }

    override fun onDestroyView() {
        // Cleared before super so that no view reference outlives the destroyed view.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Observing with viewLifecycleOwner stops updates once the view is gone. The fetch is
        // started after the observer is attached, so its result reaches the adapter.
        this.viewModel.onGetTeamInstructorsSuccess.observe(viewLifecycleOwner) {
            (binding.lstAccounts.adapter as? TeamLessonInstructorAdapter)?.submit(
                it
            )
        }
        this.viewModel.fetchTeamInstructors()
    }

    fun show(fragmentManager: FragmentManager) {
        this.show(fragmentManager, "TeamLessonInstructorFragment")
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }
}
