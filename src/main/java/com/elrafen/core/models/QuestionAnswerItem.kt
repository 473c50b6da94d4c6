/*
 * Pairs a custom question with its mutable, nullable answer and reads the question type from the
 * question.
 */
package com.elrafen.core.models

import java.io.Serializable

data class QuestionAnswerItem(val question: CustomQuestion, var answer: CustomAnswer?) : Serializable {

    val questionType: DataType?
    get() {
        return question.type
    }

    /**
     * Single choice means a Choice question that disallows multiple answers; multiple choice is
     * the same type with them allowed.
     */
    val isSingleChoice: Boolean
    get() {
        return question.type == DataType.Choice && !question.multipleAnswerAllowed
    }

    val isMultipleChoice: Boolean
    get() {
        return question.type == DataType.Choice && question.multipleAnswerAllowed
    }
}
