/*
 * Yields the view model store of the lazily held owner. The owner is resolved on the first call
 * and reused after that.
 */
package com.elrafen.attendance.takeattendance

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

@PublishedApi
internal class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
