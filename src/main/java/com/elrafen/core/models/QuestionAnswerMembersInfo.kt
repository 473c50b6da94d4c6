/*
 * Holds questions and answers plus two ID maps, and selects the question IDs found under both a
 * member and a target key.
 */
package com.elrafen.core.models

data class QuestionAnswerMembersInfo(
    val questions: List<CustomQuestion>,    
    val answers: List<CustomAnswer>?,
    val audienceAssociateQuestionIdsMap: Map<String, List<Long>>?,
    val targetKeyQuestionIdsMap: Map<String, List<Long>>
) {
    fun getQuestionIds(
        memberId: String,
        targetKey: String,
    ): List<Long> {
        val questionIds = audienceAssociateQuestionIdsMap?.get(memberId).orEmpty()
        val targetKeyQuestionIds = targetKeyQuestionIdsMap[targetKey].orEmpty()
        // Keeps the member's order: member [3,1,2] with target [2,3] gives [3,2], and a missing
        // key on either side gives an empty list.
        return questionIds.filter { it in targetKeyQuestionIds }
    }

    fun haveQuestions(targetKey: String): Boolean {
        return !targetKeyQuestionIdsMap[targetKey].isNullOrEmpty()
    }
}
