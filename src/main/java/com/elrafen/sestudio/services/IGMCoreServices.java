package com.elrafen.sestudio.services;

import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;

@ApiService(name = "gmCoreServices")
public interface IGMCoreServices {
    ClientModuleData loadClientModuleData(@Param("moduleName") String moduleName);
}
