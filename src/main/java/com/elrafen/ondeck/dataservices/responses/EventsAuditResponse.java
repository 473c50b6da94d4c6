package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.ui.entities.EventAuditInfo;

/**
 * The events as saved, one EventAuditInfo each.
 */
public class EventsAuditResponse extends BaseArrayResponse<EventAuditInfo> {
}
