package com.elrafen.mainset.util;

/**
 * Receives one result (an entered text, a saved item, a chosen set); null when there is none.
 */
public interface IHandler<T> {
    void handle(T data);
}
