/*
 * Models a recurrence rule on top of ical4j's RRule, keeping a DTSTART and a list of exception
 * dates beside the rule value. parse splits a combined string into the RRULE part, which
 * RRule.setValue reads, and a DTSTART=...Z fragment stored in startDate; toIcalString joins them
 * back in that order. Exception dates are kept ordered by calendar day. Setting a Date start, or
 * adding string dates, passes each exception date through DateTimeUtil.replaceTimeFromDate with
 * the start. toSummaryString turns weekly, daily and monthly rules into readable text and can
 * shift weekdays between absolute and team time. dolly copies by deep cloning and clone copies by
 * re-parsing.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.rits.cloning.Cloner;
import com.elrafen.core.practice.editor.PracticeUIMapper;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.NumberList;
import net.fortuna.ical4j.model.Recur;
import net.fortuna.ical4j.model.WeekDay;
import net.fortuna.ical4j.model.WeekDayList;
import net.fortuna.ical4j.model.property.DtStart;
import net.fortuna.ical4j.model.property.RRule;

import org.apache.commons.collections4.CollectionUtils;

@SuppressWarnings("deprecation")
public class RepeatTime extends RRule implements Serializable {
    /**
     * Two-letter iCalendar day codes mapped to WeekDay values with an offset of 0, that is, with
     * no ordinal in front of the day.
     */
    public static SimpleArrayMap<String, WeekDay> weekDayMap = new SimpleArrayMap<>();
    /**
     * Maps java.util.Calendar day constants (SUNDAY = 1 through SATURDAY = 7) to the matching
     * ical4j WeekDay constants.
     */
    public static SimpleArrayMap<Integer, WeekDay> CALENDAR_WEEKDAY_MAP = new SimpleArrayMap<>();
    static {
        weekDayMap.put("SU", new WeekDay(WeekDay.SU, 0));
        weekDayMap.put("MO", new WeekDay(WeekDay.MO, 0));
        weekDayMap.put("TU", new WeekDay(WeekDay.TU, 0));
        weekDayMap.put("WE", new WeekDay(WeekDay.WE, 0));
        weekDayMap.put("TH", new WeekDay(WeekDay.TH, 0));
        weekDayMap.put("FR", new WeekDay(WeekDay.FR, 0));
        weekDayMap.put("SA", new WeekDay(WeekDay.SA, 0));
        CALENDAR_WEEKDAY_MAP.put(Calendar.MONDAY, WeekDay.MO);
        CALENDAR_WEEKDAY_MAP.put(Calendar.TUESDAY, WeekDay.TU);
        CALENDAR_WEEKDAY_MAP.put(Calendar.WEDNESDAY, WeekDay.WE);
        CALENDAR_WEEKDAY_MAP.put(Calendar.THURSDAY, WeekDay.TH);
        CALENDAR_WEEKDAY_MAP.put(Calendar.FRIDAY, WeekDay.FR);
        CALENDAR_WEEKDAY_MAP.put(Calendar.SATURDAY, WeekDay.SA);
        CALENDAR_WEEKDAY_MAP.put(Calendar.SUNDAY, WeekDay.SU);
    }
    /**
     * Start of the rule, held apart from the RRule value so it can be written as a DTSTART prefix;
     * every setter marks it UTC.
     */
    private DtStart startDate;
    /**
     * Exception dates; may be null until getExDates or a setter creates the list.
     */
    private List<Date> exDates;
    private static Cloner cloner = Cloner.standard();
    /**
     * Deep-clones every field, then hands the copy this object's own exception-date list.
     * setExDates stores the reference, so both objects share one list afterwards and it is sorted
     * in place.
     */
    public RepeatTime dolly(){
        RepeatTime repeat= cloner.deepClone(this);
        repeat.setExDates(this.getExDates());
        return repeat;
    }
    /**
     * Empties the BYDAY and BYMONTHDAY lists of the current rule and leaves frequency, interval
     * and UNTIL alone; lists that are null stay null.
     */
    public void refresh(){
        Recur recur = this.getRecur();
        if (recur.getDayList() != null)
            recur.getDayList().clear();
        if (recur.getMonthDayList() != null)
            recur.getMonthDayList().clear();
    }

    /**
     * Replaces the contents of the rule's existing BYDAY list; if the rule has no such list,
     * nothing happens and no list is created.
     */
    public void setWeekDayList(List<WeekDay> dayArray) {
        WeekDayList weekDayList = this.getRecur().getDayList();
        if (weekDayList == null) {
            return;
        }
        weekDayList.clear();
        weekDayList.addAll(dayArray);
    }

    /**
     * Does for BYMONTHDAY what setWeekDayList does for BYDAY, leaving exactly one day number; a
     * null list makes this a no-op.
     */
    public void setMonthDayList(int dayNo) {
        NumberList monthDayList = this.getRecur().getMonthDayList();
        if (monthDayList == null) {
            return;
        }
        monthDayList.clear();
        monthDayList.add(dayNo);
    }

    public static RepeatTime parse(String recur) {
        return parse(recur, null);
    }

    /**
     * Uses startDate only when the string carries no DTSTART; UNTIL is moved to the end of its
     * day.
     */
    public static RepeatTime parse(String recur, Date startDate) {
        return parse(recur, startDate, true);
    }

    /**
     * Null or empty input yields a RepeatTime with no rule value set. A ParseException from the
     * rule or the start is printed, and the partly filled object is still returned.
     */
    public static RepeatTime parse(String recur, Date startDate, boolean updateUntilToEndOfDay) {
        RepeatTime repeat = new RepeatTime();
        if (recur == null || TextUtils.isEmpty(recur)) {
            return repeat;
        }
        try {
            // The DTSTART fragment is removed lazily up to the first Z, then doubled and edge
            // semicolons are tidied: "DTSTART=...Z;FREQ=WEEKLY" becomes ";FREQ=WEEKLY" and then
            // "FREQ=WEEKLY", which RRule can parse.
            String value = recur.replaceAll("(DTSTART.*?Z)", "");
            value = value.replace(";;", ";").replaceAll("^;|;$", "");
            repeat.setValue(value);
            Pattern pStartDate = Pattern.compile("(DTSTART.*?Z)");
            Matcher mStartDate = pStartDate.matcher(recur);
            // The fragment must be in the KEY=VALUE form that toIcalString writes; the piece after
            // the first '=' is parsed as a UTC DtStart.
            if (mStartDate.find()) {
                String str = mStartDate.group(0);
                String[] parts = str.split("=");
                String strDate = parts[1];
                repeat.setStartDate(strDate);
            }
            // The caller's date is only a fallback; exDates is still null here, so the alignment
            // inside setStartDate(Date) does nothing.
            if(repeat.getStartDate() == null && startDate != null){
                repeat.setStartDate(startDate);
            }
            Recur recurObj = repeat.getRecur();
            recurObj.setWeekStartDay(WeekDay.SU.getDay());
            // Re-applies the parsed UNTIL through setUntil so it can be moved to the end of its
            // day and stored as a UTC DateTime; a rule without UNTIL is left as is.
            repeat.setUntil(recurObj.getUntil(), updateUntilToEndOfDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return repeat;
    }

    public Date getStartDate() {
        return startDate == null ? null : startDate.getDate();
    }
    /**
     * With no start set, returns the current time, a new value on each call. Otherwise rebuilds a
     * DtStart from the same millisecond value with the UTC flag cleared, so the instant is
     * unchanged and only the iCalendar form differs.
     */
    public Date getStartDateAbsolute() {
        if(startDate == null){
            Date newStartDate = new Date();
            return newStartDate;
        }

        LogUtils.i("OnDeck-Summary startDate="+startDate.toString()+"----millis="+startDate.getDate().getTime());
        //rebuild the start date as a non-UTC value
        Date newStartDate = new Date(startDate.getDate().getTime());
        DateTime dt = new DateTime(newStartDate);
        dt.setUtc(false);

        DtStart newStartDate2 = new DtStart();
        newStartDate2.setDate(dt);
        newStartDate2.setUtc(false);
        return newStartDate2.getDate();
    }

    /**
     * Parses an iCalendar date-time value into the start and marks it UTC. A bad value is printed
     * and the previous start is kept. Unlike the Date overload, existing exception dates are not
     * aligned.
     */
    public void setStartDate(String date) {
        try {
            startDate = new DtStart(date);
            startDate.setUtc(true);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the start, then aligns each existing exception date with it without re-sorting.
     */
    public void setStartDate(Date date){
        setStartDateValue(date);
        validateExcluedDate(false);
    }
    /**
     * Stores the start only, as a UTC DateTime inside a UTC DtStart, and leaves exception dates
     * untouched.
     */
    public void setStartDateValue(Date date) {

        DateTime dateObj = new DateTime(date);
        dateObj.setUtc(true);
        startDate = new DtStart();
        startDate.setDate(dateObj);
        startDate.setUtc(true);
    }

    /**
     * Does nothing until both the list and a start exist. Each non-null date is passed with the
     * start to DateTimeUtil.replaceTimeFromDate, and its return value is not kept.
     */
    private void validateExcluedDate(boolean needSort) {
        if (exDates == null || startDate == null) {
            return;
        }

        for (Date date : exDates) {
            if (date == null) {
                continue;
            }
            DateTimeUtil.replaceTimeFromDate(date, startDate.getDate());
        }
        if(needSort){
            sortExDates();
        }
    }

    /**
     * Never returns null: the list is created on first read and the same instance is returned, so
     * callers that add to it directly bypass sorting.
     */
    public List<Date> getExDates() {
        if (exDates == null) {
            exDates = new ArrayList<>();
        }

        return exDates;
    }

    /**
     * Keeps the given list itself rather than a copy and sorts it in place; null leaves the field
     * null for getExDates to replace later.
     */
    public void setExDates(List<Date> exDates) {
        this.exDates = exDates;
        sortExDates();
    }

    /**
     * Appends to any existing dates instead of replacing them. Empty strings, and ones
     * Utils.stringISOToDate cannot read as ISO date-time with milliseconds and zone, are skipped.
     * The whole list is then aligned to the start and sorted. A null array changes nothing.
     */
    public void setExDates(String[] exDates) {
        if (exDates == null) {
            return;
        }
        if (this.exDates == null) {
            this.exDates = new ArrayList<Date>();
        }
        for (String dateObj : exDates) {
            if(TextUtils.isEmpty(dateObj)){
                continue;
            }
            Date date = Utils.stringISOToDate(dateObj, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            if (date != null) {
                this.exDates.add(date);
            }
        }
        validateExcluedDate(true);
    }

    /**
     * Orders dates by calendar day and ignores time of day. Collections.sort is stable, so entries
     * on the same day keep their relative order; null or empty lists are left as is.
     */
    public void sortExDates() {
        if(CollectionUtils.isEmpty(this.exDates)){
            return;
        }
        //order exception dates by day
        Comparator<Date> comparator = new Comparator<Date>() {

            @Override
            public int compare(Date lhsObject, Date rhsObject) {
                int priority = SortUtil.compareDateWithoutTime(lhsObject, rhsObject);

                return priority;
            }

        };

        Collections.sort(this.exDates, comparator);
    }
    public String toSummaryString(){
        return toSummaryString(false);
    }
    /**
     * Returns null only when there is no Recur. Returns an empty string for frequencies other than
     * weekly, daily and monthly, for weekly rules without days, and for monthly rules without a
     * start date. The start is compared in absolute and team time to find how many days the team
     * view is shifted.
     */
    public String toSummaryString(boolean byTeamTime) {
        Recur recur = this.getRecur();
        if (recur == null) {
            return null;
        }
        Date absoluteStartDate = getStartDateAbsolute();
        Date startDate = DateTimeUtil.absoluteTimeToTeamTime(absoluteStartDate);
        LogUtils.i("OnDeck-Summary startDate="+absoluteStartDate.toString()+"----teamStartDate="+ startDate +"----millis="+absoluteStartDate.getTime());

        Calendar absoluteCalendar = Calendar.getInstance();
        absoluteCalendar.setTime(absoluteStartDate);

        Calendar teamCalendar = Calendar.getInstance();
        teamCalendar.setTime(startDate);
        // Day-of-month difference between the two views. Example: absolute on the 1st and team on
        // the 31st of the previous month gives 1 - 31 = -30 while the absolute time is later, so
        // both move one day, to the 2nd and the 1st, and changed becomes 1.
        int changed = absoluteCalendar.get(Calendar.DAY_OF_MONTH) - teamCalendar.get(Calendar.DAY_OF_MONTH);
        if((changed < 0 && absoluteCalendar.getTimeInMillis() > teamCalendar.getTimeInMillis())
                || (changed > 0 && absoluteCalendar.getTimeInMillis() < teamCalendar.getTimeInMillis())){
            //the day difference wrapped across a month boundary, recompute it one day later
            absoluteCalendar.add(Calendar.DAY_OF_YEAR,1);
            teamCalendar.add(Calendar.DAY_OF_YEAR,1);
            changed = absoluteCalendar.get(Calendar.DAY_OF_MONTH) - teamCalendar.get(Calendar.DAY_OF_MONTH);
        }
        LogUtils.i("OnDeck-Summary changed="+changed);

        StringBuilder sbResult = new StringBuilder();
        switch (recur.getFrequency()) {
            case Recur.WEEKLY:
                // The weekly branch expects the rule to have a BYDAY list; days are joined with
                // commas.
                if (recur.getDayList().size() > 0) {
                    WeekDayList weekDayList = recur.getDayList();

                    //order week day list for summary
                    Comparator<WeekDay> weekDayValueComparator = new Comparator<WeekDay>() {

                        @Override
                        public int compare(WeekDay lhsObject, WeekDay rhsObject) {
                            return SortUtil.compareNumber(WeekDay.getCalendarDay(lhsObject), WeekDay.getCalendarDay(rhsObject));
                        }

                    };

                    // Sorts the rule's own BYDAY list in place by Calendar number, so Sunday comes
                    // first and the stored rule order changes too.
                    Collections.sort(weekDayList, weekDayValueComparator);
                    for (WeekDay day : weekDayList) {
                        if (sbResult.length() > 0) {
                            sbResult.append(", ");
                        }
                        // Worked shift: SU is 1, so changed -1 gives 0, which wraps to 7 (SA); SA
                        // is 7, so changed +1 gives 8, which wraps to 1 (SU). Any value below 1
                        // becomes 7 and any above 7 becomes 1, which is exact only for one-day
                        // shifts.
                        if(byTeamTime&&changed!=0){
                            //should shift day
                            int newCal = WeekDay.getCalendarDay(day)+changed;
                            if(newCal<1){
                                //shifted before sunday
                                newCal=7;
                            }else if(newCal>7){
                                //shifted past saturday
                                newCal=1;
                            }
                            LogUtils.i("OnDeck-Summary calendarDay="+WeekDay.getCalendarDay(WeekDay.SU));
                            LogUtils.i("OnDeck-Summary calendarDay="+WeekDay.getCalendarDay(WeekDay.MO));
                            LogUtils.i("OnDeck-Summary calendarDay="+WeekDay.getCalendarDay(WeekDay.SA));
                            // Maps the shifted Calendar number back to a WeekDay; if its name is
                            // missing from the day map, Sunday's name is used.
                            WeekDay tDay = WeekDay.getDay(newCal);
                            String englishName = PracticeUIMapper.Companion.getDayOfWeekMap().get(tDay);
                            LogUtils.i("OnDeck-Summary calendarDay="+newCal+"nnnnnnn="+tDay+"----newday="+englishName);
                            if(TextUtils.isEmpty(englishName)){
                                englishName = PracticeUIMapper.Companion.getDayOfWeekMap().get(WeekDay.SU);
                            }
                            // Keeps the first three characters of the day name in upper case, so
                            // the name must be at least three characters long.
                            sbResult.append(englishName.substring(0, 3).toUpperCase());
                        }else {
                            // Unshifted days have no fallback for a name missing from the map.
                            String englishName = PracticeUIMapper.Companion.getDayOfWeekMap().get(day);
                            sbResult.append(englishName.substring(0, 3).toUpperCase());
                        }
                    }
                    // The prefix is inserted after all days are joined: interval 2 gives "Every 2
                    // weeks on " before the list, and interval 1 or less gives "Weekly on ".
                    String prefix = recur.getInterval() > 1 ? ("Every " + recur.getInterval() + " weeks on ") : "Weekly on ";
                    sbResult.insert(0, prefix);
                }
                break;
            case Recur.DAILY:
                sbResult.append("Daily");
                break;
            case Recur.MONTHLY:
                if (getStartDate() != null) {
                    // With byTeamTime the stored start is used unchanged; otherwise it is passed
                    // through DateTimeUtil.absoluteTimeToTeamTime.
                    Date currentDateInAbsoluteTime = byTeamTime?getStartDate():DateTimeUtil.absoluteTimeToTeamTime(getStartDate());
                    // With BYMONTHDAY the shown day comes from the start date, not from the list,
                    // and a leading zero is dropped, so "05" becomes "on day 5".
                    if (recur.getMonthDayList().size() > 0) {
                        String day = DateFormatUtils.Companion.dateToString(currentDateInAbsoluteTime, "dd");
                        if (day.startsWith("0") && day.length() > 1) {
                            day = day.substring(1);
                        }
                        sbResult.append("on day " + day);
                    } else if ((recur.getSetPosList() != null && recur.getSetPosList().size() > 0) || (recur.getDayList() != null && recur.getDayList().size() > 0)) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(currentDateInAbsoluteTime);
                        String weekString = String.format("on the %s %s", getWeekString(currentDateInAbsoluteTime), DateFormatUtils.Companion.dateToString(currentDateInAbsoluteTime,"EEEE"));//first/second/third/fourth/last
                        sbResult.append(weekString);
                    }
                    // The prefix ends with a space, so interval 3 gives "Every 3 months on day 5".
                    String prefix = recur.getInterval() > 1 ? ("Every " + recur.getInterval() + " months ") : "Monthly ";
                    sbResult.insert(0, prefix);
                }
                break;
        }
        return sbResult.toString();
    }

    /**
     * Returns the RRule value. When a start exists, the value is preceded by the DtStart text,
     * with every ':' turned into '=' and the whole trimmed, joined by ';'. This is the KEY=VALUE
     * form that parse looks for.
     */
    public String toIcalString() {
        String rrule = super.getValue();
        if (startDate != null) {
            rrule = String.format("%s;%s", startDate.toString().replace(":", "=").trim(), rrule);
        }
        return rrule;
    }

    /**
     * Returns "" when there are no dates. Otherwise dates are joined by "; " and ended with ".",
     * with the year left out for dates in the current year, so two dates give "A; B.". Null
     * entries are skipped.
     */
    public String getExDatesString() {
        if (exDates == null || exDates.size() <= 0) {
            return "";
        }

        StringBuilder sbResult = new StringBuilder();
        for (Date date : getExDates()) {
            if (date == null) {
                continue;
            }
            Calendar currrentCal = Calendar.getInstance();
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(date);
            if (sbResult.length() > 0) {
                sbResult.append("; ");
            }
            if (dateCal.get(Calendar.YEAR) == currrentCal.get(Calendar.YEAR)) {
                sbResult.append(Utils.dateToShortDateStringWithoutYear(date));
            } else {
                sbResult.append(Utils.dateToShortDateString(date));
            }
        }
        if (sbResult.length() > 0) {
            sbResult.append(".");
        }
        return sbResult.toString();
    }

    /**
     * Copies by re-parsing toIcalString, which also moves UNTIL to the end of its day. It then
     * restores the start from the Date and gives the copy its own list of new Date objects, so
     * unlike dolly no list or Date is shared with the original.
     */
    @Override
    public RepeatTime clone() {
        RepeatTime repeatTime = RepeatTime.parse(toIcalString());
        if (this.getStartDate() != null) {
            repeatTime.setStartDate(this.getStartDate());
        }
        List<Date> exDatesCopy = new ArrayList<>();
        for (Date date : this.getExDates()) {
            exDatesCopy.add(date == null ? null : new Date(date.getTime()));
        }
        repeatTime.setExDates(exDatesCopy);
        return repeatTime;
    }


    /**
     * Moves the date to the end of its day before storing it as UNTIL.
     */
    public void setUntil(Date value) {
        setUntil(value, true);
    }

    /**
     * @param updateToEndOfDay is flag specify this function should update the date to end of day.
     *                         True: the until date is moved to the end of its day
     *                         False: keep until date as given
     */
    public void setUntil(Date value, boolean updateToEndOfDay) {
        // A null rule or value changes nothing, so UNTIL cannot be cleared here; the stored value
        // is a UTC DateTime with the same milliseconds.
        if (getRecur() != null && value != null) {
            value = updateToEndOfDay ? Utils.getEndOfDay(value) : value;
            Recur recur = getRecur();
            DateTime dateTime = new DateTime();
            dateTime.setTime(value.getTime());
            dateTime.setUtc(true);
            recur.setUntil(dateTime);
        }
    }

    /**
     * Returns the last occurrence, within the month of the given date, of the given date's weekday.
     */
    public static Date getLastWeekdayOfMonthByDate(Date date) {
        // Keeps year and month from the given date and sets its weekday with DAY_OF_WEEK_IN_MONTH
        // -1, meaning the last such weekday of that month. The time of day comes from the current
        // clock, so callers compare without time.
        Calendar calTemplate = new GregorianCalendar();
        calTemplate.setTime(date);
        Calendar calToday = new GregorianCalendar();
        calToday.set(Calendar.YEAR, calTemplate.get(Calendar.YEAR));
        calToday.set(Calendar.MONTH, calTemplate.get(Calendar.MONTH));
        calToday.set(Calendar.DAY_OF_WEEK, calTemplate.get(Calendar.DAY_OF_WEEK));
        calToday.set(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
        return calToday.getTime();
    }

    /**
     * Null yields "first". Being the last occurrence wins over the ordinal: the fourth Monday of a
     * month with only four Mondays gives "last", not "fourth". Otherwise DAY_OF_WEEK_IN_MONTH
     * values 2 to 4 map to second through fourth, and anything else maps to first.
     */
    public static String getWeekString(Date absoluteDate) {
        if(absoluteDate==null){
            return "first";
        }
        Date lastOfMonth= getLastWeekdayOfMonthByDate(absoluteDate);
        if(SortUtil.compareDateWithoutTime(lastOfMonth,absoluteDate)==0){
            //last occurrence of this weekday in the month
            return "last";
        }else {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(absoluteDate);
            int weekIndex = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
            switch (weekIndex){
                case 2:
                    return "second";
                case 3:
                    return "third";
                case 4:
                    return "fourth";
                default:
                    return "first";
            }
        }
    }

}
