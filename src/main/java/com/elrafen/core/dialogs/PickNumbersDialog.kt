/*
 * Shows a dialog listing every integer from from to to, inclusive, with an optional "All" row of
 * id 0 first, and reports the chosen number to a listener. The secondary constructor sets the
 * starting selection and the range, and isAllOptionAvailable must be set before onStart, which
 * rebuilds the rows each time. Row taps come back through onOptionSelected and change only
 * selectedNumber, which Done then reports. After layout, the list scrolls to the selected row by
 * multiplying its row index by the first row's height.
 */
package com.elrafen.core.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.TextView

import com.elrafen.core.R
import com.elrafen.core.databinding.PickSimpleValuesDlgBinding
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper

class PickNumbersDialog() : BaseDialog() {
    private var binding: PickSimpleValuesDlgBinding? = null
    /**
     * With the "All" row enabled, 0 means "All" because that row carries id 0.
     */
    private var selectedNumber = 0
    /**
     * When no row matches selectedNumber, this keeps its last value, 0 at first.
     */
    private var selectedIndex = 0
    private var from = 0
    private var to = 0
    var isAllOptionAvailable = false

    var listener: PickNumbersListener? = null

    interface PickNumbersListener {
        fun onDoneButtonClicked(number: Int)
        fun onCancelButtonClicked()
    }

    constructor(selectedNumber: Int, from: Int, to: Int) : this() {
        this.selectedNumber = selectedNumber
        this.from = from
        this.to = to
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PickSimpleValuesDlgBinding.inflate(inflater, container, false)

        binding?.apply {
            btnDone.setOnClickListener {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing.
                dismiss()
                listener?.onDoneButtonClicked(selectedNumber)
            }

            btnCancel.setOnClickListener {
                dismiss()
                listener?.onCancelButtonClicked()
            }
        }

        expandViewByWidth(binding!!.root)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()

        displayYears()
    }

    override fun onAttach(activity: Activity) {
        dialogName = this::class.java.simpleName
        super.onAttach(activity)
    }

    private fun displayYears() {
        binding?.apply {
            ltContainer.removeAllViews()

            // With "All" on and selectedNumber 0, only the "All" row is highlighted, even if 0
            // lies inside from..to.
            val isAllItemSelected = if (isAllOptionAvailable) (selectedNumber == 0) else false
            if (isAllOptionAvailable) {
                val option = FilterOption(0, getString(R.string.label_all))
                ltContainer.addView(createFilterListItem(ltContainer, option, isAllItemSelected, false))
            }

            for (number in from..to) {
                val selected = if (!isAllItemSelected && number == selectedNumber) true else false
                if (selected) {
                    // The index counts rows, including the "All" row when shown, e.g. from 2000
                    // and selected 2005 give index 5 without it.
                    selectedIndex = number - from + (if (isAllOptionAvailable) 1 else 0)
                }

                val option = FilterOption(number, "$number")
                ltContainer.addView(createFilterListItem(ltContainer, option, selected, number == to))
            }

            // Rows have no height until laid out, so the scroll waits for the next layout pass.
            // The listener removes itself first, so the scroll runs only once per rebuild.
            binding?.ltContainer?.viewTreeObserver?.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding?.ltContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    scrollToSelectedItem()
                }
            })
        }
    }

    override fun getListItemResourceId(): Int {
        return R.layout.simple_filter_list_item
    }

    /**
     * A tap only records the choice; nothing is reported until Done.
     */
    override fun onOptionSelected(option: FilterOption) {
        selectedNumber = option.id
    }

    private fun scrollToSelectedItem() {
        var scrollView: View? = null
        var listItem: View? = null
        try {
            scrollView = binding?.ltContainer?.parent as? View
            listItem = binding?.ltContainer?.getChildAt(0)
        } catch (e: Throwable) {
        }

        scrollView?.let {
            listItem?.let {
                // All rows are taken to share the first row's height: index 5 with 40px rows
                // scrolls the parent to y = 200.
                scrollView.scrollTo(0, selectedIndex * it.height)
            }
        }
    }

    override fun updateTextColor(textView: TextView?) {
        textView?.apply {
            setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
        }
    }
}
