// Stand-in for Firebase (Firebase In-App Messaging): Firebase is not served here. No campaigns are fetched, so no message is ever shown; the display hook is kept.
package com.google.firebase.inappmessaging.display.internal;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;

/** The default display: shows nothing and reports the message as dismissed. */
public class FirebaseInAppMessagingDisplayImpl implements FirebaseInAppMessagingDisplay {
    public FirebaseInAppMessagingDisplayImpl() {
    }

    @Override
    public void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks) {
        callbacks.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.UNKNOWN_DISMISS_TYPE);
    }
}
