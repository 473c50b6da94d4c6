package com.elrafen.sestudio.services;

import com.elrafen.core.entities.CommonClientModuleData;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.sestudio.entities.BillingFilterCategory;

import java.util.List;

@ApiService(name = "gmCoreServices")
public interface IGMCoreServices {
    CommonClientModuleData loadClientModuleData(@Param("moduleName") String moduleName);

    /**
     * The filter categories of the billing system (title, field name, default values, options).
     */
    List<BillingFilterCategory> loadBillingSystemFilters();
}
