/*
 * Open, empty implementation of AttendanceDetailRepository that subclasses may extend.
 */
package com.elrafen.core.datalayer.repository.repointerface

open class AttendanceDetailRepositoryImpl : AttendanceDetailRepository {

}
