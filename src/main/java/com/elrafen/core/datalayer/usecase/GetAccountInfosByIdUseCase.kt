/*
 * Contract for loading a page of account info by id, returning a DataResult whose payload may be
 * null.
 */
package com.elrafen.core.datalayer.usecase

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.ondeck.entities.DataViewAccountInfo

interface GetAccountInfosByIdUseCase :
    UseCase<DataResult<PagingResult<DataViewAccountInfo>?>, AccountPagination>
