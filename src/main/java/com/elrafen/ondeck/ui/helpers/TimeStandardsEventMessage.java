package com.elrafen.ondeck.ui.helpers;

/**
 * Event-bus message of the time standard selection screens.
 */
public class TimeStandardsEventMessage extends EBMessage {
}
