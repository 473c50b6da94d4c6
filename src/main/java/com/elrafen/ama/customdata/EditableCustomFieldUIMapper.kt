/*
 * Turns question-and-answer items into editable UI fields, one kind per question fieldType. Text
 * questions become a text edit field, ExclusiveList a dropdown and Choice a selection field. The
 * dropdown and selection field offer every option of the question as a CustomSelectionValueField.
 * Any other fieldType yields null, so toUICustomFields drops that item. A field counts as required
 * only when the question's visibility is Required and the mustAnswerRequiredQuestion flag given at
 * construction is true.
 */
package com.elrafen.ama.customdata

import android.text.SpannableStringBuilder
import com.elrafen.core.models.DataType
import com.elrafen.core.models.DataVisibility
import com.elrafen.core.models.QuestionAnswerItem

class EditableCustomFieldUIMapper(
    val mustAnswerRequiredQuestion: Boolean
) : CustomFieldUIMapper {
    override fun toUICustomFields(list: List<QuestionAnswerItem>?): List<CustomField<*>> = list
        ?.mapNotNull { toUIField(it) }
        .orEmpty()

    private fun toUIField(customField: QuestionAnswerItem): CustomField<*>? {
        when (customField.question.fieldType) {
            DataType.Text -> {
                // value stays null when there is no text answer, while editingValue starts as an
                // empty SpannableStringBuilder so the editor always has text to work on.
                return CustomTextEditField(
                    id = customField.question.id,
                    value = toAnswerText(customField),
                    question = customField.question.question.toString(),
                    isRequired = checkRequiredField(customField),
                    editingValue = SpannableStringBuilder(toAnswerText(customField).orEmpty())
                )
            }

            DataType.ExclusiveList -> {
                // The selected value is the first id in the answer's optionIds, in answer order,
                // and is null when there is no answer or it has no ids.
                return CustomExclusiveDropdownSelectionField(
                    id = customField.question.id,
                    value = customField.answer?.optionIds?.firstOrNull(),
                    question = customField.question.question.toString(),
                    isRequired = checkRequiredField(customField),
                    selections = customField.question.options?.map { option ->
                        CustomSelectionValueField(
                            id = option.id,
                            value = option.name,
                            questionId = option.questionId
                        )
                    }.orEmpty()
                )
            }

            DataType.Choice -> {
                // editingValue is a separate ArrayList copy of the answer's ids, so changing the
                // selection while editing leaves value unchanged.
                return CustomChoiceSelectionField(
                    id = customField.question.id,
                    value = customField.answer?.optionIds,
                    question = customField.question.question.toString(),
                    isRequired = checkRequiredField(customField),
                    editingValue = ArrayList(customField.answer?.optionIds.orEmpty()),
                    selections = customField.question.options?.map { option ->
                        CustomSelectionValueField(
                            id = option.id,
                            value = option.name,
                            questionId = option.questionId
                        )
                    }.orEmpty(),
                    isSingleChoice = customField.isSingleChoice,
                )
            }

            else -> return null
        }
    }

    /**
     * For ExclusiveList this returns the name of the first question option whose id appears in the
     * answer; for every other type it returns the raw textAnswer.
     */
    private fun toAnswerText(customField: QuestionAnswerItem): String? =
        if (customField.question.fieldType == DataType.ExclusiveList) {
            customField.question.options?.firstOrNull {
                customField.answer?.optionIds?.contains(it.id) ?: false
            }?.name
        } else {
            customField.answer?.textAnswer
        }

    /**
     * With mustAnswerRequiredQuestion false, no field is marked required, even when the question's
     * visibility is Required.
     */
    private fun checkRequiredField(customField: QuestionAnswerItem) =
        mustAnswerRequiredQuestion && customField.question.visibility == DataVisibility.Required
}
