/*
 * Checks on a Robolectric application context that Pref returns each stored string, boolean, int
 * and long as its own boxed type, that setting null drops a key so its default comes back, and
 * that a value of any other type is refused.
 */
package com.vn.daltenor.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings store behind remember-me and the server choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefTest {

    @Test
    public void valuesKeepTheirTypeAndNullRemovesThem() {
        Pref pref = new Pref(RuntimeEnvironment.getApplication());
        assertTrue(pref.set("user", "coach"));
        assertTrue(pref.set("remember", true));
        assertTrue(pref.set("count", 3));
        assertTrue(pref.set("stamp", 5L));
        assertEquals("coach", pref.get("user", ""));
        assertEquals(Boolean.TRUE, pref.get("remember", false));
        assertEquals(Integer.valueOf(3), pref.get("count", 0));
        assertEquals(Long.valueOf(5L), pref.get("stamp", 0L));
        // Setting null must still report success, and the next read must give the caller's
        // default, so the key is expected to be gone rather than hold an empty value.
        assertTrue(pref.set("user", null));
        assertEquals("none", pref.get("user", "none"));
        // A plain Object is none of the four types stored above, so set is expected to return
        // false.
        assertFalse(pref.set("list", new Object()));
    }
}
