/*
 * Builds the option lists for account and member screens from a client module payload, merging
 * account and member statuses with local "id-name" overrides from string arrays. The constructor
 * first sets a fallback account status, then runs four init steps that each read
 * clientModuleData.selectOptions and fill private lists, which the getters return as they are.
 * With a null clientModuleData every list stays empty. The gender step also writes its
 * team-supported subset back into selectOptions, so it changes the payload it was given.
 */
package com.elrafen.ama

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.elrafen.core.R
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.ondeck.entities.AccountStatus
import com.elrafen.ondeck.entities.BillingGroup
import com.elrafen.ondeck.entities.LegalGenderType
import com.elrafen.ondeck.entities.Location
import com.elrafen.ondeck.entities.MemberStatus
import com.elrafen.ondeck.entities.RosterGroup
import com.elrafen.ondeck.entities.SubBillingGroup

class AMAConfigs(context: Context, clientModuleData: ClientModuleData? = null) {
    private var memberStatusList = listOf<MemberStatus>()
    private var accountStatusList = listOf<AccountStatus>()
    private var genderList = listOf<LegalGenderType>()

    private var billingGroupGroupOptionsId = listOf<BillingGroup>()
    private var subBillingGroupOptionsId = listOf<SubBillingGroup>()
    private var rosterGroupOptionsId = listOf<RosterGroup>()
    private var locationOptionsId = listOf<Location>()
    /**
     * Fallback status with id 0 and the localized invalid label, set in init; nothing else in this
     * class assigns or reads it.
     */
    var defaultAccountStatus: AccountStatus = AccountStatus()

    init {
        defaultAccountStatus.also {
            it.id = 0
            it.name = context.getString(R.string.label_member_status_invalid)
        }

        initFilterOptions(clientModuleData)
        initAccountStatus(context, clientModuleData)
        initMemberStatus(context, clientModuleData)
        initSupportGenderTypes(context, clientModuleData)
    }

    val memberStatuses get() = memberStatusList

    val accountStatuses get() = accountStatusList

    val teamGenderTypes get() = genderList

    fun getBillingGroups() = billingGroupGroupOptionsId

    fun getSubBillingGroup() = subBillingGroupOptionsId

    @SerializedName("roster_group_id")
    fun getRosterGroupOptionsId() = rosterGroupOptionsId

    @SerializedName("location_id")
    fun getLocationOptionsId() = locationOptionsId

    /**
     * Returns the same list as getBillingGroups, and getSubBillingGroupsById below returns the
     * same list as getSubBillingGroup.
     */
    @SerializedName("team_group_id")
    fun getBillingGroupsById() = billingGroupGroupOptionsId

    @SerializedName("team_sub_group_id")
    fun getSubBillingGroupsById() = subBillingGroupOptionsId

    /**
     * Each missing level (null payload, null selectOptions or a null list) falls back to an empty
     * list on its own.
     */
    private fun initFilterOptions(clientModuleData: ClientModuleData?) {
        rosterGroupOptionsId = clientModuleData?.selectOptions?.rosters ?: listOf()
        locationOptionsId = clientModuleData?.selectOptions?.locations ?: listOf()
        billingGroupGroupOptionsId = clientModuleData?.selectOptions?.billingGroup ?: listOf()
        subBillingGroupOptionsId = clientModuleData?.selectOptions?.subBillingGroup ?: listOf()
    }

    private fun initAccountStatus(context: Context?, clientModuleData: ClientModuleData?) {
        // Local replacements are "id-name" entries; they override server statuses with the same id
        val replacementAccountStatus =
            context
                ?.resources
                ?.getStringArray(R.array.replacement_account_status)
                ?.mapNotNull { statusValueName ->
                    statusValueName.split("-")
                        .takeIf { it.size >= 2 && it[0].toInt() >= 0 }
                        ?.let { statusItem ->
                            AccountStatus().also {
                                // An entry such as "3-Suspended" gives id 3 and name "Suspended",
                                // while "3-On-Hold" splits into three parts and keeps only "On". A
                                // first part that is not a number makes toInt throw inside takeIf,
                                // and entries with a negative id or no dash are dropped.
                                it.id = statusItem[0].toInt()
                                it.name = statusItem[1]
                            }
                        }
                } ?: listOf()
        // A replacement named "removed" hides the server status with its id without adding a new
        // one. For example, server ids 1, 2 and 3 with replacements "2-removed" and "3-Closed"
        // give 1 followed by 3 named Closed.
        val validRemovedAccountStatus =
            replacementAccountStatus
                .filter { it.name != "removed" }
        val groupAccountStatus = clientModuleData?.selectOptions?.accountStatuses
        // Unreplaced server statuses keep their order and the replacements are appended after
        // them. If the server list is null the result is empty, even when local replacements
        // exist.
        accountStatusList = groupAccountStatus?.let { accountStatus ->
            accountStatus.filter { status ->
                replacementAccountStatus.find { it.id == status.id } == null
            } + validRemovedAccountStatus
        } ?: listOf()
    }

    private fun initMemberStatus(context: Context?, clientModuleData: ClientModuleData?) {
        // Local replacements are "id-name" entries; they override server statuses with the same id
        val replacementMemberStatus =
            context
                ?.resources
                ?.getStringArray(R.array.replacement_member_status)
                ?.mapNotNull { statusValueName ->
                    statusValueName.split("-")
                        .takeIf { it.size >= 2 && it[0].toInt() >= 0 }
                        ?.let { statusItem ->
                            MemberStatus(
                                statusItem[0].toInt(),
                                statusItem[1]
                            )
                        }
                } ?: listOf()
        // Uses the same rules as the account statuses: a "removed" entry hides that id, and all
        // other replacements are appended.
        val validRemovedAccountStatus =
            replacementMemberStatus.filter { it.name != "removed" }
        val groupMemberStatus = clientModuleData?.selectOptions?.memberStatuses
        memberStatusList = groupMemberStatus?.let { members ->
            members.filter{ member ->
                replacementMemberStatus.find { it.id == member.id } == null
            } + validRemovedAccountStatus
        } ?: listOf()
    }

    private fun initSupportGenderTypes(context: Context, clientModuleData: ClientModuleData?) {
        if (clientModuleData == null)
            return
        // Ids of the genders that the team limits allow; an empty list means no limit.
        val gendersPerTeam = clientModuleData.teamLimitGenderInfos?.map { it.id } ?: listOf()
        val fullGenderInfos =
            clientModuleData.selectOptions?.genderTypes?.map {
                // teamSupport is true when there is no limit or the id is listed. For example,
                // limits [2] with types 1 and 2 mark only type 2, while limits [] mark both.
                LegalGenderType(
                    it.code,
                    it.altCode,
                    it.shortName,
                    it.type,
                    gendersPerTeam.isEmpty() || gendersPerTeam.contains(it.id)
                ).apply {
                    // The name is set after construction because the constructor call here takes
                    // no name.
                    name = it.name
                }
            } ?: listOf()
        genderList = fullGenderInfos
        // genderList keeps every type, and only the team-supported ones are pushed back into the
        // shared selectOptions.
        clientModuleData.selectOptions?.setLocalGenderTypes(genderList.filter { it.teamSupport })
    }
}
