/*
 * Declares a remote call that fetches the list of lesson instructors and maps an HTTP 400 reply to
 * BaseException.
 */
package com.elrafen.core.services

import com.elrafen.core.models.classes.LessonInstructor
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.Error
import com.elrafen.mainset.remoting.exception.BaseException

@ApiService(name = "classAdminService")
interface IClassAdminService {
    @Error(clazz = BaseException::class, code = 400)
    fun getLessonInstructor(): MutableList<LessonInstructor>
}
