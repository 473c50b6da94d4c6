/*
 * Serializes an AccountDetail by reflection. Every non-transient field declared on the runtime
 * class is read and passed through the Gson context. Its JSON key is the field name, unless
 * alternateFields maps it to another key.
 */
package com.elrafen.mainset.remoting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.elrafen.ondeck.entities.AccountDetail;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AccountDetailTypeAdapter implements JsonSerializer<AccountDetail> {
    /**
     * Maps a field name to its output key, so the field alternateEmail1 is written as emailOpt1.
     */
    private Map<String, String> alternateFields = new HashMap<String, String>(){{
        put("alternateEmail1",      "emailOpt1");
        put("alternateEmail2",      "emailOpt2");
        put("alternateEmail3",      "emailOpt3");
        put("alternateEmail1Valid", "emailOpt1Valid");
        put("alternateEmail2Valid", "emailOpt2Valid");
        put("alternateEmail3Valid", "emailOpt3Valid");
    }};

    @Override
    public JsonElement serialize(AccountDetail src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        // getDeclaredFields returns only the fields declared on the runtime class itself, so
        // fields inherited from a superclass are not written.
        for(Field field : src.getClass().getDeclaredFields()){
            if(!Modifier.isTransient(field.getModifiers())){
                try {
                    String key = field.getName();
                    // get returns null for an unmapped name, and isEmpty treats null like an empty
                    // string, so the field name is kept as the key.
                    if(!StringUtils.isEmpty(alternateFields.get(key)))
                        key = alternateFields.get(key);
                    // This is needed so private fields can be read. An IllegalAccessException
                    // skips only that field, and the loop goes on.
                    field.setAccessible(true);
                    result.add(key, context.serialize(field.get(src)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
