/*
 * Declares one suspend lookup returning every news item as a DataResult list.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.ondeck.entities.News

interface NewsDataSource {
    suspend fun getAllNews(): DataResult<List<News>>
}
