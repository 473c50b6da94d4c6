/*
 * Shows the meet entry categories, plus a trailing "Uncategorized" entry with id 0, as switches
 * that reflect and edit the category filter selection held by CacheDataManager. Each toggle writes
 * to the cache immediately. Done joins the current team user's selected list with commas, passes
 * it to ApplicationDataManager, dismisses the dialog and notifies the listener. Cancel calls
 * loadUserSelectedMeetCategory instead of saving. The rows are rebuilt on every onStart.
 */
package com.elrafen.core.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import com.elrafen.core.R
import com.elrafen.core.databinding.MeetEntriesMeetCategoryFilterDlgBinding
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeetCategory
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.apache.commons.lang3.StringUtils

class MeetCategoryFilterDialog : BaseDialog() {
    private var _binding: MeetEntriesMeetCategoryFilterDlgBinding? = null
    /**
     * Set in onCreateView; reading it before then throws because of !!.
     */
    private val binding: MeetEntriesMeetCategoryFilterDlgBinding
        get() = _binding!!

    var listener: MeetCategoryFilterDialogListener? = null

    init {
        this.dialogName = "MeetCategoryFilterDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = MeetEntriesMeetCategoryFilterDlgBinding.inflate(inflater, container, false)
        binding.bottomButtons.btnDone.setOnClickListener {
            // The selection is looked up by the team user key, and a missing entry is joined as an
            // empty list. Example: ["3", "7"] is saved as "3,7".
            val listOfSelectedCate: List<String>? = CacheDataManager.getMeetCategoryFilters()
                .get(CacheDataManager.getTeamUserKey())
            ApplicationDataManager.setMeetsCategoryFiltersOnRef(
                StringUtils.join(
                    listOfSelectedCate
                        ?: arrayListOf<String>(), ","
                )
            )
            // Dismisses before the listener call, the same order Cancel uses.
            dismiss()
            listener?.onDoneButtonClicked()
        }
        binding.bottomButtons.btnCancel.setOnClickListener {
            // Cancel saves nothing; the cache toggles are left to loadUserSelectedMeetCategory.
            CacheDataManager.loadUserSelectedMeetCategory()
            dismiss()
            listener?.onCancelButtonClicked()
        }
        setParentView(binding.root)
        expandViewByWidth(binding.root)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Rows are built here rather than in onCreateView, so each start shows the current cache
        // state before wrapContent sizes the dialog.
        displaySelectOptions()
        wrapContent()
    }

    private fun displaySelectOptions() {
        // Clearing first keeps repeated onStart calls from adding duplicate rows.
        binding.ltCategories.removeAllViews()
        run {
            var i = 0
            // The count is read once while the list is fetched again on every pass, and every
            // element must be an MEMeetCategory or the cast throws.
            val _count = MeetDataManager.getMeetEntryCategoryList().size
            while (i < _count) {
                val category =
                    MeetDataManager.getMeetEntryCategoryList()[i] as MEMeetCategory
                binding.ltCategories.addView(
                    this.createFilterListItem(
                        category, binding.ltCategories,
                        false
                    )
                )
                i++
            }
        }
        // "Uncategorized" always comes last, and it is the only row with its separator hidden.
        val category = MEMeetCategory(0, "Uncategorized")
        binding.ltCategories.addView(createFilterListItem(category, binding.ltCategories, true))
    }

    /**
     * Inflates one switch row for a category. The switch is set up only when the view with id
     * switchSelect is a Switch.
     */
    private fun createFilterListItem(
        category: MEMeetCategory,
        parentView: ViewGroup?,
        isRemoveBottomLine: Boolean
    ): View {
        val v = View.inflate(context, R.layout.meet_entries_meet_category_filter_list_item, null)
        val switchSelect = v.findViewById<View?>(R.id.switchSelect)
        var switchCategory: Switch? = null
        if (switchSelect is Switch) {
            switchCategory = switchSelect
        }
        if (switchCategory != null) {
            switchCategory.typeface = UIHelper.defaultAppRegularFont
            switchCategory.text = category.name
            // The checked state is set before the listener is attached, so setting it does not
            // fire a select or deselect.
            switchCategory.isChecked = CacheDataManager.isMeetCategoryFilterSelected(
                category.id
            )
            switchCategory.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    CacheDataManager.selectMeetCategoryFilter(category.id)
                } else {
                    CacheDataManager.deselectMeetCategoryFilter(category.id)
                }
            }
        }
        if (isRemoveBottomLine) {
            v.findViewById<View>(R.id.seperator).visibility = View.GONE
        }
        return v
    }

    interface MeetCategoryFilterDialogListener {
        fun onDoneButtonClicked()
        fun onCancelButtonClicked()
    }
}
