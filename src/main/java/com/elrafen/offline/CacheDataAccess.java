/*
 * Turns CachedData wrappers into JSON strings stored under a key in a named preferences file, and
 * reads them back. save serializes with CommonHelper's Gson, and any failure there is printed and
 * dropped. get parses with this class's own Gson, using the caller's TypeToken to recover the
 * generic type.
 */
package com.elrafen.offline;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elrafen.ondeck.entities.CachedData;
import com.elrafen.ondeck.utilities.CommonHelper;

public class CacheDataAccess {
    private static Gson gSon = new GsonBuilder().create();

    public static <T> void save(String key, CachedData<T> value, String preferencesName) {
        try {
            String dataAsText = CommonHelper.getGson().toJson(value);
            OfflinePreferences.putString(key, dataAsText, preferencesName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> CachedData<T> get(String key, TypeToken typeToken, String preferencesName) {
        String dataAsText = OfflinePreferences.getString(key, preferencesName);
        // A missing key reads as an empty string; that, or JSON that fails to parse, yields an
        // empty CachedData rather than null.
        if (!TextUtils.isEmpty(dataAsText)) {
            try {
                return gSon.fromJson(dataAsText, typeToken.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new CachedData<>();
    }
}
