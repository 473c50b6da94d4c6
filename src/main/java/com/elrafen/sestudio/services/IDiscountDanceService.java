package com.elrafen.sestudio.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.google.gson.JsonElement;

import java.util.HashMap;

@ApiService(name = "discountDanceService")
public interface IDiscountDanceService {
    /**
     * The data the teacher store needs for an action (e.g. VIEW_LIVE_STORE gives liveStoreLink).
     */
    JsonElement getRequisiteData(@Param("action") String action, @Param("params") HashMap<String, Object> params);
}
