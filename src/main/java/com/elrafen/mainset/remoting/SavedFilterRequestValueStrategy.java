/*
 * Gson serializer that writes a saved filter value as a JSON object with type, name and
 * displayName, plus a "value" property whose JSON kind depends on the type string.
 */
package com.elrafen.mainset.remoting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.elrafen.mainset.model.SavedFilterRequest;

import java.lang.reflect.Type;

public class SavedFilterRequestValueStrategy implements JsonSerializer<SavedFilterRequest.SavedFilterRequestValue> {
    @Override
    public JsonElement serialize(SavedFilterRequest.SavedFilterRequestValue savedFilterRequestValue, Type type, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty("type", savedFilterRequestValue.getType());
        object.addProperty("name", savedFilterRequestValue.getName());
        object.addProperty("displayName", savedFilterRequestValue.getDisplayName());
        // Types other than the four listed get no "value" property. A null type makes the String
        // switch throw NullPointerException.
        switch (savedFilterRequestValue.getType()) {
            case "string":
            case "dateTime":
                object.addProperty("value", String.valueOf(savedFilterRequestValue.getValue()));
                break;
            case "int":
                // A Double such as 3.9 is truncated to 3, an Integer is used as is, and any other
                // value gives 0.
                int value = 0;
                if (savedFilterRequestValue.getValue() instanceof Double) {
                    value = ((Double) savedFilterRequestValue.getValue()).intValue();
                } else if (savedFilterRequestValue.getValue() instanceof Integer) {
                    value = ((Integer) savedFilterRequestValue.getValue());

                }
                object.addProperty("value", value);
                break;
            case "boolean":
                // The value must be a Boolean; any other type throws ClassCastException.
                object.addProperty("value", (Boolean) savedFilterRequestValue.getValue());
                break;
        }
        return object;
    }
}
