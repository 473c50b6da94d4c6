/*
 * Adds a POS section to the inherited account settings view. The base class inflates this class's
 * layout, and the override keeps references to the POS container and its two text fields. After
 * the base content is shown, the section is hidden unless the POS AMA setting is on. When it is
 * on, the section shows the account's POS admin type, taken from the cached select options, and a
 * comma-joined list of its store locations, which loads asynchronously. The MS coach option
 * depends on the team having the staffs menu.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.gomotion.R
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.TeamStoreLocations
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AccountSettingsView
import com.elrafen.ondeck.ui.widgets.ODTextView
import com.elrafen.pos.business.POSDataManager
import org.apache.commons.collections4.CollectionUtils

open class GMAccountSettingsView : AccountSettingsView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private lateinit var llPos: LinearLayout
    private lateinit var txtPosAdmin: ODTextView
    private lateinit var txtPosLocation: ODTextView

    override fun inflateContentView(context: Context?, attrs: AttributeSet?): View {
        val contentView = super.inflateContentView(context, attrs)
        // These lookups run on the view that the base class inflated from getResourceLayoutId, so
        // that layout must contain all three ids, or the non-null casts throw.
        llPos = contentView.findViewById<View>(R.id.llPos) as LinearLayout
        txtPosAdmin = contentView.findViewById<View>(R.id.txtPosAdmin) as ODTextView
        txtPosLocation = contentView.findViewById<View>(R.id.txtPosLocation) as ODTextView
        return contentView
    }

    override fun getResourceLayoutId(): Int {
        return R.layout.gm_account_settings_view
    }

    override fun show() {
        // The base content is filled first, and the POS section is filled after it.
        super.show()
        showPosAdminData()
    }

    // Shows the POS admin type and the account's store locations when the POS AMA setting is on
    private fun showPosAdminData() {
        val isSettingAMA = POSDataManager.isPOSSettingAMA()
        // Visibility is set before the early return, so the section is hidden whenever the setting
        // is off; if the setting is on but the account or its detail info is null, the section
        // stays visible and unfilled.
        UIHelper.setGoneView(llPos, !isSettingAMA)
        if (!isSettingAMA || account == null || account.detailInfo == null) return

        // A POS-none account only greys the admin text; its name is still set below if the type id
        // resolves.
        if (account.detailInfo.hasPOSNone()) {
            txtPosAdmin.setTextColor(UIHelper.getResourceColor(R.color.hidden_field_color))
        }
        // If the admin id has no matching type in the cached options, the admin text is left
        // unchanged.
        if (CacheDataManager.getSelectOptions().getPosAdminTypeById(account.detailInfo.getPosAdmin()) != null) {
            val posAdmin = CacheDataManager.getSelectOptions().getPosAdminTypeById(account.detailInfo.getPosAdmin())
            txtPosAdmin.text = posAdmin.name
        }

        POSDataManager.loadTeamStoreLocations(object : BaseDataManager.DataManagerListener<TeamStoreLocations> {
            override fun onPrepare() {

            }

            override fun onResponse(result: TeamStoreLocations) {
                // This callback runs after the load completes and reads account at that moment,
                // filtering the loaded locations by the account's location ids.
                val selectedLocations = POSDataManager.getSelectedTeamStoreLocations(result.result, account.detailInfo.posAccountLocationIds)
                val sb = StringBuilder("")
                // With no matching locations the field shows "None" in the hidden-field colour;
                // otherwise names are joined, for example stores A, B and C give "A, B, C".
                if (CollectionUtils.isEmpty(selectedLocations)) {
                    sb.append("None")
                    txtPosLocation.setTextColor(UIHelper.getResourceColor(R.color.hidden_field_color))
                } else {
                    for (i in selectedLocations.indices) {
                        val store = selectedLocations[i]!!
                        var tempName = store.name
                        if (i != 0) tempName = ", $tempName"
                        sb.append(tempName)
                    }
                }

                txtPosLocation.text = sb.toString()
            }

            // A failed load leaves the location text as it was.
            override fun onError(message: String) {

            }
        }, null)
    }

    /**
     * MS coach is enabled exactly when the team features include the STAFFS menu.
     */
    override fun isMSCoachEnabled(): Boolean {
        return TeamFeaturesManager.shouldHaveMenu(Constants.MENU_ITEMS.STAFFS)
    }
}
