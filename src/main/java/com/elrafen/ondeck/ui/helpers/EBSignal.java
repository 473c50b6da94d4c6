package com.elrafen.ondeck.ui.helpers;

/**
 * An event-bus signal that carries no data: receivers refresh what depends on the team state.
 */
public class EBSignal {
}
