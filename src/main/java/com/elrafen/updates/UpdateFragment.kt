/*
 * Base list fragment for updates, where subclasses supply the view model and the detail
 * navigation. readArguments creates the view model and loads specifications and saved views before
 * any view exists. onCreateView inflates the binding and builds the data view provider, toolbar
 * and adapter. onViewCreated then observes the list state and pushes either the loaded items or an
 * empty state into the adapter. The binding exists only between onCreateView and onDestroyView,
 * and initDataViewProvider returns early when it is missing.
 */
package com.elrafen.updates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.baseui.BaseDataViewListFragment
import com.elrafen.core.databinding.FragmentUpdatesBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.updates.model.UpdateData
import com.vn.daltenor.widget.ListView

abstract class UpdateFragment : BaseDataViewListFragment<UpdateViewModel<UpdateData>>(){

    /**
     * Must assign updatesViewModel, because readArguments calls it before anything reads the view
     * model.
     */
    abstract fun initializeViewModel()

    private var _binding: FragmentUpdatesBinding? = null
    private var isAlertAnnouncement: Boolean = false
    protected lateinit var updatesViewModel: UpdateViewModel<UpdateData>
    protected open fun isAlertAnnouncement() = isAlertAnnouncement

    override fun readArguments() {
        initializeViewModel()
        updatesViewModel.initSpecificationAndSavedViews()
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding!!

    /**
     * The setter ignores assignments, so the parent always gets updatesViewModel.
     */
    override var viewModel: UpdateViewModel<UpdateData>
        get() = updatesViewModel
        set(value) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
            View {

        _binding = FragmentUpdatesBinding.inflate(inflater, container, false)
        val root: View = binding.root

        initUIControls(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(updatesViewModel as BaseViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)

        val vm = updatesViewModel
        vm.listStateData.observe(viewLifecycleOwner) {
            // Only a true list state triggers a refresh, and false emissions are ignored.
            if (!it) return@observe
            if (vm.onGotDataList.value is DataViewEmptyResponse){
                onGetEmptyData()
            } else
                onGetDataList(0, vm.listItems)
        }
    }

    protected var adapter: UpdatesDataAdapter? = null

    override fun onGetDataList(startIndex: Int, list: List<*>?) {
        super.onGetDataList(startIndex, list)
        // A null list is submitted as empty. A startIndex above zero sets the adapter's second
        // argument, so the observer's call with 0 always passes false.
        adapter?.submit((list ?: emptyList<UpdateData>()) as List<UpdateData>, startIndex > 0)
    }

    protected open fun openUpdateDetail(updateId: Int) {}

    override fun initUIControls(root: View) {
        super.initUIControls(root)

        initDataViewProvider()

        adapter = UpdatesDataAdapter(requireContext(), isAlertAnnouncement(), object : ListView.OnItemClicked<UpdateData> {
            override fun clicked(position: Int, item: UpdateData?): Boolean {
                // A null item returns true without opening any detail.
                if (item == null) return true
                openUpdateDetail(item.id)
                return false
            }
        })
        binding.rcvList.apply {
            adapter = this@UpdateFragment.adapter
            addItemDecoration(SimpleDividerItemDecoration(this@UpdateFragment.context))
        }
    }

    override fun initDataViewProvider() {
        // Returns early when there is no binding or context, and never replaces an existing
        // provider, so repeated calls build the toolbar only once.
        if (_binding == null || dataViewProvider != null || context == null) return

        dataViewProvider = UpdateDataViewProvider(requireContext(), updatesViewModel.specificationId)
        dataViewProvider?.dataViewToolbar?.let {
            it.setDisplayButtons(listOf(DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.INSTANT_SEARCH))
            binding.ltDataViewToolbar.addView(it)
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so the binding does not outlive the view.
        _binding = null
        super.onDestroyView()
    }

}
