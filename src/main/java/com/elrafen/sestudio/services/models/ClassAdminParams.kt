/*
 * Gson-mapped parameters nested in ClassAdminParams; memberId is read and written under the JSON
 * key id, while classId and classInId keep their own names.
 */
package com.elrafen.sestudio.services.models

import com.google.gson.annotations.SerializedName

class ClassAdminParams {
    data class UpdateRegSlotInClassParam(
        @SerializedName("classId")
        val classId: Int,
        @SerializedName("classInId")
        val classInId: Int,
        @SerializedName("id")
        val memberId: Int
    )
}
