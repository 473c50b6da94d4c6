/*
 * Holds one selectable option of a question; name simply returns optionContent.
 */
package com.elrafen.core.models

import java.io.Serializable

data class CustomQuestionOption(
    val id: Long,
    val questionId: Long,
    val optionContent: String? = "",
): Serializable {
    val name: String?
        get() { return  optionContent }
}
