// Stand-in for the Google Cast framework (play-services-cast-framework, SessionManagerListener): told of a session's life.
package com.google.android.gms.cast.framework;

/**
 * Every method has an empty default here; in the library all nine are abstract.
 */
public interface SessionManagerListener<T extends Session> {
    default void onSessionStarting(T session) {}

    default void onSessionStarted(T session, String sessionId) {}

    default void onSessionStartFailed(T session, int error) {}

    default void onSessionEnding(T session) {}

    default void onSessionEnded(T session, int error) {}

    default void onSessionResuming(T session, String sessionId) {}

    default void onSessionResumed(T session, boolean wasSuspended) {}

    default void onSessionResumeFailed(T session, int error) {}

    default void onSessionSuspended(T session, int reason) {}
}
