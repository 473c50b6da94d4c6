// Stand-in for Firebase (FirebaseRemoteConfig): Firebase is not served here, and no config service is reached. fetch reads the
// values from a local JSON file, one object of key to value, named by the system property "firebase.remoteconfig.file" or else
// the environment variable FIREBASE_REMOTE_CONFIG_FILE; a value that is not a string is kept as its JSON text. With no such
// setting, or a file that is missing or holds no JSON object, the fetch fails as the unreachable service does. activate makes
// the fetched values the ones that getString/getLong/getDouble/getBoolean read; a key without a value reads as unset (empty
// string, 0, false).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    /** The system property, then the environment variable, that names the local config file. */
    private static final String FILE_PROPERTY = "firebase.remoteconfig.file";
    private static final String FILE_VARIABLE = "FIREBASE_REMOTE_CONFIG_FILE";

    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings;

    public FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return app.get(FirebaseRemoteConfig.class);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        return fetch(settings == null ? 0 : settings.getMinimumFetchIntervalInSeconds());
    }

    /** Reads the file again on every call; the interval is not kept. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null || file.isEmpty()) file = System.getenv(FILE_VARIABLE);
        if (file == null || file.isEmpty()) {
            return Tasks.forException(new Exception("Remote Config is not available in this build"));
        }
        try {
            JSONObject values = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            Map<String, String> read = new HashMap<>();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = values.get(key);
                if (value != JSONObject.NULL) read.put(key, value.toString());
            }
            synchronized (this) {
                fetched = read;
            }
            return Tasks.forResult(null);
        } catch (IOException | JSONException e) {
            return Tasks.forException(new Exception("Remote Config could not be fetched from " + file, e));
        }
    }

    /** True when fetched values were made active, false when there was nothing new to activate. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) return Tasks.forResult(false);
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        if (!fetch.isSuccessful()) return Tasks.forException(fetch.getException());
        return activate();
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try { return Long.parseLong(getString(key).trim()); } catch (NumberFormatException e) { return 0L; }
    }

    public double getDouble(String key) {
        try { return Double.parseDouble(getString(key).trim()); } catch (NumberFormatException e) { return 0d; }
    }

    public boolean getBoolean(String key) {
        return "true".equalsIgnoreCase(getString(key).trim());
    }
}
