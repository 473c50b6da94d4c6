/*
 * Mutable holder that pairs a permission flag with a KeyEvent so both travel together; the flag
 * starts false and the event null.
 */
package com.elrafen.ondeck.utilities;

import android.view.KeyEvent;

public class SignalEntity {
    private boolean isPermissionAllowed;
    private KeyEvent keyEvent;

    public boolean isPermissionAllowed() {
        return isPermissionAllowed;
    }

    public void setPermissionAllowed(boolean permissionAllowed) {
        isPermissionAllowed = permissionAllowed;
    }

    public KeyEvent getKeyEvent() {
        return keyEvent;
    }

    public void setKeyEvent(KeyEvent keyEvent) {
        this.keyEvent = keyEvent;
    }
}
