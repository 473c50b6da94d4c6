package com.elrafen.core.meetmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elrafen.ondeck.businesses.CacheDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The legacy (best time, time standard, meet result) courses that the screens resolve codes, ids
 * and names against: SCY 1, SCM 2, LCM 4, as the backend numbers them in best-time events.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetUtilsCourseTest {

    @Test
    public void legacyCoursesResolveByCodeIdAndNameWithScyAsFallback() {
        // Codes from results ("lcm", "SCM") ignore case; an unknown code falls back to the first, SCY.
        assertEquals(4, MeetUtils.Companion.courseByCode("lcm").getId());
        assertEquals(2, MeetUtils.Companion.courseByCode("SCM").getId());
        assertEquals("SCY", MeetUtils.Companion.courseByCode("SCX").getCode());
        // The short name of an event's course id is the course's letter.
        assertEquals("L", MeetUtils.Companion.courseShortNameById(4));
        assertEquals("Y", MeetUtils.Companion.courseShortNameById(1));
        // Id 3 is the main-set SCY, not a legacy id: the default SCY, or null without default.
        assertEquals(1, CacheDataManager.getLegacyCourseById(3).getId());
        assertNull(CacheDataManager.getLegacyCourseById(3, false));
        assertEquals("SCM", MeetUtils.Companion.courseByName("s").getCode());
    }
}
