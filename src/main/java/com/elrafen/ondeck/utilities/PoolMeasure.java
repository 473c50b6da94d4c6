/*
 * Converts swim times between pool courses for each event. Each constant pairs an event code such
 * as "100_free" with a pool factor and a turn factor. getMeasure picks the values for one course,
 * calculateT50 turns a time into an intermediate t50 by solving a quadratic, and convert applies
 * the reverse formula with the target course's values. Times go in as hundredths and come out as
 * hundredths rounded to a tenth of a second; an event with no constant leaves the time unchanged.
 */
package com.elrafen.ondeck.utilities;

import java.util.HashMap;
import java.util.Map;

public enum PoolMeasure {

    Free_50("50_free", 0.91147, 42.245),
    Free_100("100_free", 0.91087, 42.245),
    Free_200("200_free", 0.91157, 43.786),
    Free_400("400_free", 0.91197, 44.233),
    Free_800("800_free", 0.91217, 45.525),
    Free_1500("1500_free", 1.004155, 46.221),
    Breast_50("50_breast", 0.91147, 63.616),
    Breast_100("100_breast", 0.90895, 63.616),
    Breast_200("200_breast", 0.91097, 66.598),
    Fly_50("50_fly", 0.91147, 38.269),
    Fly_100("100_fly", 0.91097, 38.269),
    Fly_200("200_fly", 0.91177, 39.760),
    Back_50("50_back", 0.91147, 40.5),
    Back_100("100_back", 0.91187, 40.5),
    Back_200("200_back", 0.91247, 41.980),
    IM_200("200_im", 0.90443, 49.7),
    IM_400("400_im", 0.91046, 55.366);

    private final String code;
    private final double poolMeasure;
    private final double turnFactor;

    PoolMeasure(String code, double poolMeasure, double turnFactor) {
        this.code = code;
        this.poolMeasure = poolMeasure;
        this.turnFactor = turnFactor;
    }

    /**
     * Converts hundredths to seconds, then seconds to t50 for fromCourse, then back to seconds for
     * toCourse as t50*Lp - (k/t50)*(d/100)^2*(x-1) - 0.01, which undoes calculateT50. Example, 100
     * free LCM to LCM with 6000: t50 = 60.00, x = 1 removes the turn term, and 60.00 - 0.01 =
     * 59.99 rounds to 60.0, returning 6000.0.
     */
    public static double convert(int eventDistance, String eventCode, long timeInHundredths,
                                 String fromCourse, String toCourse) {
        if (timeInHundredths <= 0) return timeInHundredths;
        double timeInSeconds = (double)timeInHundredths/100d;
        double t50 = calculateT50(eventDistance, eventCode, fromCourse, timeInSeconds);
        Map<String, Double> measureMap = null;
        try {
            measureMap = getMeasure(eventDistance, eventCode, toCourse);
        } catch (Exception e) {
            // An event code with no constant makes getMeasure throw, and the input time is
            // returned as it was.
            return timeInHundredths;
        }
        Double Lp = measureMap.get("PoolMeasure");
        Double x = measureMap.get("NumbTurn");
        double result = t50 * Lp - timeVal(eventDistance, measureMap, t50) * (eventDistance / 100.0) * (x - 1) - .01;
        // Rounds to tenths of a second before scaling back to hundredths, so results move in steps
        // of ten hundredths.
        result = (Math.round(result * 10.0) / 10.0)*100;
        return result;
    }

    /**
     * Takes the positive root of Lp*t50^2 - t*t50 - k*u = 0, where u = (d/100)^2*(x-1), rounded to
     * hundredths. For LCM, Lp = 1 and x = 1 give u = 0, so t50 equals the input: 60.0 s stays
     * 60.0. Returns the input seconds when the event is unknown or a factor is missing.
     */
    public static double calculateT50(int eventDistance, String eventCode, String pool,
                                      double timeInSeconds) {
        Map<String, Double> measureMap = null;
        try {
            measureMap = getMeasure(eventDistance, eventCode, pool);
        } catch (Exception e) {
            return timeInSeconds;
        }
        Double Lp = measureMap.get("PoolMeasure");
        Double k = measureMap.get("TurnFactor");
        Double x = measureMap.get("NumbTurn");
        // NumbTurn is absent for a course containing none of LCM, SCM or SCY, which ends here.
        if (Lp == null || k == null || x == null) return timeInSeconds;

        double u = (eventDistance / 100.0) * (eventDistance / 100.0) * (x - 1);

        double rs = (timeInSeconds + Math.sqrt(timeInSeconds * timeInSeconds + 4 * Lp * k * u)) / (2 * Lp);//FormulaT50
        rs = Math.round(rs * 100.0) / 100.0;
        return rs;
    }
    /**
     * turnVal gives k/t50 and timeVal scales it by d/100. convert multiplies by d/100 again, which
     * yields the k*u/t50 term.
     */
    public static double turnVal(Map<String, Double> similarMeasureMap, double t50) {
        double k = similarMeasureMap.get("TurnFactor");

        return k / t50;
    }

    public static double timeVal(int eventDistance, Map<String, Double> similarMeasureMap, double t50) {
        double Kn = turnVal(similarMeasureMap, t50);
        return Kn * (eventDistance / 100.0);
    }

    /**
     * Looks up the constant for "<distance>_<code>", for example "200_im", and maps the factors
     * for one course. LCM and SCM use a pool factor of 1, and any other course uses the constant's
     * poolMeasure. LCM gets NumbTurn 1, SCM and SCY get 3, and any other course gets none. An
     * unknown code leaves fromCode returning null, so reading turnFactor throws
     * NullPointerException.
     */
    public static Map<String, Double> getMeasure(int eventDistance, String eventCode,
                                                 String fromCourse) throws Exception {
        String code = String.format("%s_%s", eventDistance, eventCode);
        Map<String, Double> measureMap = new HashMap<>();

        PoolMeasure measure = PoolMeasure.fromCode(code);
        measureMap.put("TurnFactor", measure.turnFactor);

        if (fromCourse.contains("LCM") || fromCourse.contains("SCM"))
            measureMap.put("PoolMeasure", 1d);
        else
            measureMap.put("PoolMeasure", measure.poolMeasure);
        if (fromCourse.contains("LCM")) {
            measureMap.put("NumbTurn", 1d);
        } else if (fromCourse.contains("SCM") || fromCourse.contains("SCY")) {
            measureMap.put("NumbTurn", 3d);
        }

        return measureMap;
    }

    /**
     * Returns the constant whose code equals the given text, or null.
     */
    public static PoolMeasure fromCode(String code) {
        for (PoolMeasure v : PoolMeasure.values()) {
            if (v.code.equals(code)) {
                return v;
            }
        }
        return null; // Not found
    }

}
