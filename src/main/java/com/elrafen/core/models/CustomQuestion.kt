/*
 * Describes a custom question with its order, answer type, audience and options; getters re-expose
 * the type and the required flag.
 */
package com.elrafen.core.models

import com.google.gson.annotations.JsonAdapter
import com.elrafen.mainset.remoting.KtEnumDeserializer
import java.io.Serializable

data class CustomQuestion(
    val id: Long,
    val teamId: Long=0,
    val displayOrder: Int,
    @JsonAdapter(KtEnumDeserializer::class) val type: DataType? = null,
    val question: String? = null,
    val appliedAudience: String ="",
    val multipleAnswerAllowed: Boolean = false,
    val required: Boolean = false,
    val options: MutableList<CustomQuestionOption>? = null
): Serializable {
    val fieldType: DataType?
        get() { return  type }

    val visibility: DataVisibility?
        get() {
            // Non-required questions yield null, never another DataVisibility value.
            return if ( required ) DataVisibility.Required else null
        }
}
