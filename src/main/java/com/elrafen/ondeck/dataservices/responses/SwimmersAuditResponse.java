package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;

/**
 * The swimmers' entries as saved, one SwimmerAuditInfo each.
 */
public class SwimmersAuditResponse extends BaseArrayResponse<SwimmerAuditInfo> {
}
