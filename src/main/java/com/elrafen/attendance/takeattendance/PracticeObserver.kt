/*
 * Wraps a Kotlin function as a LiveData observer that hands each changed value to it, with
 * equality and hash code following the wrapped function.
 */
package com.elrafen.attendance.takeattendance

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class PracticeObserver(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        val thisFun = functionDelegate
        // Anything that is not an observer exposing a function delegate gives null here, so it
        // never equals this wrapper.
        val otherFun = (other as? Observer<*>)?.run { (this as? FunctionAdapter)?.functionDelegate }
        return thisFun == otherFun
    }

    override fun hashCode(): Int = function.hashCode()
}
