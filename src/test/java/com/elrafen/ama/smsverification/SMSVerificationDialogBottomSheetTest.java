package com.elrafen.ama.smsverification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrafen.ama.smsverification.SMSVerificationDialogBottomSheet.Companion.SMSFieldType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The SMS verification sheet over a screen that the system builds again, as a turn of the device does. */
@RunWith(RobolectricTestRunner.class)
public class SMSVerificationDialogBottomSheetTest {

    /** The sheet that asked to verify the account's number is showing when the screen turns: the screen comes back without it, and without a crash. */
    @Test
    public void aSheetShowingWhenTheScreenTurnsIsClosed() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        SMSVerificationDialogBottomSheet.Companion.showVerifyAccountSms(screen.get().getSupportFragmentManager(), 11L, "(217) 555-0199", SMSFieldType.SMS1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sheets(screen.get()));

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sheets(screen.get()));
    }

    private static int sheets(FragmentActivity activity) {
        int count = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SMSVerificationDialogBottomSheet) count++;
        }
        return count;
    }
}
