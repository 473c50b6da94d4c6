/*
 * Dialog-fragment base that hosts a tabbed pager, with tabs from an MsTabLayout found in its view
 * and pages from an adapter built by the overridable createAdapter. The lifecycle order matters.
 * onCreate builds the adapter and a TabVisibilityRequest that pages use to hide tabs, toggle
 * swiping and change the title. onViewCreated locates the tab layout and the activity's top
 * container, onActivityCreated links the adapter to the tab layout, and onStart attaches the
 * adapter at the tab saved by onDestroyView. When addTabLayoutOnActionBar returns true, onResume
 * also mirrors the tabs into a TabLayout in the activity's top container, which is shown only in
 * landscape.
 */
package com.elrafen.mainset.ui.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsTabItem;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;

import org.apache.commons.lang.StringUtils;

public class BaseTabFragment extends BaseDialogFragment {
	/**
	 * Lets a receiver be handed the host's TabVisibilityRequest.
	 */
	public interface TabVisibilityRequestAware {
		void setRequest(TabVisibilityRequest request);
	}

	/**
	 * Callbacks a page can use to change its host: tab strip visibility, pager swiping and the
	 * displayed title.
	 */
	public interface TabVisibilityRequest {
		void setTabVisibility(int visiblity);
		void swipeTab(boolean isSwipe);

		void requestChangeTitleFragment(String title);
	}

	protected MsTabLayout.MsTabPagerAdapter adapter;
	protected MsTabLayout msTabLayout;
	private LinearLayout topBarContainer;
	private TabLayout topTablayout = null;
	TabVisibilityRequest tabVisibilityRequest;
	/**
	 * Last visibility asked for through setTabVisibility; it stays GONE until asked otherwise, and
	 * while it is GONE the top tab bar is hidden in any orientation.
	 */
	int visibilityRequest = View.GONE;
	/**
	 * Tab position saved in onDestroyView and used by the next onStart; null means
	 * defaultPageIndex is used.
	 */
	Integer currentViewTab = null;
	/**
	 * Receives onTaskBegins in setWatcher and onTaskEnds at the next onResume, after which it is
	 * dropped, so the end is reported once.
	 */
	IProgressWatcher watcher = null;
	/**
	 * Title captured in onStart and restored when a page asks for an empty or unchanged title.
	 */
	private String orginalTitle;


	/**
	 * Needs msTabLayout from onViewCreated. Returns whatever the pager's adapter has registered at
	 * the current item, and falls back to this fragment when there is no pager or no
	 * MsTabPagerAdapter.
	 */
	public Fragment getCurrentFragment(){
		ViewPager vp = msTabLayout.getViewPager();
		if(vp!=null) {
			PagerAdapter adapter = vp.getAdapter();
			if (adapter != null && adapter instanceof MsTabLayout.MsTabPagerAdapter) {
				int currentIdx = vp.getCurrentItem();
				MsTabLayout.MsTabPagerAdapter msAdapter = (MsTabLayout.MsTabPagerAdapter) adapter;
				Fragment fragment = msAdapter.getRegisteredFragment(currentIdx);
				return fragment;
			}

		}
		return this;
	}
	public void setWatcher(IProgressWatcher watcher) {
		this.watcher = watcher;
		if(watcher!=null) {
			watcher.onTaskBegins();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabVisibilityRequest = new TabVisibilityRequest() {
			@Override
			public void setTabVisibility(int visiblity) {
				visibilityRequest = visiblity;
				if(msTabLayout!=null) {
					msTabLayout.getTabLayout().setVisibility(visiblity);
				}
			}

			@Override
			public void swipeTab(boolean isSwipe) {
				if(msTabLayout!=null){
					msTabLayout.setViewPagerSwipeEnabled(isSwipe);
				}
			}

			@Override
			public void requestChangeTitleFragment(String title) {
				if(StringUtils.isEmpty(title) || title.equalsIgnoreCase(getTitle())){
					// empty or unchanged title: fall back to the original one
					setTitle(orginalTitle);
				}else {
					setTitle(title);
				}
				// The toolbar is refreshed through the app's current activity so the new title
				// shows.
				CoreAppService.getInstance().getCurrentActivity().invalidateToolbar();
			}
		};
		new MsTabLayout.MsTabPagerAdapter(getChildFragmentManager(), getArguments()) {
			@Override
			public int getCount() {
				return 0;
			}

			@Override
			public MsTabItem getTabItem(int index) {
				return null;
			}
		};
		// createAdapter must assign adapter, since the next line dereferences it; an override has
		// to do the same.
		createAdapter();


		adapter.setTabVisibilityRequest(tabVisibilityRequest);

	}

	protected void createAdapter() {
		adapter = new MsBaseTabPagerAdapter(getChildFragmentManager(), getArguments());
	}

	public MsTabLayout.MsTabPagerAdapter getAdapter() {
		return adapter;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Takes the mirrored tab bar out of the activity's container so it does not stay there
		// after this fragment detaches.
		if(topTablayout!=null) {
			topBarContainer.removeView(topTablayout);
			topTablayout = null;
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter.setTabLayout(msTabLayout);
	}

	@Override
	public void onStart() {
		super.onStart();
		int tabIndex;
		if(currentViewTab!=null){
			tabIndex = currentViewTab;
		}else {
			tabIndex = defaultPageIndex();
		}
		msTabLayout.setViewPagerAdapter(adapter, tabIndex);
		// Reset so that a later start without a destroyed view falls back to defaultPageIndex.
		currentViewTab = null;
		orginalTitle = getTitle();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Saved because the pager's selection goes away with the view, while the fragment itself
		// may come back through onStart.
		currentViewTab = msTabLayout.getTabLayout().getSelectedTabPosition();
	}

	protected int defaultPageIndex() {
		return 0;
	}
	/**
	 * The top bar shows only in landscape when the tabs were not requested GONE, and the in-layout
	 * tabs and divider take the opposite visibility. For example, VISIBLE in portrait keeps the
	 * in-layout tabs and hides the top bar.
	 */
	private void validateTopTabLayout(Configuration config) {
		if(this.topTablayout == null)
			return;
		boolean isShowTopBarMenu;

		Configuration liveConfig = config;
		// A null configuration means the current resources configuration is used.
		if(liveConfig == null) {
			liveConfig = getResources().getConfiguration();
		}
		if(visibilityRequest == View.GONE){
			isShowTopBarMenu = false;
		}else {
			isShowTopBarMenu = (liveConfig.orientation ==  Configuration.ORIENTATION_LANDSCAPE);
		}

		this.topTablayout.setVisibility(isShowTopBarMenu?View.VISIBLE:View.GONE);
		msTabLayout.findViewById(R.id.tabpager_tabs).setVisibility(isShowTopBarMenu?View.GONE:View.VISIBLE);

		msTabLayout.findViewById(R.id.bottomTabDevider).setVisibility(isShowTopBarMenu?View.GONE:View.VISIBLE);

	}
	@Override
	public void onResume() {
		super.onResume();
		if(watcher!=null) {
			watcher.onTaskEnds();
		}
		watcher =null;
		if(!addTabLayoutOnActionBar())
			return;
		// A bar left by an earlier resume is unbound from the pager and removed before a new one
		// is added, so the container holds one mirror from this fragment.
		if(topBarContainer!=null){
			if(topTablayout!=null){
				topTablayout.setupWithViewPager(null);
				topBarContainer.removeView(topTablayout);
			}
		}
		topTablayout = new TabLayout(getActivity());
		topTablayout.setTabTextColors(getResources().getColor(R.color.primary_white_text), getResources().getColor(R.color.primary_blue_text));
		topTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.second_blue));
		// The tag records which fragment class added this bar to the shared container.
		topTablayout.setTag(this.getClass().getName());
		topBarContainer.addView(topTablayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		topTablayout.setupWithViewPager(msTabLayout.getViewPager());
			// Visibility is then set from the current configuration.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					validateTopTabLayout(null);
				}
			});

	}

	@Override
	public boolean handleBackPressed() {
		// Back is delegated to the current page when it is an MSBaseFragment or a
		// BaseDialogFragment, and that page's answer is returned even when it is false; other
		// pages fall through to the parent handler.
		Fragment fragment = getAdapter().getRegisteredFragment(msTabLayout.getViewPager().getCurrentItem());
		if(fragment!=null && fragment instanceof MSBaseFragment){
			return ((MSBaseFragment) fragment).handleBackPressed();
		}
		if(fragment!=null && fragment instanceof BaseDialogFragment){
			return ((BaseDialogFragment) fragment).handleBackPressed();
		}
		return super.handleBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only hidden here; the bar is removed in onDetach or replaced at the next onResume.
		if(topTablayout!=null) {
			topTablayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The tab layout is resolved from the tabpager_tabs view through GuiUtil and cast to
		// MsTabLayout.
		msTabLayout = (MsTabLayout) GuiUtil.lookupParent((LinearLayout) view.findViewById(R.id.tabpager_tabs), MsTabLayout.class.getName());
		Activity activity = UIUtil.scanForActivity(view.getContext());
		// The top container comes from the activity found by scanning the view's context.
		topBarContainer = (LinearLayout) activity.findViewById(R.id.topTabLayoutContainer);

	}

	/**
	 * Subclasses return true to mirror the tabs into the activity's top container on resume.
	 */
	protected boolean addTabLayoutOnActionBar() {
		return false;
	}

	/**
	 * Hook called through MsBaseTabPagerAdapter when it reports a created page; it is empty by
	 * default.
	 */
	protected void onPageCreated(Fragment fragment) {

	}
	/**
	 * Page count and tab items come from the tabs already present in msTabLayout's TabLayout, each
	 * item read from its tab's tag; with no tab layout it reports zero pages.
	 */
	public class MsBaseTabPagerAdapter extends MsTabLayout.MsTabPagerAdapter {
		public MsBaseTabPagerAdapter(FragmentManager fm, Bundle args) {
			super(fm, args);
		}

		@Override
		public com.elrafen.mainset.ui.widget.MsTabItem getTabItem(int index) {
			if(BaseTabFragment.this.msTabLayout==null)
				return null;
			return (com.elrafen.mainset.ui.widget.MsTabItem) BaseTabFragment.this.msTabLayout.getTabLayout().getTabAt(index).getTag();
		}

		@Override
		protected void onPageCreated(Fragment fragment) {
			BaseTabFragment.this.onPageCreated(fragment);
		}

		@Override
		public int getCount() {
			if(BaseTabFragment.this.msTabLayout==null || BaseTabFragment.this.msTabLayout.getTabLayout()==null)
				return 0;
			return BaseTabFragment.this.msTabLayout.getTabLayout().getTabCount();
		}
	}
}
