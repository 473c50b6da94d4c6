/*
 * Adapts a lambda into a LiveData Observer that forwards each value.
 */
package com.elrafen.core.ui.payment

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val fn: (payload: T?) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = fn(value)
}
