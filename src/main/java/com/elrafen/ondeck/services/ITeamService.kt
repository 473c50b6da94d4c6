/*
 * Declares one authenticated REST call that fetches a team's profile by id and may return null.
 */
package com.elrafen.ondeck.services

import com.elrafen.core.models.TeamDetail
import com.elrafen.mainset.remoting.base.Api
import com.elrafen.mainset.remoting.base.ApiMethod
import com.elrafen.mainset.remoting.base.AuthenticatedApi
import com.elrafen.mainset.remoting.base.ContentType
import com.elrafen.mainset.remoting.base.EndPoint
import com.elrafen.mainset.remoting.base.Param
import com.elrafen.mainset.remoting.base.RequestContentType

@Api(uri = "rest")
@AuthenticatedApi
interface ITeamService {
    /**
     * The backslash stops Kotlin string interpolation, so $teamId stays as literal text in the uri
     * and matches the teamId parameter name.
     */
    @EndPoint(
        uri = "team/\$teamId/profile",
        method = ApiMethod.GET
    )
    @RequestContentType(contentType = ContentType.JSON)
    fun getTeamProfile(@Param(name = "teamId") teamId: Int): TeamDetail?

}
