package com.elrafen.ondeck.dataservices.responses;

import com.google.gson.JsonElement;

/**
 * The results of a bulk entry time adjustment, one per swimmer entry.
 */
public class BulkAdjustTimeResponse extends BaseArrayResponse<JsonElement> {
}
