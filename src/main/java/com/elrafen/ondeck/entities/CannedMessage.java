package com.elrafen.ondeck.entities;

/**
 * A saved message text the user can insert when sending a message.
 */
public class CannedMessage extends ODObject {
    private static final long serialVersionUID = 4139267082153984726L;

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
