/*
 * Drives the point-of-sale screens by tracking the session sale cart, the team's store locations
 * and a data-view specification with its saved views. Cart and location values are read from
 * POSDataManager on each access rather than held here, while results are pushed to observers
 * through LiveData and single-delivery events. loadSpecAndSavedViews runs in one coroutine: it
 * loads store locations, then the specification, adds a location filter if the specification lacks
 * one, then loads saved views from the cache or the manager. specId must be set before loading
 * specifications or reading lastSelectedLocationValue. A location change is persisted, the current
 * cart is deleted and two EventBus events announce it.
 */
package com.elrafen.pos.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.R
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.PointOfSaleRepository
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.FilterValue
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.kotlinext.safe
import com.elrafen.kotlinext.stringResource
import com.elrafen.mainset.model.BaseFilterValue
import com.elrafen.mainset.model.PossibleFilterValue
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.PosLocationState
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.SaleCart
import com.elrafen.pos.model.TeamStoreLocation
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * posRepository is used only to load store locations and to delete the sale cart.
 */
class BasePosViewModel @Inject constructor(
    val posRepository: PointOfSaleRepository,
) : BaseViewModel() {

    /**
     * NOT_SET means no cart id is stored, UPDATE_TO_DATE means a cart id is known, and CART_ERROR
     * means fetching that cart failed.
     */
    enum class SaleCartState {
        NOT_SET, UPDATE_TO_DATE, CART_ERROR,
    }

    /**
     * Written with postValue, so the listener callbacks can update it from any thread.
     */
    val onSaleCartStateUpdate: SingleLiveEvent<SaleCartState> by lazy { SingleLiveEvent() }

    val lastLocationState: MutableLiveData<PosLocationState> by lazy { MutableLiveData() }

    /**
     * These getters query POSDataManager on every read, so they always reflect the current stored
     * value rather than a snapshot.
     */
    val saleCartId: Long get() = POSDataManager.getLastSaleCartId()

    val saleCartItemCount: Int get() = POSDataManager.getItemCountInSessionSaleCart()

    val sessionSaleCart: SaleCart? get() = POSDataManager.getSessionSaleCart()

    val updateFilterLiveSavedView: SingleLiveEvent<Filter> by lazy { SingleLiveEvent() }

    var specId: String? = null

    /**
     * Cleared and refilled by loadTeamStoreLocations; it also supplies the options of a borrowed
     * location filter.
     */
    val teamStoreLocations: MutableList<TeamStoreLocation> = mutableListOf()

    val posLastStoreLocationId: Long
        get() = POSDataManager.getLastStoreLocationId()

    /**
     * When there is no session cart the left side is null, so this is false.
     */
    val isSessionCartOnSameLocation: Boolean
        get() = sessionSaleCart?.cartLocationId == posLastStoreLocationId

    val lastSelectedLocationValue: Filter?
        get() = getLastSelectedLocationValue(specId)

    val onLoadAllSavedViews: MutableLiveData<List<SavedView>?> by lazy { MutableLiveData() }
    val onMissingSavedViews: SingleLiveEvent<String?> by lazy { SingleLiveEvent() }
    val onLoadSpecification: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }

    fun loadLocationSaleCartInfo() {
        // A stored id of 0 means no cart; the session status is fetched and the early return skips
        // the cart reload.
        if (POSDataManager.getLastSaleCartId() == 0L) {
            POSDataManager.getPosSessionStatus(object :
                BaseDataManager.DataManagerListener<PosSessionStatus> {

                override fun onPrepare() {
                    // do nothing
                }

                override fun onResponse(data: PosSessionStatus) {
                    // The id is read again after the response, and this second read decides
                    // between NOT_SET and UPDATE_TO_DATE.
                    if (POSDataManager.getLastSaleCartId() == 0L) {
                        onSaleCartStateUpdate.postValue(SaleCartState.NOT_SET)
                        // Deleting the session cart keeps sessionSaleCart consistent with the
                        // missing cart id.
                        POSDataManager.deleteSessionSaleCard()
                    } else {
                        POSDataManager.clearSessionSaleCart()
                        onSaleCartStateUpdate.postValue(SaleCartState.UPDATE_TO_DATE)
                    }
                }

                override fun onError(errorMessage: String) {
                    onSaleCartStateUpdate.postValue(SaleCartState.NOT_SET)
                    POSDataManager.deleteSessionSaleCard()
                }

            }, null)

            return
        }
        // UPDATE_TO_DATE is posted at once, and the cart is refetched after a 100 ms delay; that
        // fetch can still post CART_ERROR later.
        onSaleCartStateUpdate.postValue(SaleCartState.UPDATE_TO_DATE)

        viewModelScope.launch {
            delay(100)
            loadSaleCart()
        }

    }

    private fun loadSaleCart() {
        // saleCartId is read when the request is made, so it uses whatever id is stored at that
        // moment.
        POSDataManager.getSaleCart(saleCartId, object : BaseDataManager.DataManagerListener<SaleCart> {

            override fun onPrepare() {
                // Do nothing
            }

            override fun onResponse(data: SaleCart) {
                onSaleCartStateUpdate.postValue(SaleCartState.UPDATE_TO_DATE)
            }

            override fun onError(errorMessage: String) {
                onSaleCartStateUpdate.postValue(SaleCartState.CART_ERROR)
            }

        }, null)
    }

    /**
     * Posts a loading message first. On success the list is replaced, but it is stored only when
     * non-empty, and the stored location id is posted even for an empty list. Any other result
     * posts the no-locations message.
     */
    suspend fun loadTeamStoreLocations() {
        lastLocationState.postValue(PosLocationState.UnableLocation(R.string.message_loading_data.stringResource()))
        val result = posRepository.getAccountStoreLocation()
        if (result is DataResult.Success) {
            teamStoreLocations.clear()
            teamStoreLocations.addAll(result.data)
            if (teamStoreLocations.isNotEmpty()) {
                POSDataManager.setStoreLocations(teamStoreLocations)
            }
            lastLocationState.postValue(PosLocationState.LastLocation(POSDataManager.getLastStoreLocationId()))
            return
        }
        lastLocationState.postValue(PosLocationState.UnableLocation(R.string.label_no_locations.stringResource()))
    }

    fun loadSpecAndSavedViews(withSavedViews: Boolean = true) {
        // Returns only when both specId is blank and no location is stored; a blank specId with a
        // stored location still loads locations and then stops.
        if (specId.isNullOrBlank() && POSDataManager.getLastStoreLocationId() == 0L) {
            return
        }
        // Set before launching so the message appears at once; every exit path below clears it to
        // null.
        showWaitingMessage.value = R.string.message_loading_data.stringResource()
        viewModelScope.launch {
            showWaitingMessage.value = R.string.message_loading_data.stringResource()
            loadTeamStoreLocations()
            if (specId.isNullOrBlank()) {
                showWaitingMessage.value = null
                return@launch
            }
            loadSpecification(specId)

            // Looked up in the shared map that loadSpecification has just filled.
            val dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap()[specId]
            if (dataTableViewSpecification != null) {
                val defaultDefinition = dataTableViewSpecification.getFilterByFieldName(
                    Constants.FILTER_KEYS.STORE_LOCATION.serializedName
                )
                    ?: dataTableViewSpecification.getFilterByFieldName(
                        Constants.FILTER_KEYS.LOCATION_ID.serializedName
                    )
                // Without a store-location or location-id filter, the filter is borrowed from the
                // "pos-sale-orders" specification and appended, with nulls dropped.
                if (defaultDefinition == null) {
                    // Take the location filter from the sale orders specification
                    loadSpecification("pos-sale-orders")
                    val saleOrdersSpecification = DataViewManager.getSpecification("pos-sale-orders")
                    val filterDefinition = saleOrdersSpecification?.let {
                        it.getFilterByFieldName(
                            Constants.FILTER_KEYS.STORE_LOCATION.serializedName
                        )
                            ?: it.getFilterByFieldName(
                                Constants.FILTER_KEYS.LOCATION_ID.serializedName
                            )
                    }

                    // Options are rebuilt from the loaded locations, for example a location named
                    // Main with id 12 becomes PossibleFilterValue("Main", "12").
                    filterDefinition?.possibleOptions = teamStoreLocations.map {
                        PossibleFilterValue(
                            it.name,
                            it.id.toString()
                        )
                    }.toTypedArray()
                    dataTableViewSpecification.filters =
                        dataTableViewSpecification.filters.plus(listOf(filterDefinition).filterNotNull())
                }
            }
            // Emitted before saved views, so observers learn whether a specification exists even
            // on the early return below.
            onLoadSpecification.value = dataTableViewSpecification != null
            if (dataTableViewSpecification == null) {
                showWaitingMessage.value = null
                return@launch
            }
            // When saved views are not wanted, an empty list is emitted so observers still get a
            // result.
            if (!withSavedViews) {
                onLoadAllSavedViews.value = emptyList()
                showWaitingMessage.value = null
                return@launch
            } else {
                // A non-empty cached list is used without fetching again.
                val savedViews = DataViewManager.getSavedViewMap()[specId]
                if (!savedViews.isNullOrEmpty()) {
                    onLoadAllSavedViews.value = savedViews
                    showWaitingMessage.value = null
                    return@launch
                }
            }
            // loadAllSavedViews also stores the fetched views in the cache; a null or empty result
            // emits the missing-views message instead.
            val list = loadAllSavedViews(specId.safe())
            if (!list.isNullOrEmpty()) {
                onLoadAllSavedViews.value = list
            } else {
                onMissingSavedViews.value = "Saved views not found!"
            }

            showWaitingMessage.value = null
        }

    }

    /**
     * Runs on the IO dispatcher, stamps specId on the specification and replaces any earlier entry
     * for that key in the shared map.
     */
    private suspend fun loadSpecification(
        specId: String?
    ) {
        withContext(Dispatchers.IO) {
            val dataTableViewSpecification = DataViewManager.getSpecificationById(specId)
            dataTableViewSpecification.specId = specId
            DataViewManager.getDataTableViewSpecificationMap()[specId] = dataTableViewSpecification
        }
    }

    /**
     * Returns null when the manager has no data; otherwise the views are cached under specId
     * before being returned.
     */
    private suspend fun loadAllSavedViews(
        specId: String
    ): List<SavedView>? {
        return withContext(Dispatchers.IO) {
            val data = DataViewManager.getAllSaveViewsBySpecificationId(specId)
            if (data != null) {
                DataViewManager.getSavedViewMap()[specId] = data.savedViews
                return@withContext data.savedViews
            }
            null
        }
    }

    /**
     * The local session cart record is removed before the remote delete, whose result is returned.
     */
    protected suspend fun deleteCurrentSaleCart(): Boolean {
        POSDataManager.deleteSessionSaleCard()
        return posRepository.deleteSaleCart(POSDataManager.getLastSaleCartId())
    }

    fun updateSavedViewFilter(viewFilter: Filter?) {
        updateFilterLiveSavedView.value = viewFilter
        viewModelScope.launch {
            notifyStoreLocationChanged()
        }
    }

    /**
     * The new location is stored before the cart delete, so it is kept even if that delete fails
     * or throws.
     */
    fun updateLocationStore(storeLocationId: Long) {
        POSDataManager.setLastStoreLocationId(storeLocationId)
        POSDataManager.updateLastStoreLocation(storeLocationId)
        viewModelScope.launch {
            try {
                // The delete runs on the IO dispatcher; the state update and events after it run
                // in the view model scope.
                val isDeleted = withContext(Dispatchers.IO) {
                    deleteCurrentSaleCart()
                }
                // The location is written again only when the delete reports success.
                if (isDeleted) {
                    POSDataManager.setLastStoreLocationId(storeLocationId)
                    POSDataManager.updateLastStoreLocation(storeLocationId)
                }
                lastLocationState.value = PosLocationState.LastLocation(POSDataManager.getLastStoreLocationId())
                notifyStoreLocationChanged()
            } catch (error: Exception) {
                // The stored location is still posted when the cart delete fails
                lastLocationState.value = PosLocationState.LastLocation(POSDataManager.getLastStoreLocationId())
                notifyStoreLocationChanged()
            }
        }
    }

    /**
     * The sticky post keeps the event for subscribers that register later; the plain event follows
     * 500 ms afterwards.
     */
    protected suspend fun notifyStoreLocationChanged() {
        EventBus.getDefault().postSticky(MessageEvent("CURRENT_LOCATION_LIVE_UPDATED"))
        delay(500)
        EventBus.getDefault().post(MessageEvent("CURRENT_LOCATION_CHANGED"))
    }

    /**
     * Returns null when specId is blank, the specification is not cached, or it has no
     * store-location filter; the location-id filter is not checked here.
     */
    private fun getLastSelectedLocationValue(specId: String?): Filter? {
        val dataTableViewSpecification = specId.takeIf { !it.isNullOrBlank() }?.let {
            DataViewManager.getDataTableViewSpecificationMap()[specId]
        }
        dataTableViewSpecification ?: return null

        val filter = Filter(specId ?: "")
        filter.filterName = Constants.FILTER_KEYS.STORE_LOCATION.serializedName
        val lastLocationId: Long = posLastStoreLocationId

        val definition = dataTableViewSpecification.getFilterByFieldName(
            Constants.FILTER_KEYS.STORE_LOCATION.serializedName
        )
        definition ?: return null
        filter.definition = definition

        // Keys are compared as strings, so stored id 12 matches key "12"; the first match is used.
        for (item in definition.filterItemValues) {
            if (item.key == lastLocationId.toString()) {
                filter.setValues(listOf<BaseFilterValue>(FilterValue(item.value, item.key)).toTypedArray())
                break
            }
        }

        // With no match, the first possible option becomes the value, typed as "string"; with no
        // options the filter is returned without values.
        if (filter.rawValues.isNullOrEmpty() && definition.possibleOptions.isNotEmpty()) {
            val defaultFileValue = FilterValue()
            defaultFileValue.type = "string"
            defaultFileValue.setValue(definition.possibleOptions[0].value.value)
            filter.setValues(listOf<BaseFilterValue>(defaultFileValue).toTypedArray())
        }

        return filter
    }

}
