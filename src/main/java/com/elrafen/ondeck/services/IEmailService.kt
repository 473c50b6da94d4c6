/*
 * Declares email operations as an annotated interface with no body: one sends login instructions
 * to an array of account ids and returns a nullable string, the other posts a multipart form
 * message with attached files.
 */
package com.elrafen.ondeck.services

import com.google.gson.JsonObject
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.MultipartBinaryData
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.ContentType
import com.elrafen.mainset.remoting.base.RequestContentType

/**
 * sendMessage marks every argument as a post-body part of a multipart form; the file list alone
 * has an empty name and split = true. sendLoginInstructionsToAccounts takes its Param annotation
 * from a different package.
 */
@ApiService(name = "emailService")
interface IEmailService {
    fun sendLoginInstructionsToAccounts(@Param("accountIds") accountIds: Array<Long>): String?

    @RequestContentType(contentType = ContentType.FORM_MULTIPART)
    fun sendMessage(
        @com.elrafen.mainset.remoting.base.Param(name = "transportation", postBody = true) transportation: String,
        @com.elrafen.mainset.remoting.base.Param(name = "dataType", postBody = true) dataType: String,
        @com.elrafen.mainset.remoting.base.Param(name = "ids", postBody = true) accountIds: List<Long>,
        @com.elrafen.mainset.remoting.base.Param(name = "message", postBody = true) messageBody: JsonObject,
        @com.elrafen.mainset.remoting.base.Param(name = "", postBody = true, split = true) fileUris: List<MultipartBinaryData>
    )
}
