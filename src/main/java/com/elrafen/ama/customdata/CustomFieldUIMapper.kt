package com.elrafen.ama.customdata

import com.elrafen.core.models.QuestionAnswerItem

interface CustomFieldUIMapper {
    /**
     * This may return null instead of an empty list.
     */
    fun toUICustomFields(items: List<QuestionAnswerItem>) : List<CustomField<*>>?
}
