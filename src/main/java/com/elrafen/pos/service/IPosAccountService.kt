/*
 * Authenticated remote API contract named posAccountService; each call maps an HTTP 400 response
 * to BaseException.
 */
package com.elrafen.pos.service

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi
import com.elrafen.mainset.remoting.base.Error
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.pos.model.SaleOrderDetail

@ApiService(name = "posAccountService")
@AuthenticatedApi()
interface IPosAccountService {

    @Error(code = 400, clazz = BaseException::class)
    fun getSaleOrdersByIds(@Param("orderIds") ids : List<Long>) : List<SaleOrderDetail>

    @Error(code = 400, clazz = BaseException::class)
    fun getOrderIdByFinancialSourceId(@Param("sourceId") sourceId: Long, @Param("type") type: String): Long?

}
