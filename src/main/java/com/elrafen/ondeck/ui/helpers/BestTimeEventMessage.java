package com.elrafen.ondeck.ui.helpers;

/**
 * Event-bus message of the best time events screens.
 */
public class BestTimeEventMessage extends EBMessage {
}
