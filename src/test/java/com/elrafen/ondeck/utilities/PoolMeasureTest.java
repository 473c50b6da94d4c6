/*
 * Checks PoolMeasure.convert, which takes a distance, a stroke, a time in hundredths and the
 * source and target course codes. The cases cover unchanged, unconverted and converted times.
 */
package com.elrafen.ondeck.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The time converter's course-to-course formula. */
public class PoolMeasureTest {

    @Test
    public void longCourseToLongCourseKeepsTheTime() {
        assertEquals(6000d, PoolMeasure.convert(100, "free", 6000, "LCM", "LCM"), 0.001);
    }

    @Test
    public void unknownEventKeepsTheTimeInHundredths() {
        assertEquals(6000d, PoolMeasure.convert(100, "relay", 6000, "LCM", "SCY"), 0.001);
    }

    /** 500 free has no factors of its own: the 1500 free's, whose code holds "500_free", are not used. */
    @Test
    public void fiveHundredFreeIsNotConvertedWithTheFifteenHundredFactors() {
        // No factors apply, so the 30000 hundredths come back unchanged.
        assertEquals(30000d, PoolMeasure.convert(500, "free", 30000, "LCM", "SCY"), 0.001);
    }

    @Test
    public void shortCourseYardsAreFasterThanLongCourseMetres() {
        // 6000 hundredths from long course metres becomes smaller in short course metres and
        // smaller still in yards, and the yards result is a whole multiple of ten hundredths.
        // Converting the yards back lands within 20 hundredths of 6000.
        double yards = PoolMeasure.convert(100, "free", 6000, "LCM", "SCY");
        double metres = PoolMeasure.convert(100, "free", 6000, "LCM", "SCM");
        assertTrue(yards < metres);
        assertTrue(metres < 6000);
        assertEquals(0d, yards % 10, 0.001);
        double back = PoolMeasure.convert(100, "free", (long) yards, "SCY", "LCM");
        assertEquals(6000d, back, 20);
    }

    @Test
    public void unsetTimesAreLeftAsTheyAre() {
        // A zero time stays zero, and fromCode maps the code 200_im to IM_200.
        assertEquals(0d, PoolMeasure.convert(100, "free", 0, "LCM", "SCY"), 0);
        assertEquals(PoolMeasure.IM_200, PoolMeasure.fromCode("200_im"));
    }
}
