/*
 * Declares the swimmer REST calls as annotated interface methods under the "rest" base path, both
 * needing authentication: a POST that sends browse criteria and returns a Response of Swimmer, and
 * a GET that fetches one member's detail by id.
 */
package com.elrafen.mainset.service

import com.elrafen.mainset.model.Swimmer
import com.elrafen.mainset.remoting.base.Api
import com.elrafen.mainset.remoting.base.ApiMethod
import com.elrafen.mainset.remoting.base.AuthenticatedApi
import com.elrafen.mainset.remoting.base.ContentType
import com.elrafen.mainset.remoting.base.EndPoint
import com.elrafen.mainset.remoting.base.Param
import com.elrafen.mainset.remoting.base.RequestContentType
import com.elrafen.mainset.service.request.SwimmerBrowseParam
import com.elrafen.mainset.service.response.Response
import com.elrafen.ondeck.entities.MemberDetail

@Api(uri = "rest")
@AuthenticatedApi
interface ISwimmerService {
  @AuthenticatedApi
  @RequestContentType(ContentType.JSON)
  @EndPoint(method = ApiMethod.POST, uri = "mainset/swimmers")
  fun list(@Param(name = "", postBody = true) sbp: SwimmerBrowseParam): Response<Swimmer>

  @RequestContentType(ContentType.JSON)
  @EndPoint(method = ApiMethod.GET, uri = "members/\$id")
  fun getSwimmerById(@Param(name = "id") id: Int): MemberDetail
}
