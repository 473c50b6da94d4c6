/*
 * Builds a ledger item in two passes. It reads the type property to pick the concrete
 * FinancialItem subclass and parses the JSON into it. It then parses the same JSON into the ledger
 * item itself and attaches the typed item. Both passes use a private Gson that knows only the
 * FinancialAction map adapter, so availability maps declared with that type come back as EnumMaps.
 */
package com.elrafen.finance.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.elrafen.finance.model.ChargeInfo;
import com.elrafen.finance.model.CreditInfo;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.FinancialItem;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.model.PaymentReversalInfo;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.finance.model.SimulatedAccountLedgerItem;

import java.lang.reflect.Type;
import java.util.Map;

public class SimulatedAccountLedgerItemDeserializer implements JsonDeserializer<SimulatedAccountLedgerItem> {
    @Override
    public SimulatedAccountLedgerItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext jdc) throws JsonParseException {
        // Stays null when the object has no type property, so no branch below matches and the
        // financial item is null.
        String financialItemType = null;
        JsonElement typeJsonElement = json.getAsJsonObject().get("type");
        if (typeJsonElement != null) {
            financialItemType = typeJsonElement.getAsString();
        }

        // Using a new Gson instead of jdc keeps the SimulatedAccountLedgerItem parse below from
        // reaching this deserializer again. Adapters registered on the outer Gson are not applied
        // either.
        Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<FinancialAction, Boolean>>(){}.getType(), new MapFinancialActionDeserializer()).create();

        FinancialItem item = null;
        JsonElement jsonElement = json.deepCopy();

        if (FinancialItemType.CHARGE.toString().equals(financialItemType)) {
            item = gson.fromJson(jsonElement, ChargeInfo.class);
        } else if (FinancialItemType.CREDIT.toString().equals(financialItemType)) {
            item = gson.fromJson(jsonElement, CreditInfo.class);
        } else if (FinancialItemType.PAYMENT.toString().equals(financialItemType)) {
            item = gson.fromJson(jsonElement, PaymentInfo.class);
        } else if (FinancialItemType.PAYMENT_REVERSAL.toString().equals(financialItemType)) {
            item = gson.fromJson(jsonElement, PaymentReversalInfo.class);
        } else if (FinancialItemType.REFUND.toString().equals(financialItemType)) {
            item = gson.fromJson(jsonElement, RefundInfo.class);
        }

        // Whatever financialItem Gson fills here is replaced by the typed item from above, which
        // is null for an unknown type.
        SimulatedAccountLedgerItem value = gson.fromJson(json, SimulatedAccountLedgerItem.class);
        value.setFinancialItem(item);
        return value;
    }
}
