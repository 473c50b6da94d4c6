/*
 * Text formatting helpers: grouped numbers, file sizes in SI or IEC units, durations as clock
 * strings, full names built from a resource pattern, and a date-time suffix for copies. The
 * formatElapsedTime overloads pass down to the five-argument form, which takes milliseconds; the
 * shorter overloads differ in whether they first convert seconds.
 */
package com.elrafen.mainset.util;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Formatter;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.FastDateFormat;

public class FormatterUtil {
	public static final int FILE_TYPE_MB = 2;

	private static FastDateFormat cloneSuffixDateFormat = FastDateFormat.getInstance("MMdd.HHmm");

	public static String formatNumber(Number number) {
		NumberFormat formatter = NumberFormat.getInstance();
		return formatter.format(number);
	}

	/**
	 * calculates file size, SI (power of 10) units.
	 *
	 * Use {@link #countFileSize(long, boolean)} to choose IEC units instead.
	 */
	public static String countFileSize(long bytes) {
		return countFileSize(bytes, true);
	}

	/**
	 * calculates file size, SI or IEC units.
	 *
	 * @return file size in decimal format with unit, "0" if bytes is zero or less
	 */
	public static String countFileSize(long bytes, boolean si) {

		int unit = si ? 1000 : 1024;
		if (bytes <= 0) return "0";

		String[] units = new String[]{"B" , "kB", "MB", "GB", "TB"};
		// The exponent picks the largest unit not bigger than the value: 1500 bytes in SI gives
		// exp 1 and "1.5 kB", and 1024 in IEC gives "1 kB". The units array stops at TB.
		int exp = (int) (Math.log10(bytes) / Math.log10(unit));

		DecimalFormat df = new DecimalFormat("###0.##");

		return df.format(bytes / Math.pow(unit, exp)) + " " + units[exp];
	}

	/**
	 * This overload, like the two- and three-argument overloads, takes seconds and multiplies by
	 * 1000.
	 */
	public static String formatElapsedTime(long duration) {
		return formatElapsedTime(duration, false, false);
	}

	public static String formatElapsedTime(long duration, boolean skipHour) {
		return formatElapsedTime(duration * 1000, skipHour, false, false);
	}

	public static String formatElapsedTime(long duration, boolean skipHour, boolean isHourMinite) {
		return formatElapsedTime(duration * 1000, skipHour, isHourMinite, false);
	}

	/**
	 * The input is in seconds. Below an hour only minutes are shown, for example 600 gives "10m";
	 * 5400 gives "01h 30m".
	 */
	public static String formatClassTime(long duration) {
		if (duration < 3600){
			return String.format("%dm", duration / 60);
		}

		return new Formatter(new StringBuilder(8), Locale.getDefault()).format(
			"%02dh %02dm",
			duration / 3600,
			(duration % 3600) / 60
		).toString();
	}

	public static String formatElapsedTime(long duration, boolean skipHour, boolean isHourMinite, boolean hasMilisecond) {
		return formatElapsedTime(duration, skipHour, isHourMinite, hasMilisecond, false);
	}

	/**
	 * duration is in milliseconds and is split into hours, minutes, seconds and a millisecond
	 * remainder; for example 3725000 gives "01:02:05".
	 */
	public static String formatElapsedTime(long duration, boolean skipHour, boolean isHourMinite, boolean hasMilisecond, boolean isRound) {
		String report;

		long ms = duration;
		long s = duration / 1000;
		ms -= s * 1000;

		long h = 0;
		if (s >= 3600){
			h = s / 3600;
			s -= h * 3600;
		}

		long m = 0;
		if (s >= 60) {
			m = s / 60;
			s -= m * 60;
		}

		StringBuilder timeBuilder = new StringBuilder(8);
		Formatter formatter = new Formatter(timeBuilder, Locale.getDefault());

		// Milliseconds are shown as hundredths: ms / 10 truncates, and isRound rounds instead.
		if (hasMilisecond){
			if (h == 0 && skipHour) {
				report = formatter.format("%1$02d:%2$02d.%3$02d", m, s, isRound? Math.round(ms / 10f) : ms / 10).toString();
			} else {
				report = formatter.format("%1$02d:%2$02d:%3$02d.%4$02d", h,m,s, isRound? Math.round(ms / 10f) : ms / 10).toString();
			}
		}else {
			if (h == 0 && skipHour) {
				report = formatter.format("%1$02d:%2$02d", m, s).toString();
			} else {
				// isHourMinite takes effect only when hours are shown, and then seconds are
				// dropped.
				if (isHourMinite){
					report = formatter.format("%1$02d:%2$02d", h, m).toString();
				}else{
					report = formatter.format("%1$02d:%2$02d:%3$02d", h, m, s).toString();
				}
			}

		}


		return report;
	}

	/**
	 * Loaded from the app's string resources on the first formatName call and reused afterwards.
	 */
	private static String fullNamePattern;

	public static String formatName(String firstName, String middleName, String lastName) {
		if (FormatterUtil.fullNamePattern == null) {
			FormatterUtil.fullNamePattern = CoreAppService.getInstance().getApplicationContext().getResources().getString(R.string.format_pattern_fullName);
		}

		String first = StringUtils.trimToEmpty(firstName);
		// The middle name always gets a trailing space, so an empty middle name still places one
		// space at the "_mid_" token.
		String mid = StringUtils.trimToEmpty(middleName) + " ";
		String last = StringUtils.trimToEmpty(lastName);

		// Every occurrence of the tokens "first", "_mid_" and "last" in the pattern is replaced
		// with the trimmed parts; null names become empty strings.
		return StringUtils.replaceEach(FormatterUtil.fullNamePattern, new String[]{"first", "_mid_", "last"}, new String[]{first, mid, last});
	}

	public static String getCloneSuffix() {
		// The current time is wrapped in parentheses in month-day.hour-minute form, so two copies
		// made within the same minute get the same suffix.
		return "(" + cloneSuffixDateFormat.format(System.currentTimeMillis()) + ")";
	}
}
