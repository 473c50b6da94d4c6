/*
 * Base class for dialogs bound to a data-view view model. Once the view exists it observes the
 * model and passes each saved view the model emits to the data-view provider and toolbar, then to
 * the onSavedViewChanged hook. A DATA_VIEW_CHANGED event whose owner id matches the provider's
 * saved-view name goes to the model, and the selected filter id is then stored under the
 * saved-view key. Saving does nothing here, and the updated saved view is always a new SavedView
 * built from an empty string.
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
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.businesses.ApplicationDataManager

abstract class BaseDataViewDialog<T : BaseDataViewViewModel<*>> : BaseDialogFragment() {
    @Suppress("UNCHECKED_CAST")
    abstract var viewModel: T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    /**
     * Only a DATA_VIEW_CHANGED event is handled here. A null event or any other event falls
     * through to the base handler at the end.
     */
    override fun onEvent(eventDefaultDataView: MessageEvent?) {
        if (eventDefaultDataView != null) {
            if (eventDefaultDataView.isMe("DATA_VIEW_CHANGED")) {
                val specificationId = dataViewProvider.savedViewName
                // The match is case-sensitive because ignoreCase is false. An event for another
                // owner returns early and never reaches the base handler.
                if (!specificationId.equals(eventDefaultDataView.ownerId.toString(), false)
                    || eventDefaultDataView.isMe("DATA_VIEW_FILTER_DISCARD")) return

                viewModel.onSavedViewChanged(eventDefaultDataView)
                // Runs after the model has processed the event, so the filter id is read through
                // getLiveSavedView, which is the model's thisSavedView at that point.
                ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), liveSavedView.filterId)
                return
            }
        }
        super.onEvent(eventDefaultDataView)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        // The base observers come first. The data-view observers are then attached to the typed
        // viewModel property, not to the untyped argument.
        observeDataViewViewModel(this.viewModel)
    }

    open fun observeDataViewViewModel(viewModel: BaseDataViewViewModel<*>) {
        super.observeViewModel(viewModel)

        // When the specification loads, the model builds a default saved view and the provider
        // receives it. A false value is ignored.
        this.viewModel.onLoadSpecificationSuccess.observe(viewLifecycleOwner) { onSuccess ->
            if (onSuccess) {
                val defaultSavedView = viewModel.makeDefaultSavedView()
                dataViewProvider?.setCurrentDefaultSavedView(defaultSavedView)
            }
        }
        this.viewModel.liveSavedView.observe(viewLifecycleOwner){
            dataViewProvider.setSavedView(it)
            dataViewProvider.updateToolbar(it)
            onSavedViewChanged(it)
        }
    }

    override fun getSortValues(): List<SortValue> {
        return viewModel.getSorters()
    }

    override fun initLiveDataViewModel() {
        // The provider is set up only once the model has a specification id. TextUtils.isEmpty
        // treats null as empty, so both null and "" skip it.
        if (!TextUtils.isEmpty(viewModel.specificationId)) initDataViewProvider()
    }

    override fun saveSavedView(savedView: SavedView?) {
        // do not anything here.
    }

    override fun getUpdatedSavedView(savedView: SavedView?): SavedView {
        return SavedView("")
    }

    override fun getLiveSavedView(): SavedView {
        return viewModel.thisSavedView
    }

    /**
     * Empty hook that runs after the provider has been updated with the new saved view.
     */
    open fun onSavedViewChanged(savedView: SavedView?) {

    }
}
