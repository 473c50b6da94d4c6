/*
 * Extends the basic-info reads with suspend writes that store member or account lists. Some writes
 * also take the pagination request that produced the list, and others take the list alone.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.MemberPagination
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo

interface AMAAttndGetBasicInfoLocalDataSource: AMAAttndGetBasicInfoDataSource {
    suspend fun cacheMemberInfos(memberDetails: List<DataViewMemberInfo>, requestParam: MemberPagination)
    suspend fun cacheAccountInfos(accountInfo: List<DataViewAccountInfo>, requestParam: AccountPagination)
    suspend fun cacheMemberInfoByIds(memberDetails: List<DataViewMemberInfo>)
    suspend fun cacheAccountInfosByIds(accountInfo: List<DataViewAccountInfo>)
}
