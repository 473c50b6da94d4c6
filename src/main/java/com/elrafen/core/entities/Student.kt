/*
 * Extends Attendee with registration flags, a settable location id and class registrations, and
 * converts a student into a Member or into a visitor Attendee for a given class. Both conversions
 * copy the resolved id, which falls back to memberId when the inherited id is not positive.
 */
package com.elrafen.core.entities

import com.elrafen.attendance.model.Attendee
import com.elrafen.ondeck.entities.Member

class Student : Attendee() {
    var isRegisterWaiting: Boolean = false
    var isRegisterCanceled: Boolean = false
    private var locationId: Int = 0
    var regClasses: MutableList<ClassRegistration> = mutableListOf()

    override fun getId(): Int {
        // An inherited id of zero or less counts as unset, so memberId is returned instead.
        if (super.getId() > 0) return super.getId()
        return this.memberId
    }

    override fun getRosterGroupId(): Int {
        return this.rosterGroupId
    }

    override fun getLocationId(): Int {
        return locationId
    }

    fun setLocationId(value: Int) {
        locationId = value
    }

    fun createMember(): Member {
        val member = Member()
        member.id = id
        member.firstName = firstName
        member.lastName = lastName
        member.fullName = fullName
        member.preferredName = preferredName
        member.gender = gender
        member.locationID = locationId
        member.rosterGroupID = rosterGroupId
        member.setAccountIdByMember(accountId)
        member.birthday = getBirthDay()
        return member
    }

    fun toAttendee(classId: Int): Attendee {
        val attendee = Attendee()
        attendee.id = id
        // When memberId is not positive, the resolved id stands in for it.
        attendee.memberId = if (memberId > 0) memberId else id
        attendee.birthDay = birthDay
        attendee.firstName = firstName
        attendee.lastName = lastName
        // Maps sex 0 to gender 2 and any other value to gender 1.
        attendee.gender = if (sex == 0) 2 else 1
        attendee.rosterGroupId = rosterGroupId
        attendee.makeups = makeups
        attendee.passedSkills = passedSkills
        attendee.preferredName = preferredName
        attendee.visitorClassId = visitorClassId
        // True only when the student has registrations and none of them is for classId;
        // registrations with ids 3 and 5 give true for classId 4, false for 5, and an empty list
        // gives false.
        attendee.isRegisteredInOtherClasses = regClasses.isNotEmpty() && regClasses.none { it.id == classId }
        attendee.isVisitor = true
        attendee.setDeletedMember(false)
        attendee.setActiveMember(true)
        return attendee
    }
}
