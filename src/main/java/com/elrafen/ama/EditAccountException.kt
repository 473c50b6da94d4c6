/*
 * An abstract base for edit-account errors that requires a non-null message.
 */
package com.elrafen.ama

import com.elrafen.mainset.remoting.exception.BaseException

abstract class EditAccountException(override val message: String) : BaseException(message)
