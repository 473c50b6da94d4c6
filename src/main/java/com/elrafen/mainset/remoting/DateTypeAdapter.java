/*
 * Converts java.util.Date to and from JSON strings using SimpleDateFormat patterns tried in order.
 * The static block keeps only the patterns the running platform can construct. Whether the
 * XXX-offset pattern survived decides how both directions rewrite time zones. Without it, a
 * serialized offset such as -0700 becomes -07:00, and an incoming -07:00 is turned back into -0700
 * before parsing. Deserialization can also produce java.sql.Timestamp and java.sql.Date, and parse
 * can be called on its own.
 */
package com.elrafen.mainset.remoting;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.util.LogUtil;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    private static final String DF_1 = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    private static final String DF_2 = "MM/dd/yyyy hh:mm:ss a";
    private static final String DF_3 = "yyyy-MM-dd'T'HH:mm:ssZZZ";
    private static final String DF_4 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String DF_5 = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final String DF_6 = "MM/dd/yyyy";
    private static final String DF_7 = "yyyy-MM-dd'T'HH:mm:ssZ";

    private static final String WRONG_TIME_ZONE = ".000Z";

    /**
     * Both directions share this list, and its order is the order in which patterns are tried, so
     * the first pattern that works wins.
     */
    private static List<String> formats = new ArrayList<>();

    // keep only the formats this platform's SimpleDateFormat accepts
    static {
        // Constructing a SimpleDateFormat throws for a pattern letter the platform does not know,
        // such as X where it is unsupported. That pattern is logged and left out.
        List<String> items = Arrays.asList(DF_1, DF_2, DF_3, DF_4, DF_5, DF_6, DF_7);
        SimpleDateFormat sdf;
        for(int cIdx = 0; cIdx < items.size(); cIdx++){
            String d = items.get(cIdx);
            try {
                sdf = new SimpleDateFormat(d);
                formats.add(d);
            } catch (Exception ex){
                LogUtil.d("Can not parse " + d);
                ex.printStackTrace();
            }
        }
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        String rs;

        for (String format: formats) {
            try {
                // The first pattern that formats without throwing is used, so later patterns
                // matter only when an earlier one throws.
                rs = DateFormatUtils.Companion.dateToStringWithoutRegion(src, format);
                return new JsonPrimitive(fixSerializeTimeZone(rs));
            } catch (Exception ignored) {
            }
        }

        // If every pattern throws, this falls back to Date.toString, or to an empty string for a
        // null date.
        rs = src == null ? "" : src.toString();
        return new JsonPrimitive(fixSerializeTimeZone(rs));
    }

    /**
     * Matches a trailing sign and four digits, such as "+0530", and captures everything before it.
     */
    static final Pattern TIME_ZONE_PATTERN = Pattern.compile("(.+?)([+-](\\d{4}))$");

    protected String fixSerializeTimeZone(String str) {
        if (!supportTimeZoneWithOffset()) {
            Matcher matcher = str != null ? TIME_ZONE_PATTERN.matcher(str) : null;
            boolean isMatch = matcher != null && matcher.matches();
            if (isMatch) {
                String tz = matcher.group(2);
                // Inserts a colon after the sign and the hour digits, so "-0700" becomes "-07:00".
                str = matcher.group(1) + tz.substring(0, 3) + ":" + tz.substring(3, tz.length());
                LogUtil.d("New date time " + str);
            }
        }
        return str;
    }

    private static boolean supportTimeZoneWithOffset() {
        return formats.contains(DF_5);
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Objects, arrays and JSON null are rejected before any parsing is tried.
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }
        Date date = deserializeToDate(json);
        // When no pattern parses, date is null: a Date target gets null, the SQL types throw.
        if (date == null && (typeOfT == Timestamp.class || typeOfT == java.sql.Date.class)) {
            throw new JsonParseException("Can not parse date " + json.getAsString());
        }
        if (typeOfT == Date.class) {
            return date;
        } else if (typeOfT == Timestamp.class) {
            // date is non-null here, because the check above throws when it is null for this type.
            return new Timestamp(date.getTime());
        } else if (typeOfT == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        } else {
            // Any other target type, including subclasses of java.util.Date, is refused.
            throw new IllegalArgumentException(getClass() + " cannot deserialize to " + typeOfT);
        }
    }

    static final Pattern TIME_ZONE_DE_PATTERN = Pattern.compile("(.+?)([+-](\\d{2}):(\\d{2}))$");

    public static Date parse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        str = fixDeSerializeTimeZone(str);

        // Each attempt uses a fresh formatter, so no formatter state is shared between calls. A
        // date-only "MM/dd/yyyy" string fails the ISO patterns and the pattern with a time, and is
        // parsed by DF_6.
        for (String pattern: formats) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                return sdf.parse(str);
            } catch (Exception ignored) {}
        }

        return null;
    }

    public static Date deserializeToDate(JsonElement json) {
        String str = json.getAsString();

        Date date = parse(str);
        if (date != null)
            return date;

        // No pattern matched, so this returns null rather than throwing, and deserialize decides
        // whether that is an error.
        LogUtil.d("Can not parse " + str + " use internal parse -->");
        return null;
    }

    private static String fixDeSerializeTimeZone(String str) {
        // A trailing ".000Z" is replaced by "-0000". The milliseconds are dropped and Z becomes a
        // numeric zero offset that the seconds-with-offset patterns can read.
        if (str != null && str.endsWith(WRONG_TIME_ZONE)) {
            str = str.replaceAll(WRONG_TIME_ZONE, "-0000");
        }
        // handle time zone format that contains :
        if (!supportTimeZoneWithOffset()) {
            Matcher matcher = str != null ? TIME_ZONE_DE_PATTERN.matcher(str) : null;
            boolean isMatch = matcher != null && matcher.matches();
            if (isMatch) {
                // Removes the colon from the offset so the Z-style patterns can read it, so
                // "+05:30" becomes "+0530".
                String timezone = matcher.group(2).replaceFirst(":", "");
                str = matcher.group(1) + timezone;
            }
        }
        return str;
    }
}
