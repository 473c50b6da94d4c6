/*
 * Keeps a reference to the active Google Cast session and sends image or video URLs to the
 * receiver through it. Construction looks up the shared session manager and runs onResume at once,
 * which registers the session listener and adopts any session already in progress; onPause and
 * destroy unregister it. Session start and resume events, and onResume, all go through
 * initSession, which stores the session and calls the overridable castIfNeeded hook. canPlay and
 * play depend on that stored session, which an ending session clears.
 */
package com.elrafen.mainset.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.elrafen.mainset.util.LogUtil;
import com.vn.daltenor.commons.Logger;

public class CastHelper {
    private Context context;
    /**
     * The listener field is assigned by its initializer before this constructor body runs, so init
     * can register it even though it is declared further down.
     */
    public CastHelper(Context context){
        this.context = context;
        init();
    }

    /**
     * This needs mSessionManager to be set already; init guarantees that during construction.
     */
    public void onResume() {
        Logger.trace("ON RESUME");
        CastSession currentCastSession = mSessionManager.getCurrentCastSession();
        LogUtil.d("Current cast session: " + mCastSession);
        mSessionManager.addSessionManagerListener(mSessionManagerListener);
        // A session that ended while paused was not reported to the listener.
        if (currentCastSession == null) mCastSession = null;
        initSession(currentCastSession);
    }

    public void onPause() {
        Logger.trace("ON PAUSE RESUME");
        mSessionManager.removeSessionManagerListener(mSessionManagerListener);
    }

    private CastSession mCastSession;

    /**
     * A null or non-Cast session leaves mCastSession unchanged, so a caller that needs it cleared
     * must do that itself.
     */
    private void initSession(Session session) {
        LogUtil.d("init session " + session);
        if(session instanceof CastSession) {
            mCastSession = (CastSession) session;
            castIfNeeded();
        }
    }

    /**
     * True once a Cast session has been adopted and not yet ended or dropped by destroy.
     */
    public boolean canPlay() {
        return mCastSession != null;
    }

    public void play(String url, boolean isImage) {
        Logger.trace("PLAY");
        if (TextUtils.isEmpty(url)) {
            LogUtil.d("Select item url is null");
            return;
        }
        LogUtil.d("Cast "+url);
        // Only two content types are sent: JPEG when isImage is set, MP4 otherwise.
        String mime = isImage?"image/jpeg":"video/mp4";
        if(mCastSession == null) {
            LogUtil.d("Empty session... Skip play " + url);
            return;
        }
        try {
            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
            MediaInfo.Builder builder = new MediaInfo.Builder(url);
            builder.setContentType(mime);
            builder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED);

            // Loading and playing are two steps: play is requested only after the receiver reports
            // a successful load, and a failed load is only logged.
            remoteMediaClient
                    .load(builder.build())
                    .setResultCallback(
                            new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                                @Override
                                public void onResult(RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                                    LogUtil.d("Load media info done..." + mediaChannelResult.getStatus());
                                    if(mediaChannelResult.getStatus().isSuccess()) {
                                        LogUtil.d("Play now..");
                                        mCastSession.getRemoteMediaClient().play();
                                    }
                                }
                            }
                    );
        } catch (Exception e) {
            // Any exception while building or loading the media is printed, and the caller gets no
            // signal.
            e.printStackTrace();
        }
    }


    private void init() {
        mSessionManager = CastContext.getSharedInstance(context).getSessionManager();
        onResume();
    }

    private final SessionManagerListener mSessionManagerListener = new SessionManagerListenerImpl();

    protected void castIfNeeded() {

    }

    public void initMediaRouteActionProvider(Menu menu, int id) {
        Logger.trace("initMediaRouteActionProvider ...");
        CastButtonFactory.setUpMediaRouteButton(context, menu, id);
    }

    private SessionManager mSessionManager;

    /**
     * endCurrentSession(true) also stops casting on the receiver; afterwards canPlay is false
     * until onResume registers the listener and adopts a session again.
     */
    public void destroy() {
        Logger.trace("ON DESTROY");
        mSessionManager.removeSessionManagerListener(mSessionManagerListener);
        mSessionManager.endCurrentSession(true);
        mCastSession = null;
    }
    protected void invalidateOptionsMenu() {
    }
    /**
     * Only the start, resume and end callbacks change state; the others are empty.
     */
    private class SessionManagerListenerImpl implements SessionManagerListener {
        @Override
        public void onSessionResuming(Session session, String s) {
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            System.out.println("onSessionStarted session = [" + session + "], sessionId = [" + sessionId + "]");
            invalidateOptionsMenu();
            initSession(session);
        }

        @Override
        public void onSessionStartFailed(Session session, int i) {
        }

        @Override
        public void onSessionStarting(Session session) {
        }

        @Override
        public void onSessionEnded(Session session, int i) {
            // The identity check stops the end event of an older session from clearing a newer
            // stored one.
            if (session == mCastSession) {
                mCastSession = null;
            }
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            System.out.println("onSessionResumed session = [" + session + "], wasSuspended = [" + wasSuspended + "]");
            initSession(session);
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumeFailed(Session session, int i) {
        }

        @Override
        public void onSessionSuspended(Session session, int i) {
        }

        @Override
        public void onSessionEnding(Session session) {
        }
    }
}
