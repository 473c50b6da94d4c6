/*
 * Returns the ViewModelStore of the owner held by the lazy delegate.
 */
package com.elrafen.attendance.detail.practice

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class StoreSupplier(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Delegating this local to ownerDelegate resolves the owner only when it is first read.
        val owner by ownerDelegate
        return owner.viewModelStore
    }
}
