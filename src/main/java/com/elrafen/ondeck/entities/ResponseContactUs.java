package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The reply to a help request: whether it was sent.
 */
public class ResponseContactUs implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }
}
