/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner. A result of any other
 * type makes the cast throw.
 */
package com.elrafen.attendance.detail.practice

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerSupplier(
    private val ownerProducer: Function0<*>
): Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
