/*
 * Supplies extras for view model creation. It uses the given producer's result if there is one,
 * otherwise the owner's default extras, otherwise empty extras.
 */
package com.elrafen.attendance.takeattendance

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

private class ViewModelCreationExtrasProvider(private val extrasProducer: Function0<CreationExtras>?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var extras = extrasProducer?.invoke()
        // The lazy owner is only touched when there is no producer or it returned null, and an
        // owner without a default factory yields Empty.
        extras = if (extras == null) {
            (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        } else {
            extras
        }
        // Every branch above gives a non-null value, so this assertion cannot throw.
        return extras!!
    }
}
