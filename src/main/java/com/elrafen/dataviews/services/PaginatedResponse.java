/*
 * Holds one page of results read from the JSON key result, plus an untyped extra block in the
 * nested subclass. Both typed getters serialize the stored value back to JSON with JSONHelper and
 * parse it with the caller's Gson and Type.
 */
package com.elrafen.dataviews.services;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.utilities.JSONHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PaginatedResponse<T> extends BaseResponse {
    @SerializedName("result")
    private List<T> items;

    public List<T> getItems() {
        // Never returns null; a missing list gives a new empty list, so adding to that list does
        // not change the response.
        return items == null ? new ArrayList<>() : items;
    }

    public List<T> getItems(Gson gson, Type clazz) {
        String data = JSONHelper.serializeObject(items);
        // When serialization gives empty text, an empty list is returned without parsing.
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }
        return gson.fromJson(data, clazz);
    }

    public static class PaginatedExtraResponse<T, E extends ExtraResult> extends PaginatedResponse<T> {
        /**
         * Kept as Object and converted on demand by getExtra, so one response class serves every
         * extra type.
         */
        private Object extra;

        public E getExtra(Gson gson, Type clazz) {
            String data = JSONHelper.serializeObject(extra);
            // When serialization gives empty text, null is returned instead of parsing.
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return gson.fromJson(data, clazz);
        }
    }
}
