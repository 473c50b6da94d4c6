/*
 * Team-owned category whose title Gson reads from "title", "m_strName" or "name".
 */
package com.elrafen.updates.model

import com.google.gson.annotations.SerializedName

data class SubSystemCategory(
        val id: Int,
        @field:SerializedName("title", alternate = ["m_strName", "name"])
        val title: String?,
        val teamId: Int)
