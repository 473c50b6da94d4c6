/*
 * Date arithmetic on java.util.Calendar in the device's default zone, with weeks running Sunday to
 * Saturday, plus truncate and ceiling inherited from commons-lang3 DateUtils. Zone conversions all
 * work the same way: read the year-to-second fields of a Date in one zone, set those same fields
 * on a calendar in another zone, and return the instant that has that wall clock there. The team
 * and server zones come from CoreAppService, so those methods depend on it already being set up.
 * Relative "ago" strings and zone display labels round out the class.
 */
package com.elrafen.mainset.util;

import android.text.TextUtils;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.DateUtils;

public class DateTimeUtil extends DateUtils {
	public static boolean isSameWeek(Date date1, Date date2) {
		// Taken together, the three checks return false whenever either date is null, including
		// when both are.
		if (date1 == null && date2 != null) {
			return false;
		}

		if (date1 != null && date2 == null){
			return false;
		}

		if (date1 == null && date2 == null){
			return false;
		}

		Calendar cal1 = Calendar.getInstance();
		cal1.setFirstDayOfWeek(Calendar.SUNDAY);
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setFirstDayOfWeek(Calendar.SUNDAY);
		cal2.setTime(date2);

		// Comparing YEAR as well as WEEK_OF_YEAR stops week 10 of one year from matching week 10
		// of another.
		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
	}

	public static Date getEndOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		calendar.setMinimalDaysInFirstWeek(3);
		// The returned instant is whatever Utils.getEndOfDay produces for date.
		calendar.setTime(Utils.getEndOfDay(date));

		return calendar.getTime();
	}

	public static Date getFirstDayOfMonthByDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		calendar.setMinimalDaysInFirstWeek(3);
		calendar.setTime(getStartOfDay(date));
		// After truncating to midnight, setting DATE to 1 gives midnight of the first day of the
		// same month.
		calendar.set(Calendar.DATE, 1);

		return calendar.getTime();
	}

	public static Date getLastDayOfMonthByDate(Date date) {
		// ceiling moves the date up to midnight on the first of the next month; stepping back one
		// day and taking end of day gives the last moment of the month. For example, 10 Feb 2024
		// becomes 1 Mar, then 29 Feb, then end of 29 Feb.
		Date nextMonth = ceiling(date, Calendar.MONTH);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(nextMonth);
		calendar.add(Calendar.DATE, -1);
		return getEndOfDay(calendar.getTime());
	}

	public static Date getFirstDayOfWeekByDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		calendar.setTime(getStartOfDay(date));

		int day = calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so a Wednesday (4) steps back 3 days
		// to Sunday at midnight.
		calendar.add(Calendar.DATE, -(day - 1));
		return calendar.getTime();
	}

	public static Date getLastDayOfWeekByDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		calendar.setTime(getStartOfDay(date));

		int day = calendar.get(Calendar.DAY_OF_WEEK);
		// Adding 7 - day lands on Saturday, but at midnight at the start of that day, not its end.
		calendar.add(Calendar.DATE, 7 - day);
		return calendar.getTime();
	}

	/**
	 * The result keeps toDate's calendar day and milliseconds and takes hour, minute and second
	 * from fromDate. Either date being null gives null.
	 */
	public static Date replaceTimeFromDate(Date toDate, Date fromDate) {
		if (toDate == null || fromDate == null){
			return null;
		}

		Calendar toCalendar = Calendar.getInstance();
		toCalendar.setTime(toDate);

		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(fromDate);
		toCalendar.set(Calendar.HOUR_OF_DAY, fromCalendar.get(Calendar.HOUR_OF_DAY));
		toCalendar.set(Calendar.MINUTE, fromCalendar.get(Calendar.MINUTE));
		toCalendar.set(Calendar.SECOND, fromCalendar.get(Calendar.SECOND));

		return toCalendar.getTime();
	}

	/**
	 * The parameters are in the reverse role of replaceTimeFromDate: the day comes from fromDate
	 * and the time of day from toDate.
	 */
	public static Date replaceTimeToDate(Date fromDate, Date toDate) {
		if (toDate == null || fromDate == null){
			return null;
		}

		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(fromDate);

		Calendar toCalendar = Calendar.getInstance();
		toCalendar.setTime(toDate);
		fromCalendar.set(Calendar.HOUR_OF_DAY, toCalendar.get(Calendar.HOUR_OF_DAY));
		fromCalendar.set(Calendar.MINUTE, toCalendar.get(Calendar.MINUTE));
		fromCalendar.set(Calendar.SECOND, toCalendar.get(Calendar.SECOND));

		return fromCalendar.getTime();
	}

	public static Date getStartOfDay(Date date) {
		return truncate(date, Calendar.DAY_OF_MONTH);
	}

	public static boolean inRange(Date fromDate, Date toDate, Date date) {

		// Both bounds are inclusive: from midnight of fromDate's day to the end of toDate's day. A
		// null bound or a null date counts as epoch millisecond 0.
		long fromTime = fromDate == null ? 0 : DateTimeUtil.getStartOfDay(fromDate).getTime();
		long toTime = toDate == null ? 0 : DateTimeUtil.getEndOfDay(toDate).getTime();

		long time = date == null ? 0 : date.getTime();

		return time >= fromTime && time <= toTime;
	}

	public static Calendar getStartOfDay(Calendar date) {
		return truncate(date, Calendar.DAY_OF_MONTH);
	}

	public static int countWeekOfYear(Date startDate, Date endDate) {
		Date firstDayOfStartWeek = getFirstDayOfWeekByDate(startDate);

		// The span runs from the Sunday starting startDate's week to the Saturday midnight ending
		// endDate's week, in whole days.
		long dayEligible = (getLastDayOfWeekByDate(endDate).getTime() - firstDayOfStartWeek.getTime()) / (1000 * 60 * 60 * 24);
		long weekOfYear = (dayEligible / 7);


		// A remainder of days rounds the count up to a full week. One week gives 6 days, so 0
		// weeks plus 1 makes 1; two weeks give 13 days, so 1 plus 1 makes 2.
		if ((dayEligible % 7) > 0){
			weekOfYear += 1;
		}

		return (int) weekOfYear;
	}

	public static int monthsBetweenDates(Date startDate, Date endDate) {

		Calendar start = Calendar.getInstance();
		start.setTime(startDate);

		long startTime = start.getTimeInMillis();

		Calendar end = Calendar.getInstance();
		end.setTime(endDate);

		long endTime = end.getTimeInMillis();

		// The month count starts at 1 and drops to 0 when the end day of month is earlier than the
		// start day. For example, 10 Jan to 15 Mar gives 1 + 2 = 3, while 20 Jan to 15 Mar gives 0
		// + 2 = 2.
		int diffDay = end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH);

		int diffMonth = 1;

		if (diffDay < 0) {
			int daysInEndMonth = end.getActualMaximum(Calendar.DAY_OF_MONTH);
			int monthEligible = end.get(Calendar.DAY_OF_MONTH) + daysInEndMonth - start.get(Calendar.DAY_OF_MONTH);

			diffMonth = monthEligible > 0 ? 0 : -1;
		}

		int diffYear = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
		// Year and month differences are combined so that gaps spanning years count 12 months per
		// year.
		int diffMonth2 = diffMonth + (end.get(Calendar.MONTH) - start.get(Calendar.MONTH)) + ( diffYear * 12);

		return (int) Math.floor(diffMonth2);
	}

	public static String getDisplayedLocalTime(Date time, String formatTemplate) {
		// The same instant is formatted in the device zone here and in the team zone by the next
		// method.
		return DateFormatUtils.Companion.dateToString(time, TimeZone.getDefault(), formatTemplate);
	}

	public static String getDisplayedTeamTimeZoneTime(Date time, String formatTemplate) {
		return DateFormatUtils.Companion.dateToString(time, TimeZone.getTimeZone(CoreAppService.getTeamTimeZoneName()) , formatTemplate);
	}

	/**
	 * Fields read in the device zone are reinterpreted as UTC wall-clock time. MILLISECOND is not
	 * set, so it keeps the value the new calendar was created with.
	 */
	public static Date utcTimeToAbsoluteTime(Date utcTime) {
		Calendar calReadUtc = Calendar.getInstance();
		calReadUtc.setTime(utcTime);

		Calendar calAbsoluteTime =  new GregorianCalendar(TimeZone.getTimeZone(org.apache.commons.lang.time.DateUtils.UTC_TIME_ZONE.getID()));
		calAbsoluteTime.set(calReadUtc.get(Calendar.YEAR),
				calReadUtc.get(Calendar.MONTH),
				calReadUtc.get(Calendar.DAY_OF_MONTH),
				calReadUtc.get(Calendar.HOUR_OF_DAY),
				calReadUtc.get(Calendar.MINUTE),
				calReadUtc.get(Calendar.SECOND));

		// Copying into a default-zone calendar does not change the instant that getTime returns.
		Calendar calendarABSTime = new GregorianCalendar();
		calendarABSTime.setTime(calAbsoluteTime.getTime());
		return calendarABSTime.getTime();
	}
	public static Date absoluteTimeToUTC(Date absTime) {
		return specificTimeZoneToUTC(absTime, CoreAppService.getTeamTimeZoneName());
	}
	/**
	 * The date's device-zone wall clock is read as wall-clock time in timezoneId, including
	 * milliseconds. With a device on UTC, 09:00 read in a UTC+7 zone becomes the instant 02:00
	 * UTC.
	 */
	public static Date specificTimeZoneToUTC(Date date, String timezoneId) {
		Calendar abs = new GregorianCalendar();
		abs.setTime(date);

		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone(timezoneId));
		cal.set(abs.get(Calendar.YEAR),
				abs.get(Calendar.MONTH),
				abs.get(Calendar.DAY_OF_MONTH),
				abs.get(Calendar.HOUR_OF_DAY),
				abs.get(Calendar.MINUTE),
				abs.get(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, abs.get(Calendar.MILLISECOND));

		// Converting this team's time to UTC
		Calendar utcCalendar = new GregorianCalendar(TimeZone.getTimeZone(org.apache.commons.lang.time.DateUtils.UTC_TIME_ZONE.getID()));
		// A Date carries no zone, so this UTC calendar returns the same instant that cal already
		// holds.
		utcCalendar.setTime(cal.getTime());

		return utcCalendar.getTime();
	}
	/**
	 * This goes the other way: the fields are read in timezoneId and set as device-zone wall-clock
	 * time, with milliseconds forced to 0.
	 */
	public static Date teamTimeToUTC(Date teamTime, String timezoneId) {
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone(timezoneId));
		cal.setTime(teamTime);

		Calendar calendarabs = new GregorianCalendar();
		calendarabs.set(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH),
				cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND));
		calendarabs.set(Calendar.MILLISECOND, 0);

		return calendarabs.getTime();
	}

	/**
	 * Device wall-clock fields are reinterpreted in the server zone. MILLISECOND is taken from the
	 * input.
	 */
	public static Date serverTimeToAbsoluteTime(Date serverTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(serverTime);

		Calendar calendarServerTime =  new GregorianCalendar(TimeZone.getTimeZone(CoreAppService.getServerTimeZoneName()));
		calendarServerTime.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND));
		calendarServerTime.set(Calendar.MILLISECOND, calendar.get(Calendar.MILLISECOND));

		Calendar calendarABSTime = new GregorianCalendar();
		calendarABSTime.setTime(calendarServerTime.getTime());
		return calendarABSTime.getTime();
	}

	/**
	 * Same field copy as serverTimeToAbsoluteTime, but the target zone is the team zone.
	 */
	public static Date teamTimeToAbsoluteTime(Date teamTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(teamTime);

		Calendar calendarTeamTime =  new GregorianCalendar(TimeZone.getTimeZone(CoreAppService.getTeamTimeZoneName()));
		calendarTeamTime.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND));
		calendarTeamTime.set(Calendar.MILLISECOND, calendar.get(Calendar.MILLISECOND));

		Calendar calendarABSTime = new GregorianCalendar();
		calendarABSTime.setTime(calendarTeamTime.getTime());
		return calendarABSTime.getTime();
	}

	/**
	 * Identical to teamTimeToAbsoluteTime except that milliseconds are zeroed, so results compare
	 * equal at whole seconds.
	 */
	public static Date teamTimeToAbsoluteTimeWithZeroMilisec(Date teamTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(teamTime);

		Calendar calendarTeamTime =  new GregorianCalendar(TimeZone.getTimeZone(CoreAppService.getTeamTimeZoneName()));
		calendarTeamTime.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND));
		calendarTeamTime.set(Calendar.MILLISECOND, 0);

		Calendar calendarABSTime = new GregorianCalendar();
		calendarABSTime.setTime(calendarTeamTime.getTime());
		return calendarABSTime.getTime();
	}

	public static Date absoluteTimeToTeamTime(Date localTime) {
		return absoluteTimeToTeamTime(localTime, CoreAppService.getTeamTimeZoneName());
	}

	/**
	 * The team-zone wall clock of the instant becomes a device-zone Date, keeping milliseconds.
	 * With a device on UTC and a UTC+7 team zone, 10:00 UTC becomes 17:00.
	 */
	public static Date absoluteTimeToTeamTime(Date localTime, String timezoneId) {
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone(timezoneId));
		cal.setTime(localTime);
		Calendar calendarabs = new GregorianCalendar();
		calendarabs.set(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH),
				cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND));
		calendarabs.set(Calendar.MILLISECOND, cal.get(Calendar.MILLISECOND));

		return calendarabs.getTime();
	}

	public static String getTeamTimeZoneName() {
		return CoreAppService.getTeamTimeZoneName();
	}

	public static String getTeamTimeZoneFullName() {
		// An empty offset gives "" so the parse below is skipped.
		if (TextUtils.isEmpty(CoreAppService.getTeamTimeZoneOffset()))
			return "";
		int offSet = Integer.parseInt(CoreAppService.getTeamTimeZoneOffset());
		// The stored offset is parsed as milliseconds and truncated to whole hours, for example
		// 25200000 to 7, which prints as "+07:00".
		long offSetHour = TimeUnit.HOURS.convert(offSet, TimeUnit.MILLISECONDS);
		String sign = (offSetHour > 0) ? "+" : "";

		return String.format("%s (GMT %s)", CoreAppService.getTeamTimeZoneName(), String.format("%s%02d:00", sign, offSetHour));
	}

	public static long getTeamTzOffset() {
		// Unlike getTeamTimeZoneFullName, there is no empty check here, so a null or non-numeric
		// offset makes parseInt throw NumberFormatException.
		int offSet = Integer.parseInt(CoreAppService.getTeamTimeZoneOffset());
		return TimeUnit.HOURS.convert(offSet, TimeUnit.MILLISECONDS);
	}

	public static String getLocalTimeZoneName() {
		return TimeZone.getDefault().getDisplayName();
	}

	public static String getLocalTimeZoneFullName() {
		TimeZone currentTimeZone = new GregorianCalendar().getTimeZone();
		// The offset is taken at the current instant, so it includes daylight saving when it
		// applies, and the long display name is chosen to match.
		int offSet = currentTimeZone.getOffset(Calendar.getInstance().getTime().getTime());
		long offSetHour = TimeUnit.HOURS.convert(offSet, TimeUnit.MILLISECONDS);
		String sign = (offSetHour > 0)? "+":"";

		return String.format("%s (GMT %s)", currentTimeZone.getDisplayName(currentTimeZone.inDaylightTime(Calendar.getInstance().getTime()), TimeZone.LONG), String.format("%s%02d:00", sign, offSetHour));
	}

	/**
	 * Returns true if both dates fall in the same month of the same year.
	 */
	public static boolean isSameMonthInYearTwoDate(Date firstDate, Date secondDate) {
		if (firstDate == null || secondDate == null) {
			return false;
		}

		Calendar firstCal = Calendar.getInstance();
		firstCal.setTime(firstDate);
		int month1 = firstCal.get(Calendar.MONTH);
		int year1 = firstCal.get(Calendar.YEAR);

		Calendar secondCal = Calendar.getInstance();
		secondCal.setTime(secondDate);
		int month2 = secondCal.get(Calendar.MONTH);
		int year2 = secondCal.get(Calendar.YEAR);

		return year1 == year2 && month1 == month2;
	}

	public static Date getFirstTimeOfMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DATE, 1);

		return Utils.getBeginOfDay(calendar.getTime());
	}

	public static String getDueDateString(Date dueDate, long timeNow) {
		// The elapsed seconds from dueDate to timeNow drive the bands below. Each band is checked
		// after the earlier ones fail, and minutes, hours and days are rounded, not truncated.
		long timeToStr = (timeNow - dueDate.getTime()) / 1000;
		int minutes = convertSecondToMinute(timeToStr);
		int hours = convertSecondToHour(timeToStr);
		int days = convertSecondToDay(timeToStr);

		if (timeToStr < 44) {
			return "a few seconds ago";
		} else if (timeToStr == 44) {
			return "44 seconds ago";
		} else if (timeToStr > 44
				&& timeToStr <= 89) {
			return "a minute ago";
		}

		// For example, 150 seconds rounds to 3 minutes and gives "3 minutes ago".
		if (timeToStr >= 90
				&& minutes <= 44) {
			return String.format("%d minutes ago", minutes);
		} else if (minutes >= 45
				&& minutes <= 89) {
			return "an hour ago";
		}

		if (minutes >= 90
				&& hours <= 21) {
			return String.format("%d hours ago", hours);
		} else if (hours >= 22
				&& hours <= 35) {
			return "a day ago";
		}

		if (hours >= 36
				&& days <= 25) {
			return String.format("%d days ago", days);
		} else if (hours >= 26
				&& days < 45) {
			return "a month ago";
		}

		if (days >= 45
				&& days <= 319) {
			// The month count assumes 30-day months; the years below assume 365-day years.
			int months = convertSecondToMonth(timeToStr);
			return String.format("%d months ago", months);
		} else if (days >= 320
				&& days <= 547) {
			return "a year ago";
		}

		int years = convertSecondToYear(timeToStr);
		return String.format("%d years ago", years);
	}

	private static int convertSecondToMinute(long seconds) {
		return Math.round(seconds / 60f);
	}

	private static int convertSecondToHour(long seconds) {
		return Math.round(seconds / 3600f);
	}

	private static int convertSecondToDay(long seconds) {
		return Math.round(seconds / 86400f);
	}

	private static int convertSecondToMonth(long seconds) {
		return Math.round(seconds / 2592000f);
	}

	private static int convertSecondToYear(long seconds) {
		return Math.round(seconds / 31536000f);
	}

	/**
	 * Only the device-zone calendar day is compared, so two times on the same day return 0.
	 */
	public static int compareTwoDates(Date date0, Date date1) {
		Date date0WithoutTime = getDateWithoutTime(date0);
		Date date1WithoutTime = getDateWithoutTime(date1);

		if (date0WithoutTime.before(date1WithoutTime)) {
			return -1;
		} else if (date0WithoutTime.after(date1WithoutTime)) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * The result is midnight in the device zone.
	 */
	public static Date getDateWithoutTime(Date inputDate) {
		Calendar calendarDate = Calendar.getInstance();
		calendarDate.setTime(inputDate);
		calendarDate.set(Calendar.HOUR_OF_DAY, 0);
		calendarDate.set(Calendar.MINUTE, 0);
		calendarDate.set(Calendar.SECOND, 0);
		calendarDate.set(Calendar.MILLISECOND, 0);

		return calendarDate.getTime();
	}

	public static Date plusDay(Date date, int dayToAdd) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.add carries across month and year ends, and a negative dayToAdd moves
		// backwards.
		cal.add(Calendar.DATE, dayToAdd);

		return cal.getTime();
	}
}
