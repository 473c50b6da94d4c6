/*
 * Combines a tab strip with an optional ViewPager in one vertical layout and keeps the selected
 * tab and the current page in step. Any MsTabItem child declared in XML is intercepted by addView
 * and turned into a tab with a custom view, and tabItems mirrors the tab order so a tab's position
 * indexes its item. Tab selection moves the pager and page changes select the tab, through two
 * listeners registered on attach and removed on detach. setTabSelected then recolours every tab,
 * swaps icons, shows the counter badge only on the focused tab and tells the page fragment. The
 * nested adapter builds each page from its item's handler class name and tracks live fragments by
 * position.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.fragments.BaseTabFragment;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.widget.EViewPager;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class MsTabLayout extends LinearLayout {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int tabTextColor;
    private int tabTextSelectedColor;
    private int bottomLineColor;
    /**
     * One entry per tab, in the same order as the TabLayout's tabs; updateTabView and find index
     * it by tab position, so every tab add or remove must be mirrored here.
     */
    private ArrayList<MsTabItem> tabItems = new ArrayList<>();
    /**
     * Read by getTabView when a tab is built, so changing it affects only tabs created afterwards.
     */
    boolean onlyIcon = false;
    /**
     * Only read through showCounterView(), so a subclass can override that hook instead.
     */
    boolean showCounter = false;

    /**
     * Created in init and attached to the pager only while the view is attached to a window.
     */
    TabLayout.TabLayoutOnPageChangeListener onPageChangeListener;

    public MsTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public MsTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Only stores the colour; existing tabs pick it up the next time updateTabView recolours them.
     */
    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
    }

    public void setTabTextSelectedColor(int tabTextSelectedColor) {
        this.tabTextSelectedColor = tabTextSelectedColor;
    }

    public void setOnlyIcon(boolean onlyIcon) {
        this.onlyIcon = onlyIcon;
    }

    public void setShowCounter(boolean showCounter) {
        this.showCounter = showCounter;
    }

    public MsTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setViewPagerAdapter(MsTabPagerAdapter adapter) {
        setViewPagerAdapter(adapter, 0);
    }

    /**
     * Returns without effect when the pager was removed or already holds an adapter, so only the
     * first adapter is accepted. After setting it, setTabSelected selects the tab, recolours all
     * tabs and moves the pager to position, then swiping is locked if there are fewer than two
     * pages.
     */
    public void setViewPagerAdapter(MsTabPagerAdapter adapter, final int position) {
        if (!withViewPager() || viewPager.getAdapter() != null) {
            return;
        }
        viewPager.setAdapter(adapter);

        // With a limit of 1, the current page and one page on each side stay instantiated and so
        // stay in registeredFragments.
        viewPager.setOffscreenPageLimit(1);

        LogUtil.d("Move to page " + position + " when setViewPagerAdapter");
        setTabSelected(position, true);

        swipeLockIfNeeded();
    }

    /**
     * b true unlocks swiping. Only an EViewPager supports locking; a plain ViewPager is left as it
     * is.
     */
    public void setViewPagerSwipeEnabled(boolean b){
        if(!withViewPager())
            return;

        if(viewPager instanceof EViewPager){
            ((EViewPager)viewPager).setSwipeLocked(!b);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Text colours come from the standard Material TabLayout attributes, falling back to app
     * colours; the MsTabLayout attributes follow. This runs from the constructor, so an override
     * of withViewPager is called before subclass fields are set and must not depend on them.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.workout_tabpager, this, true);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewGroup tabsContainer = findViewById(R.id.tabpager_tabs);
        tabLayout = findViewById(R.id.tabLayout);

        TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.TabLayout,
                0, com.google.android.material.R.style.Widget_Design_TabLayout);

        getResources();
        tabTextColor = a.getColor(com.google.android.material.R.styleable.TabLayout_tabTextColor, UIHelper.getResourceColor(R.color.primary_text_color));
        tabTextSelectedColor = a.getColor(com.google.android.material.R.styleable.TabLayout_tabSelectedTextColor, UIHelper.getResourceColor(R.color.primary_blue_text));
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.MsTabLayout, 0, 0);
        this.onlyIcon = a.getBoolean(R.styleable.MsTabLayout_onlyIcon, false);
        this.showCounter = a.getBoolean(R.styleable.MsTabLayout_showCounter, false);
        // 0 means "not set", so a colour whose value is 0 also leaves the divider with its default
        // background.
        bottomLineColor = a.getColor(R.styleable.MsTabLayout_bottomLineColor, 0);
        a.recycle();

        final ViewPager pager = findViewById(R.id.tabpager_viewPager);

        // Without a pager, viewPager stays null; every pager-related method checks for that or for
        // withViewPager().
        if (!withViewPager()) {
            removeView(pager);
        } else {
            this.viewPager = pager;
            pager.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        if(bottomLineColor != 0){
            findViewById(R.id.bottomTabDevider).setBackground(null);
            findViewById(R.id.bottomTabDevider).setBackgroundColor(bottomLineColor);
        }
        // The superclass moves the tab indicator. This override also selects the matching tab if
        // it is not yet selected, which fires onTabSelected. It then tells a BaseDialogFragment
        // page it was selected. The page is looked up in registeredFragments, so a page not yet
        // instantiated gets no call.
        this.onPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                final TabLayout.Tab selectedTab = tabLayout.getTabAt(position);
                if (selectedTab != null && !selectedTab.isSelected()) {
                    selectedTab.select();
                }
                MsTabPagerAdapter adapter = (MsTabPagerAdapter) viewPager.getAdapter();
                Fragment visitWorkoutFragment = adapter != null ? adapter.getRegisteredFragment(position) : null;
                if (visitWorkoutFragment != null && visitWorkoutFragment instanceof BaseDialogFragment) {
                    ((BaseDialogFragment) visitWorkoutFragment).onPageSelected();
                }
            }
        };

    }

    /**
     * Removes both listeners; onAttachedToWindow adds them back, so detach and reattach stay
     * balanced and no listener is registered twice.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        if (viewPager != null && onPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(onPageChangeListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        if (viewPager != null && onPageChangeListener != null) {
            viewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }


    /**
     * Any value other than GONE, including INVISIBLE, shows the strip.
     */
    public void setTabsVisibility(int visibility) {
        tabLayout.setVisibility(visibility == View.GONE ? View.GONE : View.VISIBLE);
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * All four addView overloads funnel into addViewInternal, so XML inflation of children turns
     * each MsTabItem child into a tab. Index -1 with null params appends with default params, as
     * the base ViewGroup does.
     */
    @Override
    public void addView(View child) {
        addViewInternal(child, -1, null);
    }

    @Override
    public void addView(View child, int index) {
        addViewInternal(child, index, null);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addViewInternal(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        addViewInternal(child, index, params);
    }

    // MsTabItem children become tabs instead of being added as child views
    private void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof MsTabItem) {
            addTabFromItemView((MsTabItem) child);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * The item is appended to tabItems before its tab is added, so positions match. It is also
     * stored as the tab's tag, where setTabItemCount and updateTabView read isAllowCounter. The
     * item view itself is never attached to the layout.
     */
    private void addTabFromItemView(MsTabItem item) {
        tabItems.add(item);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(getTabView(item));
        tab.setTag(item);
        tabLayout.addTab(tab);
    }

    /**
     * The badge text is always updated, but it is shown only when the item allows counters, count
     * is zero or more, this tab is the selected one and showCounterView() is true. The valueSet
     * tag records that a count was given, so updateTabView can reveal the badge later. Example:
     * count 3 on tab 1 while tab 0 is selected leaves the badge hidden with text "3"; selecting
     * tab 1 then shows it.
     */
    public void setTabItemCount(int tabIndex, int count) {
        TabLayout.Tab tab = getTabLayout().getTabAt(tabIndex);
        if (tab != null) {
            View customView = tab.getCustomView();
            boolean showCounter = true;
            if (tab.getTag() instanceof MsTabItem) {
                showCounter = ((MsTabItem)tab.getTag()).isAllowCounter();
            }
            TextView tabCounterView = customView.findViewById(R.id.tabCounterView);
            int visiblity = showCounter && count >= 0 && tabLayout.getSelectedTabPosition() == tabIndex && showCounterView() ? View.VISIBLE : View.GONE;
            tabCounterView.setVisibility(visiblity);
            tabCounterView.setText(String.valueOf(count));
            tabCounterView.setTag(R.id.valueSet, true);
            // The layout is rebuilt only when the badge is visible. Fresh RelativeLayout params
            // replace those from the inflated layout for both the badge and the text.
            if (tabCounterView.getVisibility() == View.VISIBLE) {
                ImageView imgIcon = (ImageView) customView.findViewById(R.id.icon);
                TextView tabTextView = (TextView) customView.findViewById(R.id.text);
                View llTrailingContainer = customView.findViewById(R.id.tabLayoutTrailingContainer);

                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams tabTextLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Badge alone sits in the top-right corner. With text, it goes right of the text.
                // With text and trailing content, it goes left of the trailing container and the
                // text goes left of the badge. Otherwise it aligns to the parent's right.
                boolean tabCountViewNone = tabCounterView.getVisibility() == View.VISIBLE && tabTextView.getVisibility() != View.VISIBLE && llTrailingContainer.getVisibility() != View.VISIBLE;
                boolean tabCountViewWithText = tabTextView.getVisibility() == View.VISIBLE && tabCounterView.getVisibility() == View.VISIBLE && llTrailingContainer.getVisibility() != View.VISIBLE;
                boolean tabCountViewWithTextAndTrailingContent = tabCounterView.getVisibility() == View.VISIBLE && tabTextView.getVisibility() == View.VISIBLE && llTrailingContainer.getVisibility() == View.VISIBLE;
                boolean tabImageViewnVisible = imgIcon.getVisibility() == View.VISIBLE;
                // Dimension converted to pixels, used for every margin below.
                int marginSmall = getResources().getDimensionPixelSize(R.dimen.tinyGap);
                if (tabCountViewNone) {
                    layoutParam.setMargins(0, marginSmall, marginSmall, 0);
                    layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }else if (tabCountViewWithText) {
                    layoutParam.setMargins(marginSmall, marginSmall, marginSmall, marginSmall);
                    layoutParam.addRule(RelativeLayout.RIGHT_OF, tabTextView.getId());
                    layoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    tabTextLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    if(tabImageViewnVisible){
                        tabTextLayoutParam.addRule(RelativeLayout.RIGHT_OF, imgIcon.getId());
                    }else {
                        tabTextLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    }

                    // A left margin only when the icon precedes the text.
                    tabTextLayoutParam.setMargins(tabImageViewnVisible ? marginSmall : 0, 0, marginSmall, 0);
                }else if (tabCountViewWithTextAndTrailingContent) {

                    layoutParam.setMargins(marginSmall, marginSmall, marginSmall, marginSmall);
                    layoutParam.addRule(RelativeLayout.LEFT_OF, llTrailingContainer.getId());
                    layoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    tabTextLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    tabTextLayoutParam.addRule(RelativeLayout.LEFT_OF, tabCounterView.getId());
                    if(tabImageViewnVisible){
                        tabTextLayoutParam.addRule(RelativeLayout.RIGHT_OF, imgIcon.getId());
                    }else {
                        tabTextLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    }
                    tabTextLayoutParam.setMargins(tabImageViewnVisible ? marginSmall : 0, 0, marginSmall, 0);
                } else  {

                    layoutParam.setMargins(marginSmall, marginSmall, marginSmall, marginSmall);
                    layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    layoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    if(tabImageViewnVisible){
                        layoutParam.addRule(RelativeLayout.RIGHT_OF, imgIcon.getId());
                    }

                }
                tabCounterView.setLayoutParams(layoutParam);
                tabTextView.setLayoutParams(tabTextLayoutParam);
            }
        }
    }

    /**
     * Inflated without a parent, so the layout's root layout_ attributes are not applied;
     * TabLayout sizes the custom view. Text starts in the unselected colour. The badge stays
     * hidden until setTabItemCount gives it a value.
     */
    private View getTabView(MsTabItem item) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.workout_tab_item, null);
        TextView tabTextView = v.findViewById(R.id.text);
        // With onlyIcon false and no item text, the text view keeps the visibility set in the
        // inflated layout.
        if (!this.onlyIcon) {
            if (item.getText() != null) {
                tabTextView.setText(item.getText());
                tabTextView.setVisibility(VISIBLE);
                tabTextView.setTextColor(tabTextColor);
            }
        } else {
            tabTextView.setVisibility(GONE);
        }
        ImageView imgTabIcon = (ImageView) v.findViewById(R.id.icon);
        if (item.getIcon() != null) {
            imgTabIcon.setImageDrawable(item.getIcon());
            imgTabIcon.setVisibility(VISIBLE);
        } else {
            imgTabIcon.setVisibility(GONE);
        }
        View tabCounterView = v.findViewById(R.id.tabCounterView);
        tabCounterView.setVisibility(View.GONE);

        return v;
    }

    /**
     * The badge is visible only when the item allows it, showCounterView() is true, the tab has
     * focus and a count has been set. The icon switches between the item's selected and normal
     * icon.
     */
    private void updateTabView(TabLayout.Tab tab, boolean hasFocus) {
        View tabView = tab.getCustomView();
        if (tabView == null) return;
        TextView tabTextView = (TextView) tabView.findViewById(R.id.text);
        ImageView imgTabIcon = (ImageView) tabView.findViewById(R.id.icon);
        View tabCounterView = tabView.findViewById(R.id.tabCounterView);
        boolean allowCounter = true;
        if (tab.getTag() instanceof MsTabItem)
             allowCounter = ((MsTabItem)tab.getTag()).isAllowCounter();
        Object isCountValueSet = tabCounterView.getTag(R.id.valueSet);
        // Any non-Boolean tag, including null, counts as no value set.
        isCountValueSet = isCountValueSet instanceof Boolean && (boolean) isCountValueSet;
        tabCounterView.setVisibility((allowCounter && showCounterView() && hasFocus && (boolean) isCountValueSet) ? View.VISIBLE : View.GONE);

        // Relies on tabItems matching tab order.
        MsTabItem tabItem = tabItems.get(tab.getPosition());
        if (hasFocus) {
            tabTextView.setTextColor(tabTextSelectedColor);
            imgTabIcon.setImageDrawable(tabItem.getSelectedIcon());
        } else {
            tabTextView.setTextColor(tabTextColor);
            imgTabIcon.setImageDrawable(tabItem.getIcon());
        }
    }

    /**
     * Protected hook so a subclass can decide per instance whether badges appear.
     */
    protected boolean showCounterView(){
        return showCounter;
    }
    /**
     * With b true, tab.select() on an unselected tab fires onTabSelected, which calls back in with
     * the same position. There the tab is already selected, so select() only reaches the empty
     * onTabReselected and the recursion ends. With b false, every tab is drawn unfocused, because
     * i == position && b is false for all.
     */
    private void setTabSelected(int position, boolean b) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        final MsTabPagerAdapter adapter = viewPager == null ? null : (MsTabPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            Fragment visitWorkoutFragment = adapter.getRegisteredFragment(position);
            if (visitWorkoutFragment instanceof BaseDialogFragment) {
                ((BaseDialogFragment) visitWorkoutFragment).setIsSelected(b);
            }
        }
        if (tab != null && b) {
            tab.select();
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            updateTabView(tabLayout.getTabAt(i), i == position && b);
        }
        // The pager is moved last and only when it is on another page, so onPageSelected sees the
        // tab already selected and does not select it again.
        if (b && viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Looks up the tab by handler class name, then removes the tab and its tabItems entry
     * together. Next it destroys the cached page fragment, notifies the adapter and re-evaluates
     * swipe locking. The finally block re-applies focus to the remaining tabs even after the early
     * return for an unknown name. It uses the pager's current item, or the selected tab when there
     * is no pager.
     */
    public void removeTab(String handlerClassName) {

        try {
            final int position = find(handlerClassName);

            LogUtil.d("Position of key : " + handlerClassName + " ---> " + position);

            if (position < 0) return;

            try {
                getTabLayout().removeTabAt(position);
                tabItems.remove(position);
                LogUtil.d("remove tab --> " + position + " | " + handlerClassName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!withViewPager()) return;

            final MsTabPagerAdapter adapter = (MsTabPagerAdapter) getViewPager().getAdapter();
            if (adapter != null) {
                // The adapter's count comes from the subclass and may differ from the tab count,
                // so the position is range-checked again.
                if (position >= 0 && position < adapter.getCount()) {
                    adapter.removeFragment(position);
                }
                adapter.notifyDataSetChanged();
            }

            swipeLockIfNeeded();
        } finally {
            final int count = tabLayout.getTabCount();
            final int currentPosition = viewPager != null ? viewPager.getCurrentItem() : tabLayout.getSelectedTabPosition();
            for (int i = 0; i < count; i++) {
                updateTabView(tabLayout.getTabAt(i), i == currentPosition);
            }
        }


    }


    /**
     * Counts the adapter's pages, or the tabs when no adapter is set yet. Example: 1 page gives
     * enable false and locks an EViewPager; 2 or more unlock it.
     */
    private void swipeLockIfNeeded() {
        if(!withViewPager())
            return;

        MsTabPagerAdapter adapter = (MsTabPagerAdapter) getViewPager().getAdapter();
        int itemCount = adapter == null ? tabLayout.getTabCount() : adapter.getCount();
        LogUtil.d("Item in pager " + itemCount);

        boolean enable = itemCount >= 2;
        LogUtil.d("Swipe enable " + enable);

        setViewPagerSwipeEnabled(enable);
    }

    /**
     * A linear scan where the first match wins, so duplicate class names resolve to the earliest
     * tab. Returns -1 when nothing matches.
     */
    private int find(String handlerClassName) {
        int result = -1;

        for (int i = 0, s = tabItems.size(); i < s; i++) {
            final MsTabItem item = tabItems.get(i);
            LogUtil.d("Checking " + item.getHandlerClassName() + " vs " + handlerClassName);
            if (item != null && item.getHandlerClassName() != null && item.getHandlerClassName().equals(handlerClassName)) {
                result = i;
                break;
            }
        }

        LogUtil.d("Return pos " + result + " for " + handlerClassName);

        return result;
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public MsTabItem getTabItemAt(int position) {
        if(position >= 0 && position < tabItems.size())
            return tabItems.get(position);
        return null;
    }

    /**
     * A negative position is ignored.
     */
    public void selectTab(int position) {
        if(position < 0) return;
        LogUtil.d("Found tab position:  " + position);

        setTabSelected(position, true);
    }

    /**
     * An unknown handler class name leaves the selection unchanged.
     */
    public void selectTab(String handlerClassName) {
        LogUtil.d("Select tab " + handlerClassName);
        int position = find(handlerClassName);
        if(position < 0) return;
        LogUtil.d("Found tab position:  " + position);

        setTabSelected(position, true);
    }

    /**
     * Pages are created by reflection from the handler class name of the item that the subclass's
     * getTabItem returns, and all receive this adapter's args Bundle. Live fragments are recorded
     * by position from instantiateItem until destroyItem, which is how MsTabLayout reaches a page
     * to tell it of selection. getCount is left to the subclass.
     */
    public abstract static class MsTabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds only instantiated pages, normally the current page and its neighbours within the
         * offscreen limit.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        MsTabLayout tabLayout;
        FragmentManager fragmentManager;

        Bundle args;
        /**
         * Given to each TabVisibilityRequestAware page in instantiateItem, so it must be set
         * before pages are instantiated to reach them.
         */
        BaseTabFragment.TabVisibilityRequest tabVisibilityRequest;

        public MsTabPagerAdapter(FragmentManager fm, Bundle args) {
            super(fm);
        	this.args = args;
            this.fragmentManager = fm;
        }
        public void setTabVisibilityRequest(BaseTabFragment.TabVisibilityRequest request) {
            this.tabVisibilityRequest = request;
        }

        public abstract MsTabItem getTabItem(int position);

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the cached fragment, or one built through getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            if(fragment instanceof BaseTabFragment.TabVisibilityRequestAware) {
                ((BaseTabFragment.TabVisibilityRequestAware)fragment).setRequest(tabVisibilityRequest);
            }

            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtil.d("Destroy fragment " + position + " --- " + object);

            // The entry is removed before calling the superclass, so lookups stop returning this
            // fragment even if the superclass throws. Any throwable is printed and swallowed.
            registeredFragments.remove(position);
            try {
                super.destroyItem(container, position, object);
            } catch(Throwable e){
                e.printStackTrace();
            }
        }

        /**
         * Returns null when the item has no class name or reflection fails. Reflection fails when
         * the class is missing, has no accessible no-arg constructor or is not a Fragment.
         */
        @Nullable
        public Fragment getFragment(int position) {
            Fragment instance = null;

            MsTabItem item = getTabItem(position);
            if (!TextUtils.isEmpty(item.getHandlerClassName())) {
                try {
                    Class clz = Class.forName(item.getHandlerClassName());

                    instance = (Fragment) clz.newInstance();

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return instance;
        }

        /**
         * Every page gets the same args, a back-reference to the layout and its index. Any
         * failure, including a null from getFragment, is caught and the method returns null.
         */
        @Override
        public Fragment getItem(int position) {
            try {

                Fragment instance = getFragment(position);

                instance.setArguments(args);
                LogUtil.d((args == null ? "NULL arg" : args.toString()));

                if(instance instanceof ITabLayoutAware)
                    ((ITabLayoutAware)instance).setTabLayout(this.tabLayout);
                if (instance instanceof BasePagerFragment) {
                    ((BasePagerFragment)instance).setMyIndex(position);
                }
                LogUtil.d("CREATE FRAGMENT ITEM " + instance);
                // A page created for the already-selected tab is marked selected here, because
                // onPageSelected may have run before the page was in registeredFragments. This is
                // skipped until setTabLayout has been called.
                if(this.tabLayout != null && position == this.tabLayout.getTabLayout().getSelectedTabPosition() && instance instanceof BaseDialogFragment){
                    ((BaseDialogFragment) instance).setIsSelected(true);

                }
                onPageCreated(instance);

                return instance;
            } catch(Throwable e){
                e.printStackTrace();
            }

            return null;
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        public SparseArray<Fragment> getRegisteredFragments() {
            return registeredFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getTabItem must not return null for any page position.
            return getTabItem(position).getText();
        }

        public void setTabLayout(MsTabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        /**
         * Only a fragment currently registered is destroyed; other positions are a no-op. Going
         * through this class's destroyItem also clears the cache entry.
         */
        public void removeFragment(int position) {
            Fragment fragment = registeredFragments != null ? registeredFragments.get(position) : null;

            if(fragment != null) {
                destroyItem(null, position, fragment);
            }
        }

        /**
         * Empty hook that subclasses override; it runs after arguments, index and selection are
         * applied.
         */
        protected void onPageCreated(Fragment page) {

        }
    }

    /**
     * Added and removed with the attach lifecycle. TabLayout notifies the old tab's
     * onTabUnselected before the new tab's onTabSelected. That call clears focus from every tab,
     * so the new tab is the only focused one afterwards.
     */
    TabLayout.BaseOnTabSelectedListener onTabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            Logger.trace("TAB SELECTED  " + position);
            if (viewPager != null) {
                LogUtil.d("setCurrentItem to " + (position));
                viewPager.setCurrentItem(position);
            }
            setTabSelected(position, true);
            updateTabView(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab == null){
                return;
            }
            setTabSelected(tab.getPosition(), false);
            updateTabView(tab, false);
        }

        // Left empty, which is what ends the re-entry from tab.select() in setTabSelected.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Protected hook; a subclass returning false gets a tab strip with no pager. It is called
     * during construction from init.
     */
    protected boolean withViewPager() {
        return true;
    }
}
