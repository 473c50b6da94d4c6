/*
 * A tab view callback that receives loaded results keyed by request parameter; its error handler
 * does nothing by default.
 */
package com.elrafen.ama

import com.elrafen.dataviews.services.ServiceResult

interface IPersonTabView {
    fun onDidLoadData(paramRequest : String, result: ServiceResult)
    fun onTabGotError(error: EditAccountException) {}
}
