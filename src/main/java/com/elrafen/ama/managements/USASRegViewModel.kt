/*
 * An injectable view model that adds nothing to BaseViewModel.
 */
package com.elrafen.ama.managements

import com.elrafen.core.viewmodels.BaseViewModel

import javax.inject.Inject

class USASRegViewModel @Inject constructor() : BaseViewModel() {
}
