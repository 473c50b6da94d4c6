// Stand-in for the onegravity Android-RTEditor (spans.BoldSpan): bold text.
package com.onegravity.rteditor.spans;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class BoldSpan extends StyleSpan {
    public BoldSpan() {
        super(Typeface.BOLD);
    }
}
