/*
 * Builds the Intent that opens MemberSizingWizardActivity, carrying the member id list, the
 * ignore-filter flag and, when given, an attendee and a selected size-setting id as extras. The
 * shorter overload forwards to the longer one, which also registers a new Bundle with
 * CoreAppService under the activity's name before returning the Intent.
 */
package com.elrafen.gomotion.costume.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.CoreAppService
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardActivity
import com.elrafen.ondeck.ui.entities.UIObjectList

class CostumeRouter {
    companion object {
        fun createSizingWizardIntent(
            context: Context,
            uiListObject: UIObjectList<Int>,
            attendee: Attendee? = null,
            ignoreFilterSetting: Boolean = false
        ): Intent {
            // Forwards with a null setting id, so the selected-setting extra is left out of the
            // Intent.
            return createSizingWizardIntent(context, uiListObject, attendee, ignoreFilterSetting, null)
        }

        fun createSizingWizardIntent(
            context: Context,
            uiListObject: UIObjectList<Int>,
            attendee: Attendee? = null,
            ignoreFilterSetting: Boolean = false,
            selectedSettingId: Int? = null
        ): Intent {
            val bundle = Bundle()
            val intent = Intent(context, MemberSizingWizardActivity::class.java)
            intent.putExtra("KEY_OBJECT_LIST_MEMBER_IDS", uiListObject)
            intent.putExtra("KEY_SIZING_WIZARD_IGNORE_FILTER_SETTING", ignoreFilterSetting)
            // The attendee and setting-id extras are added only when non-null, so the activity
            // finds the key absent rather than holding a null.
            attendee?.let { intent.putExtra("KEY_ATTENDANCE_ATTENDEE", it) }
            selectedSettingId?.let {
                intent.putExtra("KEY_SELECTED_MEMBER_SIZE_SETTING", it)
            }
            CoreAppService.getInstance().putBundle("MemberSizingWizardActivity", bundle)
            return intent
        }
    }
}
