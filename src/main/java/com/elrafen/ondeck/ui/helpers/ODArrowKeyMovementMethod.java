/*
 * Arrow-key text movement that also makes ClickableSpans respond to touch: a press selects the
 * span's text and a release runs its onClick, both consuming the event, while other touches keep
 * the default cursor behaviour.
 */
package com.elrafen.ondeck.ui.helpers;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ODArrowKeyMovementMethod extends ArrowKeyMovementMethod {
    private static ODArrowKeyMovementMethod sInstance;

    public static ODArrowKeyMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ODArrowKeyMovementMethod();
        }

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, then maps them to the character offset under the finger.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // When several spans overlap at the offset, only the first one is used.
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
