package com.elrafen.ondeck.ui.entities;

/**
 * Receives what an observable view (number pad, tool tips) publishes.
 */
public interface IObserver {
    void update(IObservrable observrable, Object data);
}
