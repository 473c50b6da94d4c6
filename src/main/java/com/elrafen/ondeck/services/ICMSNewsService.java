/*
 * Exposes, as cmsNewsService, one call deleting news items by integer ids.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;

import java.util.List;

@ApiService(name = "cmsNewsService")
public interface ICMSNewsService {
    void deleteNewsItems(@Param("ids") List<Integer> newsIds);
}
