package com.elrafen.mainset.ui.listener;

import com.vn.daltenor.iinterface.IAction;

/**
 * Receives the outcome of an editor, dialog or picker: the action that closed it (-1 for the
 * accept/Done button, other ids as each sender defines) and the data it produced.
 * Returns true when the listener consumed the action (the sender then keeps itself open).
 * Senders that take the library's IAction accept it as well.
 */
public interface IActionListener<T> extends IAction<T> {
    @Override
    boolean onAct(int actionId, T data);
}
