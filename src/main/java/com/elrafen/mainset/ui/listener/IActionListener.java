package com.elrafen.mainset.ui.listener;

/**
 * Receives the outcome of an editor, dialog or picker: the action that closed it (-1 for the
 * accept/Done button, other ids as each sender defines) and the data it produced.
 * Returns true when the listener consumed the action (the sender then keeps itself open).
 */
public interface IActionListener<T> {
    boolean onAct(int actionId, T data);
}
