/*
 * Declares paged swimmer loading by amount and offset, shared by the local and remote sources.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.model.Swimmer

interface AdditionPracticeSwimmerDataSource {
    suspend fun loadSwimmers(amount: Long, offset: Long): DataResult<out List<Swimmer>>
}
