/*
 * Wraps a lambda as a LiveData Observer whose identity is the wrapped function, exposed through
 * FunctionAdapter. onChanged only calls it, and equals and hashCode both use the delegate, so a
 * new wrapper around the same function can remove an earlier one.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class MeetEntriesEventDetailSwimmerListViewObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(any: Any?) {
        function(any)
    }

    // Observers wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
