/*
 * Builds attendee rows from two sources: Student entities become AttendeeUIStateODObject and
 * Swimmer entities become AttendeeUIState. Both take avatar URLs from AMAUtilities, location names
 * from CacheDataManager and gender abbreviations from PersonDisplayUtils, with N/A when no gender
 * matches. The list methods delegate to the single-item mappers and turn a null list into an empty
 * one.
 */
package com.elrafen.core.mapper.mapperstate

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.entities.Student
import com.elrafen.core.modeluistate.AttendeeUIState
import com.elrafen.core.modeluistate.AttendeeUIStateODObject
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.mainset.model.Swimmer
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.abbName
import javax.inject.Inject

class AttendeeUIStateMapperImpl @Inject constructor() : AttendeeUIStateMapper {
    override fun mapAddStudentUIState(student: Student): AttendeeUIStateODObject {
        // Only four fields go through the constructor; the rest are assigned as properties
        // afterwards, so the object is complete only at the return.
        val attendeeUIState = AttendeeUIStateODObject(
            memberID = student.id,
            fullName = student.fullNameInList,
            avatarUrl = AMAUtilities.getMemberAvatarUrl(student.id.toLong()),
            dateOfBirth = student.dob
        )
        attendeeUIState.rosterGroupId = student.rosterGroupId
        // The roster group name is copied from the student, while the location name below comes
        // from a cache lookup by id.
        attendeeUIState.rosterGroupName = student.rosterGroupName
        attendeeUIState.locationId = student.locationId
        attendeeUIState.locationName =
            CacheDataManager.getLocationName(student.locationId)
        attendeeUIState.gender = PersonDisplayUtils
            .genderBySexCode(student.sex)?.abbName() ?: "N/A"
        attendeeUIState.makeups = student.makeups

        return attendeeUIState
    }

    override fun mapAddStudentUIStateList(students: List<Student>?): List<AttendeeUIStateODObject> {
        return students?.map { student -> mapAddStudentUIState(student) } ?: emptyList()
    }

    override fun mapSwimmerToAttendeeUIState(swimmer: Swimmer): AttendeeUIState {
        // makeups is always 0 here. A missing list name is shown as "N/A".
        return AttendeeUIState(
            id = swimmer.id,
            fullName = swimmer.fullNameInList ?: "N/A",
            avatarUrl = AMAUtilities.getMemberAvatarUrl(swimmer.id.toLong()),
            dob = swimmer.dob,
            gender = PersonDisplayUtils
                .genderBySexCode(swimmer.sex)?.abbName() ?: "N/A",
            rosterGroupId = swimmer.rosterGroupId,
            rosterGroupName = swimmer.rosterGroupName,
            locationId = swimmer.locationId,
            locationName = CacheDataManager.getLocationName(swimmer.locationId),
            statusId = swimmer.memberStatusId,
            makeups = 0,
            billingGroupId = swimmer.teamGroupId
        )
    }

    override fun mapSwimmersToAttendeeUIStateList(swimmers: List<Swimmer>?): List<AttendeeUIState> {
        // A null list returns an empty list; otherwise order is kept, one row per swimmer.
        return swimmers?.map { swimmer -> mapSwimmerToAttendeeUIState(swimmer) } ?: emptyList()
    }
}
