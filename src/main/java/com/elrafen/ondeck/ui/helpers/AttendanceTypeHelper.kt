/*
 * Maps attendance states and their integer ids to the fill circles, text colours, icon drawables
 * and next states the UI shows, using stateless functions in a companion object. It handles two
 * families of states, AttendanceType and MSAttendanceType. The family is chosen either by the
 * runtime type of an IAttendanceState or by an isMainSetPractice flag. State objects are fetched
 * from CacheDataManager, while id-to-resource lookups are plain when-expressions that fall back to
 * a default resource for any unmatched id. The Drawable-returning methods resolve the matching id
 * method through ContextCompat.
 */
package com.elrafen.ondeck.ui.helpers

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.elrafen.core.R
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.AttendanceType
import com.elrafen.ondeck.entities.MSAttendanceType

class AttendanceTypeHelper {
    companion object {
        /**
         * Picks the fill circle from the id alone, whichever family the state belongs to: id 1
         * gives green, 2 or 3 gives red, and every other id, including 0 or negative values, gives
         * gray.
         */
        fun getDrawableResourceId(type: IAttendanceState): Int {
            return when (type.id) {
                1 -> R.drawable.circle_fill_green
                2, 3 -> R.drawable.circle_fill_red
                else -> R.drawable.circle_fill_gray
            }
        }

        /**
         * Kept in step with getDrawableResourceId: the ids given a green or red fill there are the
         * ones given white text here, and gray-filled ids get the normal text colour.
         */
        fun getTextColorResourceId(type: IAttendanceState): Int {
            return when (type.id) {
                1, 2, 3 -> R.color.primary_white_text
                else -> R.color.primary_text_color
            }
        }
        /**
         * Asks the state for nextStateId and fetches that state from the cache of the same family,
         * so cycling never crosses families; an IAttendanceState of any other type is returned
         * unchanged.
         */
        fun nextAttendanceType(attendanceType: IAttendanceState): IAttendanceState {
            when(attendanceType) {
                is AttendanceType -> {
                    return CacheDataManager.getOldOnDeckAttendanceState(attendanceType.nextStateId())
                }
                is MSAttendanceType -> {
                    return CacheDataManager.getMSAttendanceState(attendanceType.nextStateId())
                }
                else -> {}
            }
            return attendanceType
        }
        /**
         * The main-set branch matches literal numbers, while the other branch matches the ids of
         * the AttendanceType.ATTENDANCE_TYPE entries; id 3 is not listed in the main-set branch,
         * so it falls to the excused drawable like any unknown id.
         */
        fun getAttendanceTypeResourceDrawableId(id: Int, isMainSetPractice: Boolean): Int {
            if (isMainSetPractice) {
                return when (id) {
                    1 -> R.drawable.att_in
                    2 -> R.drawable.att_out
                    4 -> R.drawable.att_14
                    5 -> R.drawable.att_12
                    6 -> R.drawable.att_34
                    else -> R.drawable.att_excused
                }
            } else {
                return when (id) {
                    AttendanceType.ATTENDANCE_TYPE.OUT.id -> R.drawable.att_out
                    AttendanceType.ATTENDANCE_TYPE.QUARTER.id -> R.drawable.att_14
                    AttendanceType.ATTENDANCE_TYPE.HALF.id -> R.drawable.att_12
                    AttendanceType.ATTENDANCE_TYPE.QUARTER_HALF.id -> R.drawable.att_34
                    AttendanceType.ATTENDANCE_TYPE.IN.id -> R.drawable.att_in
                    else -> R.drawable.att_excused
                }
            }
        }

        /**
         * Mirrors getAttendanceTypeResourceDrawableId case for case, returning the _text variant
         * of each drawable, so the two must be edited together to keep icon and text forms
         * aligned.
         */
        fun getAttendanceTypeResourceAsTextDrawableId(id: Int, isMainSetPractice: Boolean): Int {
            if (isMainSetPractice) {
                return when (id) {
                    1 -> R.drawable.att_in_text
                    2 -> R.drawable.att_out_text
                    4 -> R.drawable.att_14_text
                    5 -> R.drawable.att_12_text
                    6 -> R.drawable.att_34_text
                    else -> R.drawable.att_excused_text
                }
            } else {
                return when (id) {
                    AttendanceType.ATTENDANCE_TYPE.OUT.id -> R.drawable.att_out_text
                    AttendanceType.ATTENDANCE_TYPE.QUARTER.id -> R.drawable.att_14_text
                    AttendanceType.ATTENDANCE_TYPE.HALF.id -> R.drawable.att_12_text
                    AttendanceType.ATTENDANCE_TYPE.QUARTER_HALF.id -> R.drawable.att_34_text
                    AttendanceType.ATTENDANCE_TYPE.IN.id -> R.drawable.att_in_text
                    else -> R.drawable.att_excused_text
                }
            }
        }

        fun getAttendanceTypeResourceAsText(context: Context,  id: Int, isMainSetPractice: Boolean): Drawable? {
            return ContextCompat.getDrawable(context, getAttendanceTypeResourceAsTextDrawableId(id, isMainSetPractice))
        }

        fun getAttendanceTypeResource(context: Context, id: Int, isMainSetPractice: Boolean): Drawable? {
            return ContextCompat.getDrawable(context, getAttendanceTypeResourceDrawableId(id, isMainSetPractice))
        }

        /**
         * Compares by id only, so two distinct objects with the same id match; if either side is
         * null, or both are, the result is false.
         */
        fun compareStates(state1: IAttendanceState?, state2: IAttendanceState?): Boolean {
            return state1 != null && state2 != null && state1.id == state2.id
        }

        /**
         * Fetches from the cache by a fixed id for each family: 1 for main-set practice, 4
         * otherwise.
         */
        fun attendanceStateIn(isMainSetPractice: Boolean): IAttendanceState {
            if (isMainSetPractice)
                return CacheDataManager.getMSAttendanceState(1)
            else {
                return CacheDataManager.getOldOnDeckAttendanceState(4)
            }
        }

        /**
         * Fetches from the cache by a fixed id for each family: 2 for main-set practice, 0
         * otherwise.
         */
        fun attendanceStateOut(isMainSetPractice: Boolean): IAttendanceState {
            if (isMainSetPractice)
                return CacheDataManager.getMSAttendanceState(2)
            else {
                return CacheDataManager.getOldOnDeckAttendanceState(0)
            }
        }
    }
}
