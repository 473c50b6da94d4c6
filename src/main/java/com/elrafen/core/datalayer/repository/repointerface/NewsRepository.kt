/*
 * Declares one suspending call that returns the full news list and takes a refresh flag.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.ondeck.entities.News

interface NewsRepository {
    suspend fun getAllNews(refresh: Boolean): DataResult<List<News>>
}
