// Stand-in for Firebase (FirebaseApp): Firebase is not served here. Keeps the named apps in memory and hands out one instance of each service per app.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    private final Context context;
    private final String name;
    private final FirebaseOptions options;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context context, FirebaseOptions options, String name) {
        this.context = context;
        this.options = options;
        this.name = name;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        if (APPS.containsKey(name)) {
            throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        // A null context is accepted here and stored as null; the Firebase SDK requires a non-null
        // context.
        FirebaseApp app = new FirebaseApp(context == null ? null : context.getApplicationContext(), options, name);
        APPS.put(name, app);
        return app;
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        return initializeApp(context, options, DEFAULT_APP_NAME);
    }

    /** The default app; made with empty options the first time, as no google-services file is read here. */
    public static synchronized FirebaseApp getInstance() {
        // When no default app exists one is made, whereas Firebase throws IllegalStateException if
        // the default app was never initialized.
        FirebaseApp app = APPS.get(DEFAULT_APP_NAME);
        if (app == null) {
            app = new FirebaseApp(null, new FirebaseOptions.Builder().build(), DEFAULT_APP_NAME);
            APPS.put(DEFAULT_APP_NAME, app);
        }
        return app;
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = APPS.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public Context getApplicationContext() { return context; }
    public String getName() { return name; }
    public FirebaseOptions getOptions() { return options; }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            if (type == FirebaseCrashlytics.class) component = new FirebaseCrashlytics();
            else if (type == FirebaseMessaging.class) component = new FirebaseMessaging();
            else if (type == FirebaseRemoteConfig.class) component = new FirebaseRemoteConfig();
            else throw new IllegalArgumentException("No Firebase component " + type.getName());
            components.put(type, component);
        }
        return (T) component;
    }
}
