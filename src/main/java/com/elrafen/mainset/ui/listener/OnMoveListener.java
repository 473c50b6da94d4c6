package com.elrafen.mainset.ui.listener;

import android.view.View;

/**
 * Told when the user has dragged a row (v) of a list from one position to another.
 */
public interface OnMoveListener {
    void move(View v, int posFrom, int posTo);
}
