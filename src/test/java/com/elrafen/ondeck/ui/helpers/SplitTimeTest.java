/*
 * Checks how SplitTime carries hundredths of a second into hours, minutes and seconds, along with
 * its text form, the lap difference, and adding and subtracting in place.
 */
package com.elrafen.ondeck.ui.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The stopwatch's split and lap arithmetic. */
public class SplitTimeTest {

    @Test
    public void hundredthsCarryIntoSecondsMinutesAndHours() {
        // 372345 hundredths = 1 h (360000) + 2 min (12000) + 3 s (300) + 45, or 3723 seconds. 6150
        // has no hours, so its text drops the hour field: 01:01.50.
        SplitTime time = new SplitTime(372345);
        assertEquals(1, time.getHours());
        assertEquals(2, time.getMinutes());
        assertEquals(3, time.getSeconds());
        assertEquals(45, time.getPercentages());
        assertEquals("01:02:03.45", time.getTimeString());
        assertEquals(372345, time.toPercentages());
        assertEquals(3723, time.getTimeInSeconds());
        assertEquals("01:01.50", new SplitTime(6150).getTimeString());
    }

    @Test
    public void lapIsTheDifferenceBetweenTwoSplits() {
        SplitTime split = new SplitTime(6500);
        SplitTime previous = new SplitTime(3025);
        // 6500 − 3025 = 3475 hundredths, shown as 00:34.75.
        assertEquals("00:34.75", split.timeDifferent(previous).getTimeString());
    }

    @Test
    public void appendingAndSubtractingBorrowAcrossFields() {
        SplitTime time = new SplitTime(6000);
        time.subtractSecondsBy(1);
        assertEquals("00:59.00", time.getTimeString());
        // 75 and then 25 hundredths make one second, carrying 00:59.00 over to 01:00.00; the 3600
        // seconds added after that bring in the hour field.
        time.appendTime(75, 0, 0, 0);
        time.appendTime(new SplitTime(25));
        assertEquals("01:00.00", time.getTimeString());
        time.addSecondsBy(3600);
        assertEquals("01:01:00.00", time.getTimeString());
    }
}
