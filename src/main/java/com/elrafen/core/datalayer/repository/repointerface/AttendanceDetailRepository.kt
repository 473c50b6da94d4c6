/*
 * Declares an empty attendance detail repository contract with no members.
 */
package com.elrafen.core.datalayer.repository.repointerface

interface AttendanceDetailRepository {
}
