/*
 * Shows sizing classes as a selectable list inside the sizing tool, paging data through a view
 * model that is built with a fixed specification id and the saved screen key. Each loaded page
 * reaches onGetDataList, which feeds the adapter and updates a styled total in the toolbar.
 * Tapping a row asks the view model to select that class, and a positive clicked id opens the
 * member dialog. Every sizing action is passed to the parent's shared view model, and edits are
 * also logged to analytics.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.widgets.recyclerviewusages.SelectableRecyclerAdapter
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.SizingClass
import com.elrafen.gomotion.databinding.SizingClassFmBinding
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.ondeck.utilities.LogUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SizingClassesFragment : Hilt_SizingClassesFragment() {
    override fun getEmptyText(): String {
        return "Not found match classes"
    }

    /**
     * Scoped to this fragment; the factory receives the specification id and this screen's
     * savedViewKey as parameters.
     */
    private val _viewModel: SizingClassesViewModel by viewModels {
        ParameterViewModelProviderFactory(
            bundleOf(
                "KEY_DV_SPECIFICATION_ID" to "costume-member-sizing-classes",
                "KEY_DV_SCREEN_KEY" to savedViewKey
            )
        )
    }

    /**
     * The getter always returns the lazily created instance, and the setter ignores its value and
     * only logs.
     */
    override var viewModel: SizingClassesViewModel
        get() = _viewModel
        set(value) = LogUtils.dLog("")


    /**
     * Scoped to the parent fragment so that the state is shared with the sizing tool;
     * requireParentFragment throws if this fragment is not hosted in another fragment.
     */
    private val parentViewModel: SizingToolViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private var _binding: SizingClassFmBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val viewBinding get() = _binding!!
    private var tvTotal:GMTextView? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SizingClassFmBinding.inflate(inflater, container, false)
        viewBinding.root.also { initUIControls(it) }
        // Runs after initUIControls on the root; if recycleListView is null, both the decoration
        // and the adapter are skipped.
        recycleListView?.addItemDecoration(SimpleDividerItemDecoration(context))
        recycleListView?.adapter = initSizingAdapter()
        return viewBinding.root
    }

    override fun observeDataViewViewModel(viewModel: SizingClassesViewModel) {
        super.observeDataViewViewModel(viewModel)
        viewModel.onClickedClass.observe(this.viewLifecycleOwner) {
            // Zero or negative ids open nothing.
            if (it > 0) {
                viewModel.clean()
                SizingMemberClassDialog.showMemberClass(childFragmentManager, it)
            }
        }
        viewModel.onSizingPerformAction.observe(viewLifecycleOwner) {
            // Every action goes to the parent; only btnEdit is tracked, with the number of
            // selected rows as its value.
            parentViewModel.onPerformSizing.value = it

            when (it.actionId) {
                R.id.btnEdit -> CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "navigation",
                    "sizing_tool",
                    "classes",
                    it.listSelections.size.toLong()
                )
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // A tab of the sizing tool: the tool stays the activity's screen and keeps its title.
        (parentFragment as? BaseFragment)?.let { hostActivity.setCurrentView(it) }
    }

    override fun onGetDataList(firstItemIndex: Int, list: List<*>?) {
        super.onGetDataList(firstItemIndex, list)
        @Suppress("UNCHECKED_CAST")
        val comsumedList = (list.orEmpty() as List<SizingClass>).toMutableList()
        (recycleListView?.adapter as? SizingClassesAdapter)?.apply {
            // The last argument is true only for a page starting at index 0, and a null list
            // arrives as an empty one.
            addMember(comsumedList, viewModel.totalCount, firstItemIndex == 0)
            // refresh any change datas
            refreshDataChanged()
        }
        // Uses the view model's total rather than the page size, so a 20-row page of 57 results
        // shows 57.
        setTotal(viewModel.totalCount)
    }

    override fun onGetEmptyData() {
        super.onGetEmptyData()
        setTotal(0)
    }

    private fun initSizingAdapter(): SizingClassesAdapter {
        return SizingClassesAdapter(requireContext()).apply {
            setItemOnClicked(object : SelectableRecyclerAdapter.ItemClickedListener {
                override fun onClickedItem(id: Int) {
                    viewModel.didSelectClassById(id)
                }
            })
        }
    }

    override fun getToolbarResourceId(): Int {
        return R.layout.data_view_toolbar_checkall_search_visible
    }

    override fun doAddDataViewToolbar() {
        super.doAddDataViewToolbar()
        // Hides the check-all box and shows the total label.
        UIHelper.setGoneView(dataViewProvider?.dataViewToolbar?.findViewById<View>(R.id.chkAll), true)
        tvTotal =
            dataViewProvider?.dataViewToolbar?.findViewById<GMTextView>(R.id.tvTotal)
        UIHelper.setGoneView(
            tvTotal,
            false
        )
    }

    private fun setTotal(total: Int) {
        // The count is formatted together with a colour span and a 1.5x size span, followed by the
        // uppercased plural label for that count.
        val msg = UIHelper.getQuantityResourceString(R.plurals.label_plural_classes, total)
        val colorTxt = UIHelper.getResourceColor(R.color.primary_blue_text)
        tvTotal?.text = UIHelper.formatSpannableString(
            "%s ${msg.uppercase()}",
            total.toString(),
            ForegroundColorSpan(colorTxt),
            RelativeSizeSpan(1.5f)
        )
    }

    fun refreshDataSizesChanged() {
        // Public so that the host can tell this tab that the size data changed.
        viewModel.onDidChangeSizesData.call()
    }

    override fun onDestroyView() {
        // Cleared so that the binding does not keep the destroyed view alive.
        _binding = null
        super.onDestroyView()
    }


}
