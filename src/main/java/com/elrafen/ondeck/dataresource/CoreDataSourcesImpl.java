package com.elrafen.ondeck.dataresource;

import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.pos.service.ICoreService;

/**
 * The data sources of the core modules: the client modules come from the core service.
 */
public class CoreDataSourcesImpl implements CoreDataSources {
    @Override
    public ClientModuleData getAMAClientModuleData() {
        return ServiceFactory.get(ICoreService.class)
                .loadClientModuleData(Constants.ClientModuleNames.AMA.getSerializedName());
    }
}
