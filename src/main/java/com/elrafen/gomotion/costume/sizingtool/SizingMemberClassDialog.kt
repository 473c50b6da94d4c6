package com.elrafen.gomotion.costume.sizingtool

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.elrafen.core.baseui.BaseDataViewDialog
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.gomotion.costume.widgets.SizingMembersListView
import com.elrafen.gomotion.databinding.SizingMemberClassDlgBinding
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * The sized members of one class of the sizing tool's class tab. The navigation header moves
 * through the classes listed in the parent SizingClassesFragment; edit and delete actions go to
 * the parent's view model, which hands them to the sizing tool.
 */
class SizingMemberClassDialog : BaseDataViewDialog<SizingMemberClassViewModel>(),
    SizingMembersListView.ListViewListener {

    companion object {
        private const val KEY_SELECTED_ID = "k_bundle_selectedid"

        /**
         * Shows the members of classId; the manager must be the child fragment manager of the
         * SizingClassesFragment, whose view model the dialog shares.
         */
        fun showMemberClass(fragmentManager: FragmentManager, classId: Int) {
            SizingMemberClassDialog().apply {
                arguments = bundleOf(KEY_SELECTED_ID to classId)
            }.show(fragmentManager, SizingMemberClassDialog::class.java.simpleName)
        }
    }

    private val _viewModel: SizingMemberClassViewModel by viewModels {
        ParameterViewModelProviderFactory(
            bundleOf(
                "KEY_DV_SPECIFICATION_ID" to "costume-member-sizing",
                "KEY_DV_SCREEN_KEY" to savedViewKey,
                KEY_SELECTED_ID to (arguments?.getInt(KEY_SELECTED_ID) ?: 0)
            )
        )
    }

    // The view model comes from the fragment delegate, so assignments are ignored
    override var viewModel: SizingMemberClassViewModel
        get() = _viewModel
        set(_) {}

    /**
     * Scoped to the SizingClassesFragment that shows this dialog in its child fragment manager.
     */
    private val parentViewModel: SizingClassesViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private var _viewBinding: SizingMemberClassDlgBinding? = null
    private val viewBinding get() = _viewBinding!!

    private var classNavigator: SimpleNavigationView<Int>? = null

    private var isSyncingCheckAll = false

    private val chkAll: GMCheckBox? get() = dataViewProvider?.dataViewToolbar?.findViewById(R.id.chkAll)
    private val tvTotal: GMTextView? get() = dataViewProvider?.dataViewToolbar?.findViewById(R.id.tvTotal)

    override fun getToolbarResourceId(): Int {
        return R.layout.data_view_toolbar_checkall_search_visible
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = SizingMemberClassDlgBinding.inflate(inflater, container, false)
        setTitle(UIHelper.getResourceString(R.string.screen_title_member_sizing_tool)?.uppercase())
        viewBinding.listMembers.listener = this
        viewBinding.listMembers.cleanWhenUnselectAll = true
        initNavigator()
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        classNavigator?.setItems(parentViewModel.getAllClassIds())
        classNavigator?.navigateTo(viewModel.selectId)
        // The selection kept by the parent when this dialog's view was last destroyed.
        parentViewModel.childStateBundle?.let {
            viewBinding.listMembers.restoreState(it)
        }
    }

    private fun initNavigator() {
        classNavigator = object : SimpleNavigationView<Int>(context) {
            override fun showHeaderContentView(item: Int?, container: LinearLayout) {
                container.removeAllViews()
                val title = TextView(context).apply {
                    gravity = Gravity.CENTER
                    text = item?.let { parentViewModel.getClassById(it)?.title } ?: ""
                }
                container.addView(title, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ))
            }

            override fun onNavigateTo(index: Int, item: Int?) {
                // The class opened first loads once its saved view is ready (onSavedViewChanged).
                // For another class the reg slot filter of the class shown before no longer
                // applies, so both class filters are emptied before the new class is selected.
                if (item == null || item == viewModel.selectId) {
                    return
                }
                viewBinding.listMembers.cleanSelection(true)
                viewModel.cleanSavedView()
                viewModel.doSelectId(item)
            }
        }
        viewBinding.ltNavigation.addView(
            classNavigator,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    override fun observeDataViewViewModel(viewModel: BaseDataViewViewModel<*>) {
        super.observeDataViewViewModel(viewModel)
        _viewModel.onGotDataList.observe(viewLifecycleOwner) {
            viewBinding.listMembers.doneLoadData()
            viewBinding.listMembers.setEmptyState(it is DataViewEmptyResponse)
            if (it is DataViewListResponse<*>) {
                @Suppress("UNCHECKED_CAST")
                viewBinding.listMembers.addMembers(
                    (it.list as List<MemberSizingInfo>).toMutableList(),
                    it.totalRows,
                    it.pageIndex == 0
                )
            }
            setTotal(_viewModel.totalCount)
        }
        _viewModel.onGettingMoreData.observe(viewLifecycleOwner) {
            viewBinding.listMembers.showLoadMoreSnack(it == true)
        }
        _viewModel.onLiveSavedViewUpdated.observe(viewLifecycleOwner) {
            dataViewProvider?.setSavedView(it)
            dataViewProvider?.updateToolbar(it)
        }
        _viewModel.onPerformAction.observe(viewLifecycleOwner) {
            parentViewModel.onSizingPerformAction.value = it
        }
        // Sizes changed in the wizard or deleted by the sizing tool: the shown class reloads.
        parentViewModel.onDidChangeSizesData.observe(viewLifecycleOwner) {
            _viewModel.loadStartPage()
        }
    }

    override fun onSavedViewChanged(savedView: SavedView?) {
        _viewModel.loadStartPage()
    }

    override fun getDataViewToolbarParent(): ViewGroup? {
        return _viewBinding?.ltDataViewToolbar
    }

    override fun doAddToolbarView() {
        super.doAddToolbarView()
        chkAll?.setOnCheckedChangeListener { _, isChecked ->
            if (!isSyncingCheckAll) {
                _viewBinding?.listMembers?.selectAll(isChecked)
            }
        }
        UIHelper.makeBadgeTextView(tvTotal,
            R.drawable.circle_counter_fill_primary_green,
            R.color.primary_white_text)
        setTotal(_viewModel.totalCount)
    }

    private fun setTotal(total: Int) {
        tvTotal?.text = total.toString()
        // The count badge is hidden when the total is zero.
        UIHelper.setGoneView(tvTotal, total == 0)
    }

    override fun onDestroyView() {
        // The selection is kept by the parent so a recreated dialog shows it again.
        _viewBinding?.let {
            parentViewModel.childStateBundle = it.listMembers.saveState()
        }
        _viewBinding = null
        super.onDestroyView()
    }

    override fun startLoadMore() {
        _viewModel.loadNextPage()
    }

    override fun onPerformAction(viewActionId: Int, selectedIds: List<Int>) {
        _viewModel.performAction(viewActionId, selectedIds)
    }

    override fun onItemSelectedChanged(isCheckAll: Boolean, selectCount: Int) {
        isSyncingCheckAll = true
        chkAll?.isChecked = isCheckAll
        isSyncingCheckAll = false
    }

    override fun onStartedRefreshed() {
        _viewModel.loadStartPage()
    }
}
