/*
 * Static helpers for meet screens that look up legacy courses in the cache, choose gender or
 * competitive-category labels, and check a swimmer's event selections against meet entry limits.
 * Each label helper first checks whether competitive categories are enabled, then whether this is
 * a Gomo team, and otherwise falls back to cached sex codes, returning "n/a" when a lookup gives
 * null. The limit checks read the meet's max-entry record from MeetDataManager. The two-argument
 * override check calls the five-argument one once for each event's day and session.
 */
package com.elrafen.core.meetmanagement

import android.content.Context
import android.text.TextUtils

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.ui.helpers.UIHelper

class MeetUtils {
    companion object {
        /**
         * Day then session, so String.format with 2 and 1 gives "d2/s1".
         */
        const val FORMAT_MEET_DAY_SESSION = "d%d/s%d"

        /**
         * The !! throws NullPointerException when the cache has no course for the id, and the same
         * holds for the other non-null course lookups below.
         */
        fun courseById(courseId: Int): Course {
            return CacheDataManager.getLegacyCourseById(courseId)!!
        }

        fun courseById(courseId: Int, defaultValue: Boolean): Course {
            return CacheDataManager.getLegacyCourseById(courseId, defaultValue)!!
        }

        /**
         * Passes true to the cache lookup and, unlike the other lookups, returns null when no
         * course matches.
         */
        fun courseByName(courseName: String?): Course? {
            return CacheDataManager.getLegacyCourseByName(courseName, true)
        }

        fun courseByCode(courseCode: String?): Course {
            return CacheDataManager.getLegacyCourseByCode(courseCode)!!
        }

        /**
         * A non-empty name is returned as is. Otherwise the code is matched ignoring case: "SCM"
         * gives "S", "LCM" gives "L", and any other code, null included, gives "Y".
         */
        fun courseShortNameById(courseId: Int): String? {
            val course = courseById(courseId)
            if (!TextUtils.isEmpty(course.name)) return course.name

            if (course.code.equals("SCM", true)) {
                return "S"
            } else if (course.code.equals("LCM", true)) {
                return "L"
            } else {
                return "Y"
            }
        }

        /**
         * Picks one of two string-array resources, depending on whether competitive categories are
         * enabled.
         */
        fun getMeetEntriesSwimmerFilter(context: Context): List<String> {
            if (AMAUtilities.isCompetitiveCategoryEnabled()) {
                return context.resources.getStringArray(R.array.filter_eventswimmer_competitive_categories)
                    .toList()
            } else {
                return context.resources.getStringArray(R.array.filter_eventswimmer_categories)
                    .toList()
            }
        }

        /**
         * isAbbr only matters in competitive-category mode; otherwise the plain gender string is
         * returned.
         */
        fun getGenderLabel(isAbbr: Boolean = false): String {
            return if (AMAUtilities.isCompetitiveCategoryEnabled()) {
                UIHelper.getResourceString(if(isAbbr) R.string.label_competitive_category_abbr else R.string.label_competitive_category)!!
            } else {
                UIHelper.getResourceString(R.string.gender)
            }
        }

        fun getShortCompetitiveGenderType(swimmer: Swimmer): String {
            if (AMAUtilities.isCompetitiveCategoryEnabled() && swimmer.getCompetitiveCategory() != null) {
                // Uses the first character of the category name, or "n/a" when the name is empty.
                // Category id 1 always shows as "M", whatever its name.
                val shortCategory = AMAUtilities.getCompetitiveCategory(swimmer.getCompetitiveCategory()).firstOrNull()?.toString() ?: "n/a"
                return if (swimmer.getCompetitiveCategory() == 1) "M" else shortCategory
            }

            // For Gomo team
            if (SportsTypeUtils.isGomoTeam()) {
                return PersonDisplayUtils.genderNameById(swimmer.genderId, true) ?: "n/a"
            }

            return CacheDataManager.getSexCodeById(swimmer.getSexCode())?.shortLabel ?: "n/a"
        }

        fun getCompetitiveGenderType(swimmer: Swimmer): String {
            if (AMAUtilities.isCompetitiveCategoryEnabled())
                // In competitive mode the category is returned even when the swimmer's category id
                // is null.
                return AMAUtilities.getCompetitiveCategory(swimmer.getCompetitiveCategory())
            // For Gomo team
            if (SportsTypeUtils.isGomoTeam()) {
                return PersonDisplayUtils.genderNameById(swimmer.genderId) ?: "n/a"
            }
            return CacheDataManager.getSexCodeById(swimmer.getSexCode())?.name ?: "n/a"
        }

        fun getShortGenderType(swimmer: Swimmer?): String {
            if (swimmer == null)
                return "n/a"

            // Even in competitive mode, the short label comes from the cached gender types matched
            // on genderId, not from the competitive category.
            if (AMAUtilities.isCompetitiveCategoryEnabled()) {
                val genders = CacheDataManager.getGenderTypes()
                return genders?.firstOrNull { it.id == swimmer.genderId }?.shortName ?: "n/a"
            }

            // For Gomo team
            if (SportsTypeUtils.isGomoTeam()) {
                return PersonDisplayUtils.genderNameById(swimmer.genderId, true) ?: "n/a"
            }

            return CacheDataManager.getSexCodeById(swimmer.getSexCode())?.shortLabel ?: "n/a"
        }

        /**
         * When competitive categories are off, the gender argument is returned unchanged.
         */
        fun getShortCompetitiveGenderType(competitiveCategoryId: Int?, gender: String): String {
            if (AMAUtilities.isCompetitiveCategoryEnabled())
                return AMAUtilities.getCompetitiveCategory(competitiveCategoryId)
            return gender
        }

        fun getGenderTypeLabelForEvent(gender: String?): String {
            val sexCode = CacheDataManager.getSexCodeById(gender)
            // Only in competitive mode do male sex codes get the competitive male label. Otherwise
            // the sex code's genderType is used, or "n/a" when the code is unknown.
            if (AMAUtilities.isCompetitiveCategoryEnabled() && sexCode!=null && sexCode.isMale)
                return UIHelper.getResourceString(R.string.label_competitive_male)!!
            return sexCode?.genderType ?: "n/a"
        }

        fun isExceedMeetLimits(meetId: Int, swimMeetEvent: SwimmerEvent, currentSelectedEvents: List<SwimmerEvent>): Boolean {
            val meetLimits = MeetDataManager.getMeetMaxEntryByMeetId(meetId)
            // A limit that is zero, or a meet with no limit record, becomes Int.MAX_VALUE and
            // never trips. For example, maxInd 3 with four selected events returns true, while
            // maxInd 0 never does.
            val maxInd = if (meetLimits?.maxInd != 0) meetLimits?.maxInd ?: Int.MAX_VALUE else Int.MAX_VALUE
            val maxCombo = if (meetLimits?.maxCombo != 0) meetLimits?.maxCombo ?: Int.MAX_VALUE else Int.MAX_VALUE
            //to check maxcombo,maxInd : total and each day/section
            if (currentSelectedEvents.size > maxInd || currentSelectedEvents.size > maxCombo) {
                return true
            }
            // day/session limit; unlimited when not set
            val daySectionsSelected = currentSelectedEvents.filter { it.day == swimMeetEvent.day && it.session == swimMeetEvent.session }
            // This is null when the day and session have no limit, and then that level is
            // unlimited.
            val daySectionLimit = meetLimits?.getMaxDaySession(swimMeetEvent.day, swimMeetEvent.session)
            val maxIndSection = if (daySectionLimit?.maxInd != 0) daySectionLimit?.maxInd ?: Int.MAX_VALUE else Int.MAX_VALUE
            val comboSection = if (daySectionLimit?.maxCombo != 0) daySectionLimit?.maxCombo ?: Int.MAX_VALUE else Int.MAX_VALUE
            if (daySectionsSelected.size > maxIndSection || daySectionsSelected.size > comboSection) {
                return true
            }
            return false
        }

        fun isOverrideLimitsForSwimmer(meetId: Int, swimmer: Swimmer?, swimmerEvents: List<SwimmerEvent>?): Boolean {
            var isOverriden = false
            // A null swimmer or a null list gives false. Every event is checked, and the result is
            // true if any event's day and session reports an override.
            if (swimmer == null) return isOverriden
            swimmerEvents?.forEach {
                if (isOverrideLimitsForSwimmer(meetId, swimmer, swimmerEvents, it.day, it.session)) {
                    isOverriden = true
                }
            }
            return isOverriden
        }
        /**
         * An override means the whole list has more approved events than a limit allows, while the
         * swimmer's approved events for this day and session stay within that limit. For example,
         * with maxInd 2, two approved sub-events on day 1 session 1 and three approved non-relay
         * events in the list, 2 <= 2 and 2 < 3, so the result is true.
         */
        fun isOverrideLimitsForSwimmer(meetId: Int, swimmer: Swimmer, swimmerEvents: List<SwimmerEvent>, day: Int, session: Int): Boolean {
            val meetLimit = MeetDataManager.getMeetMaxEntryByMeetId(meetId)
            var isOverriden = false
            meetLimit?.let {
                // only checked when the meet has an individual, combo or relay limit
                if (it.isMaxIndLimited || it.isMaxComboLimited || it.isMaxRelayLimited) {
                    // These counts cover the whole list and are not filtered by day or session.
                    val selectedEvents = swimmerEvents.count { !it.isRelay && it.isApproved }
                    val selectedRelay = swimmerEvents.count { it.isRelay && it.isApproved }
                    val validEvents = swimmer.getApprovedSubEventsByDaySession(day, session)
                    val validRelay = swimmer.getApprovedRelayEventsByDaySession(day, session)
                    if (meetLimit.isMaxIndLimited && validEvents <= it.maxInd && it.maxInd < selectedEvents) {
                        isOverriden = true
                    }
                    // The checks run in order: individual, then relay, then combo. Once one
                    // matches, the rest are skipped.
                    if (!isOverriden) {
                        if(meetLimit.isMaxRelayLimited && validRelay <= it.maxRelay && it.maxRelay < selectedRelay) {
                            isOverriden = true
                        }
                    }
                    if (!isOverriden) {
                        // The combo check reuses the non-relay count and compares it against
                        // maxCombo.
                        if(meetLimit.isMaxComboLimited && validEvents <= it.maxCombo && it.maxCombo < selectedEvents) {
                            isOverriden = true
                        }
                    }
                }
            }
            return isOverriden
        }
    }
}
