/*
 * Holds account name variants; only id is required, and each name defaults to blank.
 */
package com.elrafen.core.modeluistate

data class DetailAccountUIState(
    val id: Int,
    val firstName: String = "",
    val lastName: String = "",
    val fullName: String = "",
    val fullNameInList: String = "",
    val fullNameInDetail: String = ""
)
