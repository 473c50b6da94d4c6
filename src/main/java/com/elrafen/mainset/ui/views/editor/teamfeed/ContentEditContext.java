package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;

import com.vn.daltenor.iinterface.IProgressWatcher;

/**
 * What a content source needs to add or edit a content item: the Android context it runs in
 * (an activity, from which the source opens pickers and screens) and the progress watcher that
 * shows its loading steps.
 */
public class ContentEditContext {
    public Context androidContext;
    public IProgressWatcher watcher;
}
