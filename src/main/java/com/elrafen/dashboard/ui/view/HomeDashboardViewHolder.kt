/*
 * Abstract base for one dashboard tile row in a RecyclerView: it inflates a shared layout with a
 * header, title, icon, navigation area and a container, and during construction asks the subclass
 * for the content view through onCreateContainerView. Binding goes through initData, which
 * collapses the row when there is nothing to show, applies header, icon and navigation settings
 * from the overridable getters, then hands off to either onFailUI or setInfoContainer. The same
 * row gives drag feedback through the ItemTouchHelperViewHolder callbacks, and subclasses open a
 * destination fragment through the dashboardNavigateTo helpers.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.databinding.HomeDashboardListviewItemBinding
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.vn.daltenor.widget.ModernListView

abstract class HomeDashboardViewHolder<T : HomeDashboardObject>(
    var context: Context,
    private val binding: HomeDashboardListviewItemBinding =
        HomeDashboardListviewItemBinding.inflate(LayoutInflater.from(context))
) : RecyclerView.ViewHolder(binding.root), ModernListView.ItemTouchHelperViewHolder {
    private var viewContainer: View

    init {
        binding.container.removeAllViews()
        // This runs inside the base init, before any subclass property initializers, so an
        // override must not rely on its own fields; returning null here aborts construction with a
        // NullPointerException.
        viewContainer = onCreateContainerView() ?: throw NullPointerException("onCreateContainerView() is returning null")
        val params =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        binding.container.addView(viewContainer, params)
        // Header and navigation clicks both lead to the same hook; initData later makes the header
        // non-clickable when navigation is not visible.
        binding.headerItem.setOnClickListener { navigationDestinationFragment() }
        binding.navigation.setOnClickListener { navigationDestinationFragment() }
    }

    protected val container: RelativeLayout
        get() = binding.container

    protected val navigationView: LinearLayout
        get() = binding.navigateViewContainer


    protected val iconTitle: ImageView
        get() = binding.iconTitle

    protected val tvTitle: TextView
        get() = binding.title

    private fun setListItemVisibility(isVisible: Boolean) {
        val layoutParams = itemView.layoutParams
        // A height of 0 hides the row while it stays in the adapter; WRAP_CONTENT restores it when
        // the row is bound again with data.
        layoutParams.height = (if (!isVisible) 0 else LinearLayout.LayoutParams.WRAP_CONTENT)
        itemView.layoutParams = layoutParams
    }
    protected open fun onCreateContainerView() : View?{
       return null
    }
    protected open fun navigationDestinationFragment() {}

    protected open fun onFailUI() {}

    protected open fun getVisibilityHeader(): Int {
        return View.VISIBLE
    }

    protected open fun getVisibilityIconTitle(): Int {
        return View.GONE
    }

    protected open fun getBackgroundResourceIconTitle(): Int {
        return 0
    }

    protected open fun getVisibilityNavigation(): Int {
        return View.VISIBLE
    }

    protected open fun isSupportHideEmpty(data: T?): Boolean {
        return true
    }

    protected open fun setInfoContainer(viewContainer: View?, data: T?) {

    }

    protected open fun initData(data: T?) {
        // The elvis binds tighter than &&, so this reads isSupportHideEmpty(data) &&
        // (data?.isEmpty() ?: true); with hiding supported, null data counts as empty and the row
        // collapses. When an override returns false, data must be non-null because of data!!
        // below.
        val isEmpty = isSupportHideEmpty(data) && data?.isEmpty() ?: true
        if (isEmpty) {
            setListItemVisibility(false)
            return
        }
        setListItemVisibility(true)

        //set header
        binding.headerItem.visibility = getVisibilityHeader()

        binding.title.text = DashboardManager.getInstance().getTitleOfTile(data!!.getType())

        binding.iconTitle.visibility = getVisibilityIconTitle()
        // With the default resource 0, setBackgroundResource removes any background from the icon.
        binding.iconTitle.setBackgroundResource(getBackgroundResourceIconTitle())

        binding.navigation.visibility = getVisibilityNavigation()

        // Compares against the same getter used for navigation visibility, so a tile without a
        // visible navigation arrow also ignores taps on its header.
        binding.headerItem.isClickable = getVisibilityNavigation() == View.VISIBLE

        // A failed tile still shows its header and title but skips setInfoContainer, so the
        // content view keeps whatever the last successful bind left there unless onFailUI changes
        // it.
        if (data.isFailed) {
            //error occur
            onFailUI()
            return
        }
        setInfoContainer(viewContainer, data)
    }

    /**
     * Shrinking and fading to 90% marks the row being dragged; onItemClear resets all three values
     * to 1.
     */
    override fun onItemSelected() {
        itemView.alpha = .9f
        itemView.scaleX = (.9f)
        itemView.scaleY = (.9f)
    }

    override fun onItemClear() {
        itemView.alpha = 1f
        itemView.scaleX = (1f)
        itemView.scaleY = (1f)
    }

    protected fun getDashboardNavigateBundle(isDisplayHomeEnable: Boolean): Bundle {
        val options = Bundle()
        options.putBoolean("K_DISPLAY_HOME_ENABLE", isDisplayHomeEnable)
        return options
    }

    protected fun dashboardNavigateTo(fragment: BaseFragment, options: Bundle?) {
        // Uses no menu item and always enables the home display flag.
        dashboardNavigateTo(fragment = fragment, menuItemPicked = null, options, isDisplayHomeEnable = true)
    }
    protected fun dashboardNavigateTo(fragment: BaseFragment, menuItemPicked : ActionMenuItem?, options: Bundle?, isDisplayHomeEnable: Boolean) {
        // A caller's Bundle is written into directly rather than copied, so the flag below lands
        // in the caller's own object and replaces any value already under that key.
        val optionsTmp = options ?: Bundle()
        // When the current activity is not a MainActivity, nothing is shown and no menu is
        // refreshed, but the selected menu key below is still stored.
        val activity = BaseActivity.getInstance() as? MainActivity

        optionsTmp.putBoolean("K_DISPLAY_HOME_ENABLE", isDisplayHomeEnable)
        activity?.showView(optionsTmp, fragment)

        menuItemPicked?.run {
            ApplicationDataManager.setSelectedMenuItemKeyOnRef(typeOrdinal)
            activity?.refreshMenu(this)
        }
    }
}
