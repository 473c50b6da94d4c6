/*
 * Exception for requested data that is absent, with a default message.
 */
package com.elrafen.core.datalayer

import com.elrafen.mainset.remoting.exception.BaseException

class NotFoundData(detailMessage: String = "Not found data") : BaseException(detailMessage)
