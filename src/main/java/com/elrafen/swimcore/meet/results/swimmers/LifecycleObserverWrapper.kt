/*
 * Wraps a plain function as a LiveData observer that forwards each change to it and hashes by that
 * function.
 */
package com.elrafen.swimcore.meet.results.swimmers

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer adapter whose equality is based on the wrapped function
internal class LifecycleObserverWrapper(private val function: (t: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        // Only another observer that also exposes a function delegate can match; any other object,
        // null included, gives false.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

}
