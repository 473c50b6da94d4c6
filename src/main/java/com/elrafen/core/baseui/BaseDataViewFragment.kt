/*
 * Base class for fragments bound to a data-view view model. It follows the same flow as the dialog
 * variant, with every provider call made null-safe. The fragment also registers on the default
 * EventBus when it is created and tells the model each time it starts. Matching DATA_VIEW_CHANGED
 * events go to the model and record the selected filter id. All other events go to the base
 * handler.
 */
package com.elrafen.core.baseui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.fragments.BaseFragment
import org.greenrobot.eventbus.EventBus

abstract class BaseDataViewFragment<T : BaseDataViewViewModel<*>> : BaseFragment() {
    @Suppress("UNCHECKED_CAST")
    abstract var viewModel: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the fragment is on the bus from before its view is created.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, including a return from the background, so the model can refresh
        // its state each time.
        viewModel.onViewStarted()
    }

    override fun onEvent(eventDefaultDataView: MessageEvent?) {
        if (eventDefaultDataView != null) {
            if (eventDefaultDataView.isMe("DATA_VIEW_CHANGED")) {
                // With no provider this is null. Kotlin's String?.equals returns false when
                // compared with the non-null ownerId string, so the event is dropped.
                val specificationId = dataViewProvider?.savedViewName
                if (!specificationId.equals(eventDefaultDataView.ownerId.toString(), false)
                    || eventDefaultDataView.isMe("DATA_VIEW_FILTER_DISCARD")) return

                viewModel.onSavedViewChanged(eventDefaultDataView)
                // The filter id comes from the model's thisSavedView after the model has applied
                // the event.
                ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), liveSavedView.filterId)
                return
            }
        }
        super.onEvent(eventDefaultDataView)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        observeDataViewViewModel(this.viewModel)
    }

    /**
     * Takes the typed T so that subclasses such as the list fragment can override it and use model
     * members directly.
     */
    open fun observeDataViewViewModel(viewModel: T) {
        super.observeViewModel(viewModel)

        this.viewModel.onLoadSpecificationSuccess.observe(viewLifecycleOwner) { onSuccess ->
            if (onSuccess) {
                // The model builds a default saved view only on a successful specification load. A
                // false value does nothing.
                val defaultSavedView = viewModel.makeDefaultSavedView()
                dataViewProvider?.setCurrentDefaultSavedView(defaultSavedView)
            }
        }
        // Bound to viewLifecycleOwner, so emissions stop once the fragment's view is destroyed.
        this.viewModel.liveSavedView.observe(viewLifecycleOwner){
            dataViewProvider?.setSavedView(it)
            dataViewProvider?.updateToolbar(it)
            // The hook runs after the provider and toolbar already show the new saved view.
            onSavedViewChanged(it)
        }
    }

    override fun getSortValues(): List<SortValue> {
        return viewModel.getSorters()
    }

    override fun initLiveDataViewModel() {
        // Provider setup is skipped while the specification id is null or empty.
        if (!TextUtils.isEmpty(viewModel.specificationId)) initDataViewProvider()
    }

    override fun saveSavedView(savedView: SavedView?) {
        // do not anything here.
    }

    override fun getUpdatedSavedView(savedView: SavedView?): SavedView {
        // Ignores the argument and returns a new SavedView built from an empty string.
        return SavedView("")
    }

    override fun getLiveSavedView(): SavedView {
        return viewModel.thisSavedView
    }

    open fun onSavedViewChanged(savedView: SavedView?) {

    }
}
