/*
 * Empty marker interface whose implementers gain the permission-check extension functions declared
 * in this package.
 */
package com.elrafen.core.datalayer.usecase

interface AccountMemberBasicInfoPermissionUseCase
