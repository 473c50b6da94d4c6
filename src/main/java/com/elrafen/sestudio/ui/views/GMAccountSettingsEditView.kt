/*
 * Adds point-of-sale controls to the inherited account settings editor: a picker for the POS admin
 * type and a picker for location access. When the view is shown, showPosAdminData hides the POS
 * section unless POSDataManager.isPOSSettingAMA() passes. Otherwise it selects the account's
 * stored admin type or the first cached option, then loads team store locations asynchronously to
 * build locationFilter and wire the location button. Picking an admin type writes its id to
 * account.detailInfo.posAdmin and re-evaluates the location button through isDisabledLocationBtn,
 * and applying locations writes the chosen ids to posAccountLocationIds. readPersonInfo refuses to
 * save when admin access is set but no location is chosen.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.rits.cloning.Cloner
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.Filter
import com.elrafen.gomotion.R
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.mainset.ui.views.editor.filter.MultiSelectionFilterEditor
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AdminType
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.TeamStoreLocations
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AccountSettingsEditView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.pos.business.POSDataManager
import com.vn.daltenor.iinterface.ItemDecoration

import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang.StringUtils

open class GMAccountSettingsEditView : AccountSettingsEditView {
    private lateinit var ltPosContainer: LinearLayout
    private lateinit var ltCoachTypeTitle: LinearLayout
    internal lateinit var btnPointOfSaleAdmin: ODCompoundButton
    internal lateinit var btnPointOfSaleLocation: ODCompoundButton
    /**
     * Currently selected POS admin option, set by the picker or by showPosAdminData; setAdminType
     * reads it again to decide whether the location button can be tapped.
     */
    internal var  pointOfSaleAdmin: FilterOption? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getResourceLayoutId(): Int {
        return R.layout.gm_account_settings_edit_view
    }

    override fun inflateContentView(context: Context?, attrs: AttributeSet?): View {
        // The base class inflates the layout from getResourceLayoutId, so every id looked up below
        // must exist in that layout; the !! throws if the base returns null.
        val result = super.inflateContentView(context, attrs)!!

        ltCoachTypeTitle = result.findViewById(R.id.ltCoachTypeTitle)
        ltPosContainer = result.findViewById(R.id.ltPosContainer)
        btnPointOfSaleAdmin = result.findViewById(R.id.btnPointOfSaleAdmin)
        btnPointOfSaleLocation = result.findViewById(R.id.btnPointOfSaleLocation)
        btnPointOfSaleAdmin.setCaptionTextMargin(UIHelper.dpToPixel(5).toInt(), 0)
        btnPointOfSaleLocation.setCaptionTextMargin(UIHelper.dpToPixel(5).toInt(), 0)
        // The location button starts untappable; showPosAdminData or the admin picker enable it
        // only once an admin type allows it.
        btnPointOfSaleLocation.setTapEnable(false)
        initListener()


        UIHelper.setGoneView(lblCoachAdmin, false)
        // The staff-menu team feature decides whether the coach button and its title row are
        // visible.
        var hasStaffMenu = TeamFeaturesManager.shouldHaveMenu(Constants.MENU_ITEMS.STAFFS)
        UIHelper.setGoneView(btnMainSetCoach, !hasStaffMenu)
        UIHelper.setGoneView(ltCoachTypeTitle, !hasStaffMenu)

        return result
    }

    private fun initListener()
    {
        btnPointOfSaleAdmin.setListener(object : ODCompoundButton.CompoundButtonListener {
            override fun onButtonClicked() {
                // The picker opens only when cached select options exist and contain at least one
                // POS admin type; otherwise the tap does nothing.
                if(CacheDataManager.getSelectOptions() != null) {
                    if (!CollectionUtils.isEmpty(CacheDataManager.getSelectOptions().posAdminTypes)) {
                        GuiUtil.showExclusiveSelection(context,
                                UIHelper.getResourceString(R.string.label_pos_admin),
                                CacheDataManager.getSelectOptions().posAdminTypes,
                                pointOfSaleAdmin,
                                UIHelper.getResourceString(R.string.label_done),
                                UIHelper.getResourceString(R.string.label_cancel),
                                ItemDecoration<FilterOption> { view, index, data, isSelected ->
                                    view.findViewById<TextView>(R.id.titleTextView).text = data.name
                                },
                                object : IActionListener<List<FilterOption>?> {
                                    override fun onAct(actionId: Int, actionData: List<FilterOption>?): Boolean {
                                        val selectedItems = actionData as List<FilterOption>?
                                        // -1: selection confirmed
                                        if (actionId == -1) {
                                            // The selection is exclusive, so only the first
                                            // element of the returned list is used.
                                            val posAdminType = if(selectedItems != null) selectedItems[0] else null
                                            if (posAdminType != null) {
                                                btnPointOfSaleAdmin.buttonCaption = posAdminType.name
                                                pointOfSaleAdmin = posAdminType
                                                // The location button's tap state follows the new
                                                // type, e.g. a type with id 0 disables it.
                                                btnPointOfSaleLocation.setTapEnable(!isDisabledLocationBtn(posAdminType))
                                                account.detailInfo.posAdmin = posAdminType.id
                                            }
                                        }
                                        return false
                                    }
                                })
                    }
                }
            }
        })

    }
    internal fun openPickLocationDialog(locations: TeamStoreLocations?) {
        // Deep cloning lets the dialog edit a copy, so locationFilter changes only on apply and a
        // cancel leaves it untouched; a copy without raw values means there is nothing to pick, so
        // no dialog opens.
        val filterCopy = Cloner.standard().deepClone(locationFilter) as Filter
        if (!filterCopy.hasRawValues())
            return
        val newMultiSelectFilterEditor: MultiSelectionFilterEditor = object : MultiSelectionFilterEditor() {
            override fun isExclusiveMode(filter: BaseFilter?): Boolean {
                return false
            }
        }
        GuiUtil.show(context, newMultiSelectFilterEditor as IEditor<BaseFilter>, resources.getString(R.string.label_pos_location_access_control),
                resources.getString(R.string.apply), resources.getString(R.string.label_cancel), null, filterCopy, object : IActionListener<BaseFilter?> {
            override fun onAct(actionId: Int, actionData: BaseFilter?): Boolean {
                // -2: cancelled, -1: applied
                if (actionId == -2) return false
                if (actionId == -1) {
                    var filter: BaseFilter? = actionData as BaseFilter?
                    var tag: String? = ""
                    // An applied filter with an empty value list is rebuilt from the loaded
                    // locations with no selected ids, and the caption becomes the default store
                    // location's name; in every other case tag stays empty and the caption falls
                    // back to the filter summary.
                    if (filter != null && filter?.values != null && filter?.values!!.isEmpty()) {
                        filter = POSDataManager.makeLocationFilter(
                                locations, null)
                        val teamStoreLocation = POSDataManager.getDefaultTeamStoreLocation()
                        tag = teamStoreLocation.name
                    }

                    btnPointOfSaleLocation.tag = filter
                    locationFilter = filter
                    var caption: String? = tag
                    if (StringUtils.isEmpty(caption)) caption = FilterHelper.getSummaryString(filter)
                    btnPointOfSaleLocation.buttonCaption = caption

                    // Each filter value string is parsed to an Int, e.g. values "3" and "7" give
                    // [3, 7]; a non-numeric value throws NumberFormatException.
                    val selectedIds = ArrayList<Int>()
                    for (i in filter?.values?.indices!!) {
                        val filterValue = filter.values[i]
                        selectedIds.add(Integer.valueOf(filterValue.value))
                    }
                    account.detailInfo.posAccountLocationIds  = selectedIds
                }
                return false
            }
        })
    }

    private fun showPosAdminData(account: Account?, hasValue: Boolean) {
        // When the POS setting check fails, the whole section is hidden and no admin type or
        // locations are loaded.
        if(!POSDataManager.isPOSSettingAMA()) {
            UIHelper.setGoneView(ltPosContainer, true)
            return
        }
        UIHelper.setGoneView(ltPosContainer, false)
        var posAdminType: FilterOption? = null
        if(hasValue) {
            posAdminType = CacheDataManager.getSelectOptions().getPosAdminTypeById(account!!.detailInfo.posAdmin)
        }

        // Priority is the stored admin type, then the first cached option; if neither exists,
        // pointOfSaleAdmin keeps whatever value it already had.
        if(posAdminType != null)
            pointOfSaleAdmin = posAdminType
        else if(CacheDataManager.getSelectOptions() != null && !CollectionUtils.isEmpty(CacheDataManager.getSelectOptions().posAdminTypes))
            pointOfSaleAdmin = CacheDataManager.getSelectOptions().posAdminTypes.get(0) as FilterOption?

        if(pointOfSaleAdmin != null) {
            btnPointOfSaleAdmin.buttonCaption = pointOfSaleAdmin!!.name
            // The admin button's tag holds the name string, while the location button's tag holds
            // either a filter or a name.
            btnPointOfSaleAdmin.tag = pointOfSaleAdmin!!.name
            btnPointOfSaleLocation.setTapEnable(!isDisabledLocationBtn(pointOfSaleAdmin))
        }
        else {
            btnPointOfSaleLocation.setTapEnable(false)
        }
        // Locations are only loaded when there is an account with detail info, since the response
        // handler reads its stored location ids.
        if(account == null || account.detailInfo == null)
            return
        POSDataManager.loadTeamStoreLocations(object : BaseDataManager.DataManagerListener<TeamStoreLocations> {
            override fun onPrepare() {
            }

            override fun onResponse(response: TeamStoreLocations?) {
                // The location button's click handler is set only once a response arrives; an
                // empty or null response disables the button on the first tap instead of opening
                // the dialog.
                btnPointOfSaleLocation.setListener(object : ODCompoundButton.CompoundButtonListener {
                    override fun onButtonClicked() {
                        if(response == null || response.count == 0) {
                            btnPointOfSaleLocation.setTapEnable(false)
                            return
                        }
                        openPickLocationDialog(response)
                    }
                })
                // The filter is built from the stored ids; with no stored ids the caption and tag
                // show the default store location's name rather than a summary.
                locationFilter = POSDataManager.makeLocationFilter(response, account.detailInfo.posAccountLocationIds)
                if(CollectionUtils.isEmpty(account.detailInfo.posAccountLocationIds)) {
                    val defaultLocation = POSDataManager.getDefaultTeamStoreLocation()
                    btnPointOfSaleLocation.buttonCaption = defaultLocation.name
                    btnPointOfSaleLocation.tag = defaultLocation.name
                } else {
                    btnPointOfSaleLocation.buttonCaption = FilterHelper.getSummaryString(locationFilter)
                    btnPointOfSaleLocation.tag = locationFilter
                }
            }

            // Load errors are ignored, so the location button keeps its previous caption, tap
            // state and listener.
            override fun onError(error: String?) {
            }

        }, null)
    }

    override fun show() {
        super.show()
        // hasValue is true only when cached options and detail info both exist, which guards the
        // account!! and option lookup inside showPosAdminData.
        showPosAdminData(account, CacheDataManager.getSelectOptions() != null && account?.detailInfo != null)
        // The admin picker is untappable whenever isNAA() holds.
        btnPointOfSaleAdmin.setTapEnable(!isNAA())
    }

    internal fun isDisabledLocationBtn(selectedPosAdminType: FilterOption?):Boolean {

        // The location button is disabled when isNAA() holds, when the POS admin type has id 0, or
        // when it has id 32 while the account admin type has id 90; e.g. POS type 32 with admin
        // type 90 gives true, but with admin type 5 gives false.
        if(isNAA() || (selectedPosAdminType != null && selectedPosAdminType.id == 0))
            return true
        return selectedPosAdminType != null && selectedPosAdminType.id == 32 && adminType != null && adminType.id == 90
    }

    override fun readPersonInfo(personInfo: Account): Boolean {
        // A null location id list counts as zero locations.
        var total : Int = personInfo.detailInfo.posAccountLocationIds?.size ?: 0
        val hasAdminAccess = (personInfo.detailInfo.posAdmin != 0)
        // Example: admin type id 5, posAdmin 32 and no location ids show the warning and return
        // false without calling the base validation.
        if (isNotNaaAndSU() && hasAdminAccess && total < 1) {
            DialogHelper.displayWarningDialog(activity as FragmentActivity?, UIHelper.getResourceString(R.string.message_edit_accoun_pos_require_location))
            return false
        }

        return super.readPersonInfo(personInfo)
    }

    override fun setAdminType(adminType: AdminType?) {
        super.setAdminType(adminType)
        // Both buttons are re-evaluated after the admin type changes, using the current
        // pointOfSaleAdmin for the location button.
        btnPointOfSaleAdmin.setTapEnable(!isNAA())
        btnPointOfSaleLocation.setTapEnable(!isDisabledLocationBtn(pointOfSaleAdmin))

    }

    private fun isNAA():Boolean {
        // A null adminType is treated as not matching, so isNAA() is false.
        return (adminType != null && adminType!!.id == 0)
    }

    private fun isNotNaaAndSU():Boolean {
        // True when adminType is null or its id is neither 0 nor 90.
        return (!(isNAA() || adminType?.id == 90))
    }
}
