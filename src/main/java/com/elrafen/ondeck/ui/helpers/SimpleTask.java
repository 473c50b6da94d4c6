/*
 * Runs the subclass's run() on JavaAsyncTask's background thread and always yields a null result.
 */
package com.elrafen.ondeck.ui.helpers;

import com.vn.daltenor.commons.asynctask.JavaAsyncTask;

public abstract class SimpleTask<T> extends JavaAsyncTask<Void, Void, T> implements Runnable {
    @Override
    protected T doInBackground(Void... voids) {
        run();
        return null;
    }
}
