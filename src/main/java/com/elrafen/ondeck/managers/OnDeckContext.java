/*
 * Wraps a Context so resource lookups go through one OnDeckResources instance and layout-inflater
 * requests get one OnDeckLayoutInflater, each made on first use and kept for the wrapper's life;
 * all other system services pass to the base.
 */
package com.elrafen.ondeck.managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class OnDeckContext extends ContextWrapper {

    private OnDeckLayoutInflater onDeckLayoutInflater;
    private OnDeckResources onDeckResources;
    public OnDeckContext(Context base) {
        super(base);
    }

    @Override
    public Resources getResources() {
        if(onDeckResources != null) {
            return onDeckResources;
        }
        // Built from the base assets, display metrics and configuration as they stand at the first
        // call, since the instance is then cached.
        onDeckResources = new OnDeckResources(super.getAssets(), super.getResources().getDisplayMetrics(), super.getResources().getConfiguration()){};
        return onDeckResources;
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (onDeckLayoutInflater == null) {
                // Built on the base context rather than on this wrapper.
                onDeckLayoutInflater = new OnDeckLayoutInflater(getBaseContext());
            }
            return onDeckLayoutInflater;
        }
        return super.getSystemService(name);
    }

}
