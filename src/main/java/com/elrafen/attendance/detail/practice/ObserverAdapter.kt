/*
 * Wraps a one-argument function as a LiveData Observer, passing each changed value straight to it.
 */
package com.elrafen.attendance.detail.practice

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter{
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Two adapters compare equal when they wrap the same function, and hashCode follows that
     * function. A second wrapper around one function therefore matches the first.
     */
    override fun equals(other: Any?): Boolean {
        if(other is Observer<*> && other is FunctionAdapter){
            return function == other.functionDelegate
        }
        return false
    }
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
