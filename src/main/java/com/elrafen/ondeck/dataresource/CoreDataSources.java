package com.elrafen.ondeck.dataresource;

import com.elrafen.dataviews.models.ClientModuleData;

/**
 * Where the module loads the data the account screens are built from. Each module gives its own
 * (ITUProvider.getClassInstance(CoreDataSources.class)); the calls run off the UI thread.
 */
public interface CoreDataSources {
    /**
     * The AMA (accounts and members) client module: its data view specification, saved views and
     * select options; null when the backend gives none.
     */
    ClientModuleData getAMAClientModuleData();
}
