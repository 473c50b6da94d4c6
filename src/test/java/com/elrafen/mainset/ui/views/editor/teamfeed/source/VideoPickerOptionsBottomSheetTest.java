package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The sheet a team feed post's video source offers (gallery, camera, video producer) over a screen that the system builds again, as a turn of the device does. */
@RunWith(RobolectricTestRunner.class)
public class VideoPickerOptionsBottomSheetTest {

    /** The sheet is showing when the screen turns: the screen comes back without it, and without a crash. */
    @Test
    public void aSheetShowingWhenTheScreenTurnsIsClosed() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new VideoPickerOptionsBottomSheet("Select", null, type -> { }).show(screen.get().getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sheets(screen.get()));

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sheets(screen.get()));
    }

    private static int sheets(FragmentActivity activity) {
        int count = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoPickerOptionsBottomSheet) count++;
        }
        return count;
    }
}
