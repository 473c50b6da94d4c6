/*
 * Tabbed video library screen that runs either as a plain library or, when the import.video
 * argument is true, as an activity-style picker with a done menu. readArguments copies the start
 * tab, home-removal and import flags into a VideoLibraryViewModel, and later callbacks read them
 * back from it. Tabs are removed by fragment class name according to the home flag, an upload
 * permission and the sport type. A page listener keeps the shared isSwimmersScreenInactive flag in
 * step with the selected tab. In picker mode, Done collects the list of the current tab's fragment
 * and hands it to actionListener.
 */
package com.elrafen.video.library

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.iiterface.IListProvider
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.mainset.ui.fragments.BaseTabFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsTabItem
import com.elrafen.mainset.ui.widget.MsTabLayout
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.video.library.swimmeets.VideoProducerSwimmeetsFragment
import com.elrafen.video.library.swimmer.VideoProducerSwimmersFragment
import com.elrafen.video.library.upload.VideoUploadFragment

open class VideoLibraryFragment : BaseTabFragment() {
    protected lateinit var videoLibraryViewModel: VideoLibraryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs videoLibraryViewModel to be set by readArguments already, or the lateinit access
        // throws. The title is set up to three times and the last applies, so with import mode,
        // SELECT_VIDEO and a "title" argument of "Clips" all present, the title ends as "Clips".
        val title = if (videoLibraryViewModel.isImportVideo) UIHelper.getResourceString(R.string.title_menu_video_producer) else resources.getString(R.string.video_library)
        setTitle(title)
        if (arguments?.getBoolean(SELECT_VIDEO, false) == true) {
            setTitle(resources.getString(R.string.video_library))
        }
        if (!arguments?.getString("title").isNullOrEmpty()) {
            setTitle(requireArguments().getString("title"))
        }
    }

    override fun readArguments() {
        super.readArguments()
        if (arguments == null) {
            // An empty Bundle here keeps later argument reads from seeing null, so
            // requireArguments in onCreate cannot throw.
            arguments = Bundle()
        }
        videoLibraryViewModel = ViewModelProviders.of(this)[VideoLibraryViewModel::class.java]
        // A missing "pos" key gives 0, the first tab, which defaultPageIndex returns.
        videoLibraryViewModel.pos = arguments?.getInt("pos") ?: 0
        videoLibraryViewModel.isHomeRemoved = arguments?.getBoolean(REMOVE_HOME, false) ?: false
        videoLibraryViewModel.isImportVideo = arguments?.getBoolean(IMPORT_VIDEO, false) ?: false
    }

    override fun getMenuResourceId(): Int {
        // Only import mode gets a done menu; every other mode returns 0.
        if (isImportVideoMode()) {
            return R.menu.done_menu
        }
        return 0
    }

    override fun onDestroy() {
        GuiUtil.hideSoftKeyboard(currentFragment?.view)
        super.onDestroy()
        // The flag lives in the companion and outlives this instance, so it is cleared here after
        // the superclass teardown.
        isSwimmersScreenInactive = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(videoLibraryViewModel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_menu_done) {
            val selectedTabIndex = msTabLayout.viewPager.currentItem
            val adapter: PagerAdapter? = msTabLayout.viewPager.adapter
            if (adapter is MsTabLayout.MsTabPagerAdapter) {
                val selectedItems = ArrayList<Any>()
                // Only the fragment registered at the current pager index is asked for its list.
                // If the adapter is not an MsTabPagerAdapter, nothing happens, yet the tap still
                // counts as handled.
                adapter.getRegisteredFragment(selectedTabIndex)?.let { fragment ->
                    if (fragment is IListProvider<*>) {
                        LogUtil.d("On select fragment $fragment")
                        val list = fragment.getList() ?: ArrayList()
                        // An empty or null list is not added, so selectedItems is passed on empty
                        // rather than null.
                        if (list is Collection<*> && !list.isNullOrEmpty()) {
                            selectedItems.addAll(list as Collection<Any>)
                        }
                        // The screen closes unless a listener returns true. A null listener gives
                        // null, so with no listener Done always dismisses.
                        if (actionListener?.onAct(-1, selectedItems) != true) {
                            this.dismiss()
                        }
                    }
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val doneMenu = menu.findItem(R.id.action_menu_done)
        if (doneMenu != null) {
            // Renames the item only when the view model's import flag is set; this method does not
            // call the superclass.
            if (videoLibraryViewModel.isImportVideo) {
                doneMenu.setTitle("Import")
            }
        }
    }

    override fun showAsActivity(): Boolean {
        return isImportVideoMode()
    }

    private fun isImportVideoMode(): Boolean {
        // Reads the same key as isImportVideo in readArguments, straight from the arguments, so it
        // agrees with the view model once readArguments has run.
        return arguments?.getBoolean(IMPORT_VIDEO, false) ?: false
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

    }

    override fun hasUpNav(): Boolean {
        return isImportVideoMode()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (videoLibraryViewModel.isHomeRemoved) {
            // Each removal below runs before the superclass onActivityCreated call; the page
            // listener is added after it.
            msTabLayout.removeTab(BaseDialogFragment::class.java.name)
        }

        // Without the upload permission, the upload tab is removed.
        if (!PermissionHelper.isAllow("Video_Video_Upload")) {
            msTabLayout.removeTab(VideoUploadFragment::class.java.name)
        }
        // For a Gomo team whose sport is not swimming, the swim meets tab is always removed. The
        // class tab is removed as well unless CV support is upgraded. A null class fragment leaves
        // the tabs as they are.
        if (SportsTypeUtils.isGomoTeam() && !SportsTypeUtils.isSportSwimming()) {
            msTabLayout.removeTab(VideoProducerSwimmeetsFragment::class.java.name)
            val videoClassFragment = CoreAppService.getInstance().tuViewHelper.viewNavigation.getVideoProducerClassFragment<BaseVideoRelatedFragment<*>>()
            videoClassFragment?.let {
                if (!ApplicationDataManager.isCVSupportUpgraded()) {
                    msTabLayout.removeTab(videoClassFragment::class.java.name)
                }
            }
        }

        super.onActivityCreated(savedInstanceState)

        this.msTabLayout.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@VideoLibraryFragment.msTabLayout.tabLayout.getTabAt(position)?.let { tab ->
                    if (tab.tag != null && tab.tag is MsTabItem) {
                        val tabItem = tab.tag as MsTabItem
                        tabItem.handlerClassName?.let {
                            // Assigned only when the tab has a handler class name; otherwise the
                            // previous value stays and the permission check below uses it. For
                            // example, moving from the swimmers tab to a tab without a name keeps
                            // the flag false.
                            isSwimmersScreenInactive = (tabItem.handlerClassName != VideoProducerSwimmersFragment::class.java.name)
                        }
                        if (!isSwimmersScreenInactive && !ApplicationDataManager.isAllowBrowsingSwimmersVideoData()) {
                            // Shown on each selection of the swimmers tab while browsing is not
                            // allowed; the tab itself stays selectable.
                            DialogHelper.displayInfoDialog(activity, "This account does not have permission to browse swimmer video data")
                        }
                        tabItem.handlerClassName?.let {
                            if (it == BaseDialogFragment::class.java.name) {
                                // Selecting the tab registered under the BaseDialogFragment name
                                // leaves this screen through the main activity.
                                mainActivity?.backToParent()
                            }
                        }

                    }
                }
            }
        })

    }

    override fun defaultPageIndex(): Int {
        return videoLibraryViewModel.pos
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout id is passed through getMergedResourceId, and the view is inflated with no
        // parent.
        return inflater.inflate(CoreAppService.getMergedResourceId(R.layout.video_library_fragment), null)
    }

    override fun onCancel(dialog: DialogInterface) {
        // A cancel that handleBackPressed consumes stops here, and the dialog stays open.
        if (handleBackPressed()) {
            return
        }
        super.onCancel(dialog)
    }

    companion object {
        /**
         * Shared by every instance: true whenever the last selected named tab was not the swimmers
         * tab.
         */
        var isSwimmersScreenInactive = false

        const val IMPORT_VIDEO = "import.video"

        const val SELECT_VIDEO = "select.video"

        const val REMOVE_HOME = "remove.home"
    }
}
