/*
 * Adapts a Kotlin function to a lifecycle Observer and forwards each change to it. Equality and
 * hash code follow the wrapped function, so two wrappers of one function compare equal.
 */
package com.elrafen.video.producer

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        // Any Observer that is also a FunctionAdapter counts as equal when it wraps the same
        // function, even if it is a different class.
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate -> true
        else -> false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
