/*
 * Contract for loading a page of member info by id, returning a DataResult whose payload may be
 * null.
 */
package com.elrafen.core.datalayer.usecase

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.ondeck.entities.DataViewMemberInfo

interface GetMemberInfosByIdUseCase :
    UseCase<DataResult<PagingResult<DataViewMemberInfo>?>, MemberPagination>
