package com.elrafen.ondeck.ui.entities;

/**
 * A tool tip view that a text view places next to itself (top and left in pixels).
 */
public interface IToolTipsViewObservrable {
    void doLayout(int top, int left);
}
