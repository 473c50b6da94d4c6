/*
 * Turns the shared customized-filter dialog into a recipient-email picker. It hides the name
 * label, name field and neutral button, and puts a built-in "Recipients" single-option category
 * ahead of the cached news-recipient categories. When that category holds only option id 0, every
 * other category view is greyed out and made unclickable. Saving runs the base dialog's save
 * first. A successful save is then rejected with a toast unless all active accounts are chosen or
 * more than one entry filter exists.
 */
package com.elrafen.news.editor

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.elrafen.core.R
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.FilterCategory
import com.elrafen.ondeck.entities.RemoteFilterOption
import com.elrafen.ondeck.entities.SingleOptionFilterCategory
import com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterDialog
import com.elrafen.ondeck.ui.helpers.UIHelper

class NewsSelectRecipientEmailDialog(
    private val filterType: Constants.FILTER_TYPE,
    isEditMode: Boolean
) : AddEditCustomizedFilterDialog(filterType, isEditMode) {
    /**
     * The incoming title is ignored, so this fixed text is always used.
     */
    override fun setTitle(title: String?) {
        super.setTitle("Select Recipients Email")
    }

    override fun additionalSetupView(view: View) {
        view.findViewById<View>(R.id.lblFilterName).visibility = View.GONE
        view.findViewById<View>(R.id.txtName).visibility = View.GONE
        // The cast requires ltContainer to sit inside a LinearLayout, or it throws
        // ClassCastException.
        val lparams = view.findViewById<View>(R.id.ltContainer).layoutParams as LinearLayout.LayoutParams
        lparams.topMargin = 0
        // Assigning the params back makes the view lay out again with the zero top margin.
        view.findViewById<View>(R.id.ltContainer).layoutParams = lparams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        neutralButton?.visibility = View.GONE
    }

    override fun loadLocalFilterCategories(): List<FilterCategory> {
        val categories: MutableList<FilterCategory> = ArrayList(
            CacheDataManager.getFilterCategories(
                filterType
            )
        )
        // Each cached category gets select-all support and a title built from its name, so a
        // category named "Role" shows "Select Email By Role".
        for (category in categories) {
            category.setSupportSelectAll(true)
            val title = String.format("Select Email By %s", category.name)
            category.customizedTitle = title
        }
        val entireCategory = SingleOptionFilterCategory("Recipients", "allActiveAccounts")
        // Option id 0 is the value isSelectedAllActiveAccount reads as "all active accounts", so
        // this category starts in that state.
        entireCategory.setSelectId(0)
        entireCategory.customizedTitle = "Apply selections To "
        val options = resources.getStringArray(R.array.news_recipient_accountactive_option)
        // each option is written as "<id>-<label>"
        for (option in options) {
            // "0-All" gives id 0 and label "All". Only the first two pieces are used, and a
            // non-numeric id throws NumberFormatException.
            val parts = option.split("-".toRegex())
            entireCategory.addOption(
                RemoteFilterOption(
                    parts[0].toInt(), parts[1]
                )
            )
        }
        // Index 0 puts the Recipients category ahead of the cached categories.
        categories.add(0, entireCategory)
        return categories
    }

    override fun decorateCategoryView(view: View) {
        // Untagged views are not category views and are left unchanged.
        if (view.tag == null) {
            return
        }
        val filterCategory = view.tag as FilterCategory?
        if (filterCategory != null && filterCategory.alias.equals(
                "allActiveAccounts",
                ignoreCase = true
            )
        ) {
            return
        }
        // Only categories other than Recipients reach this point, and they are hidden while all
        // active accounts is selected.
        setHideCategoryView(view, this.isSelectedAllActiveAccount)
    }

    private fun setHideCategoryView(view: View, isHide: Boolean) {
        view.isClickable = !isHide
        val textTitle = view.findViewById<View>(R.id.txtTitle) as TextView
        textTitle.setTextColor(
            UIHelper.getResourceColor(
                if (isHide) R.color.light_gray else R.color.primary_black
            )
        )
        val tvSelectedItems = view.findViewById<TextView>(R.id.txtOptions)
        // When shown, the options text stays hidden while it is empty.
        tvSelectedItems.visibility =
            if (isHide) View.GONE else if (tvSelectedItems.text.length != 0) View.VISIBLE else View.GONE
        val tvSelectedCount = view.findViewById<View>(R.id.txtCount)
        tvSelectedCount.visibility = if (isHide) View.GONE else View.VISIBLE
    }

    /**
     * True only when the Recipients entries are exactly one id equal to 0. For example, [0] gives
     * true, while [1] or [0, 2] give false. A null selectedCustomizedFilter throws here.
     */
    private val isSelectedAllActiveAccount: Boolean
        get() {
            val NewsRecipientCategoryId: String = "allActiveAccounts"
            val isAllActive = selectedCustomizedFilter!!.getEntriesFilterIdByAlias(
                NewsRecipientCategoryId
            )
            return isAllActive != null && isAllActive.size == 1 && isAllActive[0] != null && isAllActive[0] == 0
        }

    /**
     * Returns false after a successful base save when all active accounts is not chosen and at
     * most one entry filter exists. Otherwise it returns the base result.
     */
    override fun saveCustomizedFilter(): Boolean {
        val success = super.saveCustomizedFilter()
        if (!(success && !isSelectedAllActiveAccount
                    && selectedCustomizedFilter!!.getEntryFilters(null).size <= 1)
        ) {
            return success
        }
        handleValidCaseSaving(101, null)
        return false
    }

    /**
     * Only case numbers 101 and 102 show a toast, and message is used only for 102.
     */
    private fun handleValidCaseSaving(caseNumber: Int, message: String?) {
        if (caseNumber == 101) {
            Toast.makeText(context, "Select at least one option from groups", Toast.LENGTH_SHORT)
                .show()
        }
        if (caseNumber == 102) {
            Toast.makeText(
                context, String.format(
                    "No accounts in your selected %s",
                    message
                ), Toast.LENGTH_SHORT
            ).show()
        }
    }
}
