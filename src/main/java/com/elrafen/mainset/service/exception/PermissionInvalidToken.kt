/*
 * Exception holding a numeric code, with an empty BaseException message.
 */
package com.elrafen.mainset.service.exception

import com.elrafen.mainset.remoting.exception.BaseException

class PermissionInvalidToken(val code: Int) : BaseException("")
