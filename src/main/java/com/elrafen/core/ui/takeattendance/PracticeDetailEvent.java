package com.elrafen.core.ui.takeattendance;

/**
 * Sticky EventBus message about a practice: a message key ("practice_detail_changed" when the
 * practice editor saved it) and the practice it is about, so that an open practice attendance
 * screen reloads.
 */
public class PracticeDetailEvent {
    private final String message;
    private final Object data;

    public PracticeDetailEvent(String message, Object data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    /** Whether this event carries the given key (case ignored). */
    public boolean isMe(String message) {
        return this.message != null && this.message.equalsIgnoreCase(message);
    }
}
