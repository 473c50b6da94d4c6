/*
 * Declares one authenticated remote call, prepare, which takes no arguments, sends JSON and
 * returns a String. An HTTP 400 reply is mapped to BaseException.
 */
package com.elrafen.core.services

import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi
import com.elrafen.mainset.remoting.base.ContentType
import com.elrafen.mainset.remoting.base.Error
import com.elrafen.mainset.remoting.base.RequestContentType
import com.elrafen.mainset.remoting.exception.BaseException

@ApiService(name = "authSupport")
@AuthenticatedApi
interface IAuthSupport {
    @Error(clazz = BaseException::class, code = 400)
    @RequestContentType(contentType = ContentType.JSON)
    fun prepare(): String
}
