/*
 * Shows the account's medical details in a collapsible panel filled by the shared renderer from
 * the "ama-accounts" specification. Inflation tints the phone icons and wires tap-to-call on three
 * phone groups, starts collapsed and sets the insurance carrier and insurance phone rows from
 * whether the org region is UK. Each setPerson calls show. Show runs the renderer with a callback
 * that receives a view, and bindPhoneView uses it to toggle that field's phone icon and to tag its
 * group with the phone value.
 */
package com.elrafen.ama.account.detail

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elrafen.ama.AMAConstant
import com.elrafen.core.R
import com.elrafen.core.databinding.AccountMedicalViewBinding
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.views.show
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.DrawableHelper

class AccountMedicalView: PersonInfoView {
    /**
     * Null until inflateContentView runs; the !! uses during inflation rely on it having just been
     * set.
     */
    private var binding: AccountMedicalViewBinding? = null
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet):super(context, attrs) {

    }

    override fun setTitle(title: String) {
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AccountMedicalViewBinding.inflate(inflater, this, true)
        bindPhoneGroup(binding!!.ltPhoneGroup11, binding!!.ltPhoneGroup12)

        binding?.btnCollapse?.setOnClickListener {
            toggleAccountView(binding?.ltContent?.visibility == View.GONE)
        }

        toggleAccountView(false)

        // Visibility of both insurance rows follows the UK region check made once at inflation.
        UIHelper.setGoneView(binding!!.rltInsuranceCarrier, OrgContextManager.isUKOrgRegion())
        UIHelper.setGoneView(binding!!.rltInsurancePhone, OrgContextManager.isUKOrgRegion())
        // The secondary emergency phone group is bound in a separate call, after the region rows
        // are set.
        bindPhoneGroup(binding!!.llSecondaryEmergencyPhone)
        return binding!!.root
    }

    override fun bindPhoneGroup(vararg groups: View) {
        val tintColor = UIHelper.getResourceColor(context, R.color.icon_mono_blue)
        // A group without an "img" or "phoneText" view is skipped for that part, not failed.
        groups.forEach {group ->
            group.findViewWithTag<ImageView>("img")?.let { DrawableHelper.changeDrawableColor(it, tintColor) }
            group.findViewWithTag<TextView>("phoneText")?.setOnClickListener {
                showActionsInfoIfValid(it, it, listOf(AMAConstant.KEY_ACTON_INFO_CALL))
            }
        }
    }

    //region Person
    override fun setPerson(person: Person) {
        super.setPerson(person)
        show()
    }

    override fun show() {
        val account = this.account ?: return
        if (account.detailInfo == null) return

        // The callback ignores its first two arguments and passes only the view on.
        DataViewSpecificationUIRenderer.displayAMAValues(context, binding?.root, account, DataViewManager.getDataTableViewSpecificationMap()["ama-accounts"] as DataTableViewSpecification
        ) { _, _, view -> bindPhoneView(view as? View) }
    }
    private fun bindPhoneView(view: View?) {
        // The value check runs before the parent check, so views without a ViewGroup parent are
        // still evaluated and then ignored.
        val hasData = hasDisplayedValue(view)
        val group = (view?.parent as? ViewGroup) ?: return
        // Only views whose parent holds an "img" view are treated as phone fields.
        if(group.findViewWithTag<View>("img") != null) {
            group.findViewWithTag<View>("img").show(hasData)
            // The view must carry a String under R.id.tag_data, because the non-null cast throws
            // otherwise.
            val  phoneText = view.getTag(R.id.tag_data) as String
            if(hasData && !TextUtils.isEmpty(phoneText)) {
                // The group tag becomes the phone value only when data is shown and the value is
                // non-empty; otherwise the previous tag stays.
                group.tag = phoneText
            }
        }
    }
    /**
     * Shows or hides the content and swaps the arrow between up (open) and down (closed).
     */
    protected fun toggleAccountView(isOpen: Boolean) {
        binding?.ltContent?.show(isOpen)
        binding?.btnCollapse?.setImageDrawable(UIHelper.getDrawable(
                    if(isOpen)
                        R.drawable.arrow_up_button_blue else R.drawable.arrow_down_button_blue))
    }
}
