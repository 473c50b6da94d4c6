package com.elrafen.ondeck.ui.helpers;

/**
 * Event-bus message of the relay builder and relay teams screens.
 */
public class RelayEventMessage extends EBMessage {
}
