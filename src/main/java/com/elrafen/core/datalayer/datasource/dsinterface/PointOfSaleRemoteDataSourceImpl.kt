/*
 * Serves point-of-sale data through three injected services. The core service supplies client
 * module data, and the POS service covers session status, carts, store locations and deletion. The
 * location integration service supplies terminal location ids. Each method runs its call inside
 * BaseDataSource's processResult, which produces the DataResult; no method here reads the injected
 * cache.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.google.gson.reflect.TypeToken
import com.elrafen.core.datacaching.DataCaching
import com.elrafen.core.datalayer.datasource.BaseDataSource
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.services.ILocationIntegrationService
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.pos.model.Commons
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.SaleCart
import com.elrafen.pos.model.TeamStoreLocation
import com.elrafen.pos.service.ICoreService
import com.elrafen.pos.service.IPosService
import javax.inject.Inject

class PointOfSaleRemoteDataSourceImpl @Inject constructor(
    val coreService: ICoreService,
    val posService: IPosService,
    val locationService: ILocationIntegrationService,
    dataCaching: DataCaching
) : BaseDataSource(dataCaching), PointOfSaleRemoteDataSource {

    override suspend fun loadPosClientModuleData(): DataResult<ClientModuleData> =
        processResult {
            coreService.loadClientModuleData(Constants.ClientModuleNames.POS.serializedName)
        }

    override suspend fun getPosSessionStatus(): DataResult<PosSessionStatus> =
        processResult { posService.getPosSessionStatus() }

    override suspend fun getSaleCart(saleCartId: Long): DataResult<SaleCart> =
        processResult { posService.getSaleCart(saleCartId) }

    override suspend fun getAccountStoreLocations(): DataResult<List<TeamStoreLocation>> =
        processResult {
            // Store locations arrive as JSON text rather than typed objects, so they are parsed
            // here.
            val json = posService.getProductPropertyValues(Commons.ProductPropertyType.StoreLocation)
            // The anonymous TypeToken subclass keeps the List element type at runtime so Gson
            // builds TeamStoreLocation objects instead of generic maps.
            val listType = object : TypeToken<List<TeamStoreLocation>>() {}.type
            ApplicationDataManager.createGson().fromJson<List<TeamStoreLocation>>(json, listType)
        }

    override suspend fun getStripeLocationId(locationId: Long): DataResult<String> =
        processResult {
            locationService.getOrCreateTerminalLocationIdForLocation(locationId)
        }

    override suspend fun deleteSaleCart(saleCartId: Long): DataResult<Boolean> =
        processResult {
            posService.deleteSaleCart(saleCartId)
            // The delete call's own return value is not used; reaching this line is what yields
            // true.
            true
        }
}
