/*
 * Builds ViewModels through the default no-argument reflective factory and, when the instance is a
 * BaseParameterViewModel, passes it every constructor argument in the order given.
 */
package com.elrafen.core.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ParameterViewModelProviderFactory(vararg varargs: Any) : ViewModelProvider.NewInstanceFactory() {
    private var params = mutableListOf<Any>()

    init {
        this.params.addAll(varargs)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val vm = super.create(modelClass)
        if (vm is BaseParameterViewModel) {
            vm.setParams(params)
        }
        return vm
    }
}
