package com.elrafen.ondeck.ui.helpers;

import android.os.Bundle;

/**
 * An event-bus message: a message key and a bundle of extra data.
 */
public class EBMessage {
    private String message;
    private Bundle data = new Bundle();

    public EBMessage() {
    }

    public EBMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    /**
     * Whether this message carries the given key.
     */
    public boolean isMe(String message) {
        return this.message != null && this.message.equals(message);
    }
}
