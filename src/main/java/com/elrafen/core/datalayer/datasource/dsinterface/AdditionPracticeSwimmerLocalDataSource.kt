/*
 * Adds a write method so that fetched swimmer pages can be cached by amount and offset.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.mainset.model.Swimmer

interface AdditionPracticeSwimmerLocalDataSource : AdditionPracticeSwimmerDataSource {
    suspend fun cacheSwimmerList(list: List<Swimmer>?, amount: Long, offset: Long)
}
