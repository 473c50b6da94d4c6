package com.elrafen.swimcore.ui.models

import java.io.Serializable

/***
 * Data model for a swimmer
 * @param memberId id of the member
 * @param swimmerOrgId org id of the swimmer
 * */
data class BestTimeMemberInfoParam(
    val memberId: Int,
    val swimmerOrgId: String
) : Serializable
