/*
 * Turns question-and-answer items into read-only UI fields that hold either one text value or a
 * list of option names. toUICustomFields passes each item through toUIField. toUIField drops items
 * that have no questionType and otherwise asks toAnswerText for the answer as a String, a List of
 * names or null. A String becomes a CustomTextField and a non-empty list becomes a
 * CustomListField. Anything else becomes a text field showing "N/A", and the required flag comes
 * from the question's visibility.
 */
package com.elrafen.ama.customdata

import com.elrafen.core.models.CustomQuestion
import com.elrafen.core.models.DataType
import com.elrafen.core.models.DataVisibility
import com.elrafen.core.models.QuestionAnswerItem
import com.elrafen.kotlinext.safe

class DefaultCustomFieldUIMapper : CustomFieldUIMapper {
    /**
     * A null input list gives an empty result, and items that toUIField maps to null are left out.
     */
    override fun toUICustomFields(list: List<QuestionAnswerItem>?): List<CustomField<*>> = list
        ?.mapNotNull { toUIField(it) }
        .orEmpty()

    private fun toUIField(customField: QuestionAnswerItem): CustomField<*>? {
        customField.questionType ?: return null

        val answer = toAnswerText(customField)
        when {
            answer is String -> {
                return CustomTextField(
                    id = customField.question.id,
                    value = answer.safe("N/A"),
                    question = customField.question.question.toString(),
                    isRequired = checkRequired(customField.question)
                )
            }

            // An empty list falls through to the N/A field below instead of showing an empty list,
            // for example a multiple Choice answer whose optionIds match no option.
            answer is List<*> && answer.isNotEmpty() -> {
                return CustomListField(
                    id = customField.question.id,
                    value = answer,
                    question = customField.question.question.toString(),
                    isRequired = checkRequired(customField.question)
                )
            }

            else -> return CustomTextField(
                id = customField.question.id,
                value = "N/A",
                question = customField.question.question.toString(),
                isRequired = checkRequired(customField.question)
            )
        }
    }

    //3 types: text -> single string, string list -> list string, null -> single string, N/A
    @Suppress("IMPLICIT_CAST_TO_ANY")
    fun toAnswerText(customField: QuestionAnswerItem): Any? {
        return when (customField.question.fieldType) {
            DataType.Text -> customField.answer?.textAnswer

            DataType.ExclusiveList -> {
                // Matching follows the question's option order, not the answer's: with options
                // A(1), B(2), C(3) and optionIds [3, 1], this yields A.
                customField.question.options?.firstOrNull {
                    customField.answer?.optionIds?.contains(it.id) ?: false
                }?.name
            }

            DataType.Choice -> {
                if (customField.isSingleChoice)
                    customField.question.options?.firstOrNull {
                        customField.answer?.optionIds?.contains(it.id) ?: false
                    }?.name
                else
                    customField.question.options?.filter {
                        customField.answer?.optionIds?.contains(it.id) ?: false
                    }?.map { it.name }
            }
            else -> "N/A"
        }
    }

    private fun checkRequired(question: CustomQuestion): Boolean =
        (question.visibility == DataVisibility.Required)
}
