package com.elrafen.core.modeluistate

import com.elrafen.ondeck.entities.ODObject
import java.util.Date

/**
 * A student row of the add-student screens (AttendeeUIStateMapper.mapAddStudentUIState): the
 * member, keyed by its id, with name, avatar, birth date, roster group, location, gender and
 * make-up count.
 */
class AttendeeUIStateODObject(
    val memberID: Int,
    val fullName: String?,
    val avatarUrl: String?,
    val dateOfBirth: Date?
) : ODObject() {
    var rosterGroupId: Int = 0
    var rosterGroupName: String? = null
    var locationId: Int = 0
    var locationName: String? = null
    var gender: String? = null
    var makeups: Int = 0

    init {
        id = memberID
    }
}
