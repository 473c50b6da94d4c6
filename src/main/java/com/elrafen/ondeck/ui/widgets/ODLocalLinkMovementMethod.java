/*
 * Handles touches on a TextView's clickable spans: a press selects the span under the finger, a
 * release runs its onClick, and any other action goes to Touch for plain scrolling. A touch that
 * misses every span returns false, so the touch is left unconsumed for other handling. getInstance
 * lazily creates one shared instance and returns it on every later call.
 */
package com.elrafen.ondeck.ui.widgets;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ODLocalLinkMovementMethod extends LinkMovementMethod {
        static ODLocalLinkMovementMethod sInstance;

        public static ODLocalLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new ODLocalLinkMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,        MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN){
                return Touch.onTouchEvent(widget, buffer, event);
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates into text-layout coordinates: padding is subtracted and
            // the current scroll added. This way the offset lookup finds the character under the
            // finger even when the text is scrolled.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range at the touched offset returns every ClickableSpan covering that
            // character; only the first one is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Marks on an ODHtmlTextView that this touch landed on a link.
                if (widget instanceof ODHtmlTextView)
                    ((ODHtmlTextView)widget).mLinkHit = true;
                return true;
            } else {
                // Clears any highlight left by an earlier press and still lets Touch scroll, but
                // returns false.
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
        }
    }
