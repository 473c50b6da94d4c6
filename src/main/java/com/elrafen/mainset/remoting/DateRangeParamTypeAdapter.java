/*
 * Serializes a DateRageParam as a two-member JSON object whose keys come from the param itself, so
 * one adapter can emit different key names for the from and to values.
 */
package com.elrafen.mainset.remoting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.elrafen.mainset.service.request.DateRageParam;

import java.lang.reflect.Type;

public class DateRangeParamTypeAdapter implements JsonSerializer<DateRageParam> {
    @Override
    public JsonElement serialize(DateRageParam src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        // The values go through the context, so any Date adapter registered with the same Gson
        // formats them.
        result.add(src.getFromSerializeName(), context.serialize(src.getFrom()));
        result.add(src.getToSerializeName(), context.serialize(src.getTo()));
        return result;
    }
}
