/*
 * Wraps ViewModelProvider construction for fragments and activities. Every provider is bound to
 * its owner's ViewModelStore, and the overloads that take a factory fall back to the owner's
 * default factory when it is null.
 */
package com.elrafen.core.viewmodels

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelProviders {
    companion object {

        fun of(fragment: Fragment): ViewModelProvider {
            return ViewModelProvider(fragment)
        }

        fun of(activity: FragmentActivity): ViewModelProvider {
            return ViewModelProvider(activity)
        }

        /**
         * A null factory gives the same factory choice as the one-argument overload.
         */
        fun of(fragment: Fragment, factory: ViewModelProvider.Factory?): ViewModelProvider {
            val value = factory ?: fragment.defaultViewModelProviderFactory
            return ViewModelProvider(fragment.viewModelStore, value)
        }

        fun of(activity: FragmentActivity, factory: ViewModelProvider.Factory?): ViewModelProvider {
            val value = factory ?: activity.defaultViewModelProviderFactory
            return ViewModelProvider(activity.viewModelStore, value)
        }
    }
}
