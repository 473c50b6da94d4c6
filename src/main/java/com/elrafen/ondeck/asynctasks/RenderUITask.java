/*
 * Base background task that passes its result to updateUI only while the given activity still
 * exists and is not finishing. The activity is held through a weak reference, so the task does not
 * keep it in memory; subclasses override doInBackground and updateUI.
 */
package com.elrafen.ondeck.asynctasks;

import com.elrafen.ondeck.activities.BaseActivity;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;

import java.lang.ref.WeakReference;

public class RenderUITask<K, V> extends JavaAsyncTask<K, Void, V> {
    private WeakReference<BaseActivity> activityReference;

    public RenderUITask(BaseActivity activity) {
        this.activityReference = new WeakReference<>(activity);
    }

    @Override
    protected void onPostExecute(V v) {
        BaseActivity activity = this.activityReference.get();
        if (activity != null && !activity.isFinishing()) {
            this.updateUI(v);
        }
    }

    @Override
    protected V doInBackground(K... k) {
        return null;
    }

    protected void updateUI(V v) {
    }
}
