/*
 * Shows two guardians' names and phone numbers in a collapsible panel whose values come from the
 * account's "ama-accounts" data table specification. Inflation binds the six phone groups for icon
 * tinting and tap-to-call, wires the collapse button and starts collapsed. Each setPerson calls
 * show, which lets the shared renderer fill the views and then adjusts name and phone visibility
 * for each guardian. Finally it sets the headers, guardian blocks and empty message from whether
 * each guardian has any value. The "phone" tag set by renderPhoneGroup is what checkEmptyGuardian
 * later looks for; name groups must already carry the tag "name".
 */
package com.elrafen.ama.account.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elrafen.ama.AMAConstant
import com.elrafen.core.R
import com.elrafen.core.databinding.AccountGuardiansViewBinding
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.gomocomponents.utils.DrawableHelper
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView

class AccountGuardiansView: PersonInfoView {
    /**
     * Null until inflateContentView runs; show dereferences it with !!, so it must not run before
     * inflation.
     */
    private var binding: AccountGuardiansViewBinding? = null
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet):super(context, attrs) {

    }

    override fun setTitle(title: String) {
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AccountGuardiansViewBinding.inflate(inflater, this, true)
        // These are the same six phone groups that show later renders and checks.
        bindPhoneGroup(
            binding!!.ltPhoneGroup11,
            binding!!.ltPhoneGroup12,
            binding!!.ltPhoneGroup13,
            binding!!.ltPhoneGroup21,
            binding!!.ltPhoneGroup22,
            binding!!.ltPhoneGroup23
        )

        // A tap opens the content when it is GONE and closes it otherwise.
        binding?.btnCollapse?.setOnClickListener {
            toggleAccountView(binding?.ltContent?.visibility == View.GONE)
        }

        // The panel always starts collapsed, with the down arrow.
        toggleAccountView(false)
        return binding!!.root
    }

    //region Phone has Image Icon
    private fun renderPhoneGroup(group: ViewGroup?) {
        // A null group is skipped, and so is a group without a "phoneText" view.
        val phoneIcon = group ?: return
        val phoneText = phoneIcon.findViewWithTag<TextView>("phoneText") ?: return
        val hasData = hasDisplayedValue(phoneText)
        // The icon is visible only when the phone text has a displayed value; the group must
        // contain a view tagged "img".
        phoneIcon.findViewWithTag<View>("img").visibility = if (hasData) View.VISIBLE else View.GONE
        if(hasData) {
            // The tag is never cleared here, so a group tagged on an earlier show stays tagged
            // even if its number is now empty.
            phoneIcon.tag = "phone"
        }

    }

    private fun renderFullName(group: ViewGroup?) {
        val fullName = group ?: return
        val fNameText = fullName.findViewWithTag<TextView>("fName")
        val lNameText = fullName.findViewWithTag<TextView>("lName")

        val hasFName = hasDisplayedValue(fNameText)
        val hasLName = hasDisplayedValue(lNameText)

        val fName = fNameText.text
        // When a last name is shown, a comma follows the first name: "Ann" and "Lee" become "Ann,"
        // and "Lee".
        fNameText.text = if (hasLName) "$fName," else fName

        // With neither name present, the first-name view stays visible and the last-name view is
        // hidden.
        if(!hasFName && !hasLName) {
            fNameText.visibility = View.VISIBLE
            lNameText.visibility = View.GONE
            return
        }
        if(hasFName && hasLName) {
            fNameText.visibility = View.VISIBLE
            lNameText.visibility = View.VISIBLE
            return
        }
        // Exactly one name is present here, so only that view is visible.
        fNameText.visibility = if (hasFName) View.VISIBLE else View.GONE
        lNameText.visibility = if (hasLName) View.VISIBLE else View.GONE
    }
    
    //region Person
    override fun setPerson(person: Person) {
        super.setPerson(person)
        show()
    }

    override fun show() {
        // Without an account or its detail info, nothing is rendered and the previous state stays.
        val account = this.account ?: return
        if (account.detailInfo == null) return
        // The renderer must run first because the render and check steps below read the text it
        // puts into the views.
        DataViewSpecificationUIRenderer.displayAMAValues(context, binding!!.root, account,
            DataViewManager.getDataTableViewSpecificationMap()["ama-accounts"] as DataTableViewSpecification, null)

        renderFullName(binding?.ltFullName1)
        renderPhoneGroup(binding?.ltPhoneGroup11)
        renderPhoneGroup(binding?.ltPhoneGroup12)
        renderPhoneGroup(binding?.ltPhoneGroup13)
        renderFullName(binding?.ltFullName2)
        renderPhoneGroup(binding?.ltPhoneGroup21)
        renderPhoneGroup(binding?.ltPhoneGroup22)
        renderPhoneGroup(binding?.ltPhoneGroup23)

        // A guardian counts as empty when none of its name or phone groups holds a value.
        val isEmptyGroup1 = checkEmptyGuardian(
            binding?.ltFullName1,
            binding?.ltPhoneGroup11,
            binding?.ltPhoneGroup12,
            binding?.ltPhoneGroup13
        )
        val isEmptyGroup2 = checkEmptyGuardian(
            binding?.ltFullName2,
            binding?.ltPhoneGroup21,
            binding?.ltPhoneGroup22,
            binding?.ltPhoneGroup23
        )

        // Both headers use the same condition (either guardian empty), each guardian block uses
        // its own, and the empty message uses "either guardian has data".
        UIHelper.setGoneView(binding?.header1, isEmptyGroup1 || isEmptyGroup2)
        UIHelper.setGoneView(binding?.header2, isEmptyGroup1 || isEmptyGroup2)
        UIHelper.setGoneView(binding?.ltGuardian1, isEmptyGroup1)
        UIHelper.setGoneView(binding?.ltGuardian2, isEmptyGroup2)
        UIHelper.setGoneView(binding?.tvEmpty, !isEmptyGroup1 || !isEmptyGroup2)

    }


    private fun toggleAccountView(isOpen: Boolean) {
            binding?.ltContent?.visibility = if(isOpen) View.VISIBLE else View.GONE
            binding?.btnCollapse?.setImageDrawable(UIHelper.getDrawable(
                if(isOpen)
                    R.drawable.arrow_up_button_blue else R.drawable.arrow_down_button_blue))
    }

    /**
     * A name counts as empty only when both the first and last name are empty.
     */
    private fun checkEmptyFullName(fullNameView: ViewGroup?) : Boolean {
        val fName = fullNameView?.findViewWithTag<TextView>("fName")
        val lName = fullNameView?.findViewWithTag<TextView>("lName")
        return isEmptyValue(fName) && isEmptyValue(lName)
    }
    private fun checkEmptyPhone(viewGroup: ViewGroup?) : Boolean {
        val numberTextView = viewGroup?.findViewWithTag<TextView>("phoneText")
       return isEmptyValue(numberTextView)
    }
    /**
     * Scans the groups in order and stops at the first one with a value. A group tagged neither
     * "name" nor "phone" counts as empty, so a phone group never tagged by renderPhoneGroup adds
     * nothing. With no groups the result is true.
     */
    private fun checkEmptyGuardian(vararg fieldGroups: ViewGroup?):Boolean {
        var emptyResult = true
        for (group in fieldGroups) {
           emptyResult = if(group?.tag as? String == "name") {
               checkEmptyFullName(group)
           } else if (group?.tag as? String == "phone"){
                checkEmptyPhone(group)
           } else {
               true
            }
            if(!emptyResult)
                break
        }
        return emptyResult
    }

    //endregion
    override fun bindPhoneGroup(vararg groups: View) {
        // The tint color is resolved once and shared by all groups.
        val tintColor = UIHelper.getResourceColor(R.color.icon_mono_blue)

       groups.forEach { group ->
           val imgIcon = group.findViewWithTag<ImageView>("img")
           imgIcon?.let {
               DrawableHelper.changeDrawableColor(imgIcon, tintColor)
           }

           // Every group must contain a view tagged "phoneText", because the non-null cast throws
           // when none is found.
           val textView= group.findViewWithTag<View>("phoneText") as TextView
           textView.setOnClickListener {
                // A tap on the number offers only the call action.
                showActionsInfoIfValid(it, it, listOf(AMAConstant.KEY_ACTON_INFO_CALL))
           }
       }
    }

}
