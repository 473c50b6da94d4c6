/*
 * Describes the rows of an instructor-hours management list: titles, action buttons and time input
 * fields, all built on one abstract base. Each InputTimeField can carry a TimeInputState, which
 * draws its value into an InstructorHourTimeViewItemBinding. It does this by showing or hiding the
 * remove and clone icons and writing text formatted in the given display time zone. Only
 * TimeDateState overrides updateTime, and it only stores the date, so the row text changes only
 * when bindingUi runs again.
 */
package com.elrafen.ama.instructorhours

import androidx.annotation.DrawableRes
import com.elrafen.core.R
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.show
import com.elrafen.core.databinding.InstructorHourTimeViewItemBinding
import com.elrafen.gomocomponents.utils.GMButtonType
import java.util.Date
import java.util.TimeZone

/**
 * Base of every row type. isEmpty defaults to true unless a subclass passes another value, and
 * target is handed through unchanged from each subclass constructor.
 */
abstract class ManagementHourUIModel(var isEmpty: Boolean = true,
                                     var key: String? = null,
                                     var subKey: String? = null,
                                     val target: Any?
) {
    class AddableTitle(key: String,
                       var title: String,
                       val addable: Boolean = true) : ManagementHourUIModel(key = key, target = null)
    class SimpleTitle(key: String? = null,
                      var title: String,
                      var backgroundRes: Int = R.color.primary_white_background,
                      var dividerColor: Int = 0,
                      target: Any? = null,
                      var titleStyle: String = "medium"
    ) : ManagementHourUIModel(title.isNotBlank(), key, target = target)

    /**
     * Always built with isEmpty = false. Both button styles default to GMButtonType.UNKNOWN when
     * no style is passed.
     */
    class ActionButtons(key: String? = null,
                        subKey: String? = null,
                        val leftTitle: String? = null,
                        val leftStyle: GMButtonType = GMButtonType.UNKNOWN,
                        val rightTitle: String? = null,
                        val rightStyle: GMButtonType = GMButtonType.UNKNOWN, target: Any? = null
    ) : ManagementHourUIModel(isEmpty = false, key = key, subKey = subKey, target = target)

    /**
     * The row's text is written by state.bindingUi, not by this class. The removable and canCopy
     * defaults are Removable and None.
     */
    class InputTimeField(key: String = "",
                         subKey: String = "",
                         target: Any? = null,
                         var title: String? = null,
                         var value: String? = null,
                         @DrawableRes var iconRes: Int = 0,
                         val removable: EditableUI = EditableUI.Removable,
                         val canCopy: EditableUI = EditableUI.None,
                         val state: TimeInputState? = null
    ) : ManagementHourUIModel(key = key, subKey = subKey, target = target)

    /**
     * Implementations must provide bindingUi. updateTime is a no-op unless an implementation
     * overrides it.
     */
    interface TimeInputState {
        fun bindingUi(binding: InstructorHourTimeViewItemBinding)
        fun updateTime(date: Date?) {}

    }

    class TimeRangeStage(val editableUI: EditableUI = EditableUI.None,
                         var startDate: Date?,
                         var endDate: Date?, val displayTz: TimeZone) : TimeInputState {
        /**
         * Both icons are shown whenever editableUI is anything other than None. The text is empty
         * unless both dates are set.
         */
        override fun bindingUi(binding: InstructorHourTimeViewItemBinding) {
            binding.icRemove.show(editableUI != EditableUI.None)
            binding.icClone.show(editableUI != EditableUI.None)
            val formatTime = buildDateString()
            binding.editTextValue.setText(formatTime)
        }

        private fun buildDateString(): String {
            val start = startDate
            val end = endDate
            // Example: 09:00 to 17:30 in displayTz yields "09:00 AM - 05:30 PM".
            return if (start != null && end != null) {
                val startString = DateFormatUtils.dateToString(start, displayTz, "hh:mm a")
                val endString = DateFormatUtils.dateToString(end, displayTz, "hh:mm a")
                "$startString - $endString"
            } else ""
        }
    }

    class TimeWeekDayState(val editableUI: EditableUI = EditableUI.None,
                           var dateString: String?,
                           var weekDay: Int? = -1,
                           var times: List<Date> = listOf(),
                           val format: String = "",
                           val displayTz: TimeZone) : TimeInputState {
        override fun bindingUi(binding: InstructorHourTimeViewItemBinding) {
            binding.icRemove.show(editableUI != EditableUI.None)
            binding.icClone.show(editableUI != EditableUI.None)
            // Precedence: an explicit dateString comes first, then text built from times. If both
            // are null, the text already in the view is kept.
            binding.editTextValue.text = dateString ?: buildDateString() ?: binding.editTextValue.text
        }

        private fun buildDateString() : String? {
            // An empty times list returns null, so the caller keeps the existing text.
            if(times.isEmpty()) return null
            val date = times[0]
            val startTime = DateFormatUtils.dateToString(date, displayTz, "hh:mm a")
            val startDate = DateFormatUtils.dateToString(date, displayTz, "EEE")
            val endDay = DateFormatUtils.dateToString(times.getOrNull(1), displayTz, "EEE")
            val endTime = DateFormatUtils.dateToString(times.getOrNull(1), displayTz, "hh:mm a")
            // The weekday is repeated only when the end falls on a different day. Mon 22:00 to Tue
            // 02:00 gives "Mon, 10:00 PM - Tue, 02:00 AM", and same-day times give "Mon, 09:00 AM
            // - 05:00 PM".
            val endString = if(endDay != startDate) "$endDay, " else ""
            return "$startDate, $startTime - $endString$endTime"
        }
    }

    class TimeDateState(var date: Date?, val hint: String = "", val title: String = "Duration",
                        val format: String, val displayTz: TimeZone) : TimeInputState {
        /**
         * Hides only the remove icon and leaves the clone icon as it is. An empty title keeps the
         * text the view already shows.
         */
        override fun bindingUi(binding: InstructorHourTimeViewItemBinding) {
            binding.icRemove.show(false)
            binding.tvTitle.text = title.ifEmpty { binding.tvTitle.text }
            binding.editTextValue.setText(formatDate(date))
        }

        private fun formatDate(source: Date?): String {
            // When date is null, the hint is shown instead of a formatted value.
            return if(date != null) DateFormatUtils.dateToString(source, displayTz, format)
            else hint
        }

        /**
         * Only stores the value. The caller must call bindingUi again for the view to show it.
         */
        override fun updateTime(date: Date?) {
            this.date = date
        }
    }

    class TimeDurationState(val start: Date, val end: Date?,
                            val title: String = "Duration",
                            val format: String, val displayTz: TimeZone) : TimeInputState {

        override fun bindingUi(binding: InstructorHourTimeViewItemBinding) {
            binding.icRemove.show(false)
            // Unlike TimeDateState, the title always replaces the view's text, even when it is
            // empty.
            binding.tvTitle.text = title
            val dateStr = buildDateString(start, end)
            binding.editTextValue.setText(dateStr)
        }

        private fun formatDate(source: Date?): String {
            return DateFormatUtils.dateToString(source, displayTz, format)
        }

        private fun buildDateString(start: Date?, end: Date?): String {
            // Formats start and end with the same format and joins them. With "MMM d" this gives
            // "Jan 5 - Jan 9".
            return listOf(start, end).joinToString(separator = " - ") {
                formatDate(it)
            }
        }
    }
}
