/*
 * Gathers one incoming push notification into named fields plus a map of string extras, which
 * getInteger parses on demand. Equality and hashing depend only on messageId, so two objects built
 * from the same message count as one in sets and maps. A message without an id stays distinct from
 * every other object.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A push notification received from Firebase messaging: the known payload keys as fields and
 * every payload pair as an extra. Messages are the same when their message ids are.
 */
public class PushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String from;
    private long sentTime;
    private String messageId;
    private String collapseKey;
    private String messageType;
    private String updateTime;
    private String code;
    private String accountId;
    private String accountName;
    private String time;
    private String body;
    /**
     * Starts empty rather than null, though setExtra and getExtra still cope with a null map.
     */
    private Map<String, String> extras = new HashMap<>();

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    public void setCollapseKey(String collapseKey) {
        this.collapseKey = collapseKey;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Recreates the map when it is null, so adding an extra works even if the field was left
     * unset; a value already under the key is overwritten.
     */
    public void setExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    public String getExtra(String key) {
        // Null both when the key is absent and when the map itself is null.
        return extras == null ? null : extras.get(key);
    }

    /**
     * The extra under key as an int, or defaultValue when it is missing or not a number.
     */
    public int getInteger(String key, int defaultValue) {
        // Examples: " 42 " trims to "42" and gives 42; "4.2" or "abc" throw NumberFormatException
        // and give defaultValue; a missing key or "" gives defaultValue through the isEmpty check;
        // "   " passes that check but trims to "" and ends in the catch.
        String value = getExtra(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // A message with a null id equals only itself, even when compared with another message
        // whose id is also null.
        if (!(obj instanceof PushMessage) || messageId == null) return false;
        return messageId.equals(((PushMessage) obj).messageId);
    }

    @Override
    public int hashCode() {
        // Matches equals: identity hash for a null id, the id's hash otherwise. Changing messageId
        // while the message sits in a HashSet, or serves as a HashMap key, leaves it in the wrong
        // bucket.
        return messageId == null ? System.identityHashCode(this) : messageId.hashCode();
    }
}
