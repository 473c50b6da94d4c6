/*
 * Turns an instructor's availability into the editable rows of the hours list: a timezone header,
 * the durations section closed by an "Add Duration" row, then the time-off section closed by an
 * "Add Time-off" row. toUIModels joins toDurations and toTimeOff. toDurations hands each Duration
 * to toDurationUi, which asks toDurationWeekDayUi for one row per schedule plus a trailing add
 * row. All rows of one block share a random key, subKeys tell the fields inside a block apart, and
 * dates are shown in displayTz.
 */
package com.elrafen.ama.instructorhours

import com.elrafen.core.R
import com.elrafen.core.extensions.setTime
import com.elrafen.core.models.Availability.Duration
import com.elrafen.core.models.Availability.InstAvailability
import com.elrafen.core.models.Availability.Schedule
import com.elrafen.gomocomponents.utils.GMButtonType
import com.elrafen.kotlinext.mutableFlatten
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Date
import java.util.TimeZone
import java.util.UUID

open class EditableInstructorHourMngMapper: DetailInstructorHoursMapper() {
    companion object {
        /**
         * SubKeys for time-off rows: KEY_TIME_OFF marks the action buttons and the other two mark
         * the date and time fields, so a handler can tell which part of a block changed.
         */
        const val KEY_TIME_OFF = "KEY_TIME_OFF"
        const val KEY_TIME_OFF_INPUT_DATE = "KEY_TIME_OFF_INPUT_DATE"
        const val KEY_TIME_OFF_INPUT_TIME = "KEY_TIME_OFF_INPUT_TIME"
    }

    override fun toUIModels(accountAvailability: InstAvailability?): List<ManagementHourUIModel> {
        return toDurations(accountAvailability) + toTimeOff(accountAvailability)
    }

    override fun toDurationUi(duration: Duration): List<ManagementHourUIModel> {
        // Every row of this block shares this key; being random, two durations with equal
        // contents, such as a clone, still get distinct keys.
        val key = UUID.randomUUID().toString()
        // The fixed rows sit at indexes 0 From, 1 To, 2 title, 3 buttons and 4 divider; the
        // schedule rows are later inserted at 3, between the title and the buttons.
        return arrayListOf(
            ManagementHourUIModel.InputTimeField(
                key = key, subKey = "from",
                target = duration, title = "From", iconRes = R.drawable.ic_db_calendar,
                removable = EditableUI.None,
                state = ManagementHourUIModel.TimeDateState(
                    duration.startDate, "dd-MM-yyyy", "", "dd-MM-yyyy", displayTz
                )
            ),
            ManagementHourUIModel.InputTimeField(
                key = key, subKey = "to",
                target = duration, title = "To", iconRes = R.drawable.ic_db_calendar,
                removable = EditableUI.None,
                state = ManagementHourUIModel.TimeDateState(
                    duration.endDate, "dd-MM-yyyy", "", "dd-MM-yyyy", displayTz
                )
            ),
            ManagementHourUIModel.SimpleTitle(
                key = key, title = "Day of the week and Time",
                titleStyle = "medium"
            ),
            ManagementHourUIModel.ActionButtons(
                key = key,
                leftTitle = UIHelper.getResourceString(R.string.label_remove),
                leftStyle = GMButtonType.NEGATIVE,
                rightTitle = UIHelper.getResourceString(R.string.label_clone),
                rightStyle = GMButtonType.POSITIVE,
                target = duration
            ),
            ManagementHourUIModel.SimpleTitle(key = key, title = "", dividerColor = R.color.lineColor)
        ).apply {
            // The add row reads "Add More" when schedules exist, and "Select" when the list is
            // null or empty.
            val actionName = if (duration.schedules?.isNotEmpty() == true) "Add More" else "Select"
            // One row per existing schedule plus a trailing "add" row
            (duration.schedules.orEmpty() + listOf(null)).mapNotNull {
                // mapNotNull drops a null result from an override; this class always returns a
                // one-row list.
                toDurationWeekDayUi(duration, it, key, actionName)
            }.run {
                // Example: two schedules yield three rows, two plus the add row, inserted at index
                // 3, which pushes the buttons to 6 and the divider to 7.
                val recentItem = flatten()
                if (recentItem.isNotEmpty()) {
                    addAll(3, recentItem)
                }
            }
        }
    }
    /**
     * With null availability or durations, the section still has its header, its title and the
     * "Add Duration" row.
     */
    protected open fun toDurations(accountAvailability: InstAvailability?): List<ManagementHourUIModel> {
        return mutableListOf<ManagementHourUIModel>().apply {
            accountAvailability?.durations?.run {
                addAll(map { toDurationUi(it) }.mutableFlatten().orEmpty())
            }
            // Inserted at 0 after the duration rows were added, so the header still comes first;
            // the short name is asked for in its daylight-saving form.
            add(0, ManagementHourUIModel.SimpleTitle(dividerColor = R.color.lineColor, title = "Timezone: ${displayTz.toZoneId().id} (${displayTz.getDisplayName(true, TimeZone.SHORT)})", titleStyle = "medium"))
            add(1, createTitleItem("", "Available hours in Days of the week"))
            add(ManagementHourUIModel.AddableTitle("DUR_add", "Add Duration", true))
        }
    }
    /**
     * A null schedule gives the add row: no week day or times, not editable, and showing title. A
     * real schedule gives an enabled row with no title.
     */
    override fun toDurationWeekDayUi(
        duration: Duration?, schedule: Schedule?, key: String?, title: String
    ): List<ManagementHourUIModel>? {
        // For the add row both ends are null, so times is empty; otherwise the weekday, hour and
        // minute become Dates through getDateByTeamTimeZone.
        val startDate = schedule?.run {
            getDateByTeamTimeZone(weekday, startHour, startMinute)
        }
        val endDate = schedule?.run {
            getDateByTeamTimeZone(weekday, endHour, endMinute)
        }
        // subKey is SCHE_ plus the schedule id, or SCHE_add; the target holds the duration and the
        // schedule, leaving out nulls.
        return listOf(
            ManagementHourUIModel.InputTimeField(
                key = key.safe(),
                subKey = "SCHE_${schedule?.id?.toString() ?: "add"}",
                target = listOfNotNull(duration, schedule), iconRes = R.drawable.ic_db_calendar,
                state = ManagementHourUIModel.TimeWeekDayState(
                    editableUI = if (schedule != null) EditableUI.Enabled else EditableUI.None,
                    if (schedule == null) title else null,
                    weekDay = schedule?.weekday,
                    times = listOfNotNull(startDate, endDate),
                    format = "EEE",
                    displayTz = displayTz
                )
            )
        )
    }

    override fun toUITimeOf(
        timeOff: Schedule,
        index: Int
    ): List<ManagementHourUIModel> {
        val key = UUID.randomUUID().toString()
        // The time range runs from the start to the end hour and minute on the day of
        // specificDate; both ends are null when specificDate is null.
        return arrayListOf(
            ManagementHourUIModel.InputTimeField(
                key = key, subKey = KEY_TIME_OFF_INPUT_DATE,
                target = timeOff, title = "Date", iconRes = R.drawable.ic_db_calendar,
                removable = EditableUI.None,
                state = ManagementHourUIModel.TimeDateState(
                    timeOff.specificDate, "EEEE MM/dd/yy", "", "EEEE MM/dd/yy", displayTz
                )
            ), ManagementHourUIModel.InputTimeField(
                key = key, subKey = KEY_TIME_OFF_INPUT_TIME,
                target = timeOff, title = "Time", iconRes = R.drawable.ic_db_calendar,
                removable = EditableUI.None,
                state = ManagementHourUIModel.TimeRangeStage(
                    startDate = teamTztoAbsoluteTime(
                        timeOff.specificDate, timeOff.startHour, timeOff.startMinute
                    ), endDate = teamTztoAbsoluteTime(
                        timeOff.specificDate, timeOff.endHour, timeOff.endMinute
                    ),
                    displayTz = displayTz
                )
            )
            , ManagementHourUIModel.ActionButtons(
                key = key, subKey = KEY_TIME_OFF,
                leftTitle = UIHelper.getResourceString(R.string.label_remove),
                leftStyle = GMButtonType.NEGATIVE,
                rightTitle = UIHelper.getResourceString(R.string.label_clone),
                rightStyle = GMButtonType.POSITIVE,
                target = timeOff
            ), ManagementHourUIModel.SimpleTitle(key = key, title = "", dividerColor = R.color.lineColor)
        )
    }

    /**
     * One block per time-off, in list order, between the title and the "toff" add row; null
     * availability leaves only those two rows.
     */
    override fun toTimeOff(accountAvailability: InstAvailability?): List<ManagementHourUIModel> {
        return mutableListOf<ManagementHourUIModel>().apply {
            add(createTitleItem("", "Time-off"))
            accountAvailability?.timeOffs?.forEachIndexed { index, schedule ->
                addAll(toUITimeOf(schedule, index))
            }
            add(ManagementHourUIModel.AddableTitle("toff", "Add Time-off", true))
        }
    }

    // The given day at hour:minute in the team's calendar
    private fun teamTztoAbsoluteTime(date: Date?, hour: Int, minute: Int): Date? {
        // initTeamCalendar gives the day's calendar, and its time is read only after setTime, so
        // the result carries the hour and minute.
        return date?.let { day ->
            val cal = initTeamCalendar(day)
            cal.setTime(hour, minute)
            cal.time
        }
    }
}
