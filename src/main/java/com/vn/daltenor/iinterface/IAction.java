/*
 * Callback that handles an action id on a model and returns a boolean.
 */
package com.vn.daltenor.iinterface;

public interface IAction<T> {
	boolean onAct(int actionId, T model);
}
