/*
 * Reuses AMAAttndGetBasicInfoLocalDataSourceImpl unchanged, passing dataCaching through, and adds
 * only the AttndLocalDataSource type.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datacaching.DataCaching
import javax.inject.Inject

class AttndLocalDataSourceImpl @Inject constructor(
    dataCaching: DataCaching
) : AMAAttndGetBasicInfoLocalDataSourceImpl(dataCaching), AttndLocalDataSource
