package com.elrafen.ondeck.businesses;

import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.ondeck.entities.Constants;

import java.util.Objects;

public class BillingDataManager {
    private static ClientModuleData clientModuleData;

    /**
     * Returns null until loadClientModuleData has delivered a model.
     */
    public static ClientModuleData getClientModuleData() {
        return clientModuleData;
    }

    public static void loadClientModuleData() {
        // requireNonNull throws immediately if the BILLING module has no serialized name.
        KApplicationDataManager.Companion.loadClientModuleData(
                Objects.requireNonNull(Constants.ClientModuleNames.BILLING.getSerializedName()),
                model -> {
                    clientModuleData = model;
                    return null;
                });
    }
}
