/*
 * Supplies the CreationExtras for a ViewModel lookup. An explicit producer takes precedence.
 * Otherwise the owner's default extras are used if the owner has a default factory, and
 * CreationExtras.Empty if not.
 */
package com.elrafen.attendance.detail.practice

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * ownerDelegate is resolved only when no explicit producer was given, so the Lazy is not
     * forced without need.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: if (ownerDelegate.value is HasDefaultViewModelProviderFactory) {
            (ownerDelegate.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
}
