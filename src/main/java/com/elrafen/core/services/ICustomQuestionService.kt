/*
 * Declares remote calls that read custom question data: answer info for a set of members, and the
 * question items matching a criteria object.
 */
package com.elrafen.core.services

import com.elrafen.core.models.QuestionAnswerItem
import com.elrafen.core.models.QuestionAnswerMembersInfo
import com.elrafen.core.services.param.RequestCriteriaParam
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService

@ApiService(name = "customQuestionService")
interface ICustomQuestionService {
    /**
     * associateTargetMap groups Long ids under String keys. It is sent together with the member
     * ids.
     */
    fun getQuestionAnswerInfoForMembers(
        @Param("memberIds") memberIds: List<Long>,
        @Param("associateTargetMap") associateTargetMap: Map<String, List<Long>>
    ): QuestionAnswerMembersInfo

    fun getQuestionAskingItems(@Param("criteria") param: RequestCriteriaParam): List<QuestionAnswerItem>
}
