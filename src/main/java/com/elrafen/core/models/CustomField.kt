/*
 * Pairs a question with an answer that may be absent and can be replaced.
 */
package com.elrafen.core.models

import java.io.Serializable

data class CustomField(
    val question: CustomQuestion,
    var answer: CustomAnswer?
) : Serializable
