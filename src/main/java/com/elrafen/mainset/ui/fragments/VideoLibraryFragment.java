/*
 * Hosts the video library as tabs. Its title, starting tab and the set of tabs shown depend on its
 * arguments, the hosting activity, whether the user is a coach, and sport and upgrade checks. In
 * import mode it shows a Done item renamed "Import", appears as an activity with up navigation,
 * and on Done passes the current tab's list to the action listener when that tab implements
 * IListProvider. A page-change listener updates the static isSwimmersScreenInactive flag, warns
 * when browsing swimmer video is not allowed, and goes back to the parent screen when the tab
 * bound to BaseDialogFragment is selected.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.dashboard.ui.activity.HomeActivity;
import com.elrafen.mainset.iiterface.IListProvider;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsTabItem;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoLibraryFragment extends BaseTabFragment  {

    public static final String IMPORT_VIDEO = "import.video";
    public static final String SELECT_VIDEO ="select.video";
    /**
     * Taken from the "pos" argument (default 0) and returned by defaultPageIndex as the starting
     * tab.
     */
    int pos=0;
    public static final String REMOVE_HOME = "remove.home";
    boolean removeHome = false;
    /**
     * Static and shared by all instances: false while the swimmers tab is selected, and reset to
     * false in onDestroy.
     */
    public static boolean isSwimmersScreenInactive=false;

    public VideoLibraryFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarantees arguments exist, so the reads below and the later getArguments calls do not
        // get null.
        if(getArguments() == null){
            setArguments(new Bundle());
        }
        pos = getArguments().getInt("pos", 0);
        System.out.println("Created with args "+ getArguments());
        removeHome = getArguments().getBoolean(REMOVE_HOME, false);
        boolean isImport = getArguments().getBoolean(IMPORT_VIDEO, false);

        // Inside HomeActivity the BaseDialogFragment tab is removed whatever REMOVE_HOME says.
        if(getActivity() instanceof HomeActivity){
            removeHome = true;
        }
        // Later title assignments win. SELECT_VIDEO replaces the import title, and a non-empty
        // "title" argument overrides both; for example import plus select gives the library title.
        if(isImport){
            setTitle("Video Producer");
        }else {
            setTitle(getResources().getString(R.string.video_library));
        }
        if(getArguments().getBoolean(SELECT_VIDEO, false)){
            setTitle(getResources().getString(R.string.video_library));
        }
        if(!TextUtils.isEmpty(getArguments().getString("title"))){
            setTitle(getArguments().getString("title"));
        }
    }

    @Override
    public void onDestroy() {
        // Hides the current tab's soft keyboard while its view still exists, before the superclass
        // tears down.
        Fragment topFragment = getCurrentFragment();

        if(topFragment!=null) {
            GuiUtil.hideSoftKeyboard(topFragment.getView());
        }
        super.onDestroy();
        isSwimmersScreenInactive=false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_menu_done) {
            int index = this.msTabLayout.getViewPager().getCurrentItem();
            PagerAdapter adapter = this.msTabLayout.getViewPager().getAdapter();
            // Without the expected adapter type, Done is consumed and the screen stays open.
            if (!(adapter instanceof MsTabLayout.MsTabPagerAdapter)) {
                return true;
            }
            MsTabLayout.MsTabPagerAdapter pagerAdapter = (MsTabLayout.MsTabPagerAdapter) adapter;
            final List<Object> items = new ArrayList<>();
            Fragment selectedFragment = pagerAdapter
                    .getRegisteredFragment(index);
            // If the current tab is not an IListProvider, the event is consumed and nothing else
            // happens.
            if (selectedFragment != null
                    && selectedFragment instanceof IListProvider) {
                LogUtil.d("On select fragment " + selectedFragment);
                final List<Object> list = ((IListProvider) selectedFragment)
                        .getList();
                if (list != null && list.size() > 0) {
                    items.addAll(list);
                }
                // The list passed may be empty. With no listener, or when the listener returns
                // false, the screen is dismissed.
                if (actionListener == null || !actionListener.onAct(-1, items)) {
                    dismiss();
                }

            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public int getMenuResourceId() {
        // Returns 0, meaning no menu resource, outside import mode.
        return isImportVideoMode() ? R.menu.done_menu : 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Does not call the superclass; it only retitles Done to "Import" in import mode.
        if (menu == null)
            return;
        MenuItem menuItem = menu.findItem(R.id.action_menu_done);
        if (menuItem != null && isImportVideoMode()) {
            menuItem.setTitle("Import");
        }
    }

    @Override
    protected boolean showAsActivity() {
        return isImportVideoMode();
    }

    private boolean isImportVideoMode() {
        return getArguments() != null && getArguments().getBoolean(IMPORT_VIDEO, false);
    }

    @Override
    protected boolean hasUpNav() {
        return isImportVideoMode();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Tabs are removed by handler class name before super.onActivityCreated runs; the upload
        // tab is shown only to coaches.
        if(removeHome) msTabLayout.removeTab(BaseDialogFragment.class.getName());
        if(!CacheDataManager.isCoach())  msTabLayout.removeTab(VideoUploadFragment.class.getName());

        // For that team configuration without swimming, the swim-meets tab is dropped, and the
        // producer-class tab is dropped too unless the upgrade is supported.
        if (SportsTypeUtils.Companion.isGomoTeam() && !SportsTypeUtils.Companion.isSportSwimming()) {
            msTabLayout.removeTab(VideoProducerSwimmeetsFragment.class.getName());
            BaseVideoRelatedFragment videoProducerClassFragment = CoreAppService.getInstance().getTUViewHelper().getViewNavigation().getVideoProducerClassFragment();
            if (videoProducerClassFragment != null && !ApplicationDataManager.isCVSupportUpgraded()) {
                msTabLayout.removeTab(videoProducerClassFragment.getClass().getName());
            }
        }
        super.onActivityCreated(savedInstanceState);

        msTabLayout.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                TabLayout.Tab tab = msTabLayout.getTabLayout().getTabAt(position);
                if(tab!=null && tab.getTag() instanceof MsTabItem){
                    MsTabItem tabItem = (MsTabItem)tab.getTag();
                    if(tabItem.getHandlerClassName()!=null) {
                        // The flag is false only when the selected tab's handler is
                        // VideoProducerSwimmersFragment; a tab with no handler name leaves the
                        // previous value.
                        isSwimmersScreenInactive=!tabItem.getHandlerClassName().equals(VideoProducerSwimmersFragment.class.getName());
                    }
                    if(!isSwimmersScreenInactive) {
                        boolean isAllow = ApplicationDataManager.isAllowBrowsingSwimmersVideoData();
                        if(!isAllow){
                            DialogHelper.displayInfoDialog(getActivity(),"This account does not have permission to browse swimmer video data");
                        }
                    }
                    // Selecting the BaseDialogFragment tab navigates back to the parent screen.
                    if(tabItem.getHandlerClassName()!=null && tabItem.getHandlerClassName().equals(BaseDialogFragment.class.getName())) {
                        getMainActivity().backToParent();
                    }

                }
            }
        });
    }

    @Override
    protected int defaultPageIndex() {
        return pos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The merged layout is inflated without a parent and must have a LinearLayout as its root.
        LinearLayout rootView = (LinearLayout)inflater.inflate(CoreAppService.getMergedResourceId(R.layout.video_library_fragment), null);
        return rootView;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // If the back handling consumes the event, the superclass cancel is skipped.
        if(handleBackPressed())return;
        super.onCancel(dialog);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
