// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.highlight;

/** Finds the value under a touch point. */
public interface IHighlighter {
    Highlight getHighlight(float x, float y);
}
