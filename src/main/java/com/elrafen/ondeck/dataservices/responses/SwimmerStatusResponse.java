package com.elrafen.ondeck.dataservices.responses;

/**
 * The reply to changing the entry statuses of swimmers; isSuccess tells whether they changed.
 */
public class SwimmerStatusResponse extends Response {
}
