/*
 * Thin wrappers over remote services, each obtained from ServiceFactory, for custom question
 * answers, instructor availability and lesson locations. Every method catches any exception and
 * returns null, so callers must read null as a failed call, which is different from an empty list.
 */
package com.elrafen.core.managers

import com.elrafen.core.models.Availability
import com.elrafen.core.models.CustomAnswer
import com.elrafen.core.models.QuestionAnswerItem
import com.elrafen.core.services.ICustomQuestionService
import com.elrafen.core.services.IInstructorAvailService
import com.elrafen.core.services.param.RequestCriteriaParam
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.entities.LessonLocationOption
import com.elrafen.ondeck.services.IAMAService

object AmaCommonManager {
    /**
     * Keeps only the answers of the account's question items and drops items with no answer; for
     * example, three items where one lacks an answer give a list of two.
     */
    fun getAccountAnswers(accountId: Long): List<CustomAnswer>? {
        val customQuestionService = ServiceFactory.get(ICustomQuestionService::class.java)
        try {
            return customQuestionService.getQuestionAskingItems(
                RequestCriteriaParam("ACCOUNT", accountId)
            ).mapNotNull { it.answer }
        } catch (_: Exception) { }
        return null
    }

    /**
     * Returns the full question items rather than only their answers, using the same ACCOUNT
     * criteria as getAccountAnswers.
     */
    fun getAccountQuestionsAnswers(accountId: Long): List<QuestionAnswerItem>? {
        val customQuestionService = ServiceFactory.get(ICustomQuestionService::class.java)
        try {
            return customQuestionService.getQuestionAskingItems(
                RequestCriteriaParam("ACCOUNT", accountId)
            )
        } catch (_: Exception) { }
        return null
    }

    /**
     * Same lookup as the account version, but with MEMBER as the criteria type.
     */
    fun getMemberQuestionsAnswers(memberId: Long): List<QuestionAnswerItem>? {
        val customQuestionService = ServiceFactory.get(ICustomQuestionService::class.java)
        try {
            return customQuestionService.getQuestionAskingItems(
                RequestCriteriaParam("MEMBER", memberId)
            )
        } catch (_: Exception) { }
        return null
    }

    /**
     * isCurrent picks the CURRENT availability when true and the PAST availability when false.
     */
    fun getAccountAvailabilities(accountId: Long, isCurrent: Boolean) : Availability.InstAvailability? {
        val instructorAvailService = ServiceFactory.get(IInstructorAvailService::class.java)
        try {
            return instructorAvailService.getInstructorAvailability(
                accountId,
                if (isCurrent) "CURRENT" else "PAST"
            )
        } catch (_: Exception) {}
        return null
    }

    /**
     * Returns the result carried by the service's available lesson locations response; a failure
     * gives null.
     */
    fun getTeamActiveLessonLocations(): List<LessonLocationOption>? {
        val amaService = ServiceFactory.get(IAMAService::class.java)
        try {
            return amaService.availableLessonLocations.result
        } catch (_: Exception) { }
        return null
    }
}
