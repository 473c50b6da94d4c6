/*
 * Lets the user pick team roles in a dialog, starting from a preselected list of role IDs and
 * reporting the final picks through a callback. The companion `show` puts the IDs into the
 * fragment arguments, stores the callback and hands the fragment to `DialogHelper`.
 * `readArguments` copies those IDs into the view model's selection, and `onStart` asks the view
 * model to load roles. The `onGetRoles` observer fills the adapter. Search text, the coach-only
 * switch, pull-to-refresh and Clear all go through the view model, and Done reads the picked IDs
 * back from it.
 */
package com.elrafen.ama.permisisonmanagement.teamrole

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.elrafen.core.CoreAppService
import com.elrafen.core.databinding.TeamRolesDialogFragmentBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.mainset.ui.adapter.TextChangeDelayAdapter
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.vn.daltenor.commons.UIUtil

class TeamRolesDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * Argument key for the preselected role ID list, written in `show` and read in
         * `readArguments`.
         */
        const val KEY_SELECTED = "selected_roles"
        fun show(
            activity: FragmentActivity?,
            selectedRoleIds: List<Long>,
            onPickedRoles: ((List<Long>) -> Unit)?
        ) {
            val fragment = TeamRolesDialogFragment()
            fragment.arguments = bundleOf(KEY_SELECTED to selectedRoleIds)
            // The wrapper is always set even when the caller passes null; in that case invoking it
            // does nothing.
            fragment.onPickedRoles =
                { pickedRoleIds: List<Long> -> onPickedRoles?.invoke(pickedRoleIds) }
            DialogHelper.displayDialog(activity, fragment)
        }
    }


    private var binding: TeamRolesDialogFragmentBinding? = null
    /**
     * Throws if read before `onCreateView` or after `onDestroyView`, because `binding` is null
     * outside that span.
     */
    private val viewBinding: TeamRolesDialogFragmentBinding get() = binding!!

    private var roleAdapter: TeamRolesAdapter? = null
    var onPickedRoles: ((List<Long>) -> Unit)? = null
    private val viewModel: TeamRolesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TeamRolesDialogFragmentBinding.inflate(inflater, container, false)
        initUIComponents()
        return viewBinding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun readArguments() {
        super.readArguments()
        // If the argument is missing or is not a List, the selection starts empty. Element types
        // are not checked, so the unchecked warning is suppressed.
        val selectedRoleIds = (arguments?.get(KEY_SELECTED)) as? List<Long> ?: listOf<Long>()
        viewModel.selectedIds.addAll(selectedRoleIds.toList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed. A
        // null emission throws at `it!!`.
        this.viewModel.onGetRoles.observe(viewLifecycleOwner) {
            onGetDataSuccessfully(it!!)
        }
    }

    private fun onGetDataSuccessfully(itemList: List<BaseItem>) {
        roleAdapter?.submit(itemList)
        // Exactly one of the list and the empty-state text is visible. The refresh spinner is
        // stopped for every load, whether it came from a pull or from `onStart`.
        viewBinding.rvRoles.show(itemList.isNotEmpty())
        viewBinding.tvEmpty.show(itemList.isEmpty())
        viewBinding.swipeRefresh.isRefreshing = false
    }

    private fun initUIComponents() {
        // The adapter is only created when a context is attached.
        roleAdapter = context?.let { TeamRolesAdapter(it) }

        viewBinding.swipeRefresh.setOnRefreshListener {
            viewModel.getAllTeamRoles(true)
        }

        viewBinding.rvRoles.addItemDecoration(SimpleDividerItemDecoration(viewBinding.rvRoles.context))
        viewBinding.rvRoles.setAdapter(roleAdapter)

        viewBinding.btnClear.setOnClickListener {
            viewModel.clearAllSelection()
        }

        viewBinding.btnCancel.setOnClickListener {
            dismiss()
        }

        viewBinding.btnDone.setOnClickListener {
            val selectedRoleIds = viewModel.getPickedItemIds()
            // The analytics event fires only when at least one role is picked. The callback still
            // runs with an empty list, so clearing everything is reported as an empty selection.
            if(selectedRoleIds.isNotEmpty()) {
                CoreAppService.getInstance().sendGAActionTrackingMemberInAccount("ama_edit_settings", "assign_role", "")
            }
            onPickedRoles?.invoke(selectedRoleIds)
            dismiss()
        }

        // Typed text reaches the view model only through `afterDelay`, using the delay from
        // `Constants`.
        viewBinding.modelInputSearch.addTextChangedListener(object :
            TextChangeDelayAdapter(viewBinding.modelInputSearch) {
            override fun getDelayMs(): Long {
                return Constants.SEARCH_ACTION_DELAY_TIME.toLong()
            }

            override fun afterDelay(text: String) {
                viewModel.searchTerm = text
                viewModel.filterNSearchRoles()
            }
        })
        // The keyboard search action applies the current text at once and consumes the event.
        // Other actions return false so they are handled elsewhere.
        viewBinding.modelInputSearch.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                UIUtil.hideSoftKeyboard(viewBinding.modelInputSearch)
                val text = view?.text.toString()
                viewModel.searchTerm = text
                viewModel.filterNSearchRoles()
                true
            } else false
        }

        viewBinding.vCoachSwitch.reverseChild()
        // The switch state is set before its listener is attached, so this initial value triggers
        // no filtering or analytics.
        viewBinding.icnCoach.isChecked = viewModel.isOnlyCoach
        viewBinding.icnCoach.setOnCheckedChangeListener { _, isChecked ->
            viewModel.isOnlyCoach = isChecked
            viewModel.filterNSearchRoles()
            CoreAppService.getInstance().sendGAActionTrackingMemberInAccount(
                "ama_edit_settings",
                "edit instructor_setting",
                if (isChecked) "check" else "uncheck"
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Roles are reloaded every time the fragment starts, not only on first creation.
        viewModel.getAllTeamRoles(true)
    }

    override fun getTitle(): String {
        return "Roles"
    }

    override fun onDestroyView() {
        // The binding is cleared before `super` so the fragment holds no view references after its
        // view is gone.
        this.binding = null
        super.onDestroyView()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return false
    }

    override fun showAsActivity(): Boolean {
        return true
    }
}
