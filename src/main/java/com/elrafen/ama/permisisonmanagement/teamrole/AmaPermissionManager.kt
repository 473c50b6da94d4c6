/*
 * Loads one account's role detail and the list of team roles from the permission management
 * service on the Default dispatcher, then hands results back on Main. Once getAndCacheTeamRoles
 * succeeds, the roles are kept in a volatile list and a flag marks them reusable for
 * getCachedRoles and later non-forced calls. Failures become a FailureResult, or go to an optional
 * error callback in findRolesByIds.
 */
package com.elrafen.ama.permisisonmanagement.teamrole

import com.elrafen.ama.account.detail.AccountRolesMapper
import com.elrafen.core.models.Role
import com.elrafen.core.services.IPermissionManagementService
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.mainset.remoting.ServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AmaPermissionManager {
    /**
     * Set to true only after getAndCacheTeamRoles stores a fetched list, and nothing here sets it
     * back to false.
     */
    private var caching = false
    /**
     * Being an internal var, it can be replaced from code in the same module.
     */
    internal var service: IPermissionManagementService =
        ServiceFactory.get(IPermissionManagementService::class.java)
    @Volatile private var teamRoles: List<Role> = listOf()

    fun getAccountRoleDetail(
        scope: CoroutineScope,
        accountId: Long,
        completion: (ServiceResult) -> Unit
    ) {
        scope.launch(Dispatchers.Default) {
            val result = try {
                val roleDetail = service.getAccountRoleDetail(accountId, mutableListOf())
                // A null DTO fails at the !! below with a NullPointerException, which the catch
                // turns into a FailureResult.
                val asidePermissions = AccountRolesMapper().toAccountRoleDetail(
                    accountId = accountId,
                    dto = roleDetail!!
                )
                SuccessResult(asidePermissions)
            } catch (ex: Exception) {
                FailureResult(ex)
            }
            // Completion runs on Main for both success and failure.
            withContext(Dispatchers.Main) {
                completion.invoke(result)
            }
        }
    }

    fun findRolesByIds(
        scope: CoroutineScope,
        ids: List<Long>,
        onErrorAction: ((Exception) -> Unit)? = null,
        completion: (List<Role>) -> Unit
    ) {
        scope.launch(Dispatchers.Default) {
            try {
                // Without a cache, this fetches on every call and does not store the result. Ids
                // with no matching role are dropped, so an empty ids list yields an empty list.
                val findings = getCachedRoles().filter { ids.contains(it.id) }
                withContext(Dispatchers.Main) { completion(findings) }
            } catch (ex: java.lang.Exception) {
                // With no onErrorAction, the exception is dropped and completion is never called.
                withContext(Dispatchers.Main) { onErrorAction?.invoke(ex) }
            }
        }
    }

    fun getAndCacheTeamRoles(
        scope: CoroutineScope,
        forceRefresh: Boolean = false,
        completion: ((ServiceResult) -> Unit)
    ) {
        if (caching && !forceRefresh) {
            // Served synchronously on the caller's thread, not through Main. The result wraps the
            // cached list itself; a later refresh puts a new list in its place and leaves this one
            // as it is.
            completion.invoke(SuccessResult(teamRoles))
        } else {
            // The roles are stored before the flag is set, so a later call without forceRefresh
            // takes the cached branch.
            getTeamRoles(scope, operation = { roles ->
                teamRoles = roles
                caching = true
                SuccessResult(teamRoles)
            }, completion)
        }
    }

    private fun getTeamRoles(
        scope: CoroutineScope,
        operation: ((List<Role>) -> ServiceResult)? = null,
        completion: ((ServiceResult) -> Unit)
    ) {
        scope.launch(Dispatchers.Default) {
            val result = try {
                val roles = fetchTeamRoles()
                // Without an operation, the roles are returned as a SuccessResult and not cached.
                operation?.invoke(roles) ?: SuccessResult(roles)
            } catch (ex: java.lang.Exception) {
                FailureResult(ex)
            }
            withContext(Dispatchers.Main) {
                completion.invoke(result)
            }
        }
    }

    internal fun getCachedRoles(): List<Role> {
        return if (caching) teamRoles else {
            fetchTeamRoles()
        }
    }

    internal fun fetchTeamRoles(): List<Role> {
        val assignmentConfigurationDto = service.getAssignmentConfiguration()
        val mapper = TeamRoleMapper()
        // A null configuration throws here, and the caller's catch handles it.
        return mapper.toTeamRoles(assignmentConfigurationDto!!)
    }
}
