/*
 * Names the entity a custom-field request targets: a kind such as Member or Account, plus its id.
 */
package com.elrafen.core.services.param

import java.io.Serializable

class CustomFieldParam(val target: String, val targetId: Long): Serializable{
    companion object {
        const val TARGET_MEMBER = "Member"
        const val TARGET_ACCOUNT = "Account"
    }
}
