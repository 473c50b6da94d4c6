/*
 * Extends the profile editor with a single-choice gender picker. Inflation routes clicks on the
 * gender button to the picker, but only when that button is a GMDropdownButton. show() fills the
 * button from the member's current gender. The picker then preselects the gender recorded in the
 * shared genderId field. Applying a choice writes it back to genderId and the button text through
 * setGenderValue.
 */
package com.elrafen.gomotion.ama.memberdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.elrafen.ama.member.MemberProfileEditView
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.models.SelectionMode
import com.elrafen.gomocomponents.utils.ContextHelper
import com.elrafen.gomocomponents.views.dialogs.SimpleChoiceDialog
import com.elrafen.gomocomponents.widgets.GMDropdownButton
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

open class GMMemberProfileEditView: MemberProfileEditView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val view = super.inflateContentView(context, attrs)
        (btnGender as? GMDropdownButton)?.setOnClickListener { view ->
                showPickingGenders(view as GMDropdownButton)
        }

        return view
    }

    /**
     * Shows a gender only when updatedMember.sex is non-null and getGender yields a FilterOption.
     */
    override fun show() {
        super.show()
        (PersonDisplayUtils.getGender(updatedMember).takeIf { updatedMember?.sex != null } as? FilterOption)?.let {option->
            setGenderValue(option)
            btnGender?.tag = option.id
        }
    }

    /**
     * A null gender leaves both genderId and the button text unchanged.
     */
    private fun setGenderValue(gender : FilterOption?) {
        gender?.let {g->
            genderId = g.id
            btnGender?.text = g.name
        }
    }

    private fun showPickingGenders(btn: GMDropdownButton) {
        // Without a FragmentActivity, no dialog is shown.
        val fa = ContextHelper.findFragmentActivity(context) ?: return
        val memberGender = PersonDisplayUtils.getGender(updatedMember)
        // Offer the team-supported genders plus the member's current one
        val dataSource = UserDataManager.amaConfigs?.teamGenderTypes
            ?.filter { gender ->
                gender.teamSupport || (memberGender != null && gender.id.toLong() == memberGender.code.toLong())
            }
            ?.mapNotNull {
                Item(it.id, it.name, it.id.toString())
            } ?: emptyList()
        val dlg = SimpleChoiceDialog(UIHelper.getResourceString(R.string.label_select_genders), dataSource)
        dlg.mode = SelectionMode.Single

        // Preselects the item whose id matches genderId, otherwise the first offered item.
        val selectedIds = listOf(dataSource.find {
            it.id == genderId?.toLong()
        } ?: dataSource.first())

        dlg.setSelectedItems(selectedIds)
        dlg.setOnPositiveActionListener { option ->
            val g = PersonDisplayUtils.genderById(option.first().id.toInt()) as? FilterOption
            setGenderValue(g)
        }
        dlg.setPositiveButton(UIHelper.getResourceString(R.string.label_apply))
        dlg.setNegativeButton(UIHelper.getResourceString(R.string.label_cancel))
        // Uses the dialog's class name as the fragment tag.
        dlg.show(fa.supportFragmentManager, dlg.javaClass.name)
    }
}
