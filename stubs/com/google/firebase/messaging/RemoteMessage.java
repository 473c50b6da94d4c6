// Stand-in for Firebase (RemoteMessage): Firebase is not served here. A push message: sender, data, ids and an optional notification.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from, messageId, collapseKey;
    private final long sentTime;
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * Built here directly from its fields; in Firebase a message comes from a Bundle or
     * RemoteMessage.Builder.
     */
    public RemoteMessage(String from, String messageId, String collapseKey, long sentTime,
                         Map<String, String> data, Notification notification) {
        this.from = from;
        this.messageId = messageId;
        this.collapseKey = collapseKey;
        this.sentTime = sentTime;
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
        this.notification = notification;
    }

    public String getFrom() { return from; }
    public String getMessageId() { return messageId; }
    public String getCollapseKey() { return collapseKey; }
    public long getSentTime() { return sentTime; }
    public Map<String, String> getData() { return Collections.unmodifiableMap(data); }
    public Notification getNotification() { return notification; }

    public static class Notification {
        private final String title, body;
        public Notification(String title, String body) { this.title = title; this.body = body; }
        public String getTitle() { return title; }
        public String getBody() { return body; }
    }
}
