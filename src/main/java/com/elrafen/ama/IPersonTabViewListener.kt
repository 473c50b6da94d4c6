/*
 * A view listener that adds one hook for loading a tab's initial data from an untyped parameter.
 */
package com.elrafen.ama

import com.elrafen.ondeck.ui.views.BaseView

interface IPersonTabViewListener : BaseView.BaseViewListener {

    fun onLoadInitData(param: Any?)
}
