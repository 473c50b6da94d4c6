/*
 * Maps each student, in input order, to one AdditionStudentAdapterUIState row. Each row carries
 * the student itself, the shared section id and makeup flag, and roster and location names looked
 * up in the cache. It also holds an avatar URL, a gender abbreviation and whether the student is
 * already selected.
 */
package com.elrafen.core.mapper.mapperstate

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.entities.Student
import com.elrafen.core.modeluistate.AdditionStudentAdapterUIState
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.abbName
import javax.inject.Inject

class AdditionStudentUIStateMapperImpl @Inject constructor() : AdditionStudentUIStateMapper {
    override fun mapStudentsToAdditionStudentsUIState(
        students: List<Student>,
        isMakeupEnabled: Boolean,
        sectionId: String?,
        selectedStudentIds: List<Int>
    ): List<AdditionStudentAdapterUIState> {

        // Selection is a contains check on selectedStudentIds for each student, so with ids [3, 7]
        // only students 3 and 7 are marked. A sex code with no gender match shows as N/A, and an
        // empty student list gives an empty result.
        return students.map { student ->
            AdditionStudentAdapterUIState(
                student.id,
                student,
                sectionId,
                fullName = student.fullNameInList,
                avatarUrl = AMAUtilities.getMemberAvatarUrl(student.id.toLong()),
                dob = student.dob,
                gender = PersonDisplayUtils.genderBySexCode(student.sex)
                    ?.abbName() ?: "N/A",
                rosterGroupId = student.rosterGroupId,
                rosterGroupName =
                    CacheDataManager.getRosterName(student.rosterGroupId),
                locationId = student.locationId,
                locationName =
                    CacheDataManager.getLocationName(student.locationId),
                makeups = student.makeups,
                isSelected = selectedStudentIds.contains(student.id),
                isMakeupEnabled = isMakeupEnabled
            )
        }
    }
}
