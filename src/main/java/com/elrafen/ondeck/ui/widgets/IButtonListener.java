package com.elrafen.ondeck.ui.widgets;

/**
 * Told when one of the OD buttons (ODTouchableView and its subclasses) is tapped.
 */
public interface IButtonListener {
    void onButtonClicked();
}
