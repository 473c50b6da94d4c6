/*
 * Shows the sizing tool's member list as a paged data view, lets the user select members and
 * passes list actions on to the sizing tool's shared view model. Pages come from
 * SizingMembersViewModel through onGotDataList, and scrolling to the end asks for the next page.
 * The toolbar's check-all box and the list's selection keep each other in step through a guard
 * flag. The selection is kept in the view model while the view is destroyed and put back once the
 * view state is restored.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.gomotion.costume.widgets.SizingMembersListView
import com.elrafen.gomotion.databinding.SizingMemberFmBinding
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SizingMembersFragment: Hilt_SizingMembersFragment(), SizingMembersListView.ListViewListener {
    private var _binding: SizingMemberFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws.
     */
    private val viewBinding get() = _binding!!
    /**
     * Scoped to the parent fragment, so this tab and its host share one instance.
     */
    private val parentViewModel: SizingToolViewModel by viewModels(ownerProducer = {requireParentFragment()})
    /**
     * Stops the check-all listener from calling selectAll while onItemSelectedChanged sets the box
     * from the list, which would loop back into the list.
     */
    private var isSyncingCheckAll = false

    /**
     * Looked up on every access; null while no toolbar has been added.
     */
    private val chkAll: GMCheckBox? get() = dataViewProvider?.dataViewToolbar?.findViewById(R.id.chkAll)
    private val tvTotal: GMTextView? get() = dataViewProvider?.dataViewToolbar?.findViewById(R.id.tvTotal)
    /**
     * savedViewKey is read only when the view model is first used.
     */
    private val _viewModel: SizingMembersViewModel by viewModels {
        ParameterViewModelProviderFactory(
            bundleOf(
                "KEY_DV_SPECIFICATION_ID" to "costume-member-sizing",
                "KEY_DV_SCREEN_KEY" to savedViewKey
            )
        )
    }

    override var viewModel: SizingMembersViewModel
        get() = _viewModel
        // The view model is always supplied by the delegate above; assignments are ignored.
        set(value) = LogUtils.dLog("")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SizingMemberFmBinding.inflate(inflater, container, false)
        viewBinding.listMembers.listener = this
        viewBinding.listMembers.cleanWhenUnselectAll = true
        return viewBinding.root
    }

    override fun observeDataViewViewModel(viewModel: SizingMembersViewModel) {
        super.observeDataViewViewModel(viewModel)
        viewModel.onGotDataList.observe(viewLifecycleOwner) {
            // Runs before the list update, so the count and empty state follow every response,
            // including empty ones.
            onDidLoadListItem(viewModel.totalCount, it is DataViewEmptyResponse)
            if (it is DataViewListResponse<*>) {
                viewBinding.listMembers.addMembers(
                    (it.list as List<MemberSizingInfo>).toMutableList(),
                    it.totalRows,
                    it.pageIndex == 0
                )
            }
        }
        viewModel.onPerformAction.observe(viewLifecycleOwner) {
            // Every action is forwarded to the parent, but only edit is tracked; for example, 3
            // selected members send 3 as the event value.
            parentViewModel.onPerformSizing.value = it
            if (it.actionId == R.id.btnEdit) {
                CoreAppService.getInstance()
                    .sendGoogleAnalyticsActionTracking("navigation", "sizing_tool", "members", it.listSelections.size.toLong())
            }
        }
        viewModel.onGettingMoreData.observe(viewLifecycleOwner) {
            // Throws if a null value is posted.
            viewBinding.listMembers.showLoadMoreSnack(it!!)
        }
    }

    private fun onDidLoadListItem(total: Int, isEmpty: Boolean = false) {
        viewBinding.listMembers.doneLoadData()
        viewBinding.listMembers.setEmptyState(shouldEmpty = isEmpty)
        tvTotal?.text = total.toString()
        // A total of 12 shows "12"; a total of 0 hides the badge.
        UIHelper.setGoneView(tvTotal, total == 0)
    }

    override fun onStart() {
        super.onStart()
        // A tab of the sizing tool: the tool stays the activity's screen and keeps its title.
        (parentFragment as? BaseFragment)?.let { hostActivity.setCurrentView(it) }
    }

    override fun onSavedViewChanged(savedView: SavedView?) {
        reloadData()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The saved selection is taken from the view model, which outlives the view.
        viewModel.selectionListState?.let {
            viewBinding.listMembers.restoreState(it)
        }
    }

    override fun getToolbarResourceId(): Int {
        return R.layout.data_view_toolbar_checkall_search_visible
    }

    override fun doAddDataViewToolbar() {
        super.doAddDataViewToolbar()
        // The check-all box drives the whole list unless the list itself is setting the box.
        chkAll?.setOnCheckedChangeListener { _, isChecked ->
            if (!isSyncingCheckAll) {
                viewBinding.listMembers.selectAll(isChecked)
            }
        }
        UIHelper.makeBadgeTextView(tvTotal,
            R.drawable.circle_counter_fill_primary_green,
            R.color.primary_white_text)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before _binding is cleared, because viewBinding throws once it is null.
        viewModel.selectionListState = viewBinding.listMembers.saveState()
        _binding = null
    }

    fun reloadData() {
        viewModel.loadStartPage()
    }

    override fun startLoadMore() {
        viewModel.loadNextPage()
    }

    override fun onItemSelectedChanged(isCheckAll: Boolean, selectCount: Int) {
        isSyncingCheckAll = true
        chkAll?.isChecked = isCheckAll
        isSyncingCheckAll = false
    }

    override fun onPerformAction(viewActionId: Int, selectedIds: List<Int>) {
        // The view model's result comes back through onPerformAction, observed above.
        viewModel.performAction(viewActionId, selectedIds)
    }

    override fun onStartedRefreshed() {
        // A refresh, like a saved view change, reloads from the start page rather than the current
        // one.
        reloadData()
    }

}
