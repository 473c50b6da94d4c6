/*
 * Turns account and member entities into UI state objects by copying fields directly and filling
 * names, locations, roster groups, avatars, gender and age through CacheDataManager, AMAUtilities
 * and PersonDisplayUtils. The two nullable mappers return null when given null. The two header
 * mappers build the same MemberHeaderInfoUIState, one from a MemberDetail and one from basic
 * DataViewMemberInfo. No state is held; cache lookups happen on each call.
 */
package com.elrafen.core.mapper.mapperstate

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.models.MemberPropertyState
import com.elrafen.core.models.MemberUIModel
import com.elrafen.core.modeluistate.DetailAccountUIState
import com.elrafen.core.modeluistate.MemberHeaderInfoUIState
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.MemberDetail
import javax.inject.Inject

class AccountsMembersInfoUIStateMapperImpl @Inject constructor() : AccountsMembersInfoUIStateMapper {
    override fun mapAccountInfoToUIState(model: DataViewAccountInfo?): DetailAccountUIState? {
        return model?.let {
            DetailAccountUIState(
                it.id,
                it.firstName,
                it.lastName,
                it.fullName,
                it.fullNameInList,
                it.fullName
            )
        }
    }

    /**
     * The id is converted to Long. Names already on the member info win over the cache: location
     * falls back to a cache lookup by locationID, and the roster group falls back to a cache
     * lookup and then to an empty string.
     */
    override fun mapMemberInfoToUIState(model: DataViewMemberInfo?): MemberUIModel? {
        return model?.let {
            MemberUIModel(it.id.toLong(),
                firstName = it.firstName,
                lastName = it.lastName,
                preferredName = it.preferredName,
                birthDay = it.birthday,
                sex = it.sex,
                age = it.age,
                location = MemberPropertyState(it.locationID, it.locationName ?: CacheDataManager.getLocationName(it.locationID)),
                rosterGroup = MemberPropertyState(it.rosterGroupID, it.rosterGroupName ?: CacheDataManager.getRosterName(it.rosterGroupID) ?: "")
            )
        }
    }

    /**
     * The birth date is read twice with the same argument, once for display and once for
     * AMAUtilities.calculateAge, so both fields come from one value. Location and roster group
     * type are looked up by id before construction.
     */
    override fun mapMemberDetailToMemberHeaderInfoUIState(model: MemberDetail): MemberHeaderInfoUIState {
        val rosterGroupType =
            CacheDataManager.getRosterGroupTypeById(model.rosterGroupId)
        val location = CacheDataManager.getLocationById(model.locationId)
        return MemberHeaderInfoUIState(
            model.id.toLong(),
            model.fullName,
            AMAUtilities.getMemberAvatarUrl(model.id.toLong()),
            model.getDateOfBirth(true),
            PersonDisplayUtils.genderNameById(model.genderId, true),
            AMAUtilities.calculateAge(model.getDateOfBirth(true)),
            CacheDataManager.getSelectOptions().getMemberStatusById(model.status),
            MemberPropertyState(location.id, location.name),
            MemberPropertyState(rosterGroupType.id, rosterGroupType.name),
            model.displayFields,
            AMAUtilities.getUSASRegStatus(model)
        )
    }

    /**
     * Same as the detail version, except gender comes from the sex code, with a null sex passed as
     * code 0, and the two final positional arguments, which take displayFields and the
     * registration status in the detail version, are null.
     */
    override fun mapMemberBasicInfoToMemberHeaderInfoUIState(model: DataViewMemberInfo): MemberHeaderInfoUIState {
        val rosterGroupType = CacheDataManager.getRosterGroupTypeById(model.rosterGroupID)
        val location = CacheDataManager.getLocationById(model.locationID)
        return MemberHeaderInfoUIState(
            id = model.id.toLong(),
            displayName = model.fullName,
            avatarUrl = AMAUtilities.getMemberAvatarUrl(model.id.toLong()),
            birthDay = model.getDateOfBirth(true),
            gender = PersonDisplayUtils.genderBySexCode(model.sex?:0, true),
            age = AMAUtilities.calculateAge(model.getDateOfBirth(true)),
            memberStatus = CacheDataManager.getSelectOptions().getMemberStatusById(model.status),
            location = MemberPropertyState(location.id, location.name),
            rosterGroup = MemberPropertyState(rosterGroupType.id, rosterGroupType.name),
            null,
            null
        )
    }

}
