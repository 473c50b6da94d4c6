/*
 * Holds a duration as hours, minutes, seconds and hundredths of a second, normalized by
 * calculateTime after every setter and arithmetic call. Values can be set field by field, added
 * to, differenced or shifted by whole seconds, and formatted as [HH:]MM:SS.hh.
 */
package com.elrafen.ondeck.ui.helpers;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class SplitTime implements Serializable {
    private static final long serialVersionUID = 5676118774217213963L;

    /**
     * percentages counts hundredths of a second, 100 to the second.
     */
    private int percentages = 0;
    private int seconds = 0;
    private int minutes = 0;
    private int hours = 0;

    public SplitTime() {

    }

    public SplitTime(int totalPercentages){
        this.setPercentages(totalPercentages);
    }

    public SplitTime(SplitTime st) {
        setTime(st);
    }

    public int getPercentages() {
        return percentages;
    }

    /**
     * Total in hundredths, so 1:02:03.45 gives 360000 + 12000 + 300 + 45 = 372345.
     */
    public int toPercentages(){
        return this.hours * 3600 * 100 + this.minutes * 60 * 100 + this.seconds * 100 + this.percentages;
    }

    /**
     * Unlike setPercentages, clears the other fields first, so the argument becomes the whole
     * duration.
     */
    public void setTotalPercentages(int totalPercentages){
        this.reset();
        this.percentages = totalPercentages;
        calculateTime();
    }

    /**
     * Adds its carry to the existing seconds: with 10 seconds set, setPercentages(250) leaves 12
     * seconds and 50 hundredths.
     */
    public void setPercentages(int percentages) {
        this.percentages = percentages;
        calculateTime();
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
        calculateTime();
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
        calculateTime();
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
        calculateTime();
    }

    public void reset() {
        this.percentages = 0;
        this.seconds = 0;
        this.minutes = 0;
        this.hours = 0;
    }

    /**
     * Carries upward in order, hundredths into seconds, seconds into minutes, then minutes into
     * hours, so each carry is normalized by the next step; hours are never capped. For example,
     * 12345 hundredths becomes 2 minutes, 3 seconds and 45 hundredths. Negative values are left
     * unchanged because their quotient is not above 0.
     */
    private void calculateTime() {
        int percents = getPercentages();
        if (percents / 100 > 0) {
            seconds += (percents / 100);
            percentages = percents % 100;
        }

        int secs = getSeconds();
        if (secs / 60 > 0) {
            minutes += (secs / 60);
            seconds = secs % 60;
        }

        int mins = getMinutes();
        if (mins / 60 > 0) {
            hours += (mins / 60);
            minutes = mins % 60;
        }
    }

    public void setTime(SplitTime st) {
        this.percentages = st.getPercentages();
        this.seconds = st.getSeconds();
        this.minutes = st.getMinutes();
        this.hours = st.getHours();

        calculateTime();
    }

    public void setTime(int percentages, int seconds, int minutes, int hours) {
        this.percentages = percentages;
        this.seconds = seconds;
        this.minutes = minutes;
        this.hours = hours;

        calculateTime();
    }

    /**
     * Adds field by field before one normalization, so 0.60 plus 0.50 seconds gives 110
     * hundredths, which carries to 1.10.
     */
    public void appendTime(SplitTime st) {
        this.percentages += st.getPercentages();
        this.seconds += st.getSeconds();
        this.minutes += st.getMinutes();
        this.hours += st.getHours();

        calculateTime();
    }

    public void appendTime(int percentages, int seconds, int minutes, int hours) {
        this.percentages += percentages;
        this.seconds += seconds;
        this.minutes += minutes;
        this.hours += hours;

        calculateTime();
    }

    /**
     * Drops the hundredths rather than rounding them.
     */
    public int getTimeInSeconds() {
        return (hours * 3600) + (minutes * 60) + seconds;
    }

    /**
     * Hours appear only when non-zero, so 2:03.45 formats as "02:03.45" and 1:02:03.45 as
     * "01:02:03.45".
     */
    public String getTimeString() {
        String hourStr = "";
        String minuteStr = "";
        String secondStr = "";
        String percenStr = "";

        NumberFormat formatter = new DecimalFormat("00");

        if (hours > 0) {
            hourStr = formatter.format(hours) + ":";
        }

        minuteStr = formatter.format(minutes) + ":";

        secondStr = formatter.format(seconds) + ".";

        percenStr = formatter.format(percentages);


        return hourStr + minuteStr + secondStr + percenStr;
    }

    /**
     * Returns this minus st as a new normalized SplitTime; if st is longer, the result is negative
     * and stays entirely in percentages, for example -250.
     */
    public SplitTime timeDifferent(SplitTime st) {
        // the percentage digits
        int stPercentages = st.getPercentages();

        // the second digits
        stPercentages += (st.getSeconds() * 100);

        // the minute digits
        stPercentages += (st.getMinutes() * 60 * 100);

        // the hour digits
        stPercentages += (st.getHours() * 60 * 60 * 100);


        // the percentage digits
        int thisPercentages = this.percentages;

        // the second digits
        thisPercentages += (this.seconds * 100);

        // the minute digits
        thisPercentages += (this.minutes * 60 * 100);

        // the hour digits
        thisPercentages += (this.hours * 60 * 60 * 100);

        return new SplitTime(thisPercentages - stPercentages);
    }

    /**
     * Works on the total in hundredths so that borrowing across fields happens by renormalizing:
     * 1:05.00 minus 10 seconds is 6500 - 1000 = 5500, which is 0:55.00.
     */
    public void subtractSecondsBy(int seconds) {
        int totalPercentages = this.toPercentages();
        totalPercentages -= (seconds * 100);
        this.reset();
        this.setPercentages(totalPercentages);
    }

    public void addSecondsBy(int seconds) {
        int totalPercentages = this.toPercentages();
        totalPercentages += (seconds * 100);
        this.reset();
        this.setPercentages(totalPercentages);
    }
}
