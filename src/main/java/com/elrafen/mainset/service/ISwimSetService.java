/*
 * Maps set library calls onto @EndPoint paths below rest/mainset/set, the $id or $ids part filled
 * from the @Param of that name and the postBody argument sent as JSON. Single ids are long here.
 * The one path $id serves both reading with GET and saving with POST, so the method alone tells
 * them apart.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.PagingParam;
import com.elrafen.mainset.service.request.SwimSetCalcParam;
import com.elrafen.mainset.service.response.WorkoutResponse;
import com.elrafen.ondeck.entities.SwimSet;

/**
 * The sets of the workout library, beside IWorkoutService: paths under "rest/mainset/set"; an id
 * of -1 creates. Lists of ids travel as one comma-separated string.
 */
@Api(uri = "rest/mainset/set")
@AuthenticatedApi
public interface ISwimSetService {
  /**
   * The paging criteria go as the JSON body, which is why browsing uses POST.
   */
  @EndPoint(uri = "browse", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  WorkoutResponse<SwimSet> browseSwimSets(@Param(name = "", postBody = true) PagingParam pagingParam);

  @EndPoint(uri = "$id", method = ApiMethod.GET)
  @RequestContentType(contentType = ContentType.JSON)
  SwimSet getDetail(@Param(name = "id") long id);

  /**
   * Same path as getDetail; only the POST method and the SwimSet body make it a save.
   */
  @EndPoint(uri = "$id", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  SwimSet update(@Param(name = "id") long id, @Param(name = "", postBody = true) SwimSet set);

  /**
   * Creates a set through the fixed path single rather than an id in the URL.
   */
  @EndPoint(uri = "single", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  SwimSet createSingle(@Param(name = "", postBody = true) SwimSet set);

  /**
   * Distance, duration and stress of a set, worked out by the server without saving it.
   */
  @EndPoint(uri = "calculate", method = ApiMethod.POST)
  @RequestContentType(contentType = ContentType.JSON)
  SwimSet calculate(@Param(name = "", postBody = true) SwimSetCalcParam param);

  /**
   * ids fills the path as given, e.g. "4,7" gives DELETE rest/mainset/set/4,7.
   */
  @EndPoint(uri = "$ids", method = ApiMethod.DELETE)
  @RequestContentType(contentType = ContentType.JSON)
  void delete(@Param(name = "ids") String ids);

  /**
   * Same id format as delete, placed after hide/ in the path.
   */
  @EndPoint(uri = "hide/$ids", method = ApiMethod.DELETE)
  @RequestContentType(contentType = ContentType.JSON)
  void hide(@Param(name = "ids") String ids);
}
