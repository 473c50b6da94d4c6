/*
 * Link movement that treats any exception from link touch handling as a handled event and returns
 * true instead of letting it reach the view; getInstance shares one lazily created instance.
 */
package com.elrafen.ondeck.ui.helpers;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class MovementCheck extends LinkMovementMethod {
    private static MovementCheck _instance;

    public static LinkMovementMethod getInstance() {
        if (_instance == null)
            _instance = new MovementCheck();

        return _instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget,
                                Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (Exception ex) {
            return true;
        }
    }
}
