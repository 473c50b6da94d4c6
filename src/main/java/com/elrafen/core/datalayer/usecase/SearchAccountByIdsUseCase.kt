/*
 * Declares the use case that maps a list of account ids to a paged result of account info.
 */
package com.elrafen.core.datalayer.usecase

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.ondeck.entities.DataViewAccountInfo

interface SearchAccountByIdsUseCase: UseCase<DataResult<PagingResult<DataViewAccountInfo>>, List<Long>>{
}
