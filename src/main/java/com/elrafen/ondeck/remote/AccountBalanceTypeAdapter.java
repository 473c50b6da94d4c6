/*
 * Deserializes an AccountBalance in two passes. A plain Gson first fills the object by default
 * reflection. Then the ccType property, when it is present and not JSON null, is passed again to
 * the entity's setValueFromJson so the entity applies it itself.
 */
package com.elrafen.ondeck.remote;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrafen.ondeck.entities.AccountBalance;

import java.lang.reflect.Type;

public class AccountBalanceTypeAdapter implements JsonDeserializer<AccountBalance> {
    public static final String kProperty_ccType = "ccType";

    @Override
    public AccountBalance deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // A fresh Gson has no adapters registered, so this call does not re-enter this
        // deserializer.
        AccountBalance accountBalance = new Gson().fromJson(json, typeOfT);

        final JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject.has(kProperty_ccType)) {
            JsonElement element = jsonObject.get(kProperty_ccType);
            if (element != null && !(element instanceof JsonNull)) {
                accountBalance.setValueFromJson(kProperty_ccType, element);
            }
        }

        return accountBalance;
    }
}
