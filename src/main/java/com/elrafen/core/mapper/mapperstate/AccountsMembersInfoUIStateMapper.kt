/*
 * Declares conversions from account and member entities into UI state: the first two methods take
 * and return nullable values, while the two header methods need a non-null full member detail or
 * basic member info.
 */
package com.elrafen.core.mapper.mapperstate

import com.elrafen.core.models.MemberUIModel
import com.elrafen.core.modeluistate.DetailAccountUIState
import com.elrafen.core.modeluistate.MemberHeaderInfoUIState
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.MemberDetail

interface AccountsMembersInfoUIStateMapper {
    fun mapAccountInfoToUIState(model: DataViewAccountInfo?): DetailAccountUIState?
    fun mapMemberInfoToUIState(model: DataViewMemberInfo?): MemberUIModel?
    fun mapMemberDetailToMemberHeaderInfoUIState(model: MemberDetail): MemberHeaderInfoUIState
    fun mapMemberBasicInfoToMemberHeaderInfoUIState(model: DataViewMemberInfo): MemberHeaderInfoUIState
}
