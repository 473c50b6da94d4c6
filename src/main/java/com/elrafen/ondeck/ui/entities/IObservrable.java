package com.elrafen.ondeck.ui.entities;

/**
 * A view that publishes its input to registered observers.
 */
public interface IObservrable {
    void addObserver(IObserver observer);

    void removeObserver(IObserver observer);

    void notifyObservers();
}
