/*
 * Replaces the requested ViewModel class with whatever tuViewHelper.getClass returns, then builds
 * that class through the default no-argument reflective factory.
 */
package com.elrafen.core.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elrafen.core.CoreAppService

class ViewModelProviderFactory: ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val clazz = CoreAppService.getInstance().tuViewHelper.getClass(modelClass)
        return super.create(clazz as Class<T>)
    }
}
