/*
 * Builds DateRageParam ranges from one date. The range is either the month containing that date,
 * widened to whole weeks, or that single day. Each bound is passed through DateTimeUtil's
 * start-of-day or end-of-day helper.
 */
package com.elrafen.core.utilities

import com.elrafen.mainset.service.request.DateRageParam
import com.elrafen.mainset.util.DateTimeUtil
import java.util.Calendar
import java.util.Date

class RequestUtils {
    companion object{
        // Expands the month of the given date to whole weeks, Sunday through Saturday
        fun monthRange(fromDate:Date):DateRageParam{
            val rangeParam = DateRageParam()


            val firstDateCalendar = Calendar.getInstance()
            firstDateCalendar.time = fromDate
            firstDateCalendar.set(Calendar.DATE, 1)
            // Calendar numbers Sunday as 1 and Saturday as 7, so a 1st that falls on a Wednesday
            // (4) moves back 3 days to Sunday; add() carries across month and year boundaries.
            firstDateCalendar.add(Calendar.DAY_OF_YEAR, 1 - firstDateCalendar[Calendar.DAY_OF_WEEK])

            rangeParam.from = DateTimeUtil.getStartOfDay( firstDateCalendar.time)

            val lastDateCalendar = Calendar.getInstance()
            lastDateCalendar.time = fromDate
            lastDateCalendar.set(Calendar.DATE , lastDateCalendar.getActualMaximum(Calendar.DATE));
            // A last day on a Tuesday (3) moves ahead 4 days to Saturday, and a last day that is
            // already a Saturday stays put.
            lastDateCalendar.add(Calendar.DAY_OF_YEAR, 7 - lastDateCalendar[Calendar.DAY_OF_WEEK])

            rangeParam.to = DateTimeUtil.getEndOfDay( lastDateCalendar.time)
            return rangeParam
        }

        fun dateRange(fromDate:Date):DateRageParam{
            val rangeParam = DateRageParam()

            val fromDateCalendar = Calendar.getInstance()
            fromDateCalendar.time = fromDate
            // Both bounds come from the same date, so the range covers one day.
            rangeParam.from = DateTimeUtil.getStartOfDay( fromDateCalendar.time)

            val toDateCalendar = Calendar.getInstance()
            toDateCalendar.time = fromDate
            rangeParam.to= DateTimeUtil.getEndOfDay( toDateCalendar.time)
            return rangeParam
        }
    }
}
