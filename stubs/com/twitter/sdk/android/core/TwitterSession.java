// Stand-in for the Twitter Kit SDK (TwitterSession): a signed-in user: token, id and name.
package com.twitter.sdk.android.core;

/**
 * A signed-in user's token, id and name, fixed at construction.
 */
public class TwitterSession {
    private final TwitterAuthToken authToken;
    private final long userId;
    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "TwitterSession{" + userId + ", " + userName + "}";
    }
}
