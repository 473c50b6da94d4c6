/*
 * Gson deserializer that chooses the concrete attendance class from the JSON object's eventType
 * field, then delegates the field mapping back to the Gson context. An eventType equal to "ms",
 * ignoring case, yields CalendarPracticeAttendance. Any other value, including a missing or null
 * eventType, yields ClassAttendance.
 */
package com.elrafen.sestudio.services;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrafen.sestudio.entities.BaseClassAttendance;
import com.elrafen.core.entities.CalendarPracticeAttendance;
import com.elrafen.core.entities.ClassAttendance;

import java.lang.reflect.Type;

public class ClassAttendanceDeserializer implements JsonDeserializer<BaseClassAttendance> {

    @Override
    public BaseClassAttendance deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement eventType = jsonObject.get("eventType");
        // A missing or JSON-null eventType becomes null, which the case-insensitive check treats
        // as a non-match instead of throwing.
        String type = eventType != null && !eventType.isJsonNull() ? eventType.getAsString() : null;
        if ("ms".equalsIgnoreCase(type)) {
            return (BaseClassAttendance) context.deserialize(json, CalendarPracticeAttendance.class);
        } else {
            return context.deserialize(json, ClassAttendance.class);
        }
    }
}
