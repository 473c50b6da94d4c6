/*
 * Contract for fetching one member by its Long id, possibly null.
 */
package com.elrafen.core.datalayer.usecase

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.ondeck.entities.Member

interface GetMemberDetailUseCase : UseCase<DataResult<Member?>, Long> {

}
