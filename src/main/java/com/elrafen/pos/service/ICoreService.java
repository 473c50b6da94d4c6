package com.elrafen.pos.service;

import com.elrafen.core.entities.CommonClientModuleData;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;

@ApiService(name = "coreService")
public interface ICoreService {
    /**
     * The specification, saved views and select options of a client module (AMA, POS ...).
     */
    CommonClientModuleData loadClientModuleData(@Param("clientModuleName") String clientModuleName);
}
