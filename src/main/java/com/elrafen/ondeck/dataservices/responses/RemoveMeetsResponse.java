package com.elrafen.ondeck.dataservices.responses;

/**
 * The reply to removing meets; isSuccess tells whether they were removed.
 */
public class RemoveMeetsResponse extends Response {
}
