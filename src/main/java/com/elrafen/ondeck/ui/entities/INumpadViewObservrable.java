package com.elrafen.ondeck.ui.entities;

/**
 * The on-screen number pad as its observers see it: they can show it for themselves and place it.
 */
public interface INumpadViewObservrable extends IObservrable {
    void display(IObserver observer, boolean isDoneMode);

    void doLayout(int top, int left);
}
