/*
 * Exception whose message defaults to "Permission Denied"; a null argument passes an empty string.
 */
package com.elrafen.core.accesspermissions

import com.elrafen.mainset.remoting.exception.BaseException

class PermissionDeniedException(val mes: String? = "Permission Denied"): BaseException(mes ?: "")
