// Stand-in for Firebase (Firebase In-App Messaging): Firebase is not served here. No campaigns are fetched, so no message is ever shown; the display hook is kept.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    private FirebaseInAppMessagingDisplay display;
    private boolean suppressed;

    public static FirebaseInAppMessaging getInstance() { return INSTANCE; }

    public void setMessageDisplayComponent(FirebaseInAppMessagingDisplay display) { this.display = display; }
    public void clearDisplayListener() { display = null; }
    public FirebaseInAppMessagingDisplay getMessageDisplayComponent() { return display; }
    public void setMessagesSuppressed(Boolean suppressed) { this.suppressed = Boolean.TRUE.equals(suppressed); }
    public boolean areMessagesSuppressed() { return suppressed; }
    public void triggerEvent(String eventName) { }
}
