// Stand-in for Firebase (FirebaseMessaging): Firebase is not served here. No push service is reached: asking for the token fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    public FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return FirebaseApp.getInstance().get(FirebaseMessaging.class);
    }

    public Task<String> getToken() {
        return Tasks.forException(new java.io.IOException("Push messaging is not available in this build"));
    }

    public Task<Void> deleteToken() {
        return Tasks.forResult(null);
    }

    public Task<Void> subscribeToTopic(String topic) { return Tasks.forResult(null); }
    public Task<Void> unsubscribeFromTopic(String topic) { return Tasks.forResult(null); }
    public void setAutoInitEnabled(boolean enabled) { }
}
