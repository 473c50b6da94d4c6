/*
 * Contract for objects that process input against a view model and expose typed data.
 */
package com.elrafen.ama

import com.elrafen.core.viewmodels.BaseViewModel

interface ViewModelOperator<T>
{
    fun onProcessData(viewModel: BaseViewModel, param: Any?)
    var data: T?
}
