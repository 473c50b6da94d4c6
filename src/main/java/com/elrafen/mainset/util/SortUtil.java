/*
 * Comparison helpers for strings, dates, months and numbers, plus a one-character index key for
 * names. Every compare method ranks null before non-null and treats two nulls as equal, then
 * returns a negative, zero or positive result in the style of Comparable.
 */
package com.elrafen.mainset.util;

import android.text.TextUtils;

import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

public class SortUtil {
    public static int compareString(String s1, String s2){
        // Defaults to a case-insensitive comparison.
        return compareString(s1, s2, true);
    }
    
    public static int compareString(String s1, String s2, boolean ignoreCase){
        if(s1 != null && s2 == null){
            return 1;
        }

        if(s1 == null && s2 == null){
            return 0;
        }
        
        if(s1 == null && s2 != null){
            return -1;
        }

        if(ignoreCase){
            return s1.compareToIgnoreCase(s2);
        }
        
        return s1.compareTo(s2);        
    }    
    
    public static int compareDateWithoutTime(Date date1, Date date2) {
        // Each non-null date goes through Utils.getBeginOfDay first; nulls pass through so
        // compareDate's null rules still apply.
        return compareDate(date1 != null ? Utils.getBeginOfDay(date1) : date1
                , date2 != null ? Utils.getBeginOfDay(date2) : date2);
    }
    public static int compareDate(Date date1, Date date2) {
        return compareDate(date1, date2, false);
    }


    /**
     * With relativeOfDay false this is plain chronological order; with it true, dates on today's
     * calendar day come first, then future dates earliest first, then past dates most recent
     * first.
     */
    public static int compareDate(Date date1, Date date2, boolean relativeOfDay) {

        if (date1 != null && date2 == null) {
            return 1;
        }

        if (date1 == null && date2 == null) {
            return 0;
        }

        if (date1 == null && date2 != null) {
            return -1;
        }


        if(!relativeOfDay){
            return date1.compareTo(date2);
        }

        Date currentDate = new Date();


        long date1DiffTime = currentDate.getTime() - date1.getTime();
        long date2DiffTime = currentDate.getTime() - date2.getTime();

        // Today is checked first, so an earlier time today still ranks as today and not as past;
        // two of today's dates compare 0 whatever their times.
        if(DateUtils.isSameDay(date1, currentDate)){
            return DateUtils.isSameDay(date2, currentDate) ? 0 : -1;
        }
        if(DateUtils.isSameDay(date2, currentDate)){
            return 1;
        }
        // Both in the future: earlier first, so two days ahead sorts before five days ahead.
        if(date1DiffTime < 0 && date2DiffTime < 0){
            return date1.compareTo(date2);
        }
        else if(date1DiffTime > 0 && date2DiffTime > 0){
            return date2.compareTo(date1);
        }
        else{
            // Here the dates lie on either side of now, or one is exactly now; diff equals date1
            // minus date2 in milliseconds, so the later date ranks first and a future date sorts
            // before a past one.
            long diff = date2DiffTime - date1DiffTime;
            if(diff > 0){
                return -1;
            }
            else if(diff == 0){
                return 0;
            }
            else{
                return 1;
            }
        }

    }

    public static int compareDateByMonth(Date date01, Date date02){
        if(date01 != null && date02 == null){
            return 1;
        }

        if(date01 == null && date02 == null){
            return 0;
        }

        if(date01 == null && date02 != null){
            return -1;
        }

        // Both dates go through DateTimeUtil.getStartOfDay and are then moved to day 1 of their
        // month, so days within one month differ only in what getStartOfDay leaves.
        Calendar calendar01 = Calendar.getInstance();
        calendar01.setTime(DateTimeUtil.getStartOfDay(date01));
        calendar01.set(Calendar.DAY_OF_MONTH, 1);

        Calendar calendar02 = Calendar.getInstance();
        calendar02.setTime(DateTimeUtil.getStartOfDay(date02));
        calendar02.set(Calendar.DAY_OF_MONTH, 1);

        return calendar01.compareTo(calendar02);
    }
    
    public static int compareNumber(Number n1, Number n2){
        
        if(n1 != null && n2 == null){
            return 1;
        }

        if(n1 == null && n2 == null){
            return 0;
        }
        
        if(n1 == null && n2 != null){
            return -1;
        }
        
        // The first type matched on either argument wins, in the order Integer, Float, Long, Byte,
        // Short, then double; Integer 2 and Double 2.7 compare as the ints 2 and 2, giving 0.
        if(n1 instanceof Integer || n2 instanceof Integer){
            return Integer.compare(n1.intValue(), n2.intValue());
        }
        else if(n1 instanceof Float || n2 instanceof Float){
            return Float.compare(n1.floatValue(), n2.floatValue());
        }
        else if(n1 instanceof Long || n2 instanceof Long){
            return Long.compare(n1.longValue(), n2.longValue());
        }
        else if(n1 instanceof Byte || n2 instanceof Byte){
            return Byte.compare(n1.byteValue(), n2.byteValue());
        }
        else if(n1 instanceof Short || n2 instanceof Short){
            return Short.compare(n1.shortValue(), n2.shortValue());
        }
        else{
            return Double.compare(n1.doubleValue(), n2.doubleValue());
        }
        
    }

    /**
     * Returns the lowercased first character, or "#" for a null or empty name or a leading digit;
     * "Zebra" gives "z" and "7up" gives "#".
     */
    public static String getKey(String fullname){

        String key = "#";
        if(fullname != null && fullname.length() > 0){
            key = fullname.substring(0, 1);
        }

        if(TextUtils.isDigitsOnly(key)){
            key = "#";
        }

        return key.toLowerCase();
    }
}
