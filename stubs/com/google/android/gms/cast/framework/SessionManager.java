// Stand-in for the Google Cast framework (play-services-cast-framework, SessionManager): holds the current session (none, as no Cast device
// can be found) and its listeners.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener> listeners = new ArrayList<>();
    private Session currentSession;

    public CastSession getCurrentCastSession() {
        return currentSession instanceof CastSession ? (CastSession) currentSession : null;
    }

    public Session getCurrentSession() {
        return currentSession;
    }

    public void addSessionManagerListener(SessionManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSessionManagerListener(SessionManagerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Here both listener calls run at once, in order, with error code 0, while the library reports
     * them later, once the receiver has ended the session.
     */
    @SuppressWarnings("unchecked")
    public void endCurrentSession(boolean stopCasting) {
        Session session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener l : new ArrayList<>(listeners)) {
            l.onSessionEnding(session);
        }
        currentSession = null;
        for (SessionManagerListener l : new ArrayList<>(listeners)) {
            l.onSessionEnded(session, 0);
        }
    }
}
