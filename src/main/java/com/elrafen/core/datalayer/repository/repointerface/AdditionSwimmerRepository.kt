/*
 * Declares loading one page of swimmers, selected by amount and offset, with a refresh flag.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.model.Swimmer

interface AdditionSwimmerRepository {
    suspend fun loadSwimmers(refresh: Boolean,amount:Long, offset:Long):DataResult<List<Swimmer>>
}
