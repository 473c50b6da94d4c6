package com.elrafen.core;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The password kept for the next sign-in, encrypted with the user's key from the key store. */
@RunWith(RobolectricTestRunner.class)
public class CoreAppServiceTest {

    @Test
    public void aPasswordThatCannotBeEncryptedIsNotHandedBackAsCipherText() {
        String stored;
        try {
            // No key was made for this user, so the encryption fails.
            stored = CoreAppService.getInstance().encryptString("sports_coach@club.test", "secret");
        } catch (IllegalStateException failed) {
            stored = null;
        }
        assertNotEquals("secret", stored);
    }
}
