/*
 * Stateless helpers for the attendance screens, kept in a companion object so callers use them
 * without an instance. Most functions convert one entity shape into another (Member, Attendee,
 * PracticeAttendee, Swimmer, Account, SwimmerInfo) by copying fields one to one and filling fixed
 * defaults. Others pick permission messages, normalise or bulk-set attendee states, compute
 * percentages, gather id lists for lookups and build a clickable warning title. The only shared
 * state is the cached CalendarGlobalFilter. It is built lazily on first request and reused until
 * resetFilter clears it.
 */
package com.elrafen.attendance

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import com.rits.cloning.Cloner
import com.elrafen.ama.AMAUtilities
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.entities.AttendanceAccount
import com.elrafen.core.entities.BaseCalendarAttendance
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.core.entities.ClassAttendanceType
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.managers.CoreClassDataManager
import com.elrafen.core.models.classes.LessonInstructor
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.business.CalendarGlobalFilter
import com.elrafen.mainset.model.AttendanceWorkout
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.model.Swimmer
import com.elrafen.mainset.model.SwimmerInfo
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.entities.SwimmerPractice
import com.elrafen.ondeck.entities.SwimmerTimingDetail
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import java.util.ArrayList
import java.util.Date

/**
 * Holds no instance state; every function lives in the companion object.
 */
class AttendanceUtils {

    enum class DISPLAY_MODE {
        TAKE_ATTENDANCE,
        NEW_ATTENDANCE,
        ATTENDANCE_HISTORY
    }

    companion object {
        /**
         * Cache shared by every caller of getGlobalFilterInstance; null means it has not been
         * built yet or was cleared by resetFilter.
         */
        private var globalFilter: CalendarGlobalFilter? = null
        /**
         * Builds the filter once, first through the view helper's class-instance lookup. If that
         * lookup throws, it logs the exception and falls back to a fresh default filter. Later
         * calls return the same object, so changes made through it by one screen are seen by all
         * others until resetFilter.
         */
        fun getGlobalFilterInstance(): CalendarGlobalFilter {
            if(globalFilter == null) {
                globalFilter = try {
                    CoreAppService.getInstance().tuViewHelper.getClassInstance(CalendarGlobalFilter::class.java)
                } catch (ex: Exception) {
                    LogUtils.d(ex.toString())
                    CalendarGlobalFilter()
                }
            }

            // The catch branch always yields a filter, so this assertion can only fail if the
            // lookup itself returns null.
            return globalFilter!!
        }

        /**
         * Dropping the reference makes the next getGlobalFilterInstance call build a new filter.
         */
        fun resetFilter() {
            globalFilter = null
        }

        //check if user has their own members in selected event
        fun hasMyMembers(data: ICalendarUIModel?): Boolean {
            // A missing model counts as having none of the user's members.
            if (data == null) return false
            // Only practices consult the cached instance ids; every other event kind answers from
            // its own isInMyView flag.
            if (!data.isPracticeType)
                return data.isInMyView
            return hasMyMembers(data.modelScheduleId);
        }

        /**
         * True only when the schedule id is in the calendar manager's cached set of practice
         * instance ids, so a practice absent from that cache yields false.
         */
        fun hasMyMembers(scheduleId: Int): Boolean {
            return CalendarDataManger.getCachedMyPracticeInstanceIds().contains(scheduleId);
        }

        /**
         * Turns on all three channels, then takes SMS and email validity from the source account.
         * Whether a channel can actually be used therefore depends on those flags. The account is
         * also marked as an app user.
         */
        fun createAMAAccountFromAttendanceAccount(attendanceAccount: AttendanceAccount): Account{
            val account = Account()
            account.id = attendanceAccount.id
            account.fullName = attendanceAccount.fullName
            account.firstName = attendanceAccount.firstName
            account.lastName = attendanceAccount.lastName
            account.isSmsEnabled = true
            account.isEmailEnabled = true
            account.isPushEnabled = true
            account.setValidSMS(attendanceAccount.isHasValidSms)
            account.setValidEmail(attendanceAccount.isHasValidEmail)
            account.isAccountOnDeckUser(true)
            return account
        }

        /**
         * Checks event kinds in order: practice, then class, then booking. A canceled class slot
         * gets its own class message, a booking gets a view-attendance message, and any other kind
         * falls through to the general event message. Each !! throws if the resource lookup
         * returns null.
         */
        fun getAttendancePermissionMessage(calendarUIModel: ICalendarUIModel, isCanceledSlotInstance: Boolean): String {
            if(calendarUIModel.isPracticeType) {
                return UIHelper.getResourceString(R.string.message_you_dont_have_permission_to_take_attendance)!!
            }
            if (calendarUIModel.isClassEvent) {
                return UIHelper.getResourceString(if (isCanceledSlotInstance)
                    R.string.message_you_dont_have_permission_to_take_attendance_class_canceled
                else R.string.message_you_dont_have_permission_to_take_attendance_class)!!
            }
            return if (calendarUIModel.isBookingEvent)
                UIHelper.getResourceString(R.string.message_you_dont_have_permission_to_view_attendance_appointment)!!
            else UIHelper.getResourceString(R.string.message_you_dont_have_permission_to_take_attendance_event)!!

        }
        /**
         * A percentage stored on the swimmer's practice record wins; only a null record or value
         * triggers computing it from the tally list. toInt truncates, so 87.9 becomes 87.
         */
        fun getPracticeAttendancePercentage(swimmerPractice: SwimmerPractice?, practiceList: List<PracticeTally>): Int {
            return (swimmerPractice?.attendancePercentage ?: AttendanceDataManager.calculateAttendancePercentage(practiceList, true)).toInt()
        }

        /**
         * Members that AMAUtilities reports as deleted or inactive cannot be marked.
         */
        fun canTakeAttendanceForMember(member: IAttendeeUIViewModel): Boolean {
            return !AMAUtilities.isDeletedOrInactiveMember(member)
        }

        /**
         * Only deletion blocks the detail screen, so inactive members can still be opened.
         */
        fun canAccessMemberDetail(member: IAttendeeUIViewModel): Boolean {
            return !member.isDeleted
        }

        /**
         * Keeps only class events, in their original order.
         */
        fun filterClasses(source: List<ICalendarUIModel>): List<ICalendarUIModel> {
            return source.filter { it.isClassEvent }
        }

        /**
         * Appends a placeholder token after the title and covers exactly the token's range with an
         * icon and a click handler, so the token text is never shown. The icon is orange when the
         * conflict code's isErrorNotOverride is true. It is red otherwise, including when there is
         * no conflict code.
         */
        fun renderConflictModelTitle(data: ICalendarUIModel, onExclamationClick: ((View) -> Any)?): SpannableStringBuilder {
            val span = SpannableStringBuilder()
            span.append(SpannableString("${data.modelTitle} ##IMAGE##"))
            val imageKey = "##IMAGE##"
            val sIndex = span.indexOf(imageKey)
            val eIndex = sIndex + imageKey.length
            var exclaimRes = if (data.modelInstructorConflictCode?.isErrorNotOverride.safe())
                UIHelper.getDrawable(R.drawable.ic_exclamation_orange) else UIHelper.getDrawable(
                R.drawable.ic_exclamation_red
            )
            // The icon is a 20dp square, converted to pixels for the screen density.
            val size = UIHelper.dpToPixel(20).toInt()
            exclaimRes?.setBounds(0, 0, size, size)

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onExclamationClick?.invoke(widget)
                }
            }
            span.setSpan(ImageSpan(exclaimRes, ImageSpan.ALIGN_BASELINE), sIndex, eIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The click span shares the icon's range so that taps on the icon reach
            // onExclamationClick; with a null callback a tap does nothing. As with any
            // ClickableSpan, the hosting TextView needs a link movement method to deliver clicks.
            span.setSpan(clickableSpan, sIndex, eIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }

        /**
         * Normalises states on a slot-instance attendance; any other attendance type is left
         * untouched. Nothing happens when there is no usable network and offline attendance is
         * enabled. Before attendance is taken, visitors become PRESENT and everyone else gets
         * defaultAttendanceState. After it is taken, only attendees whose attendanceId is 0 become
         * REMOVED, and all others keep their state. Makeup members are flagged in every case that
         * is not skipped.
         */
        fun validateAttendanceStateForClass(classAttendance: ClassAttendance?, defaultAttendanceState: IAttendanceState) {
            if(!ConnectionManager.hasUsableNetworkConnection() && CoreAppService.getInstance().isEnableOfflineAttendance) return

            (classAttendance as? SlotInstanceAttendance)?.attendanceList?.forEach {
                if(!(classAttendance as SlotInstanceAttendance).isTakenAttendance){
                    it.state = if(it.isVisitor) ClassAttendanceType.Type.PRESENT.id else defaultAttendanceState.id
                }else if(it.attendanceId == 0){
                    it.state = ClassAttendanceType.Type.REMOVED.id
                }
            }

            (classAttendance as? SlotInstanceAttendance)?.makeupMembers?.forEach {
                it.isUnderMakeUp = true
            }
        }

        /**
         * Each selected attendee is located in the attendance list through indexOf, so matching
         * follows Attendee equality, and that list entry gets the new state id. Attendees that are
         * not found, entries that are not Attendees, and a null attendance or list are skipped.
         */
        fun updateAttendanceState(calendarAttendance: BaseCalendarAttendance?, selectedAttendees: List<Attendee>?, newState: IAttendanceState) {
            if (selectedAttendees != null) {
                for (attendee in selectedAttendees) {
                    val index = calendarAttendance?.attendanceList?.indexOf(attendee)
                    if ((index ?: -1) >= 0) {
                        val sAttendee = calendarAttendance?.attendanceList?.get(index!!) as? Attendee
                        sAttendee?.state = newState.id
                    }
                }
            }
        }

        /**
         * Stores the recomputed percentage on the attendance, truncated to an Int; null input does
         * nothing. The cast treats every list entry as an Attendee.
         */
        fun calculateAttendancePercentage(calendarAttendance: BaseCalendarAttendance?) {
            if (calendarAttendance != null) {
                calendarAttendance.attendancePercentage = CoreClassDataManager.calculateAttendancePercentage(calendarAttendance.attendanceList as List<Attendee>).toInt()
            }
        }

        /**
         * Deep-copies the attendance with the cloning library, then copies takenDate and
         * eventStart back from the original. Each cloned attendee also takes takenAt, takenDate
         * and birthDay from the first original attendee with the same attendanceId. For example,
         * the clone with id 5 takes those values from original 5. When ids repeat, as with several
         * 0s, all of them take the first match's values.
         */
        fun cloneClassAttendance(attendance: SlotInstanceAttendance): BaseCalendarAttendance {
            val cloned: BaseCalendarAttendance? = Cloner.standard().deepClone(attendance)
            (cloned as? SlotInstanceAttendance)?.takenDate = attendance.takenDate
            cloned?.eventStart = attendance.eventStart
            (cloned as? SlotInstanceAttendance)?.attendees?.forEach { attd ->
                for (oA in attendance.attendees) {
                    if (attd.attendanceId == oA.attendanceId) {
                        attd.takenAt = oA.takenAt
                        attd.takenDate = oA.takenDate
                        attd.birthDay = oA.birthDay
                        break
                    }
                }
            }
            // Throws if the cloner returned null.
            return cloned!!
        }

        /**
         * Flattens the mentor ids of every model into one list, keeping duplicates; null or empty
         * input gives an empty list.
         */
        fun getInstructorIds(attendances: List<ICalendarUIModel>?): List<Long> {
            if (attendances.isNullOrEmpty()) return emptyList()
            return attendances.flatMap { at ->
                at.mentors.map { mentor -> mentor.id.toLong() }
            }
        }

        /**
         * Produces one id per attendance-list entry, keeping duplicates. Entries that are not
         * IAttendeeUIViewModel, or have no member id, contribute 0L, so the result length equals
         * the total number of entries.
         */
        fun getAttendeeIds(attendances: List<IAttendanceUIViewModel>?): List<Long> {
            if (attendances.isNullOrEmpty()) return emptyList()
            return attendances.flatMap { at ->
                at.attendanceList.orEmpty().map { attendee ->
                    (attendee as? IAttendeeUIViewModel)?.memberId?.toLong() ?: 0L
                }
            }
        }

        fun getAttendeeIdsFromAttendees(attendees: List<IAttendeeUIViewModel>?): List<Long> {
            // Null input gives an empty list.
            return attendees?.map { attendee -> attendee.memberId.toLong() } ?: listOf()
        }

        /**
         * Both id and memberId take the member's id, a null sex becomes 0, and the active flag is
         * derived from the member's status.
         */
        fun createAttendee(member: Member): Attendee {
            return Attendee().apply {
                id = member.id
                memberId = member.id
                firstName = member.firstName
                lastName = member.lastName
                preferredName = member.preferredName
                gender = member.gender
                sex = member.sex ?: 0
                birthDay = member.birthday
                rosterGroupId = member.rosterGroupID
                accountId = member.accountId
                setActiveMember(AMAUtilities.isPersonActive(member.status))
            }
        }

        /**
         * Copies identity, grouping, status and dates; every other Member field keeps its default.
         */
        fun createMemberForMemberAttendanceHistory(memberAttendanceHistory: MemberAttendanceHistory) : Member {
            val member = Member()
            member.id = memberAttendanceHistory.memberId
            member.firstName = memberAttendanceHistory.firstName
            member.lastName = memberAttendanceHistory.lastName
            member.preferredName = memberAttendanceHistory.preferredName
            member.gender = memberAttendanceHistory.gender
            member.rosterGroupID = memberAttendanceHistory.rosterGroupID
            member.locationID = memberAttendanceHistory.locationID
            member.status = memberAttendanceHistory.memberStatusId
            member.dob = memberAttendanceHistory.dob
            member.lastRegGenDate = memberAttendanceHistory.lastRegGenDate
            return member
        }

        fun convertAttendeeToMemberBasicInfo(attendee: Attendee): DataViewMemberInfo {
            return DataViewMemberInfo().apply {
                id = attendee.memberId
                firstName = attendee.firstName
                lastName = attendee.lastName
                preferredName = attendee.preferredName
                rosterGroupID = attendee.rosterGroupId
                locationID = attendee.locationId
                // An inactive attendee gets status 0 and everyone else gets 20, the value the
                // converters below use for an active member.
                status = if(attendee.isInActiveAttendee) 0 else 20
                isDeletedRecord = attendee.isDeleted
            }
        }

        /**
         * id and memberId both take the swimmer's id. smsValid is true if either the swimmer's or
         * the account's SMS is valid. Test-set result and deleted state are always cleared.
         */
        fun convertSwimmerToPracticeAttendee(member: Swimmer): PracticeAttendee {
            val attendee = PracticeAttendee()
            attendee.id = member.id
            attendee.memberId = member.id
            attendee.accountId = member.accountId
            attendee.firstName = member.firstName
            attendee.lastName = member.lastName
            attendee.preferredName = member.preferredName
            attendee.setSex(member.sex)
            attendee.dob = member.dob
            attendee.smsValid = member.hasValidSMS() || member.hasValidAccountSMS()
            attendee.locationId = member.locationId
            attendee.rosterGroupId = member.rosterGroupId
            attendee.hasTestSetResult = false
            attendee.memberStatusId = member.memberStatusId
            attendee.setMemberDeleted(false)
            return attendee
        }

        /**
         * The swimmer id comes from swimmerId rather than memberId, and the member and account SMS
         * flags are copied separately.
         */
        fun convertPracticeAttendeeToSwimmer(practiceAttendee: PracticeAttendee): Swimmer{
            val swimmer = Swimmer()
            swimmer.id = practiceAttendee.swimmerId
            swimmer.firstName = practiceAttendee.firstName
            swimmer.lastName = practiceAttendee.lastName
            swimmer.preferredName = practiceAttendee.preferredName
            swimmer.accountId = practiceAttendee.accountId
            swimmer.sex = practiceAttendee.sexCode
            swimmer.dob = practiceAttendee.dob
            swimmer.rosterGroupId = practiceAttendee.rosterGroupId
            swimmer.locationId = practiceAttendee.locationId
            swimmer.setValidSMS(practiceAttendee.smsValid)
            swimmer.setValidAccountSMS(practiceAttendee.accountSmsValid)
            swimmer.memberStatusId = practiceAttendee.memberStatusId
            return swimmer
        }

        fun convertPracticeAttendeeToMember(practiceAttendee: PracticeAttendee): Member {
            val member = Member()
            member.id = practiceAttendee.memberId
            member.firstName = practiceAttendee.firstName
            member.lastName = practiceAttendee.lastName
            member.preferredName = practiceAttendee.preferredName
            member.status = practiceAttendee.memberStatusId
            member.rosterGroupID = practiceAttendee.rosterGroupId
            member.locationID = practiceAttendee.locationId
            // Birthday and gender are overwritten only when the source supplies them, leaving
            // Member defaults otherwise.
            if(practiceAttendee.dob != null) {
                member.birthday = practiceAttendee.dob
            }
            val gender = PersonDisplayUtils.genderBySexCode(practiceAttendee.sexCode)
            if(gender != null) {
                member.gender = gender.code
            }
            // Age is computed from dob even when dob is null, so the result then depends on how
            // Utils.getAgeFromBirthDay treats null.
            member.age = Utils.getAgeFromBirthDay(practiceAttendee.dob)
            return member
        }

        fun convertSwimmerTimingDetailToSwimmerInfo(swimmerTimingDetail: SwimmerTimingDetail): SwimmerInfo{
            // When the detail carries an attendee, SwimmerInfo is built from it alone and the
            // remaining detail fields are ignored.
            if(swimmerTimingDetail.attendee != null) {//use local attendee
                return SwimmerInfo(swimmerTimingDetail.attendee)
            }
            val swimmerInfo = SwimmerInfo()
            val swimmer = Swimmer()
            swimmer.id = swimmerTimingDetail.swimmerId
            swimmer.firstName = swimmerTimingDetail.firstName
            swimmer.lastName = swimmerTimingDetail.lastName
            swimmer.locationId = swimmerTimingDetail.locationId
            swimmer.locationName = swimmerTimingDetail.locationName
            swimmer.rosterGroupId = swimmerTimingDetail.rosterId
            swimmer.rosterGroupName = swimmerTimingDetail.rosterGroupName
            // The detail's sex code is narrowed with toInt.
            swimmer.sex = swimmerTimingDetail.sexCode.toInt()
            // active member status
            swimmer.memberStatusId = 20
            swimmerInfo.updateSwimmer(swimmer)
            // The id is also stored on the info itself, widened to Long.
            swimmerInfo.swimmerId = swimmerTimingDetail.swimmerId.toLong()
            return swimmerInfo
        }

        /**
         * The initial label, state and percent come from the user's default attendance status
         * setting for main-set or regular practice. The note starts blank, a null sex becomes 0,
         * and the deleted flag is copied from the member.
         */
        fun convertMemberToPracticeAttendee(member: Member, isMainSetPractice: Boolean, isVisitor: Boolean = false): PracticeAttendee {
            val attendee = PracticeAttendee()
            val defaultAttendance = ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(isMainSetPractice)

            attendee.attendance = defaultAttendance.title
            attendee.state = defaultAttendance.id
            attendee.attendedPercentage = defaultAttendance.attPercent
            attendee.memberId = member.id
            attendee.accountId = member.accountId
            attendee.firstName = member.firstName
            attendee.lastName = member.lastName
            attendee.locationId = member.locationID
            attendee.rosterGroupId = member.rosterGroupID
            attendee.note = ""
            attendee.visitor = isVisitor
            attendee.memberStatusId = member.status
            attendee.setSex(member.sex ?: 0)
            attendee.dob = member.dateOfBirth
            attendee.setMemberDeleted(member.isDeletedRecord)

            return attendee
        }

        /**
         * Builds an empty practice attendance for the given group and location, with defaults
         * applied below.
         */
        fun createDefaultOldPracticeAttendance(groupId: Int, locId: Int): PracticeAttendance {
            val practiceAttendance = PracticeAttendance()
            practiceAttendance.groupId = groupId
            practiceAttendance.locationId = locId
            setDefaultValuesForOldPracticeAttendance(practiceAttendance)
            return practiceAttendance
        }

        /**
         * Sets id and workout to 0 and distance to 0 metres. It also applies the cached default
         * practice type, 100 percent attendance, the current time as date, non-main-set mode, an
         * empty note and an empty removed-swimmer list.
         */
        private fun setDefaultValuesForOldPracticeAttendance(practiceAttendance: PracticeAttendance) {
            practiceAttendance.setId(0)
            practiceAttendance.workoutId = 0
            practiceAttendance.distance = 0.0f
            practiceAttendance.distanceType = "m"
            practiceAttendance.practiceType = CacheDataManager.getDefaultPracticeType().id
            practiceAttendance.attendedPercentage = 100f
            practiceAttendance.note = ""
            practiceAttendance.voiceNoteURL = null
            practiceAttendance.date = Date()
            practiceAttendance.isMainSetPractice = false
            practiceAttendance.attendanceList?.addAll(ArrayList())
            practiceAttendance.removedSwimmers = ArrayList()
        }

        fun convertSwimmerTimingDetailToMember(swimmerTimingDetail: SwimmerTimingDetail): Member {
            val member = Member()
            member.id = swimmerTimingDetail.swimmerId
            member.firstName = swimmerTimingDetail.firstName
            member.lastName = swimmerTimingDetail.lastName
            // active member status
            member.status = 20
            member.rosterGroupID = swimmerTimingDetail.rosterId
            member.locationID = swimmerTimingDetail.locationId
            member.age = swimmerTimingDetail.age
            member.sexCode = swimmerTimingDetail.sexCode
            member.imageUrl = swimmerTimingDetail.avatarLink
            return member
        }

        /**
         * Only id, names and status are filled; the rest stay at Member defaults.
         */
        fun convertAttendanceWorkoutToMember(attendanceWorkout: AttendanceWorkout): Member {
            val member = Member()
            member.id = attendanceWorkout.id
            member.firstName = attendanceWorkout.firstName
            member.lastName = attendanceWorkout.lastName
            // active member status
            member.status = 20
            return member
        }

        /**
         * True when the user can edit or view attendance and the event is not a canceled class.
         * For example, an editable ClassAttendance with isCanceledSlotInstance true gives
         * notCanceledClass 0 and so false. A class model that is not a ClassAttendance counts as
         * not canceled. A model that is neither editable nor an IAttendanceUIViewModel gives
         * false.
         */
        fun validateAttendanceDetail(attendanceData: ICalendarUIModel): Boolean{
            val notCanceledClass = if (attendanceData.isClassEvent) {
                if ((attendanceData as? ClassAttendance)?.isCanceledSlotInstance.safe()) 0 else 1
            } else 1

            return (attendanceData.isEditable || ((attendanceData as? IAttendanceUIViewModel)?.canViewAttendance() ?: false)) && notCanceledClass > 0
        }

        fun convertLessonInstructorToAttendanceAccount(lessonInstructor: LessonInstructor): AttendanceAccount {
            val account = AttendanceAccount()
            // The identifier is cast to Number before toInt. A non-numeric value throws
            // ClassCastException, and a Long outside the Int range wraps.
            account.id = (lessonInstructor.instructorIdentifier as Number).toInt()
            account.firstName = lessonInstructor.firstName
            account.lastName = lessonInstructor.lastName
            account.fullName = lessonInstructor.fullName
            account.isHasValidSms = lessonInstructor.hasValidSms
            account.isHasValidEmail = lessonInstructor.hasValidEmail
            return account
        }
    }

}
