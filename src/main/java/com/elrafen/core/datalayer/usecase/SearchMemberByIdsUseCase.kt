/*
 * Declares the use case that maps a list of member ids to a paged result of member info.
 */
package com.elrafen.core.datalayer.usecase

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.ondeck.entities.DataViewMemberInfo

interface SearchMemberByIdsUseCase: UseCase<DataResult<PagingResult<DataViewMemberInfo>>, List<Long>>{
}
