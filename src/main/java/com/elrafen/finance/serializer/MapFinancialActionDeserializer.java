/*
 * Converts a JSON object whose property names are FinancialAction names into an EnumMap of action
 * to flag. Each key is wrapped as a JSON string and passed through the Gson context, so the enum's
 * own name mapping picks the constant. Any exception while converting or storing an entry logs the
 * key and skips only that entry.
 */
package com.elrafen.finance.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.ondeck.utilities.LogUtils;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public class MapFinancialActionDeserializer implements JsonDeserializer<Map<FinancialAction, Boolean>> {

    @Override
    public Map<FinancialAction, Boolean> deserialize(JsonElement jsonElement, Type type,
                                                              JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // EnumMap rejects null keys, so a key that Gson maps to no constant fails the put and is
        // skipped through the catch.
        Map<FinancialAction, Boolean> result = new EnumMap<>(FinancialAction.class);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();

        for(Map.Entry<String, JsonElement> entry: entrySet) {
            try {
                FinancialAction fa = jsonDeserializationContext.deserialize(new JsonPrimitive(entry.getKey()),
                        FinancialAction.class);
                result.put(fa, entry.getValue().getAsBoolean());
            } catch (Exception e) {
                LogUtils.d("Exception MapFinancialActionDeserializer: " + entry.getKey());
            }
        }

        return result;
    }
}
