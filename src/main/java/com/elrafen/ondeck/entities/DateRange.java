/*
 * Describes a date window used as a filter option: either a named preset from
 * Constants.DATE_RANGE, or a CUSTOM span with explicit from and to dates. For presets, getFrom and
 * getTo work out missing bounds from the current clock on their first call and store them in the
 * fields, so later calls and equals see the same bounds. getOrgFrom and getOrgTo return the raw
 * fields without resolving them. rangeStringMap links each listed preset to the key used in stored
 * or sent values and to a display title. fromValueRange, fromFriendlyName and getTitle search that
 * map by key, ignoring case, while isMatched, isYearMatched and isOutOfRange test dates, years and
 * other ranges against the window.
 */
package com.elrafen.ondeck.entities;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DateRange extends FilterOption {
	/**
	 * Year 0 marks an open start: the year constructor maps any non-positive fromYear to it, and
	 * isFromYearIgnored treats it as ignored.
	 */
	private static final int MIN_YEAR = 0;
	/**
	 * Year 9999 marks an open end; the year constructor gives it to any non-positive toYear, and
	 * isToYearIgnored recognises it.
	 */
	private static final int MAX_YEAR = 9999;

	private static final long serialVersionUID = -4246847965093237081L;

	//key: value|name
	private Date from, to;
	/**
	 * CUSTOM means the bounds come only from setFrom, setTo or the constructors; any other value
	 * is a preset whose missing bounds getFrom and getTo derive from the clock.
	 */
	private Constants.DATE_RANGE dateRange;
	/**
	 * Maps each preset to a pair: the key that is stored or sent, and the display title.
	 * THIS_MONTH and ONE_MONTH share the key "thisMonth", so a lookup by key returns the one
	 * put first, THIS_MONTH.
	 */
	private static Map<Constants.DATE_RANGE, Pair<String, String>> rangeStringMap = new LinkedHashMap<>();

	static {
		rangeStringMap.put(Constants.DATE_RANGE.ALL, new Pair<String, String>("all", "Lifetime"));
		rangeStringMap.put(Constants.DATE_RANGE.ONE_DAY, new Pair<String, String>("today", "Today"));
		rangeStringMap.put(Constants.DATE_RANGE.SEVEN_DAYS, new Pair<String, String>("last7Days", "Last 7 Days"));
		rangeStringMap.put(Constants.DATE_RANGE.THIS_MONTH, new Pair<String, String>("thisMonth", "This Month"));
		rangeStringMap.put(Constants.DATE_RANGE.ONE_MONTH, new Pair<String, String>("thisMonth", "This Month"));
		rangeStringMap.put(Constants.DATE_RANGE.LAST_MONTH, new Pair<String, String>("lastMonth", "Last Month"));
		rangeStringMap.put(Constants.DATE_RANGE.THIRTY_DAYS, new Pair<String, String>("last1Month", "Last 30 Days"));
		rangeStringMap.put(Constants.DATE_RANGE.THREE_MONTH, new Pair<String, String>("last3Months", "Last 90 Days"));
	}

	/**
	 * ALL with null bounds; getFrom and getTo later resolve it to 50 years on either side of their
	 * first call.
	 */
	public static DateRange All() {
		DateRange dr = new DateRange();
		dr.setDateRange(Constants.DATE_RANGE.ALL);
		return dr;
	}

	/**
	 * Builds a window looking forward from today: from is today passed through
	 * DateTimeUtil.getStartOfDay, and to is the day 7 or 14 days ahead passed through getEndOfDay.
	 * Called on the 1st with SEVEN_DAYS, the window runs from the 1st to the 8th.
	 */
	public static DateRange getNextDateRange(Constants.DATE_RANGE daterange) {
		DateRange nextRange = new DateRange();
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		nextRange.setFrom(DateTimeUtil.getStartOfDay(c.getTime()));
		// Only SEVEN_DAYS gives 7; every other argument gives 14, yet the given preset is still
		// recorded. THIRTY_DAYS, for example, yields a 14-day window tagged THIRTY_DAYS, and its
		// bounds are already set so getFrom never recomputes them.
		int numberOfDaysHasMealPresets = daterange == Constants.DATE_RANGE.SEVEN_DAYS ? 7 : 14;
		c.add(Calendar.DAY_OF_YEAR, numberOfDaysHasMealPresets);
		nextRange.setTo(DateTimeUtil.getEndOfDay(c.getTime()));
		nextRange.setDateRange(daterange);
		return nextRange;
	}

	/**
	 * THIRTY_DAYS with null bounds, so the window is fixed relative to the moment getFrom and
	 * getTo are first called.
	 */
	public static DateRange defaultDateRange() {
		return new DateRange(Constants.DATE_RANGE.THIRTY_DAYS);
	}

	/**
	 * CUSTOM with both bounds null; getFrom then returns the current time and getTo the end of
	 * today, and neither value is stored.
	 */
	public DateRange() {
		this.dateRange = Constants.DATE_RANGE.CUSTOM;
	}

	public DateRange(Constants.DATE_RANGE dr) {
		this.dateRange = dr;
	}

    /**
     * Each bound is a Calendar for now with only the year replaced, so month, day and time of day
     * are today's. DateRange(y, 0) keeps today's date and time in year y for the start and in year
     * 9999 for the end.
     */
    public DateRange(int fromYear, int toYear) {
        this.dateRange = Constants.DATE_RANGE.CUSTOM;
        Calendar fromCal = Calendar.getInstance();
        if (fromYear <= 0) {
            fromYear = MIN_YEAR;
        }
        // On a lenient Gregorian calendar, year 0 normalises to year 1 before the common era, so
        // getFromYear then reads 1; isFromYearIgnored also accepts 1.
        fromCal.set(Calendar.YEAR, fromYear);
        setFrom(fromCal.getTime());
        Calendar toCal = Calendar.getInstance();
        if (toYear <= 0) {
            toYear = MAX_YEAR;
        }
        toCal.set(Calendar.YEAR, toYear);
        setTo(toCal.getTime());
    }

	public DateRange(Date from, Date to) {
		this.dateRange = Constants.DATE_RANGE.CUSTOM;
		this.from = from;
		this.to = to;
	}

	/**
	 * Copies a range. A preset listed in rangeStringMap is rebuilt from its key through
	 * fromFriendlyName, which drops any stored bounds and turns ONE_MONTH back into THIS_MONTH.
	 * Anything else becomes CUSTOM with the raw fields, so an unresolved bound stays null and is
	 * not fixed now; a preset missing from the map, such as SIX_MONTH, turns into CUSTOM this way.
	 */
	public static DateRange from(DateRange aDateRange){
		if (aDateRange.isFriendly())
			return DateRange.fromFriendlyName(aDateRange.getFriendlyName());
		else{
			DateRange range = new DateRange(Constants.DATE_RANGE.CUSTOM);
			range.setFrom(aDateRange.getOrgFrom());
			range.setTo(aDateRange.getOrgTo());
			return range;
		}
	}

    /**
     * True when the start year reads as 0 or 1, the years left by the year constructor for a
     * non-positive fromYear. A null from reads as the current year, so it is not ignored.
     */
    public boolean isFromYearIgnored() {
        int fromYear = getFromYear();
        return fromYear == MIN_YEAR || fromYear == MIN_YEAR || fromYear == 1;
    }

    /**
     * True for 9999 from the year constructor and also for 0 or 1; a null to reads as the current
     * year.
     */
    public boolean isToYearIgnored() {
        int toYear = getToYear();
        return toYear == MAX_YEAR || toYear == MIN_YEAR || toYear == 1;
    }

    /**
     * Reads the raw field, not getFrom, so an unresolved preset start gives the current year
     * instead of being resolved.
     */
    public int getFromYear() {
        Calendar fromCal = Calendar.getInstance();
        if (from != null) fromCal.setTime(from);
        return fromCal.get(Calendar.YEAR);
    }

    public int getToYear() {
        Calendar toCal = Calendar.getInstance();
        if (to != null) toCal.setTime(to);
        return toCal.get(Calendar.YEAR);
    }

    /**
     * The resolved start is written back into from, so a preset's start is fixed at the first call
     * and not recomputed later. A CUSTOM range with no start gets the current time, which is not
     * stored. Milliseconds
     * are never cleared.
     */
    public Date getFrom() {
        Calendar fromCal = Calendar.getInstance();
        if (from != null)  {
            fromCal.setTime(from);
        } else {
            if (dateRange == Constants.DATE_RANGE.CUSTOM) {
                // custom range without start: keep the current time
            } else {
                // ALL reaches 50 years back from now.
                if (dateRange == Constants.DATE_RANGE.ALL) {
                    fromCal.add(Calendar.YEAR, -50);
                } else if (dateRange == Constants.DATE_RANGE.LAST_MONTH) {
                    // LAST_MONTH steps back getValue() months and then takes day 1; with a value
                    // of 1 on 15 May, the start is 1 April at 00:00:00.
                    fromCal.add(Calendar.MONTH, dateRange.getValue() * -1);
                    fromCal.set(Calendar.DAY_OF_MONTH, 1);
                } else {
                    // Other presets step back getNumberOfDays() days: for n = 7 on the 10th, the
                    // start is the 3rd at midnight. That is one day earlier than the window
                    // isMatched builds for the same preset.
                    int numberOfDays = getNumberOfDays();
                    fromCal.add(Calendar.DAY_OF_MONTH, -numberOfDays);
                }
                fromCal.set(Calendar.HOUR_OF_DAY, 0);
                fromCal.set(Calendar.MINUTE, 0);
                fromCal.set(Calendar.SECOND, 0);
            }
        }
        // A CUSTOM range with no start returns now without storing it, so two calls give different
        // times; every preset stores its resolved start.
        if (from == null && dateRange == Constants.DATE_RANGE.CUSTOM) return fromCal.getTime();
        from = fromCal.getTime();
		return from;
	}

	public void setFrom(Date from) {
		this.from = from;
	}

	/**
	 * Like getFrom, this stores a preset's resolved end in to. ALL ends 50 years ahead. LAST_MONTH ends
	 * on the last day of the month getValue() months back. Everything else, including CUSTOM with
	 * no end, ends at the end of today.
	 */
	public Date getTo() {
		// Only presets resolve a missing end here. ALL and LAST_MONTH get their own end, and the
		// other presets fall through to the end of today below.
		if (to == null && dateRange != Constants.DATE_RANGE.CUSTOM) {
			if (dateRange == Constants.DATE_RANGE.ALL) {
				final Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.YEAR, 50);
				to = calendar.getTime();
			}
			else if(dateRange == Constants.DATE_RANGE.LAST_MONTH){
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.MONTH,dateRange.getValue() * -1);
				// With a value of 1 on 15 May, the end is whatever DateTimeUtil gives as the last
				// day of April.
				to = DateTimeUtil.getLastDayOfMonthByDate(calendar.getTime());
			}
		}
		if (to == null) {
			final Calendar calendar = Calendar.getInstance();
			// CUSTOM with no end gets the end of today on each call without storing it. A preset
			// stores it, so after midnight it keeps the earlier day.
			if (dateRange == Constants.DATE_RANGE.CUSTOM) return Utils.getEndOfDay(calendar.getTime());
			to = Utils.getEndOfDay(calendar.getTime());
		}
		return to;
	}

	public void setTo(Date to) {
		this.to = to;
	}

	public Constants.DATE_RANGE getDateRange() {
		return dateRange;
	}

	/**
	 * A listed preset gives its map title; any other preset, including CUSTOM, is titled by
	 * UIHelper using BaseActivity.getInstance().
	 */
	public static String getTitle(DateRange dateRange){
		if (rangeStringMap.containsKey(dateRange.getDateRange()))
			return rangeStringMap.get(dateRange.getDateRange()).second;
		return UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), dateRange.getDateRange());
	}
	/**
	 * Finds the pair whose key equals nameRange ignoring case and returns its title, so
	 * "LAST7DAYS" gives "Last 7 Days"; an unknown or null name is returned unchanged.
	 */
	public static String getTitle(String nameRange){
		String vRet = nameRange;
		for (Pair<String, String> aRange : rangeStringMap.values()){
			if (aRange.first.equalsIgnoreCase(nameRange)){
				vRet = aRange.second;
				break;
			}
		}
		return vRet;
	}
	public void setDateRange(Constants.DATE_RANGE dateRange) {
		this.dateRange = dateRange;
	}

	/**
	 * Counts whole days by integer division of a millisecond gap by 86,400,000, the number of
	 * milliseconds in a day.
	 */
	public int getNumberOfDays() {
		if (dateRange == Constants.DATE_RANGE.LAST_MONTH
				|| dateRange == Constants.DATE_RANGE.THIS_MONTH
				|| dateRange == Constants.DATE_RANGE.THREE_MONTH
				|| dateRange == Constants.DATE_RANGE.SIX_MONTH) {

			// Month presets measure from getValue() months ago to now. For a value of 1 on 15
			// March of a non-leap year, 15 February to 15 March is 28 days.
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, dateRange.getValue() * -1);
			// THIS_MONTH starts one day later, so the same case gives 27.
			if(dateRange == Constants.DATE_RANGE.THIS_MONTH){
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
			Date startDate = c.getTime();
			return (int)((Calendar.getInstance().getTime().getTime() - startDate.getTime()) / 86400000L);
		}
		if (dateRange == Constants.DATE_RANGE.CUSTOM || dateRange == Constants.DATE_RANGE.ALL) {
			// Goes through getTo and getFrom, so an ALL range stores its bounds 50 years each way,
			// about 36,500 days apart. A CUSTOM range with no bounds spans now to the end of
			// today, which divides down to 0.
			long interval = (this.getTo().getTime() - this.getFrom().getTime()) / 86400000L;
			return (int) interval;
		}
		// Day-count presets use their enum value directly.
		return dateRange.getValue();
	}

	/**
	 * Two ranges are equal when both are ignored as FilterOption.isIgnored reports, or when they
	 * have the same day count and start on the same calendar day, compared as yyyyMMdd text. Both
	 * sides go through getFrom, so a comparison can resolve and store preset bounds; any other
	 * type goes to FilterOption.equals.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public boolean equals(Object o) {
		if (o instanceof DateRange) {
			SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyyMMdd");
			if (this.isIgnored() && ((DateRange) o).isIgnored()) {
				return true;
			}
			if(this.getNumberOfDays() == ((DateRange) o).getNumberOfDays()){
				if(dateFormatYMD.format( this.getFrom()).equals(dateFormatYMD.format( ((DateRange) o).getFrom()) ) ) {
					return true;
				}
			}
			return false;
		}
		return super.equals(o);
	}
	/**
	 * Returns false at once for the same preset, even two CUSTOM ranges with different dates.
	 * Otherwise this range is out of option when it starts later, or, when either side is CUSTOM,
	 * when it ends earlier. Two different presets where this starts no later count as in range,
	 * and every bound is read through getFrom and getTo, which resolves presets.
	 */
	public boolean isOutOfRange(DateRange option){
		if (dateRange == option.getDateRange()) return false;
		//compare if has intersection
		int onleftInt = this.getFrom().compareTo(option.getFrom());
		if (onleftInt > 0){	//if this starts later, out of range
			return true;
		}
		if ((dateRange == Constants.DATE_RANGE.CUSTOM || option.getDateRange() == Constants.DATE_RANGE.CUSTOM)){
			return this.getTo().compareTo(option.getTo()) < 0;
		}
		return false;
	}
	/**
	 * Year 0 or an ignored option matches any year, and CUSTOM treats a null bound as open on that
	 * side. getFromYear and getToYear read the raw fields, so an unresolved preset compares the
	 * year with the current year at both ends unless getFrom and getTo have already run.
	 */
	public boolean isYearMatched(int year){
        if (isIgnored() || year == 0) return true;
        if (dateRange == Constants.DATE_RANGE.CUSTOM) {
            if (from == null) {
                if (to == null) return true;
                return getToYear() >= year;
            } else {
                if (to == null) return getFromYear() <= year;
                else return getFromYear() <= year && getToYear() >= year;
            }
        } else {
            if (dateRange == Constants.DATE_RANGE.ALL) {
                return true;
            }
            return getFromYear() <= year && getToYear() >= year;
        }
	}
    /**
     * Calling getFrom and getTo here also resolves and stores a preset's bounds.
     */
    @Override
    public boolean isValidOption() {
        return getFrom() != null && getTo() != null;
    }
	/**
	 * Tests a Date against the window, inclusive at both ends; other objects go to
	 * FilterOption.isMatched, and an ignored option matches everything.
	 */
	@Override
	public boolean isMatched(Object object) {
		if (!(object instanceof Date)) return super.isMatched(object);
		if (this.isIgnored()) return true;
		// The raw fields are widened to whole days through DateTimeUtil; these locals shadow the
		// fields and are used only by the CUSTOM branch.
		Date from = this.from == null ? null : DateTimeUtil.getStartOfDay(this.from);
		Date to = this.to == null ? null : DateTimeUtil.getEndOfDay(this.to);
		Date compareObj = (Date)object;
		if (dateRange == Constants.DATE_RANGE.CUSTOM) {
			// A null bound leaves that side open, and with both bounds null every date matches.
			if (from == null) {
				if (to == null) return true;
				return to.compareTo(compareObj) >= 0;
			} else {
				if (to == null) return from.compareTo(compareObj) <= 0;
				else return from.compareTo(compareObj) <= 0 && to.compareTo(compareObj) >= 0;
			}
		}
		if(dateRange == Constants.DATE_RANGE.ALL){
			return true;
		}else if (dateRange == Constants.DATE_RANGE.LAST_MONTH) {
			// LAST_MONTH uses getFrom and getTo, resolving and storing them on first use.
			return DateTimeUtil.getStartOfDay(getFrom()).compareTo(compareObj) <= 0
					&& DateTimeUtil.getEndOfDay(getTo()).compareTo(compareObj) >= 0;
		}else {
			// Other presets rebuild the window from now on every call and ignore any stored
			// bounds: it runs from midnight (n - 1) days ago to 23:59:59 today, where n is
			// getNumberOfDays(). With n = 7 on the 10th, dates from the 4th at 00:00:00 through
			// the 10th at 23:59:59 match, seven calendar days. Milliseconds keep their current
			// value at both ends.
			final Calendar toCalendar = Calendar.getInstance();
			toCalendar.set(Calendar.HOUR_OF_DAY, 23);
			toCalendar.set(Calendar.MINUTE, 59);
			toCalendar.set(Calendar.SECOND, 59);
			final Date endDate = toCalendar.getTime(); // Today

			final Calendar sevenDateCalendar = Calendar.getInstance();
			sevenDateCalendar.add(Calendar.DAY_OF_YEAR, (getNumberOfDays() - 1) * -1);
			sevenDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
			sevenDateCalendar.set(Calendar.MINUTE, 0);
			sevenDateCalendar.set(Calendar.SECOND, 0);

			final Date startDate = sevenDateCalendar.getTime();// start of the range's first day
			return startDate.compareTo(compareObj) <= 0
					&& endDate.compareTo(compareObj) >= 0;
		}

	}

	/**
	 * Returns the shared static map itself, so any change a caller makes affects every lookup.
	 */
	public static Map<Constants.DATE_RANGE, Pair<String, String>> getRangeStringMap() {
		return rangeStringMap;
	}
	/**
	 * CUSTOM and presets absent from the map, such as SIX_MONTH, are not friendly.
	 */
	public boolean isFriendly(){return rangeStringMap.containsKey(dateRange);}
	/**
	 * Gives the preset's key, or FilterOption's name when the preset is not in the map.
	 */
	public String getFriendlyName(){
		if (rangeStringMap.containsKey(dateRange))
			return rangeStringMap.get(dateRange).first;
		return getName();
	}
	public static DateRange fromValueRange(ValueRange vr){
		return fromValueRange(vr, true);
	}
	/**
	 * True when a '-' follows the 'T' time separator, as in a timestamp ending in a -0500 offset;
	 * a date-only string has no 'T' and gives false.
	 */
	private static boolean hasNegativeOffset(String value) {
		int timeStart = value.indexOf('T');
		return timeStart >= 0 && value.indexOf('-', timeStart) >= 0;
	}
	/**
	 * A name that matches a preset key gives that preset and keeps the name. Any other name gives
	 * CUSTOM with bounds taken from Date values or parsed from strings. Strings containing '+' are
	 * parsed with their offset and are not shifted. Other strings try the listed patterns in order
	 * and, unless they carry a negative offset, are shifted from UTC when asked. Any failure,
	 * including a null bound, falls back to now.
	 */
	public static DateRange fromValueRange(ValueRange vr, boolean adjustTimezoneFromUtcToLocal){
		DateRange dateRange = new DateRange();
		Constants.DATE_RANGE dr = null;
		for (Map.Entry<Constants.DATE_RANGE, Pair<String, String>> entry : DateRange.getRangeStringMap().entrySet()){
			// A null or unknown name never matches, because equalsIgnoreCase(null) is false, and
			// so leads to the CUSTOM branch.
			if (entry.getValue().first.equalsIgnoreCase(vr.getName())){
				dr = entry.getKey();
				break;
			}
		}
		if (dr == null) {
			dateRange.setDateRange(Constants.DATE_RANGE.CUSTOM);
			// A Date bound is kept as it is and never shifted from UTC.
			if (vr.getFrom() instanceof Date) {
				dateRange.setFrom((Date) vr.getFrom());
			} else {
				try {
					Date fromDate;
					//yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
					if (vr.getFrom().toString().contains("+")) {
						// Only strings containing '+' take this pattern, and they are never
						// shifted.
						fromDate = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")).parse(vr.getFrom().toString());
					} else {
						String[] dateFormat = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd", "MM/dd/yyyy"};
						fromDate = Utils.stringToDate(vr.getFrom().toString(), dateFormat);
						// Date-only strings and strings ending in 'Z' are shifted when
						// adjustTimezoneFromUtcToLocal is true; strings with a '-' after 'T', such
						// as a -0500 offset, are not.
						if (adjustTimezoneFromUtcToLocal && !hasNegativeOffset(vr.getFrom().toString())) {
							//UTC TO LOCAL TIME ZONE
							fromDate = DateTimeUtil.utcTimeToAbsoluteTime(fromDate);
						}
					}
					dateRange.setFrom(fromDate);
				} catch (Exception e) {
					Date from = Calendar.getInstance().getTime();
					dateRange.setFrom(from);
				}
			}
			// The end is read the same way as the start but independently, so one bound can fall
			// back to now while the other parses.
			if (vr.getTo() instanceof Date) {
				dateRange.setTo((Date) vr.getTo());
			} else {
				try {
					Date toDate;
					//yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
					if (vr.getTo().toString().contains("+")) {
						toDate = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")).parse(vr.getTo().toString());
					} else {
						String[] dateFormat = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd", "MM/dd/yyyy"};
						toDate = Utils.stringToDate(vr.getTo().toString(), dateFormat);
						if (adjustTimezoneFromUtcToLocal && !hasNegativeOffset(vr.getTo().toString())) {
							//UTC TO LOCAL TIME ZONE
							toDate = DateTimeUtil.utcTimeToAbsoluteTime(toDate);
						}
					}
					dateRange.setTo(toDate);
				} catch (Exception e) {
					Date to = Calendar.getInstance().getTime();
					dateRange.setTo(to);
				}
			}
		}else{
			// A preset keeps vr's name but ignores vr's from and to; its bounds are resolved later
			// from the clock.
			dateRange.setDateRange(dr);
			dateRange.setName(vr.getName());
		}
		return dateRange;
	}
	/**
	 * Builds a preset range carrying name when a key matches it ignoring case, or returns null
	 * when no key matches.
	 */
	public static DateRange fromFriendlyName(String name){
		Constants.DATE_RANGE dr = null;
		for (Map.Entry<Constants.DATE_RANGE, Pair<String, String>> entry : DateRange.getRangeStringMap().entrySet()){
			if (entry.getValue().first.equalsIgnoreCase(name)){
				dr = entry.getKey();
				break;
			}
		}
		if (dr != null){
			DateRange dateRange = new DateRange();
			dateRange.setDateRange(dr);
			dateRange.setName(name);
			return dateRange;
		}
		return null;
	}
	/**
	 * Uses the same key test as fromFriendlyName, without building a range.
	 */
	public static boolean hasFriendlyName(String name){
		for (Map.Entry<Constants.DATE_RANGE, Pair<String, String>> entry : DateRange.getRangeStringMap().entrySet()){
			if (entry.getValue().first.equalsIgnoreCase(name)){
				return  true;
			}
		}
		return  false;
	}
	/**
	 * A non-empty name wins and is shown through getTitle(String), so a preset key shows its
	 * title. Otherwise Utils formats the raw bounds: both give "from - to", only from gives "from
	 * - ", only to gives just the end with no separator, and neither gives "".
	 */
	public String getDisplayString(){
		if (!TextUtils.isEmpty(getName())) return DateRange.getTitle(getName());
		// String.valueOf of a Date is never empty, so this holds only when both fields are null.
		if ( (from == null || TextUtils.isEmpty(String.valueOf(from)))
				&& (to == null || TextUtils.isEmpty(String.valueOf(to))) ) return "";
		StringBuilder sbRet = new StringBuilder();
		if (from != null){
			String strFrom;
			if (from instanceof Date) {
				strFrom = Utils.dateToShortDateSlashString(from);
			}else {
				try {
					strFrom = Utils.stringISOToShortDateString(String.valueOf(from), "yyyy-MM-dd'T'HH:mm:ss.SSSX");
				}catch (Exception e){
					strFrom = String.valueOf(from);
				}
			}
			sbRet.append(strFrom);
		}
		if (sbRet.length() > 0) sbRet.append(" - ");
		if (to != null) {
			String strTo;
			if (to instanceof Date) {
				strTo = Utils.dateToShortDateSlashString(to);
			} else {
				try {
					strTo = Utils.stringISOToShortDateString(String.valueOf(to), "yyyy-MM-dd'T'HH:mm:ss.SSSX");
				} catch (Exception e) {
					strTo = String.valueOf(to);
				}
			}
			sbRet.append(strTo);
		}
		return sbRet.toString();
	}

	/**
	 * The raw stored start: null for CUSTOM without a start, or for a preset not yet resolved by
	 * getFrom.
	 */
	public Date getOrgFrom() {
		return from;
	}

	/**
	 * The raw stored end, null until it is set or resolved by getTo.
	 */
	public Date getOrgTo() {
		return to;
	}
}
