package com.elrafen.mainset.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elrafen.ondeck.entities.Constants;

/**
 * TextWatcher for search fields: calls afterDelay with the text only once typing has paused for
 * getDelayMs() milliseconds, so a search runs once per pause instead of once per key.
 */
public abstract class TextChangeDelayAdapter implements TextWatcher {

    private EditText editText;
    private Runnable notifyChangeTask;
    private String latestText;

    public TextChangeDelayAdapter(EditText editText) {
        this.editText = editText;
    }

    /** Called on the UI thread with the text as it was at the last change. */
    public abstract void afterDelay(String text);

    /** How long typing must pause before afterDelay runs. */
    protected long getDelayMs() {
        return Constants.SEARCH_ACTION_DELAY_TIME;
    }

    public EditText getEditText() {
        return editText;
    }

    /** The field whose handler runs the delayed call; a pending call of the old field is dropped. */
    public void setEditText(EditText editText) {
        cancelPending();
        this.editText = editText;
    }

    /** Drops a pending call and stops reacting to changes. */
    public void cancel() {
        cancelPending();
        editText = null;
    }

    private void cancelPending() {
        if (notifyChangeTask != null && editText != null) {
            editText.removeCallbacks(notifyChangeTask);
        }
        notifyChangeTask = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText == null) {
            return;
        }
        cancelPending();
        latestText = s == null ? "" : s.toString();
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (notifyChangeTask != this) {
                    return;
                }
                notifyChangeTask = null;
                afterDelay(latestText);
            }
        };
        notifyChangeTask = task;
        editText.postDelayed(task, getDelayMs());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
