/*
 * Declares authenticated remote calls for messaging: searching accounts and members to message,
 * searching available students, and sending a message with attachments. The search calls wrap
 * results in paginated responses. sendMessage uses the remoting Param annotation with postBody
 * set, so each argument becomes a form field of a multipart body and not a named request
 * parameter.
 */
package com.elrafen.core.services

import com.google.gson.JsonObject
import com.elrafen.core.entities.SearchStudentExtra
import com.elrafen.core.entities.Student
import com.elrafen.core.services.param.SearchAvailableStudentParam
import com.elrafen.core.services.param.SimpleAccountListParam
import com.elrafen.core.services.param.SimpleMemberListParam
import com.elrafen.core.services.response.PaginatedExtraResponse
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.MultipartBinaryData
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi
import com.elrafen.mainset.remoting.base.ContentType
import com.elrafen.mainset.remoting.base.RequestContentType
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo

@ApiService(name = "attndService")
@AuthenticatedApi
interface IAttndService {
    /**
     * Accounts and members are searched separately, each with its own criteria type and paginated
     * info type.
     */
    fun searchAccountsForMessaging(@Param("criteria") criteria: SimpleAccountListParam): PaginatedResponse<DataViewAccountInfo>
    fun searchMembersForMessaging(@Param("criteria") criteria: SimpleMemberListParam): PaginatedResponse<DataViewMemberInfo>

    /**
     * The criteria go as a JSON body, and each result page pairs Student entries with a
     * SearchStudentExtra block.
     */
    @RequestContentType(contentType = ContentType.JSON)
    fun searchAvailableStudents(@Param("criteria") searchParam: SearchAvailableStudentParam): PaginatedExtraResponse<Student, SearchStudentExtra>

    // Multipart form fields; the files are split into separate parts
    @RequestContentType(contentType = ContentType.FORM_MULTIPART)
    fun sendMessage(
        @com.elrafen.mainset.remoting.base.Param(name = "transportation", postBody = true) transportation: String,
        @com.elrafen.mainset.remoting.base.Param(name = "dataType", postBody = true) dataType: String,
        @com.elrafen.mainset.remoting.base.Param(name = "ids", postBody = true) accountIds: List<Long>,
        @com.elrafen.mainset.remoting.base.Param(name = "message", postBody = true) messageBody: JsonObject,
        @com.elrafen.mainset.remoting.base.Param(name = "", postBody = true, split = true) fileUris: List<MultipartBinaryData>
    )
}
