/*
 * Shows a filter-selection dialog for one filter type, built on the shared base filter dialog.
 * onCreateView inflates the layout, wires the base controls and widens the view. It then loads the
 * user's saved customized filter for the current filter type from the cache. The binding exists
 * only between view creation and view destruction.
 */
package com.elrafen.core.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.R
import com.elrafen.core.databinding.SelectFilterDlgBinding
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.dialogs.BaseFilterDialog
import com.elrafen.ondeck.ui.helpers.UIHelper

open class SelectFilterDialog : BaseFilterDialog {
    private var binding: SelectFilterDlgBinding? = null

    init {
        dialogName = "SelectFilterDialog"
    }

    constructor() : super()
    constructor(filterType: Constants.FILTER_TYPE) : super(filterType)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectFilterDlgBinding.inflate(inflater, container, false)
        // binding is assigned first, so the overridden bindControlEvents can reach txtTitle
        // through it.
        bindControlEvents(binding!!.root)
        expandViewByWidth(binding!!.root)
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(filterType)
        return binding!!.root
    }

    override fun bindControlEvents(view: View) {
        super.bindControlEvents(view)
        binding?.apply {
            txtTitle?.text = UIHelper.getResourceString(R.string.label_select_customized_filter)
        }
    }

    override fun getListener(): SelectFilterDialogListener? {
        // Narrows the base listener to this dialog's subtype; a listener of any other type yields
        // null.
        return if (listener is SelectFilterDialogListener) listener as SelectFilterDialogListener? else null
    }

    fun setListener(listener: SelectFilterDialogListener?) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared once the view is destroyed, so the binding does not outlive its views.
        binding = null
    }

    interface SelectFilterDialogListener : BaseFilterDialog.BaseFilterDialogListener
}
