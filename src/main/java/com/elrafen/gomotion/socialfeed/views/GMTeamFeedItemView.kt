/*
 * Extends the team feed item view with a class panel. When an item is shared with classes, the
 * panel shows the first class's title and an "& N Others" link that opens a popover listing every
 * class id, and it hides the public, team and roster/location labels. initSelf binds the extra
 * views and hides the panel. bindData runs the base binding and then applies class visibility,
 * "All" fallbacks for empty location and roster lists, and the visibility of the toolbar's
 * more-menu items. The class panel also narrows when a feed counts as shared to the team, and
 * location rows in popovers get an icon.
 */
package com.elrafen.gomotion.socialfeed.views

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.CoreAppService
import com.elrafen.core.entities.Class
import com.elrafen.gomotion.R
import com.elrafen.mainset.model.Location
import com.elrafen.mainset.ui.views.editor.teamfeed.RosterAndLocationView
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.socialfeed.views.TeamFeedItemView
import com.vn.daltenor.commons.UIUtil
import org.apache.commons.lang.ArrayUtils

class GMTeamFeedItemView : TeamFeedItemView {

    private var class_more_flag: ImageView? = null
    private var class_share_more_view: LinearLayout? = null
    private var class_share_more_text_view: TextView? = null
    private var class_panel: LinearLayout? = null
    private var tfClassLbView: TextView? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun initSelf() {
        super.initSelf()

        class_panel = findViewById(R.id.class_panel)
        class_share_more_view = findViewById(R.id.class_share_more_view)
        tfClassLbView = findViewById(R.id.tfClassLbView)

        class_share_more_text_view = findViewById(R.id.class_share_more_text_view)
        class_more_flag = findViewById(R.id.class_more_flag)

        // Stays hidden until bindData checks whether the item is shared with classes.
        class_panel?.visibility = View.GONE
    }

    override fun bindData() {
        // Resets the roster colour flag before binding, because the empty-roster branch below may
        // have set it to true on an earlier bind.
        rosterTextView?.withoutGroupColor(false)
        super.bindData()
        // A null item or a null flag counts as not shared with classes.
        val classVisible = teamFeedItem?.isClassShared == true
        setHideView(class_panel, !classVisible)
        setClassInfor(classVisible)

        if(classVisible) {
            setHideView(publicLabel, true)
            setHideView(teamLabelView, true)
            setHideView(rosterAndLocationView, true)
        }

        // This can only match when the class branch above left the team label visible. In that
        // case a roster and location grouping replaces the team label with the roster and location
        // panels.
        if (teamLabelView?.visibility == View.VISIBLE && teamFeedItem?.isLocationAndRosterGroup == true) {
            setHideView(teamLabelView, true)
            setHideView(rosterAndLocationView, false)
            setHideView(rosterPanel, false)
            setHideView(locationPanel, false)
        }
        // When no location ids are set, the location text reads the All label instead.
        if(Utils.isArrayEmpty(teamFeedItem?.locationIds)) {
            locationTextView?.setText(UIHelper.getResourceString(R.string.label_all))
        }
        // Besides the All label, this turns off roster group colouring, which is why bindData
        // resets the flag at its start.
        if(Utils.isArrayEmpty(teamFeedItem?.rosterGroupIds)) {
            rosterTextView?.setRoster(UIHelper.getResourceString(R.string.label_all), UIHelper.getResourceColor(R.color.second_text_color))
            rosterTextView?.withoutGroupColor(true)
        }

        // Example: a non-owner viewing a public item with a permanent link sees the menu with only
        // Share. An owner sees Edit and Delete, and sees Share only if the item is also public
        // with a link. With neither, the whole menu is hidden.
        val menuItem = toolbar?.menu?.findItem(R.id.action_menu_more)
        menuItem?.let { item ->
            val isOwner = teamFeedItem?.isEditable == true
            val isSharable = teamFeedItem?.isPublic == true && teamFeedItem?.permanentLink != null
            item.isVisible = isOwner || isSharable
            item.subMenu?.findItem(R.id.action_menu_edit)?.isVisible = isOwner
            item.subMenu?.findItem(R.id.action_menu_share)?.isVisible = isSharable
            item.subMenu?.findItem(R.id.action_menu_delete)?.isVisible = isOwner
        }
    }

    /**
     * The keyboard is hidden first, and post defers the popover to a later pass of the view's
     * message queue. The popover is anchored on the "Others" text and lists the item's class ids,
     * or none when they are null.
     */
    var onMoreClassClicked = View.OnClickListener {
        UIUtil.hideSoftKeyboard(UIUtil.scanForActivity(context))
        post {
            fun showMorePopover() {
                MsPopoverView.showPopup(
                        class_share_more_text_view, SimpleClassList(context).apply {
                            setItemIds(teamFeedItem?.classIds ?: arrayOf())
                        },
                        class_more_flag,
                        0,
                        0.5f
                )
            }

            showMorePopover()
        }
    }

    /**
     * Example: for class ids [7, 9, 12], the label is cached class 7's title, or "7" if it is not
     * cached, and the link reads "& 2 Others" with a click listener attached. A single id hides
     * the link, and an empty or null list gives "All Class". The link's visibility is set even
     * when the class panel is hidden.
     */
    private fun setClassInfor(classVisible: Boolean) {
        val classes = teamFeedItem?.classIds
        val isOpenList = classes != null && classes.isNotEmpty() == true
        val hasMoreClasses = isOpenList == true && (classes?.size ?: 0) > 1
        if (classVisible) {
            val classLabel = if (isOpenList == false) {
                "All Class"
            } else {
                val manager = CoreAppService.getInstance().calendarDataManger() as ClassDataManager
                val classItem = manager.getCachedClass(classes?.get(0) ?: 0) as Class?
                classItem?.title ?: (classes?.get(0)?.toString() ?: "")
            }
            tfClassLbView?.setText(classLabel)
        }
        setHideView(class_share_more_view, !hasMoreClasses)
        setHideView(class_share_more_text_view, !hasMoreClasses)

        if(hasMoreClasses) {
            // The count leaves out the class whose title is already shown, so it is the size minus
            // one.
            class_share_more_text_view?.setText(Html.fromHtml(String.format("<font color='#5293C0'>& %d %s</font>", (classes?.size ?: 0) - 1, "Others"), Html.FROM_HTML_MODE_COMPACT))
        }

        // Clears the listener when there is one class or none, so a listener left over from an
        // earlier bind cannot open the popover.
        class_share_more_view?.setOnClickListener(if(hasMoreClasses) onMoreClassClicked else null)
    }

    override fun isFeedShareToTeam(): Boolean {
        // A feed counts as shared to the team only if the base check passes and the item has no
        // class ids; ArrayUtils.isEmpty treats null as empty.
        return super.isFeedShareToTeam() && ArrayUtils.isEmpty(teamFeedItem?.classIds);
    }

    override fun getPopoverItemDecorator(masterView: View): RosterAndLocationView.IListItemDecorator {
        // Only TextView rows bound to a Location get the icon; other rows are left untouched.
        return RosterAndLocationView.IListItemDecorator { view, data ->
            if (view is TextView && (data is Location)) {
                val icon = UIHelper.getDrawable(R.drawable.ic_tf_locations)
                val imageSize = UIHelper.dpToPixel(12).toInt()
                // setCompoundDrawables uses the drawable's bounds as given, so they must be set
                // here to show a 12dp square icon.
                icon.setBounds(0, 0, imageSize, imageSize)
                (view as TextView).setCompoundDrawables(icon, null, null, null)
                view.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.tinyGap)
            }
        }
    }
}
