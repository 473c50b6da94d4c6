/*
 * Declares remote calls that fetch an account's role detail for the given role ids and the
 * assignment configuration. Both return nullable DTOs, so callers must handle null.
 */
package com.elrafen.core.services

import com.elrafen.core.entities.AccountDetailRoleDto
import com.elrafen.core.entities.RestrictedRolesDto
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService

@ApiService(name = "permissionManagementService")
interface IPermissionManagementService {
    fun getAccountRoleDetail(
        @Param("accountId") accountId: Long,
        @Param("roleIds") roleIds: MutableList<Long>
    ): AccountDetailRoleDto?

    fun getAssignmentConfiguration(): RestrictedRolesDto?
}
