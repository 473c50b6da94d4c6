/*
 * Declares a remote call that sends a criteria object under the criteria parameter and gets back
 * custom data field entries as question-answer items.
 */
package com.elrafen.core.services

import com.elrafen.core.models.QuestionAnswerItem
import com.elrafen.core.services.param.RequestCriteriaParam
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService

@ApiService(name = "customDataFieldAPIService")
interface IAmaCustomDataFieldService {
    fun getCustomDataFieldEntries(@Param("criteria") param: RequestCriteriaParam): List<QuestionAnswerItem>
}
