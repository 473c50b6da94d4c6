/*
 * Subclasses ToggleButton without changing its behavior: each constructor forwards to the matching
 * super constructor and then calls init, whose body is empty, so the view acts as a plain
 * ToggleButton.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class MsToggleButton extends ToggleButton {
    public MsToggleButton(Context context) {
        super(context);
        init(context, null);
    }

    public MsToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public MsToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }
}
