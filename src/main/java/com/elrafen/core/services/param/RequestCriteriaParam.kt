/*
 * Identifies a request's target by a type string and numeric id; nothing checks audienceType
 * against these two constants.
 */
package com.elrafen.core.services.param

import java.io.Serializable

class RequestCriteriaParam(val audienceType: String, val audienceId: Long): Serializable {
        companion object {
            const val TARGET_ACCOUNT = "ACCOUNT"
            const val TARGET_MEMBER = "MEMBER"
        }
}
