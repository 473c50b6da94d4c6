/*
 * Turns an instructor's availability record into a flat list of read-only UI rows. The list has an
 * availability header, then for each duration a date-range field, one weekday/time row per
 * schedule and a separator, then a time-off header and one row per time-off. toUIModels is the
 * entry point and joins toAvailabilities with toTimeOff, and subclasses can override the open
 * builders. Every calendar is built in the team time zone and formatted in displayTz, which is
 * read on each call, so set displayTz before calling toUIModels.
 */
package com.elrafen.ama.instructorhours

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.extensions.setTime
import com.elrafen.core.extensions.setToEndDay
import com.elrafen.core.models.Availability
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.kotlinext.addNotNull
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.util.DateTimeUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

open class DetailInstructorHoursMapper : InstructorHourMapper {
    /**
     * Every date built here starts from the team zone, so schedule hours and weekdays are read as
     * team-local values before they are shown in displayTz.
     */
    protected fun initTeamCalendar(date: Date) = Calendar
        .getInstance(TimeZone.getTimeZone(CoreAppService.getTeamTimeZoneName()))
        .apply {
            this.setTime(date)
        }

    protected val durationDateFormat = "MM/dd/yyyy"
    /**
     * Defaults to the device zone and is read at formatting time, so a change only affects rows
     * built afterwards.
     */
    var displayTz = TimeZone.getDefault()
    override fun toUIModels(
        accountAvailability: Availability.InstAvailability?
    ): List<ManagementHourUIModel> = accountAvailability?.takeIf {
        // safe(true) counts a null list as empty, so the record is dropped only when both lists
        // are null or empty; for example, timeOffs = null with one duration still passes.
        !it.timeOffs?.isEmpty().safe(true)
        || !it.durations?.isEmpty().safe(true)
    }
        ?.let { toAvailabilities(it) + toTimeOff(it) }
        ?: emptyList()

    /**
     * Each duration adds its rows in a fixed order: range field, schedule rows, separator. Because
     * every duration adds at least the range field and the separator, the header appears whenever
     * at least one duration exists.
     */
    protected open fun toAvailabilities(accountAvailability: Availability.InstAvailability?): List<ManagementHourUIModel> {
        val durationsItems = accountAvailability?.durations?.map { eachDuration ->
            with(mutableListOf<ManagementHourUIModel>()) {
                val durationItem = toDurationModelUIs(eachDuration)
                val scheduleItems = toScheduleUis(eachDuration)
                val endExpansionItems = endOfAvailabilityDuration(eachDuration)
                addAll(durationItem)
                addAll(scheduleItems) // week day
                addAll(endExpansionItems)
                this
            }
        }?.flatten() ?: emptyList()

        return mutableListOf<ManagementHourUIModel>().apply {
            addAll(durationsItems)
            // Inserted at index 0 after the rows are added, so the header always leads the
            // section.
            startOfAvailability(size)?.let { add(0, it) }
        }
    }

    protected open fun startOfAvailability(resultCount: Int): ManagementHourUIModel? {
        return if (resultCount > 0) {
            createTitleItem(key = "", title = "Available hours in Days of the week")
        }
        else null
    }

    /**
     * The key embeds the duration id, so separators stay distinct across durations.
     */
    protected open fun endOfAvailabilityDuration(duration: Availability.Duration): List<ManagementHourUIModel>
            = listOf(ManagementHourUIModel.SimpleTitle(
        key = "DUR_${duration.id}",
        title = "",
        backgroundRes = R.color.lineColor)
    )

    /**
     * A missing start or end falls back to the current time, and the end is pushed to the end of
     * its day in the team zone.
     */
    protected open fun toDurationModelUIs(duration: Availability.Duration): List<ManagementHourUIModel>
            = listOf(
                ManagementHourUIModel.InputTimeField(
                    title = "Duration",
                    state = ManagementHourUIModel.TimeDurationState(
                        start = duration.startDate ?: Date(),
                        end = (duration.endDate ?: Date()).toEndDateOfTz(),
                        format = durationDateFormat,
                        displayTz = displayTz
                    ) as ManagementHourUIModel.TimeInputState
                )
            )


    /**
     * Only the first schedule row (idx 0) carries the label. Start and end are resolved in the
     * team zone and then formatted in displayTz, so the zone shift can move the end onto another
     * weekday.
     */
    protected open fun toScheduleUis(duration: Availability.Duration): List<ManagementHourUIModel> = duration.schedules
        ?.mapIndexed { idx, eachSchedule ->
            val startDate = getDateByTeamTimeZone(eachSchedule.weekday, eachSchedule.startHour, eachSchedule.startMinute)
            val startTimeText = DateFormatUtils.dateToString(startDate, displayTz, "hh:mm a")
            val startDayText = DateFormatUtils.dateToString(startDate, displayTz, "EEE")
            val endDate = getDateByTeamTimeZone(eachSchedule.weekday, eachSchedule.endHour, eachSchedule.endMinute)
            val endDayText = DateFormatUtils.dateToString(endDate, displayTz, "EEE")
            val endTimeText = DateFormatUtils.dateToString(endDate, displayTz, "hh:mm a")
            // For example, start "Mon" and end "Tue" give "Mon, 10:00 PM - Tue, 01:00 AM", while a
            // matching weekday gives "Mon, 09:00 AM - 05:00 PM".
            val prefixDayText = if (endDayText != startDayText) "$endDayText, " else ""

            ManagementHourUIModel.InputTimeField(
                title = idx.takeIf { it == 0 }?.let { "Day of the week and Time" },
                state = ManagementHourUIModel.TimeWeekDayState(
                    editableUI = EditableUI.None,
                    dateString = "${startDayText}, ${startTimeText} - ${prefixDayText}${endTimeText}",
                    displayTz = displayTz
                ) as ManagementHourUIModel.TimeInputState
            )
        } ?: emptyList()

    /**
     * weekDay is a Calendar DAY_OF_WEEK value (SUNDAY = 1 to SATURDAY = 7), set on a calendar that
     * starts at now, so the result falls in the current week of that calendar.
     */
    protected fun getDateByTeamTimeZone(weekDay: Int, hour: Int, minute: Int): Date {
        return initTeamCalendar(Date()).apply {
            set(Calendar.DAY_OF_WEEK, weekDay)
            setTime(hour, minute)
        }.run { time }
    }

    /**
     * The header is created only when time-off rows exist, so an empty list yields no orphan
     * title.
     */
    protected open fun toTimeOff(accountAvailability: Availability.InstAvailability?): List<ManagementHourUIModel> {
        val timeOffItems = accountAvailability?.timeOffs?.mapIndexed { idx, currentTimeOff ->
            toUITimeOf(currentTimeOff, idx)
        }?.flatten() ?: emptyList()

        return mutableListOf<ManagementHourUIModel>().apply {
            addAll(timeOffItems)
            addNotNull(
                0,
                if (timeOffItems.isEmpty()) null else createTitleItem(key = "", title = "Time-Off")
            )
        }
    }

    /**
     * Each time-off gives exactly one row, and only index 0 gets the "Date and Time" label.
     */
    override fun toUITimeOf(timeOff: Availability.Schedule, index: Int): List<ManagementHourUIModel> =
        listOf(
            ManagementHourUIModel.InputTimeField(
                title = index.takeIf { it == 0 }?.let { "Date and Time" },
                state = ManagementHourUIModel.TimeWeekDayState(
                    editableUI = EditableUI.None,
                    dateString = timeOff.formatTimeOff(),
                    displayTz = displayTz
                ) as ManagementHourUIModel.TimeInputState
            )
        )

    /**
     * Start and end are built on specificDate (now when it is null) with their own hour and
     * minute, then re-read in displayTz. One of three layouts is picked based on the day and year
     * of the two dates.
     */
    private fun Availability.Schedule.formatTimeOff(): String {
        return initTeamTzCalendar(
            date = this.specificDate ?: Date(),
            hour = this.startHour,
            minute = this.startMinute,
            toTz = displayTz
        ).run {
            val startDate = time
            val endCalendar = initTeamTzCalendar(
                date = this@formatTimeOff.specificDate ?: Date(),
                hour = this@formatTimeOff.endHour,
                minute = this@formatTimeOff.endMinute,
                toTz = displayTz
            )
            val endDate = endCalendar.time

            return StringBuilder().apply {
                // Same day: full date once, then the time range, in the pattern "EEE, MMM dd,
                // yyyy, hh:mm a - hh:mm a".
                if (DateTimeUtil.isSameDay(startDate, endDate)) {
                    append(startDate.simpleFormatDate())
                    append(", ")
                    append(startDate.simpleFormatTime())
                    append(" - ")
                    append(endDate.simpleFormatTime())
                }
                else if (this@run.get(Calendar.YEAR) != endCalendar.get(Calendar.YEAR)) {
                    // add the year if the end date is in a different year than the start date
                    append(startDate.simpleFormatDate())
                    append(", ")
                    append(startDate.simpleFormatTime())
                    append(" - ")
                    append(endDate.simpleFormatDate())
                    append(", ")
                    append(endDate.simpleFormatTime())
                }
                else {
                    // Same year but different days: short dates on both sides, with the year
                    // written once at the end.
                    val startTime = startDate.simpleFormatTime()
                    val endTime = endDate.simpleFormatTime()
                    append(startDate.simpleFormatDate("EEE, dd MMM"))
                    append(", ")
                    append(startTime)
                    append(" - ")
                    append(endDate.simpleFormatDate("EEE, dd MMM"))
                    append(", ")
                    append(endTime)
                    append(", ")
                    append(endDate.simpleFormatDate("yyyy"))
                }
            }.toString()
        }
    }


    /**
     * Shared header style for both sections; its key is empty.
     */
    protected fun createTitleItem(
        key: String,
        title: String
    ): ManagementHourUIModel = ManagementHourUIModel.SimpleTitle(
        key = key,
        title = title,
        backgroundRes =  R.color.ultra_gray,
        titleStyle = "mediumBold"
    )

    // Builds the time in the team time zone; when a target zone is given, the result is moved to the display zone
    private fun initTeamTzCalendar(date: Date, hour: Int, minute: Int, toTz: TimeZone? = null)
        : Calendar = initTeamCalendar(date).also { it.setTime(hour, minute) }
        .let {
            if (toTz == null) it
            else {
                // Copying time keeps the same instant, and only field reads such as YEAR switch to
                // the display zone.
                Calendar.getInstance(displayTz).also { calendar -> calendar.time = it.time }
            }
        }
    private fun Date.simpleFormatTime() = DateFormatUtils.dateToString(this, displayTz, "hh:mm a")

    /**
     * No toTz is passed, so the end-of-day calendar stays in the team zone before setToEndDay
     * runs.
     */
    private fun Date.toEndDateOfTz(): Date = initTeamTzCalendar(
        date = this,
        hour = 23,
        minute = 59
    ).run {
        setToEndDay()
        time
    }
    /**
     * The formatter zone is set to displayTz so that date text agrees with the time text from
     * simpleFormatTime.
     */
    private fun Date.simpleFormatDate(format: String = "EEE, MMM dd, yyyy") = with(SimpleDateFormat(format, Locale.getDefault(Locale.Category.FORMAT))) {
        timeZone = displayTz
        format(this@simpleFormatDate)
    }

    /**
     * Both return null, because this mapper builds its rows only through toUIModels.
     */
    override fun toDurationUi(duration: Availability.Duration): List<ManagementHourUIModel>? = null
    override fun toDurationWeekDayUi(
        duration: Availability.Duration?,
        schedule: Availability.Schedule?,
        key: String?,
        title: String
    ): List<ManagementHourUIModel>? = null
}
