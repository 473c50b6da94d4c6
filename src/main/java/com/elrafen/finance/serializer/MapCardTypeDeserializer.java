/*
 * Turns a JSON object into a map from each property name to a CardType, deserializing each value
 * through the surrounding Gson context so its registered adapters apply. A value that fails to
 * convert is logged by its key and left out, and the remaining entries are still read, so one bad
 * card type does not fail the whole map.
 */
package com.elrafen.finance.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.ondeck.utilities.LogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapCardTypeDeserializer implements JsonDeserializer<Map<String, ClientModuleData.CardType>> {

    @Override
    public Map<String, ClientModuleData.CardType> deserialize(JsonElement jsonElement, Type type,
                                                              JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Map<String, ClientModuleData.CardType> result = new HashMap<>();
        // The input must be a JSON object, because Gson throws here for arrays, primitives or
        // null.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();

        for(Map.Entry<String, JsonElement> entry: entrySet){
            try{
                ClientModuleData.CardType cardType = jsonDeserializationContext.deserialize(entry.getValue(), ClientModuleData.CardType.class);
                result.put(entry.getKey(), cardType);
            }catch (Exception e){
                LogUtils.d("Exception MapCardTypeDeserializer: "+ entry.getKey());
            }
        }

        return result;
    }
}
