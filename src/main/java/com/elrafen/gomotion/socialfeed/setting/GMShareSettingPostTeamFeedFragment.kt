/*
 * Extends the team-feed post sharing settings screen with three mutually exclusive audience
 * choices: everyone, classes, or roster groups together with locations. Each choice is a radio
 * selector view. Clicks on a selector go through handleTeamSelectorViewSelected, which sets
 * lastSelectedGroup to the selector's position in selectorViews (0 everyone, 1 class, 2 roster and
 * location). bindSettingToFeed writes the choice and its ids onto teamFeedItem and, for existing
 * items, sets isCollectedFromView. The next refreshLastSelectedGroup then reads the group back
 * from the views. collectFeedSettings turns the current group into compact summary rows.
 */
package com.elrafen.gomotion.socialfeed.setting

import android.view.View
import android.widget.CompoundButton

import androidx.fragment.app.DialogFragment

import com.elrafen.core.CoreAppService
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.dataviews.widgets.SelectedObjectDataViewDialog
import com.elrafen.gomotion.R
import com.elrafen.mainset.util.Collections
import com.elrafen.ondeck.entities.IPickedItem
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.RadioTeamFeedGroupSelectorView
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.socialfeed.setting.ShareSettingPostTeamFeedFragment
import com.vn.daltenor.commons.Pref

import java.util.Arrays

import org.apache.commons.collections4.CollectionUtils

/**
 * Replaces the base screen's separate roster and location selectors with one combined selector,
 * and adds a class selector.
 */
class GMShareSettingPostTeamFeedFragment: ShareSettingPostTeamFeedFragment() {
    override val fmResourceId: Int
        get() = R.layout.gm_share_setting_feed_post_fm

    protected var shareWithClassDividerView: View? = null

    /**
     * Always an empty array, so in collectFeedSettings a new item's class summary has zero ids and
     * reads "All".
     */
    private val classIds = arrayOf<Int?>()

    protected var classSelectorView: RadioTeamFeedGroupSelectorView? = null
    protected var locationRosterSelectorViews: RadioTeamFeedGroupSelectorView? = null
    protected var allMemberSelectorView: RadioTeamFeedGroupSelectorView? = null
    /**
     * The list order (everyone, class, roster and location) is what gives lastSelectedGroup its 0,
     * 1 and 2 meanings.
     */
    private var selectorViews: List<RadioTeamFeedGroupSelectorView?>? = null
    private var lastSelectedGroup: Int = 0  // 0: Everyone, 1 : Class, 2 : Roster + Location
    private var isCollectedFromView: Boolean = false  // set once the views of an existing item were bound to it

    /**
     * The three selectors and selectorViews are set up before super.bindSubViews runs. Afterwards
     * the base roster and location selectors are hidden, because the combined
     * locationRosterSelectorViews carries both choices.
     */
    override fun bindSubViews(view: View){
        this.shareWithClassDividerView = view.findViewById<View>(R.id.shareWithClassDividerView)
        this.classSelectorView = view.findViewById<RadioTeamFeedGroupSelectorView>(R.id.classSelectorView)
        this.locationRosterSelectorViews = view.findViewById<RadioTeamFeedGroupSelectorView>(R.id.locationRosterSelectorViews)
        this.allMemberSelectorView = view.findViewById<RadioTeamFeedGroupSelectorView>(R.id.allMemberSelectorView)
        // Produces the roster groups label followed by "& Locations".
        this.locationRosterSelectorViews?.setTopLabel(String.format("%s & Locations", UIHelper.getResourceString(com.elrafen.core.R.string.label_roster_groups)))
        this.selectorViews = listOf(this.allMemberSelectorView, this.classSelectorView, this.locationRosterSelectorViews)
        super.bindSubViews(view)
        rosterGroupSelectorView?.visibility = View.GONE
        locationGroupSelectorView?.visibility = View.GONE

        this.refreshClassSelectionComponents()
        buildSelectorViews()
    }

    /**
     * Registers the sub-items under kRoster, kLocation and kClass, then rebuilds each view. Only
     * the class item gets a click handler, and it opens the class picker. The everyone selector
     * only rebuilds and gets no items here.
     */
    private fun buildSelectorViews() {
        this.allMemberSelectorView?.rebuildSubItems()
        this.locationRosterSelectorViews?.addSelectorItem(kRoster,
            RadioTeamFeedGroupSelectorView.SelectorViewItem(R.plurals.label_plural_member_group, UIHelper.getResourceString(R.string.label_all_member_groups), null))

        this.locationRosterSelectorViews?.addSelectorItem(kLocation,
            RadioTeamFeedGroupSelectorView.SelectorViewItem(R.plurals.label_plural_location, UIHelper.getResourceString(R.string.all_locations), null))

        this.locationRosterSelectorViews?.rebuildSubItems()

        this.classSelectorView?.addSelectorItem(kClass,
            RadioTeamFeedGroupSelectorView.SelectorViewItem(R.plurals.label_plural_classes, UIHelper.getResourceString(R.string.label_all_classes),
                { selected -> openClassSelectingDialog(selected as? List<IPickedItem>) }))

        this.classSelectorView?.rebuildSubItems()
    }

    /**
     * Each selector click makes that selector the only active one and then notifies through
     * onDoneSelectedSource. The removable roster and location lists use the combined view's
     * clickable sub-views as their add-more buttons. Any change in those lists is copied back into
     * the matching key of the combined view.
     */
    override fun setListenerListView() {
        this.classSelectorView?.setChildViewClickedListener {
            view -> handleTeamSelectorViewSelectedAndNotify(classSelectorView)
        }
        this.locationRosterSelectorViews?.setChildViewClickedListener {
                view -> handleTeamSelectorViewSelectedAndNotify(locationRosterSelectorViews)
        }
        this.allMemberSelectorView?.setChildViewClickedListener {
                view -> handleTeamSelectorViewSelectedAndNotify(allMemberSelectorView)
        }

        rosterRemovableListView?.setAddMoreView(this.locationRosterSelectorViews?.getClickableView(kRoster))
        rosterRemovableListView?.setSelectionChanged {
            collection ->
            locationRosterSelectorViews?.setSelectItem(kRoster, collection)
            onDoneSelectedSource()
        }

        locationRemovableListView?.setAddMoreView(this.locationRosterSelectorViews?.getClickableView(kLocation))
        locationRemovableListView?.setSelectionChanged {
            collection ->
            locationRosterSelectorViews?.setSelectItem(kLocation, collection)
            onDoneSelectedSource()
        }
    }

    override fun onDidInitial() {
        super.onDidInitial()
        // The stored preference comes back as a Number and defaults to 0 (everyone) when nothing
        // was saved.
        this.lastSelectedGroup = (Pref.getInstance().get(kLastSelectedGroup, 0) as Number).toInt()
    }

    override fun setInitialState() {
        super.setInitialState()
        // Applies the stored group so a new post starts with the audience picked last time.
        this.setSelectedGroupIndex(this.lastSelectedGroup)
    }

    /**
     * For an existing item, the class summary is filled from its classIds, or null when the item
     * has none. The group is then recomputed from the item and applied to the selectors.
     */
    override fun setViewsFromItem() {
        super.setViewsFromItem()
        if (isAddingNew || teamFeedItem == null) {
            return
        }

        if (this.classSelectorView != null) {
            var selectedIds: List<Int?>? = null
            if (teamFeedItem?.classIds != null) {
                selectedIds = Arrays.asList(*teamFeedItem!!.classIds)
            }

            this.classSelectorView!!.setSummarySelected(selectedIds)
        }

        refreshLastSelectedGroup()
        this.setSelectedGroupIndex(this.lastSelectedGroup)
    }

    /**
     * Starts at everyone (0). For an existing private item it takes shareTo. If bindSettingToFeed
     * has just run for an existing item, the selector views win instead and the flag is cleared,
     * so this override happens only once. Example: after binding with no selector marked selected,
     * the else branch gives 1 (class).
     */
    private fun refreshLastSelectedGroup() {
        this.lastSelectedGroup = 0
        if (teamFeedItem != null && !isAddingNew &&
                (teamFeedItem == null || !teamFeedItem!!.isPublic)) {

            this.lastSelectedGroup = if (teamFeedItem != null) teamFeedItem!!.shareTo else 0
        }

        if (this.isCollectedFromView) {
            this.isCollectedFromView = false
            var lastSelected: Int = 0 // everyone

            if (this.locationRosterSelectorViews != null && this.locationRosterSelectorViews!!.isSelected()) {
                lastSelected = 2 // roster.location
            } else if (this.allMemberSelectorView != null && this.allMemberSelectorView!!.isSelected()) {
                lastSelected = 0 // everyone
            } else {
                lastSelected = 1 // class
            }

            this.lastSelectedGroup = lastSelected
        }
    }

    override fun onFirstTimeShow() {
        super.onFirstTimeShow()
        // Starts the class selector with no classes summarised.
        this.classSelectorView?.setSummarySelected(null)
    }

    protected fun isEnableClassSelection(): Boolean{
        return true
    }

    /**
     * The divider depends only on isEnableClassSelection. The class selector also needs class
     * features to be enabled in TeamFeaturesManager.
     */
    protected fun refreshClassSelectionComponents(){
        shareWithClassDividerView?.visibility = if (this.isEnableClassSelection()) View.VISIBLE else View.GONE
        classSelectorView?.visibility = if(TeamFeaturesManager.isClassEnabled() && this.isEnableClassSelection()) View.VISIBLE else View.GONE
    }

    /**
     * The picker is seeded with the class selector's current selection, or null when that is not a
     * List<Int>. When showAdditionalObjectPicker returns null, no dialog is shown.
     */
    protected fun openClassSelectingDialog(selectedItems: List<IPickedItem>?){
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .showAdditionalObjectPicker("CLASS_SPEC_ID", (classSelectorView?.getSelectedItem() as? List<Int>))
            { dialog ->
                handleClassDlgDismiss(dialog)
            }?.let {
                DialogHelper.displayDialog(activity, it as DialogFragment)
            }
    }
    /**
     * Copies the picked ids into the class summary and notifies. It always returns true.
     */
    protected fun handleClassDlgDismiss(dialog: SelectedObjectDataViewDialog<*>): Boolean{
        this.classSelectorView?.setSummarySelected(dialog.selectedIds)
        this.onDoneSelectedSource()
        return true
    }

    /**
     * A checked public switch disables all three selectors. A null switch counts as unchecked,
     * which enables them.
     */
    override fun onDidChangedPublicToggle(plSwitch: CompoundButton?) {
        for (selectorView in (this.selectorViews ?: emptyList())) {
            selectorView?.setDisable((plSwitch?.isChecked?:false))
        }
    }

    override fun bindSettingToFeed() {
        if (isAddingNew) {
            // New items get id -1 here.
            teamFeedItem?.id = -1
        }

        val isPublic = cbPublicShare != null && cbPublicShare!!.isChecked()
        teamFeedItem?.isPublic = isPublic
        // When the post is private, all three id lists are cleared first, so only the chosen
        // group's ids remain on the item. A public post leaves the ids and shareTo as they were.
        if (!isPublic) {
            teamFeedItem?.rosterGroupIds = null
            teamFeedItem?.locationIds = null
            teamFeedItem?.classIds = null

            // The views are checked in this order: everyone, then roster and location, then class.
            // If none is selected, shareTo keeps its previous value.
            if (this.allMemberSelectorView != null && this.allMemberSelectorView!!.isSelected()) //everyone
            {
                teamFeedItem?.shareTo = 0
            } else if (this.locationRosterSelectorViews != null && this.locationRosterSelectorViews!!.isSelected()) //roster.location
            {
                // Location and roster ids both come from the combined view, read by their keys.
                // Each becomes an id array through getListObjectIds.
                var lstLocations = this.locationRosterSelectorViews?.getSelectedItem(kLocation) as? List<Any?>
                teamFeedItem?.locationIds = this.getListObjectIds(lstLocations)

                lstLocations = this.locationRosterSelectorViews?.getSelectedItem(kRoster) as? List<Any?>
                teamFeedItem?.rosterGroupIds = this.getListObjectIds(lstLocations)

                teamFeedItem?.shareTo = 2
            } else if (this.classSelectorView != null && this.classSelectorView!!.isSelected()) //class
            {
                // An empty or non-matching selection is stored as null classIds rather than as an
                // empty array.
                val selClassIds: List<Int> = this.classSelectorView?.getSelectedItem() as? List<Int> ?: emptyList()

                var arrClassIds: Array<Int>? = null
                if (!CollectionUtils.isEmpty(selClassIds)) {
                    arrClassIds = selClassIds.toTypedArray()
                }

                teamFeedItem?.classIds = arrClassIds
                teamFeedItem?.shareTo = 1 // Class
            }
        }

        // Set only for existing items. It makes the next refreshLastSelectedGroup read the group
        // from the views instead of from the item.
        this.isCollectedFromView = !isAddingNew
    }

    /**
     * Maps each ODObject to its id and any other element to -1. Example: [ODObject with id 7, a
     * String] gives [7, -1]. Returns null for null or empty input, or when the mapped list is
     * empty.
     */
    fun getListObjectIds(items: List<Any?>?): Array<Int>? {
        if (null != items && CollectionUtils.isNotEmpty(items)) {
            val lstIds = Collections.transfer(items) {
                if (it is ODObject)
                    it.id
                else
                    -1
            }

            if (CollectionUtils.isEmpty(lstIds)) {
                return null
            } else {
                return lstIds!!.toTypedArray()
            }
        }

        return null
    }

    /**
     * Keeps the base items except identifiers 1 and 3, then appends summary rows for the current
     * group. This happens only when no base item has identifier 4.
     */
    override fun collectFeedSettings(): MutableList<ShareSettingViewItem> {
        val existingItem = teamFeedItem
        val allItems = super.collectFeedSettings()
        val items = arrayListOf<ShareSettingViewItem>()
        var containsShareView = false

        for (item in allItems) {
            if (null == item) continue
            if (item.identifier != 1 && item.identifier != 3) {
                items.add(item)
            }

            if (item.identifier == 4) {
                containsShareView = true
            }
        }

        // Recomputed here so the summary follows the views after a bind, not just the stored item.
        this.refreshLastSelectedGroup()

        if (!containsShareView) {
            if (this.lastSelectedGroup == 1) //class
            {
                // Class summary example: 3 class ids gives "3 " plus the quantity plural for 3.
                // Zero ids leaves "All".
                val arrClassIds: Array<Int?>
                if (isAddingNew) {
                    arrClassIds = this.classIds
                } else if (existingItem != null) {
                    arrClassIds = (if(existingItem.classIds != null) existingItem.classIds else arrayOf<Int?>())!!
                } else {
                    arrClassIds = arrayOf<Int?>()
                }

                var narrowText = "All"
                if (!Utils.isArrayEmpty(arrClassIds)) {
                    val typedText = UIHelper.getQuantityResourceString(this.context, R.plurals.label_plural_classes, arrClassIds.size)
                    narrowText = String.format("%d %s", arrClassIds.size, typedText)
                }

                items.add(GMCollectionSettingViewItem(2, narrowText, R.drawable.ic_tf_class))
            } else if (this.lastSelectedGroup == 2) //roster.location
            {
                // New items use the base screen's lastLocationIds and lastRosterGroupIds, and
                // existing items use their own ids. Each count is shown as a bare number: 4 roster
                // groups gives "4", and none gives "All".
                val arrLocationIds = if (isAddingNew) lastLocationIds else existingItem?.locationIds
                var rosterGroupIds = if (isAddingNew) lastRosterGroupIds else existingItem?.rosterGroupIds

                var rosterText = "All"
                if (rosterGroupIds != null && rosterGroupIds!!.size != 0) {
                    rosterText = String.format("%s", rosterGroupIds!!.size)
                }
                items.add(GMCollectionSettingViewItem(1, rosterText, R.drawable.ic_tf_member_roster))

                var locationText = "All"
                if (arrLocationIds != null && arrLocationIds!!.size != 0) {
                    locationText = String.format("%s", arrLocationIds!!.size)
                }
                items.add(GMCollectionSettingViewItem(3, locationText, R.drawable.ic_tf_locations))
            } else if (this.lastSelectedGroup == 0) {
                // The everyone row uses identifier 8 (SHARE_EVERYONE).
                items.add(GMCollectionSettingViewItem(SHARE_EVERYONE, "Everyone", R.drawable.ic_member_group))
            }
        }

        return items
    }

    /**
     * Styles the summary rows with the secondary text colour and 15dp icons.
     */
    private inner class GMCollectionSettingViewItem(identifier: Int, title: String?, iconResource: Int) :
        ShareSettingPostTeamFeedFragment.CollectionSettingViewItem(identifier, title ?: "", iconResource) {

        override val textColor: Int
            get() = UIHelper.getResourceColor(R.color.second_text_color)

        override val iconSizeInPixel: Int
            get() = UIHelper.dpToPixel(15).toInt()

        override val iconToTextSpace: Int
            get() {
                val space =  super.iconToTextSpace
                // Rows with identifier 1 (roster) or 2 (class) get a 5dp gap between icon and
                // text. Every other row keeps the base spacing.
                if (identifier == 1 || identifier == 2) {
                    return UIHelper.dpToPixel(5).toInt()
                }

                return space
            }
    }

    private fun handleTeamSelectorViewSelectedAndNotify(selectorView: RadioTeamFeedGroupSelectorView?){
        handleTeamSelectorViewSelected(selectorView)
        onDoneSelectedSource()
    }
    /**
     * Marks the given selector as selected and every other one as unselected, comparing by
     * identity. The group index is the selector's position in selectorViews: a view not in the
     * list gives -1, and a null list gives 0.
     */
    private fun handleTeamSelectorViewSelected(selectorView: RadioTeamFeedGroupSelectorView?) {
        selectorView?.setSelectedView(true)
        lastSelectedGroup = selectorViews?.indexOf(selectorView) ?: 0

        for (selectView in (selectorViews ?: emptyList())) {
            if (selectView != null && selectView !== selectorView) {
                selectView.setSelectedView(false)
            }
        }
    }

    /**
     * Does nothing when selectorViews is null or empty, or when the index is at or beyond its
     * size. For example, a stored 3 with three selectors changes nothing.
     */
    private fun setSelectedGroupIndex(index: Int) {
        if (selectorViews == null) {
            return
        }
        if (selectorViews!!.size <= 0) {
            return
        }
        if (selectorViews!!.size > index) {
            this.handleTeamSelectorViewSelected(selectorViews!!.get(index))
        }
    }

    /**
     * Keys for the selector sub-items, plus the preference key under which the last chosen group
     * is read.
     */
    companion object {
        private const val kClass: String = "classes"
        private const val kRoster: String = "rosterGroup"
        private const val kLocation: String = "locations"
        private const val kLastSelectedGroup: String = "kLastShareSelectedGroup"
        private const val SHARE_EVERYONE: Int = 8
    }
}
