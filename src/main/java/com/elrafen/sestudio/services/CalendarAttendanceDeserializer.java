/*
 * Chooses the concrete attendance subclass for a JSON object from its eventType field, then hands
 * the same JSON back to Gson's context to decode as that subclass, so a BaseCalendarAttendance
 * value can hold a practice, appointment or class attendance.
 */
package com.elrafen.sestudio.services;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.elrafen.core.entities.BaseCalendarAttendance;
import com.elrafen.core.entities.CalendarPracticeAttendance;
import com.elrafen.core.entities.ClassAttendance;
import com.elrafen.gomotion.booking.model.AppointmentAttendance;

import java.lang.reflect.Type;

public class CalendarAttendanceDeserializer implements JsonDeserializer<BaseCalendarAttendance> {

    @Override
    public BaseCalendarAttendance deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement eventTypeObj = json.getAsJsonObject().get("eventType");
        // A missing key and a JSON null both give a null eventType, and then no object is built;
        // json itself must be a JSON object or getAsJsonObject throws.
        String eventType = eventTypeObj != null && !eventTypeObj.isJsonNull() ? eventTypeObj.getAsString() : null;
        if(eventType == null){
            return null;
        }
        // Matching ignores case, so "MS" and "ms" both select CalendarPracticeAttendance.
        if(eventType.equalsIgnoreCase("ms")){
            return context.deserialize(json, CalendarPracticeAttendance.class);
        } else if(eventType.equalsIgnoreCase("bk")){
            return context.deserialize(json, AppointmentAttendance.class);
        } else if(eventType.equalsIgnoreCase("cm")||eventType.equalsIgnoreCase("CLASS")){
            return context.deserialize(json, ClassAttendance.class);
        }

        // Any other code, such as "xyz", yields null rather than an exception.
        return null;
    }
}
