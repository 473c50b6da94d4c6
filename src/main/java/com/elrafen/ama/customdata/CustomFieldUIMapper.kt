package com.elrafen.ama.customdata

import com.elrafen.core.models.QuestionAnswerItem

interface CustomFieldUIMapper {
    /**
     * A null item list gives an empty list.
     */
    fun toUICustomFields(items: List<QuestionAnswerItem>?) : List<CustomField<*>>
}
