/*
 * Loads the client module data registered under the AMA module name from the core services
 * obtained through ServiceFactory, passes it to initGenderTypes, then returns it to the caller.
 */
package com.elrafen.gomotion.datasource

import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.dataresource.CoreDataSources
import com.elrafen.ondeck.entities.Constants
import com.elrafen.sestudio.services.IGMCoreServices

class GMCoreAppDataSources : CoreDataSources {
    override fun getAMAClientModuleData(): ClientModuleData? {
        // The nullable cast lets a null result reach initGenderTypes and the caller unchanged,
        // since both take a nullable value.
        val amaData = ServiceFactory.get(IGMCoreServices::class.java)
            .loadClientModuleData(Constants.ClientModuleNames.AMA.serializedName) as ClientModuleData?
        initGenderTypes(amaData)
        return amaData
    }

    private fun initGenderTypes(clientModuleData: ClientModuleData?) {
        clientModuleData?.selectOptions
    }
}
