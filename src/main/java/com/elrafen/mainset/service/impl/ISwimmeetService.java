package com.elrafen.mainset.service.impl;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.SwimmeetEvent;
import com.elrafen.mainset.remoting.base.ApiService;

import java.util.List;

@ApiService(name = "swimmeetService")
public interface ISwimmeetService {
    Event getSwimmeetById(@Param("id") int id);

    List<SwimmeetEvent> getEventsOfSwimmeet(@Param("swimmeetId") int swimmeetId);
}
