package com.elrafen.ondeck.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import com.elrafen.BuildConfig;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.ASATableConversionData;
import com.elrafen.ondeck.entities.ASATableMap;
import com.elrafen.ondeck.entities.ConversionData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Shared static helpers: dates and ages, prices, swim time conversions, bits and arrays, files
 * and bitmaps in the app's cache, serialization, and a few device checks.
 * Display patterns: "MM/dd/yyyy" for slash dates, "MMM dd, yyyy" for short dates, "hh:mm a" for
 * times; "yyyy-MM-dd" for date keys and birthdays sent to the server.
 */
public class Utils {

    private static final String TAG = "Utils";

    public static final String SLASH_DATE_FORMAT = "MM/dd/yyyy";
    public static final String SLASH_DATE_SHORT_YEAR_FORMAT = "MM/dd/yy";
    public static final String LONG_SLASH_DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";
    public static final String SHORT_DATE_FORMAT = "MMM dd, yyyy";
    public static final String SHORT_DATE_WITHOUT_YEAR_FORMAT = "MMM dd";
    public static final String TIME_FORMAT = "hh:mm a";
    public static final String DATE_TIME_FORMAT = "MM/dd/yyyy hh:mm a";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    /** Patterns tried, in order, when the caller names none. */
    private static final String[] KNOWN_FORMATS = new String[]{
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
            "MM/dd/yyyy hh:mm a",
            "MM/dd/yyyy",
            "MMM dd, yyyy"
    };

    private static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;
    private static final Random RANDOM = new Random();
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final String VOICE_NOTE_FOLDER = "voicenotes";
    private static final String NEWS_FOLDER = "news";
    private static final String PHOTO_FOLDER = "photos";
    private static final String AUDIO_FOLDER = "audio";
    private static final String USAS_FOLDER = "usas";
    private static final String REGISTRATION_PACKAGES_FOLDER = "registrationpackages";
    private static final String USAS_COST_TABLE_FILE_NAME = "USASRegistrationCostTable.pdf";

    // ---------------------------------------------------------------------------------------------
    // Nested types
    // ---------------------------------------------------------------------------------------------

    /** Image sizes the storage server scales to, by width ("w" query parameter). */
    public enum SizeSpec {
        THUMB(150),
        SMALL(300);

        private final int width;

        SizeSpec(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * A time to convert by the loaded conversion factors: the time in hundredths, the event
     * distance and stroke, the course it was swum in, the target course code (as the conversions
     * name it, e.g. "SCY" or "500-SCY") and the conversions available for the event.
     */
    public static class ConversionSourceData {
        private final int time;
        private final int distance;
        private final String stroke;
        private final String fromCourse;
        private final String toCourse;
        private final List<ConversionData.Conversion> conversions;

        public ConversionSourceData(int time, int distance, String stroke, String fromCourse, String toCourse,
                                    List<ConversionData.Conversion> conversions) {
            this.time = time;
            this.distance = distance;
            this.stroke = stroke;
            this.fromCourse = fromCourse;
            this.toCourse = toCourse;
            this.conversions = conversions;
        }

        public int getTime() {
            return time;
        }

        public int getDistance() {
            return distance;
        }

        public String getStroke() {
            return stroke;
        }

        public String getFromCourse() {
            return fromCourse;
        }

        public String getToCourse() {
            return toCourse;
        }

        public List<ConversionData.Conversion> getConversions() {
            return conversions;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Random values
    // ---------------------------------------------------------------------------------------------

    /** A non-negative random int, used for request codes and view tags. */
    public static int getRandomInt() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    /** Random letters and digits of the given length (multipart boundaries). */
    public static String getRandomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }

    // ---------------------------------------------------------------------------------------------
    // Prices and numbers
    // ---------------------------------------------------------------------------------------------

    /** The amount with the team's currency sign and two decimals, e.g. "$1,234.50", "-$3.00". */
    public static String formatPOSPrice(double value) {
        return formatPOSPrice(value, true);
    }

    public static String formatPOSPrice(float value) {
        return formatPOSPrice((double) value, true);
    }

    public static String formatPOSPrice(float value, boolean hasSign) {
        return formatPOSPrice((double) value, hasSign);
    }

    /** With hasSign false only the number is given ("1,234.50"); the caller shows the sign. */
    public static String formatPOSPrice(double value, boolean hasSign) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        String number = format.format(Math.abs(value));
        String sign = hasSign ? currencySign() : "";
        // Rounds -0.001 to "0.00" without a minus.
        boolean negative = value < 0 && !"0.00".equals(number);
        return (negative ? "-" : "") + sign + number;
    }

    private static String currencySign() {
        String sign = ApplicationDataManager.getCurrencySign();
        return sign == null ? "" : sign;
    }

    /** Rounds half up to the given number of decimals. */
    public static float round(float value, int decimalPlace) {
        if (Float.isNaN(value) || Float.isInfinite(value)) return value;
        BigDecimal decimal = new BigDecimal(Float.toString(value));
        return decimal.setScale(decimalPlace, RoundingMode.HALF_UP).floatValue();
    }

    /** Parses a decimal typed by the user ("1,5" and "1.5" alike); empty or bad text gives 0. */
    public static float parseFloat(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Float.parseFloat(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True for an optionally signed whole or decimal number. */
    public static boolean isNumber(String value) {
        if (TextUtils.isEmpty(value)) return false;
        return value.trim().matches("[-+]?\\d+(\\.\\d+)?");
    }

    // ---------------------------------------------------------------------------------------------
    // Bits and arrays
    // ---------------------------------------------------------------------------------------------

    /** 1 when bit `position` (0 = lowest) of value is set, else 0. */
    public static int getBitAt(int position, int value) {
        return (value >> position) & 1;
    }

    public static int setBitAt(int position, int value) {
        return value | (1 << position);
    }

    public static int clearBitAt(int position, int value) {
        return value & ~(1 << position);
    }

    public static List<Integer> intArray2List(int[] values) {
        List<Integer> list = new ArrayList<>();
        if (values == null) return list;
        for (int value : values) list.add(value);
        return list;
    }

    public static int[] list2IntArray(List<Integer> values) {
        if (values == null) return new int[0];
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            Integer value = values.get(i);
            result[i] = value == null ? 0 : value;
        }
        return result;
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    // ---------------------------------------------------------------------------------------------
    // Validation and text
    // ---------------------------------------------------------------------------------------------

    /** True when the text is a valid e-mail address. */
    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** True when the text holds a phone number of 10 digits, or 11 starting with the country code 1. */
    public static boolean checkPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) return false;
        String trimmed = phoneNumber.trim();
        if (!trimmed.matches("[+]?[\\d\\s().-]+")) return false;
        String digits = digitsOf(trimmed);
        if (trimmed.startsWith("+")) return digits.length() >= 8 && digits.length() <= 15;
        return digits.length() == 10 || (digits.length() == 11 && digits.startsWith("1"));
    }

    /**
     * "(555) 123-4567" for a 10-digit number (partial input is formatted as far as it goes);
     * numbers given with a "+" country code or of other lengths are returned as typed.
     */
    public static String formatPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) return phoneNumber == null ? "" : phoneNumber;
        String trimmed = phoneNumber.trim();
        if (trimmed.startsWith("+")) return trimmed;
        String digits = digitsOf(trimmed);
        if (digits.length() == 11 && digits.startsWith("1")) digits = digits.substring(1);
        if (digits.length() > 10) return trimmed;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 0) builder.append('(');
            if (i == 3) builder.append(") ");
            if (i == 6) builder.append('-');
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }

    private static String digitsOf(String value) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (Character.isDigit(ch)) builder.append(ch);
        }
        return builder.toString();
    }

    private static final Pattern US_ZIP = Pattern.compile("^\\d{5}(-?\\d{4})?$");
    private static final Pattern CA_ZIP = Pattern.compile("^[A-Za-z]\\d[A-Za-z][ -]?\\d[A-Za-z]\\d$");
    private static final Pattern UK_ZIP = Pattern.compile("^[A-Za-z]{1,2}\\d[A-Za-z\\d]?\\s?\\d[A-Za-z]{2}$");

    /**
     * True when the postal code is empty or matches none of the accepted forms: US ZIP (12345,
     * 12345-6789) when acceptUS, Canadian (A1A 1A1) and UK (SW1A 1AA) codes when acceptOthers.
     */
    public static boolean isInvalidZipCode(String zipCode, boolean acceptUS, boolean acceptOthers) {
        if (TextUtils.isEmpty(zipCode)) return true;
        String value = zipCode.trim();
        if (acceptUS && US_ZIP.matcher(value).matches()) return false;
        if (acceptOthers && (CA_ZIP.matcher(value).matches() || UK_ZIP.matcher(value).matches())) return false;
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Dates: formatting
    // ---------------------------------------------------------------------------------------------

    private static String format(Date date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** The date with the given pattern, in the default time zone; null gives "". */
    public static String dateToString(Date date, String format) {
        if (date == null || TextUtils.isEmpty(format)) return "";
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** The date as "yyyy-MM-dd" (birthdays and dates sent to the server). */
    public static String dateToString(Date date) {
        return format(date, DATE_FORMAT);
    }

    /** "yyyy-MM-dd": the day key of a date. */
    public static String dateToDateString(Date date) {
        return format(date, DATE_FORMAT);
    }

    /** "MM/dd/yyyy hh:mm a". */
    public static String dateToDateTimeString(Date date) {
        return format(date, DATE_TIME_FORMAT);
    }

    /** "hh:mm a". */
    public static String dateToTimeString(Date date) {
        return format(date, TIME_FORMAT);
    }

    /** "MM/dd/yyyy". */
    public static String dateToShortDateSlashString(Date date) {
        return format(date, SLASH_DATE_FORMAT);
    }

    /** "MM/dd/yy" when isShortYear, else "MM/dd/yyyy". */
    public static String dateToShortDateSlashString(Date date, boolean isShortYear) {
        return format(date, isShortYear ? SLASH_DATE_SHORT_YEAR_FORMAT : SLASH_DATE_FORMAT);
    }

    /** "MM/dd/yyyy hh:mm:ss a". */
    public static String dateToLongDateSlashString(Date date) {
        return format(date, LONG_SLASH_DATE_FORMAT);
    }

    /** "MMM dd, yyyy", e.g. "Mar 05, 2024". */
    public static String dateToShortDateString(Date date) {
        return format(date, SHORT_DATE_FORMAT);
    }

    /** "MMM dd", e.g. "Mar 05". */
    public static String dateToShortDateStringWithoutYear(Date date) {
        return format(date, SHORT_DATE_WITHOUT_YEAR_FORMAT);
    }

    /** "MM/dd/yy". */
    public static String dateToStringShortYear(Date date) {
        return format(date, SLASH_DATE_SHORT_YEAR_FORMAT);
    }

    /** The backend form, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX". */
    public static String dateToStringISO(Date date) {
        return format(date, ISO_FORMAT);
    }

    /** "Today", "Yesterday" or "MM/dd/yyyy" for the given day. */
    public static String getTextRelatedTime(Date date) {
        if (date == null) return "";
        Date today = getBeginOfDay(new Date());
        Date day = getBeginOfDay(date);
        long diff = daysBetween(day, today);
        if (diff == 0) return "Today";
        if (diff == 1) return "Yesterday";
        return dateToShortDateSlashString(date);
    }

    /** Relative to now: "5 minutes ago", "Yesterday", ... */
    public static String getRelativeTimeString(Date date) {
        if (date == null) return "";
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    // ---------------------------------------------------------------------------------------------
    // Dates: parsing
    // ---------------------------------------------------------------------------------------------

    /** Parses with the known server and display patterns; null when none matches. */
    public static Date stringToDate(String value) {
        return stringToDate(value, false, KNOWN_FORMATS);
    }

    public static Date stringToDate(String value, String format) {
        return stringToDate(value, false, new String[]{format});
    }

    /** The first of the patterns that parses the whole text wins; null when none does. */
    public static Date stringToDate(String value, String[] formats) {
        return stringToDate(value, false, formats);
    }

    /**
     * With ignoreTimeZone the zone part of text and pattern is left out, so the date keeps its
     * calendar day and clock time in the device's zone.
     */
    public static Date stringToDate(String value, boolean ignoreTimeZone, String[] formats) {
        if (TextUtils.isEmpty(value) || formats == null) return null;
        String text = value.trim();
        if (ignoreTimeZone) text = stripZone(text);
        for (String pattern : formats) {
            if (TextUtils.isEmpty(pattern)) continue;
            String usedPattern = ignoreTimeZone ? stripZonePattern(pattern) : pattern;
            Date date = parseStrict(text, usedPattern, null);
            if (date != null) return date;
        }
        return null;
    }

    /** Parses a backend date with the pattern (ISO when null), in UTC when the text has no zone. */
    public static Date stringISOToDate(String value, String format) {
        if (TextUtils.isEmpty(value)) return null;
        String text = value.trim();
        if (TextUtils.isEmpty(format)) {
            return stringToDate(text, false, KNOWN_FORMATS);
        }
        Date date = parseStrict(text, format, null);
        if (date == null && (format.contains("Z") || format.contains("X"))) {
            // The pattern names a zone the text may give in the other form ("Z" vs "+00:00").
            String other = format.contains("X") ? format.replace("XXX", "Z").replace("X", "Z")
                    : format.replace("ZZZZZ", "XXX").replace("Z", "XXX");
            date = parseStrict(text, other, null);
        }
        return date;
    }

    /** A backend date shown as "MM/dd/yyyy"; "" when it does not parse. */
    public static String stringISOToShortDateString(String value, String format) {
        Date date = stringISOToDate(value, format);
        return date == null ? "" : dateToShortDateSlashString(date);
    }

    /**
     * A birthday ("yyyy-MM-dd", a full ISO date or "MM/dd/yyyy") as local midnight of that day:
     * birthdays keep their calendar day whatever the zone.
     */
    public static Date stringBirthdayToDate(String value) {
        return stringBirthdayToDate(value, true);
    }

    /** Without ignoreTimeZone a full ISO birthday keeps its zone (the instant is kept). */
    public static Date stringBirthdayToDate(String value, boolean ignoreTimeZone) {
        if (TextUtils.isEmpty(value)) return null;
        String text = value.trim();
        if (!ignoreTimeZone) {
            Date date = stringToDate(text, false, KNOWN_FORMATS);
            if (date != null) return date;
        }
        if (text.length() >= 10 && text.charAt(4) == '-') {
            Date date = parseStrict(text.substring(0, 10), DATE_FORMAT, null);
            if (date != null) return date;
        }
        return stringToDate(text, true, KNOWN_FORMATS);
    }

    private static Date parseStrict(String text, String pattern, TimeZone timeZone) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            if (timeZone != null) format.setTimeZone(timeZone);
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            Date date = format.parse(text, position);
            if (date == null || position.getIndex() != text.length()) return null;
            return date;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String stripZone(String text) {
        return text.replaceAll("(Z|[+-]\\d{2}:?\\d{2})$", "");
    }

    private static String stripZonePattern(String pattern) {
        return pattern.replace("'Z'", "").replaceAll("[XZz]+$", "").trim();
    }

    // ---------------------------------------------------------------------------------------------
    // Dates: days and ages
    // ---------------------------------------------------------------------------------------------

    /** 00:00:00.000 of the date's day. */
    public static Date getBeginOfDay(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date getStartOfDate(Date date) {
        return getBeginOfDay(date);
    }

    /** 23:59:59.999 of the date's day. */
    public static Date getEndOfDay(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /** Compares the calendar days only: negative, 0 or positive. */
    public static int compareDates(Date date1, Date date2) {
        if (date1 == null && date2 == null) return 0;
        if (date1 == null) return -1;
        if (date2 == null) return 1;
        return getBeginOfDay(date1).compareTo(getBeginOfDay(date2));
    }

    /** Whole calendar days from `from` to `to` (negative when `to` is earlier). */
    private static long daysBetween(Date from, Date to) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(from);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(to);
        long utc1 = Date.UTC(c1.get(Calendar.YEAR) - 1900, c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long utc2 = Date.UTC(c2.get(Calendar.YEAR) - 1900, c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return (utc2 - utc1) / DAY_IN_MILLIS;
    }

    /** Calendar days from the first date to the second. */
    public static int getDayDifferent(Date from, Date to) {
        if (from == null || to == null) return 0;
        return (int) daysBetween(from, to);
    }

    public static int getDayDifferentWithoutTime(Date from, Date to) {
        return getDayDifferent(from, to);
    }

    /** Whole 24-hour periods from the first instant to the second. */
    public static int getDayDifferentWithTime(Date from, Date to) {
        if (from == null || to == null) return 0;
        return (int) ((to.getTime() - from.getTime()) / DAY_IN_MILLIS);
    }

    /**
     * Days from today to this year's birthday: 0 today, 1 tomorrow, negative once it has passed.
     * A 29 February birthday falls on 28 February in other years.
     */
    public static int getDayDifferent(Date birthday) {
        if (birthday == null) return 0;
        return (int) daysBetween(getBeginOfDay(new Date()), birthdayThisYear(birthday));
    }

    private static Date birthdayThisYear(Date birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar result = Calendar.getInstance();
        int month = birth.get(Calendar.MONTH);
        int day = birth.get(Calendar.DAY_OF_MONTH);
        result.set(Calendar.DAY_OF_MONTH, 1);
        result.set(Calendar.MONTH, month);
        result.set(Calendar.DAY_OF_MONTH, Math.min(day, result.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return getBeginOfDay(result.getTime());
    }

    /** True when the birthday's month is the current month. */
    public static boolean isBirthdayInMonth(Date birthday) {
        if (birthday == null) return false;
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        return birth.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);
    }

    /** True when the date's month and day are today's. */
    public static boolean todayIsBirthDay(Date date) {
        return date != null && getDayDifferent(date) == 0;
    }

    /** The age reached on this year's birthday ("will be 12 in 5 days", "turns 12 today"). */
    public static int getYearsOld(Date birthday) {
        if (birthday == null) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        return Calendar.getInstance().get(Calendar.YEAR) - birth.get(Calendar.YEAR);
    }

    /** The age today, in whole years. */
    public static int getYearsOldCountToDay(Date birthday) {
        if (birthday == null) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int getAgeFromBirthDay(Date birthday) {
        return getYearsOldCountToDay(birthday);
    }

    /** True when at least `months` calendar months have passed from the first date to the second. */
    public static boolean isNumMonthsBetweenDates(Date from, Date to, int months) {
        if (from == null || to == null) return false;
        Calendar limit = Calendar.getInstance();
        limit.setTime(from);
        limit.add(Calendar.MONTH, months);
        return !to.before(limit.getTime());
    }

    // ---------------------------------------------------------------------------------------------
    // Distances and swim times
    // ---------------------------------------------------------------------------------------------

    private static final float METERS_PER_YARD = 0.9144f;

    public static float convertYardToMeter(float yards) {
        return yards * METERS_PER_YARD;
    }

    public static float convertMeterToYard(float meters) {
        return meters / METERS_PER_YARD;
    }

    /** Hundredths of a second, rounded: 6234.6 gives 6235. */
    public static int raceTimeToPercentages(float hundredths) {
        return Math.round(hundredths);
    }

    /**
     * A race time as hundredths: "1:02.50" gives 6250, "59.99" gives 5999, "1:00:01.00" gives
     * 360100. Empty or unreadable text (e.g. "NT") gives 0.
     */
    public static int parseTimeStringToIntegerValue(String value) {
        return Math.round(timeStringToFloatValue(value) * 100);
    }

    /** A race time as seconds: "1:02.50" gives 62.5; empty or unreadable text gives 0. */
    public static float timeStringToFloatValue(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        String text = value.trim();
        String[] parts = text.split(":");
        float seconds = 0;
        try {
            for (String part : parts) {
                seconds = seconds * 60 + Float.parseFloat(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /**
     * Converts with the conversion factors: the first conversion from the source course to the
     * target course applies its calculation. 0 when none fits.
     */
    public static int convertTime(ConversionSourceData data) {
        if (data == null || data.getTime() <= 0 || data.getConversions() == null) return 0;
        ConversionData.Conversion conversion = findConversion(data.getConversions(), data.getFromCourse(), data.getToCourse());
        if (conversion == null) return 0;
        return conversion.getCalculation().calculate(data.getTime());
    }

    /**
     * Converts with the selected conversions: [0] the conversion used (an empty one when none
     * fits), [1] the converted time in hundredths as an Integer (0 when none fits).
     */
    public static List<Object> convertByFactors(int time, String sourcePool, String destinationPool,
                                                List<ConversionData.Conversion> conversions) {
        List<Object> result = new ArrayList<>();
        ConversionData.Conversion conversion = conversions == null ? null
                : findConversion(conversions, sourcePool, destinationPool);
        if (conversion == null) {
            result.add(new ConversionData.Conversion());
            result.add(0);
        } else {
            result.add(conversion);
            result.add(conversion.getCalculation().calculate(time));
        }
        return result;
    }

    private static ConversionData.Conversion findConversion(List<ConversionData.Conversion> conversions,
                                                            String fromCourse, String toCourse) {
        if (TextUtils.isEmpty(fromCourse) || TextUtils.isEmpty(toCourse)) return null;
        String target = courseCode(toCourse);
        for (ConversionData.Conversion conversion : conversions) {
            if (conversion == null || conversion.getFromPoolSize() == null || conversion.getToPoolSize() == null)
                continue;
            if (!conversion.getFromPoolSize().contains(courseCode(fromCourse))) continue;
            if (conversion.getToPoolSize().equalsIgnoreCase(toCourse)
                    || courseCode(conversion.getToPoolSize()).equalsIgnoreCase(target)) {
                return conversion;
            }
        }
        return null;
    }

    /** "500-SCY" gives "SCY"; a code without a dash is returned as is. */
    private static String courseCode(String code) {
        int dash = code.lastIndexOf('-');
        return dash >= 0 ? code.substring(dash + 1) : code;
    }

    /**
     * UK conversion (Swim England equivalent times) of a time in hundredths between "LCM", "SCM"
     * and "SCY": the equivalent performance tables first, the turn-factor algorithm for events or
     * times the tables do not cover. Rounded to the tenth, as the tables are; 0 when it cannot be
     * converted.
     */
    public static int convertByASATables(int time, int distance, String stroke, String sourcePool, String destinationPool) {
        if (time <= 0 || distance <= 0 || TextUtils.isEmpty(stroke)
                || TextUtils.isEmpty(sourcePool) || TextUtils.isEmpty(destinationPool)) return 0;
        String from = sourcePool.toUpperCase(Locale.US);
        String to = destinationPool.toUpperCase(Locale.US);
        if (from.equals(to)) return time;
        if (!isASACourse(from) || !isASACourse(to)) return 0;
        String strokeKey = asaStroke(stroke);
        float seconds = time / 100f;

        float converted = 0;
        ASATableMap tableMap = ApplicationDataManager.getAsaTableMap();
        if (tableMap != null) {
            try {
                converted = tableMap.convert(seconds, distance, strokeKey, from, to);
            } catch (RuntimeException e) {
                Log.i(TAG, "OnDeck ASA table conversion failed: " + e.getMessage());
                converted = 0;
            }
        }
        if (converted <= 0) {
            converted = convertByASAFactors(seconds, distance, strokeKey, from, to);
        }
        if (converted <= 0) return 0;
        return Math.round(round(converted, 1) * 100);
    }

    private static boolean isASACourse(String course) {
        return "LCM".equals(course) || "SCM".equals(course) || "SCY".equals(course);
    }

    /** The table key of a stroke name: free, back, breast, fly or im. */
    private static String asaStroke(String stroke) {
        String value = stroke.trim().toLowerCase(Locale.US);
        if (value.startsWith("free")) return "free";
        if (value.startsWith("back")) return "back";
        if (value.startsWith("breast")) return "breast";
        if (value.startsWith("fly") || value.startsWith("butter")) return "fly";
        if (value.equals("im") || value.contains("medley")) return "im";
        return value;
    }

    /**
     * The turn-factor algorithm: a time is taken to its 50m-pool equivalent T50, then to the target
     * pool as T50 * PoolMeasure - (TurnFactor / T50) * (extra turns per 100, 2 in a 25 pool).
     * PoolMeasure is 1 in metric pools and the event's distance factor in yards pools.
     */
    private static float convertByASAFactors(float seconds, int distance, String stroke, String from, String to) {
        ASATableConversionData data = ApplicationDataManager.getAsaTableConversionData();
        if (data == null) return 0;
        float turnFactor = findASAValue(data, stroke, distance, true);
        float yardsMeasure = findASAValue(data, stroke, distance, false);
        if (turnFactor <= 0 || yardsMeasure <= 0) return 0;

        // to the 50m pool
        double t50;
        if ("LCM".equals(from)) {
            t50 = seconds;
        } else {
            double measure = "SCY".equals(from) ? yardsMeasure : 1;
            double turns = 2;
            // seconds = t50 * measure - turnFactor * turns / t50
            t50 = (seconds + Math.sqrt(seconds * seconds + 4 * measure * turnFactor * turns)) / (2 * measure);
        }
        if ("LCM".equals(to)) return (float) t50;
        double measure = "SCY".equals(to) ? yardsMeasure : 1;
        return (float) (t50 * measure - (turnFactor / t50) * 2);
    }

    private static float findASAValue(ASATableConversionData data, String stroke, int distance, boolean turnFactor) {
        // The factors are kept under the stroke names as the data spells them.
        String[] candidates = new String[]{stroke, capitalize(stroke), stroke.toUpperCase(Locale.US)};
        for (String candidate : candidates) {
            float value = turnFactor ? data.getTurnFactor(candidate, distance) : data.getPoolMeasure(candidate, distance);
            // 1 is the answer for no entry.
            if (value != 1) return value;
        }
        return turnFactor ? 0 : 1;
    }

    private static String capitalize(String value) {
        if (TextUtils.isEmpty(value)) return value;
        return value.substring(0, 1).toUpperCase(Locale.US) + value.substring(1);
    }

    // ---------------------------------------------------------------------------------------------
    // Serialization
    // ---------------------------------------------------------------------------------------------

    /** The object's Java serialization as Base64 text (for preferences); null gives null. */
    public static String serializeObject(Object object) throws IOException {
        if (object == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /** The object from serializeObject's text; empty text gives null. */
    public static Object deserializeObject(String data) throws IOException, ClassNotFoundException {
        if (TextUtils.isEmpty(data)) return null;
        byte[] bytes;
        try {
            bytes = Base64.decode(data, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new IOException("Not serialized data", e);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Reflection and URLs
    // ---------------------------------------------------------------------------------------------

    /** The declared field of the class or of its nearest superclass that has it; null when none. */
    public static Field getField(Class<?> type, String name) {
        Class<?> current = type;
        while (current != null) {
            try {
                return current.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                current = current.getSuperclass();
            }
        }
        return null;
    }

    /** The path and query of a URL ("/rest/user?id=1"); the text itself when it is no URL. */
    public static String getRelativeUrlPath(String url) {
        if (TextUtils.isEmpty(url)) return "";
        try {
            URL parsed = new URL(url);
            String path = parsed.getPath();
            return TextUtils.isEmpty(parsed.getQuery()) ? path : path + "?" + parsed.getQuery();
        } catch (IOException e) {
            return url;
        }
    }

    /** The image URL asking the storage server for the spec's width. */
    public static String getStorageUrlForSpec(String url, SizeSpec spec) {
        if (TextUtils.isEmpty(url) || spec == null) return url;
        return url + (url.contains("?") ? "&" : "?") + "w=" + spec.getWidth();
    }

    // ---------------------------------------------------------------------------------------------
    // Devices and stores
    // ---------------------------------------------------------------------------------------------

    public static boolean isTablet(Context context) {
        if (context == null) return false;
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        if (TextUtils.isEmpty(packageName) || packageManager == null) return false;
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's store page, in the store app when there is one, else in the browser. */
    public static void gotoPlayStore(String appId, Context context) {
        if (context == null || TextUtils.isEmpty(appId)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
            if (!(context instanceof Activity)) web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                // no browser either
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Session
    // ---------------------------------------------------------------------------------------------

    /** Forgets the signed-in session: stored credentials (kept for biometric sign-in) and cached data. */
    public static void logout() {
        UserDataManager.saveAppCredentialsToRef(null);
        CacheDataManager.clearCacheData(true);
    }

    /** Drops the practice and team feed data cached for the previous user. */
    public static void resetMainsetCachedData() {
        CalendarDataManger.getInstance().reset();
        MsSearchView.reset();
        SocialSourceManager.clearSelectResources();
    }

    // ---------------------------------------------------------------------------------------------
    // Files
    // ---------------------------------------------------------------------------------------------

    /** The content URI prefix of the app's FileProvider for shared external storage. */
    public static String getContentProvider() {
        return "content://" + com.elrafen.core.CoreAppService.BuildConfig.APPLICATION_ID + ".provider/external/";
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return uri != null && "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return uri != null && "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return uri != null && "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /** The app's files root: external files dir when mounted, else internal files dir. */
    public static String getAbsolutePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) dir = context.getFilesDir();
        return dir.getAbsolutePath();
    }

    public static File getInternalCacheDir(Context context) {
        return context.getCacheDir();
    }

    /** The app's cache folder (external when available) for the sub folder, created if needed. */
    private static File getCacheFolder(Context context, String subFolder) {
        File root = context.getExternalCacheDir();
        if (root == null) root = context.getCacheDir();
        File folder = TextUtils.isEmpty(subFolder) ? root : new File(root, subFolder);
        if (!folder.exists()) folder.mkdirs();
        return folder;
    }

    /** A new file name in the audio cache folder for a recording. */
    public static File getExternalCacheAudioFilePath(Context context) {
        return new File(getCacheFolder(context, AUDIO_FOLDER), "audio_" + System.currentTimeMillis() + ".m4a");
    }

    public static File getExternalCachePhotoFileDir(Context context) {
        return getCacheFolder(context, PHOTO_FOLDER);
    }

    /** A new JPEG file (not yet created) in the photo cache folder. */
    public static File getExternalCachePhotoFilePath(Context context) {
        return new File(getExternalCachePhotoFileDir(context), "photo_" + System.currentTimeMillis() + "_"
                + getRandomString(4) + ".jpg");
    }

    /** A new empty file for the camera to write a photo into; null when it cannot be made. */
    public static File getExternalTemporaryImageFilePath(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) folder = getCacheFolder(context, PHOTO_FOLDER);
        try {
            return File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", folder);
        } catch (IOException e) {
            Log.i(TAG, "OnDeck cannot create image file: " + e.getMessage());
            return null;
        }
    }

    /** A new file in the public Pictures folder for a debug copy of a taken photo. */
    public static File createTemporaryPhotoTakenFile() throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!folder.exists() && !folder.mkdirs()) throw new IOException("Cannot create " + folder);
        return File.createTempFile("PHOTO_" + System.currentTimeMillis() + "_", ".jpg", folder);
    }

    /** The news item's cached image folder path. */
    public static String getNewsImageFilePath(Context context, int newsId) {
        return new File(getCacheFolder(context, NEWS_FOLDER), "news_" + newsId + "_images").getAbsolutePath();
    }

    /** The news item's cached voice note. */
    public static String getNewsVoiceNoteFilePath(Context context, int newsId) {
        return new File(getCacheFolder(context, VOICE_NOTE_FOLDER), "news_" + newsId + ".m4a").getAbsolutePath();
    }

    /** The practice attendance's cached voice note. */
    public static String getPracticeVoiceNoteFilePath(Context context, int practiceAttendanceId) {
        return new File(getCacheFolder(context, VOICE_NOTE_FOLDER), "practice_" + practiceAttendanceId + ".m4a").getAbsolutePath();
    }

    /** Where a USA Swimming file downloaded from the URL is kept (named as the URL's file). */
    public static String getUSASFilePath(Context context, String fileUrl) {
        return new File(getCacheFolder(context, USAS_FOLDER), fileNameOf(fileUrl, "usas_file")).getAbsolutePath();
    }

    public static String getUSASRegistrationPackageFilePath(Context context, String fileUrl) {
        return new File(getCacheFolder(context, USAS_FOLDER + File.separator + REGISTRATION_PACKAGES_FOLDER),
                fileNameOf(fileUrl, "registration_package")).getAbsolutePath();
    }

    public static File getUSASRegistrationPackageCostTableFilePath(Context context) {
        return new File(getCacheFolder(context, USAS_FOLDER + File.separator + REGISTRATION_PACKAGES_FOLDER),
                USAS_COST_TABLE_FILE_NAME);
    }

    public static String getArchivedRegistrationPackagesFilePath(Context context, String fileUrl) {
        return new File(getCacheFolder(context, REGISTRATION_PACKAGES_FOLDER + File.separator + "archived"),
                fileNameOf(fileUrl, "archived_package")).getAbsolutePath();
    }

    /** The last path segment of the URL without its query; the fallback when there is none. */
    private static String fileNameOf(String url, String fallback) {
        if (TextUtils.isEmpty(url)) return fallback;
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return TextUtils.isEmpty(name) ? fallback : name;
    }

    /** The file at the path when it exists; null otherwise. */
    public static File getFileFromPath(String path) {
        if (TextUtils.isEmpty(path)) return null;
        File file = new File(path);
        return file.exists() ? file : null;
    }

    public static FileInputStream getFileInputStreamFromPath(String path) throws FileNotFoundException {
        return new FileInputStream(new File(path));
    }

    /** Deletes the file when it exists; true when it is gone. */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** True when the path is a folder, or the folder of the file at the path exists or could be created. */
    public static boolean validateFilePath(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        if (file.isDirectory()) return true;
        File folder = file.getAbsoluteFile().getParentFile();
        return folder != null && (folder.isDirectory() || folder.mkdirs());
    }

    // ---------------------------------------------------------------------------------------------
    // Bitmaps
    // ---------------------------------------------------------------------------------------------

    /** Writes the bitmap at its own size as JPEG (quality 100) to the path; a failure is only logged. */
    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        try {
            saveBitmapToFile(bitmap, path, bitmap.getWidth(), bitmap.getHeight(), 100);
        } catch (IOException e) {
            Log.i(TAG, "OnDeck cannot save " + path + ": " + e.getMessage());
        }
    }

    /** Writes the bitmap, scaled to width x height when it differs, as JPEG to the path. */
    public static void saveBitmapToFile(Bitmap bitmap, String path, int width, int height, int quality) throws IOException {
        if (bitmap == null || TextUtils.isEmpty(path)) throw new IOException("Nothing to save");
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        Bitmap output = bitmap;
        if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            output = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!output.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Cannot write " + path);
            }
            out.flush();
        } finally {
            if (output != bitmap) output.recycle();
        }
    }

    public static Bitmap decodeBitmapFromUri(Context context, Uri uri) {
        return decodeBitmapFromUri(context, uri, false);
    }

    /** Decodes the image at the URI; with fixOrientation the EXIF rotation is applied. */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri, boolean fixOrientation) {
        if (context == null || uri == null) return null;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            Log.i(TAG, "OnDeck cannot decode " + uri + ": " + e.getMessage());
            return null;
        }
        if (bitmap == null || !fixOrientation) return bitmap;
        int degrees = 0;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degrees = 90;
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degrees = 180;
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degrees = 270;
            }
        } catch (IOException | SecurityException e) {
            return bitmap;
        }
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }
}
