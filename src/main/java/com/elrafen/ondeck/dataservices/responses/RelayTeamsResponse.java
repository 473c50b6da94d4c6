package com.elrafen.ondeck.dataservices.responses;

/**
 * The reply to saving or deleting a relay team.
 */
public class RelayTeamsResponse extends Response {
}
