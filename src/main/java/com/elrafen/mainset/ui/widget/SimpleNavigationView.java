/*
 * Abstract horizontal navigator over a list of items that runs in one of two modes chosen by
 * getNavigationMode(): SimpleMode inflates a layout with previous and next buttons around a header
 * container, and TabMode replaces the content with a TabLayout holding one tab per item. setItems
 * stores the list, keeps currentIndex in range and calls bind, which builds the navigator object
 * that every move goes through. Its onNavigationTo records the shown item, calls the subclass's
 * onNavigateTo, refreshes the header and then updates the buttons through validateUI. currentIndex
 * is the shared position that button clicks, tab selection and navigateTo all update, and
 * subclasses supply header content and react to moves through protected hooks.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.util.List;

public abstract class SimpleNavigationView<T> extends LinearLayout {
    public enum NavigationMode {
        TabMode,
        SimpleMode
    }

    /**
     * TabLayout whose minimum scrollable tab width is forced to the screen width divided by
     * getDividers(), applied once from each constructor. Example: a 1080 px wide screen and 4
     * dividers give 270 px.
     */
    private class MyTabLayout extends TabLayout {
        private static final String SCROLLABLE_TAB_MIN_WIDTH = "mScrollableTabMinWidth";

        public MyTabLayout(Context context) {
            super(context);
            initTabMinWidth();
        }

        public MyTabLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            initTabMinWidth();
        }

        public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initTabMinWidth();
        }

        // HACK: Cheat tabMinWidth
        private void initTabMinWidth() {
            // The base getDividers() returns 0, so a zero or negative count leaves TabLayout's own
            // minimum in place and also avoids dividing by zero.
            if (getDividers() <= 0) {
                return;
            }
            int tabMinWidth = UIHelper.getScreenWidth(getContext()) / getDividers();
            Field field;
            try {
                // The width is written into a private TabLayout field by reflection; if the field
                // is absent or not accessible, the exception is printed and the default width
                // stays.
                field = TabLayout.class.getDeclaredField(SCROLLABLE_TAB_MIN_WIDTH);
                field.setAccessible(true);
                field.set(this, tabMinWidth);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        protected int getDividers() {
            return 0;
        }
    }

    /**
     * Navigator contract built in bind(): hasNext and hasPrev report whether currentIndex has a
     * neighbour, and onNavigationTo performs a move to an index and its item.
     */
    private interface INavigationView<T> {
        boolean hasNext();

        boolean hasPrev();

        void onNavigationTo(int index, T item);
    }

    /**
     * Values passed to TabLayout.setTabMode through getTabMode(); they match TabLayout's
     * MODE_SCROLLABLE and MODE_FIXED.
     */
    public static int MODE_SCROLLABLE = 0;
    public static int MODE_FIXED = 1;
    List<T> items;
    ImageButton nextButton, prevButton;
    INavigationView<T> navigationView;
    T showingItem;
    LinearLayout middleHeaderContainer;
    /**
     * Position of the shown item in items; setItems resets it to 0 when it is out of range, and
     * the buttons, tab selection and navigateTo move it.
     */
    int currentIndex = 0;
    private int tabMode = MODE_SCROLLABLE;
    TabLayout tabLayout;
    /**
     * Attached only after all tabs are added in bind(). A selection updates currentIndex, lets the
     * subclass restyle the tab through onTabChange, and navigates to the item stored as the tab's
     * tag; reselection does nothing.
     */
    TabLayout.BaseOnTabSelectedListener onTabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            currentIndex = tab.getPosition();
            onTabChange(tab, true);

            navigationView.onNavigationTo(tab.getPosition(), (T) tab.getTag());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            onTabChange(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    public SimpleNavigationView(Context context) {
        super(context);
        init(null);
    }

    public SimpleNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SimpleNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Read from the constructor through init and again in bind and validateUI. An override runs
     * before the subclass's own fields are assigned, so it must not depend on them.
     */
    protected NavigationMode getNavigationMode() {
        return NavigationMode.SimpleMode;
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Example: with currentIndex 5 and a new list of 3 items the index falls back to 0, while
        // a list that still reaches index 2 keeps index 2. A null list also resets it to 0.
        if (items == null || currentIndex >= items.size()) {
            currentIndex = 0;
        }
        bind();
    }

    public ImageButton getNextButton() {
        return nextButton;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Matching used by navigateTo: two nulls match, a single null never matches, and otherwise
     * a.equals(b) decides with identity as a further check. Subclasses can override it to match by
     * a key.
     */
    protected boolean equals(T a, T b) {
        if(a == null && b == null) {
            return true;
        }

        if(a == null && b != null) {
            return false;
        } else if(a != null && b == null) {
            return false;
        }

        boolean result =  a.equals(b);
        if(!result) {
            result = a == b;
        }

        return result;
    }

    /**
     * Moves to the first item in the list that matches displayObject; a null object, no list, or
     * no match leaves everything unchanged. Because items is only assigned through setItems, which
     * calls bind, navigationView exists whenever the loop runs.
     */
    public void navigateTo(T displayObject) {
        if (items == null || displayObject == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (equals(displayObject, items.get(i))) {
                currentIndex = i;
                // In TabMode the move goes through tab selection, so the listener performs the
                // navigation; otherwise onNavigationTo is called directly.
                if (getNavigationMode() == NavigationMode.TabMode) {
                    if (tabLayout != null) {
                        TabLayout.Tab tab = tabLayout.getTabAt(currentIndex);
                        if (tab != null) {
                            LogUtil.d("Move to tab " + currentIndex);
                            // `select()` does nothing useful when the tab is already selected,
                            // because TabLayout then reports only a reselect, which is ignored
                            // here. The direct listener call covers that case.
                            boolean wasSelected = tab.isSelected();
                            tab.select();
                            if (wasSelected && onTabSelectedListener != null) {
                                onTabSelectedListener.onTabSelected(tab);
                            }
                        }
                    }
                } else {
                    LogUtil.d("Move to (onNavigationTo) " + currentIndex);
                    navigationView.onNavigationTo(currentIndex, displayObject);
                }
                break;
            }
        }
    }

    /**
     * Redraws the header for the given object without changing currentIndex or showingItem, then
     * updates the buttons.
     */
    public void refreshHeaderContentView(T displayObject) {
        if (middleHeaderContainer != null) {
            showHeaderContentView(displayObject, middleHeaderContainer);
        }
        validateUI();
    }

    protected void onTabChange(TabLayout.Tab tab, boolean isSelected) {

    }

    /**
     * Rebuilds the navigator on every `setItems`. `setItems` resets `currentIndex` to 0 when it
     * points past the new list.
     */
    private void bind() {
        // hasNext and hasPrev read items and currentIndex at call time. Example: 3 items at index
        // 2 give hasNext false and hasPrev true.
        navigationView = new INavigationView<T>() {
            @Override
            public boolean hasNext() {
                if (items == null) {
                    return false;
                }
                return currentIndex + 1 < items.size();
            }

            @Override
            public boolean hasPrev() {
                if (items == null) {
                    return false;
                }
                return currentIndex - 1 >= 0;
            }

            @Override
            public void onNavigationTo(int index, T displayObject) {
                showingItem = displayObject;
                onNavigateTo(index, displayObject);
                if (middleHeaderContainer != null) {
                    showHeaderContentView(displayObject, middleHeaderContainer);
                }
                validateUI();
            }
        };

        // SimpleMode keeps the inflated layout and only shows or hides the buttons; this first
        // pass uses GONE, while later updates in validateUI use getVisibilityDisabled().
        if (getNavigationMode() == NavigationMode.SimpleMode) {
            nextButton.setVisibility(navigationView.hasNext() ? VISIBLE : GONE);
            prevButton.setVisibility(navigationView.hasPrev() ? VISIBLE : GONE);
            return;
        }

        // TabMode discards the previous tab layout on every call and rebuilds it from the current
        // list; a null or empty list leaves the view empty.
        removeAllViews();
        middleHeaderContainer = null;
        nextButton = null;
        prevButton = null;

        if (items != null && items.size() > 0) {
            // getDividers returns the item count, so the minimum tab width splits the screen width
            // equally among the tabs.
            tabLayout = new MyTabLayout(getContext()) {
                @Override
                protected int getDividers() {
                    if (SimpleNavigationView.this.getItems() == null) {
                        return 0;
                    }
                    return SimpleNavigationView.this.getItems().size();
                }
            };

            tabLayout.setSelectedTabIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, getContext().getTheme()));
            if (!hasTabIndicator()) {
                tabLayout.setSelectedTabIndicatorHeight(0);
            }
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(getTabMode());
            tabLayout.setTabTextColors(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getContext().getTheme()), ResourcesCompat.getColor(getResources(), R.color.primary_blue, getContext().getTheme()));

            for (T item : items) {
                TabLayout.Tab tab = tabLayout.newTab();

                // A custom tab layout must contain an ImageView with id icon and a TextView with
                // id title; the icon is hidden when getTabIconResId returns 0 or less.
                if (getTabCustomViewLayoutId() > 0) {
                    View view = LayoutInflater.from(getContext()).inflate(getTabCustomViewLayoutId(), null);
                    int iconRes = getTabIconResId(item);
                    ImageView imageView = view.findViewById(R.id.icon);
                    if (iconRes > 0) {
                        imageView.setImageDrawable(UIHelper.getDrawable(iconRes));
                    } else {
                        imageView.setVisibility(GONE);
                    }

                    ((TextView) view.findViewById(R.id.title)).setText(getDisplayText(item));
                    tab.setCustomView(view);
                } else {
                    tab.setText(getDisplayText(item));
                }

                // The tag is the item itself, which the selection listener casts back to T.
                tab.setTag(item);
                tabLayout.addTab(tab);
                
                // The background is set on the parent of the tab's custom view, so overriding
                // getTabBackgroundResId also requires getTabCustomViewLayoutId to return a layout.
                if (getTabBackgroundResId() > 0) {
                    ViewGroup parent = (ViewGroup) tab.getCustomView().getParent();
                    ((ViewGroup) tab.getCustomView().getParent()).setBackgroundResource(getTabBackgroundResId());
                }
            }

            addView(tabLayout, getTabLayoutParam());
            // The listener is added after addTab, so the automatic selection of the first added
            // tab does not call onNavigateTo.
            tabLayout.addOnTabSelectedListener(onTabSelectedListener);
            // A single item hides the tab strip, and the typeface change is applied only to a
            // visible strip.
            tabLayout.setVisibility(items.size() > 1 ? VISIBLE : GONE);
            if (tabLayout.getVisibility() == VISIBLE) {
                OnDeckFactory.changeTypeFaceView(tabLayout);
            }
        }
    }

    protected int getTabBackgroundResId() {
        return 0;
    }

    protected int getTabCustomViewLayoutId() {
        return 0;
    }

    protected int getTabIconResId(T item) {
        return 0;
    }

    protected int getTabMode() {
        return tabMode;
    }

    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
    }

    protected LinearLayout.LayoutParams getTabLayoutParam() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected String getDisplayText(T item) {
        if (item == null) {
            return "";
        }
        return item.toString();
    }

    public void showHeaderContentView(T item) {
        showHeaderContentView(item, middleHeaderContainer);
    }

    protected abstract void showHeaderContentView(T item, LinearLayout container);

    protected abstract void onNavigateTo(int index, T object);

    protected void onNextButtonClicked(T nextItem) {

    }

    protected void onPreviousButtonClicked(T prevItem) {

    }

    /**
     * Wraps each button move; the default runs the move at once, and an override may defer it or
     * cancel it by never calling runnable.
     */
    protected void onPrepareToNavigate(int fromIndex, T fromItem, Runnable runnable) {
        runnable.run();
    }

    /**
     * Checked with the target index and item before a button move; returning false leaves
     * currentIndex unchanged.
     */
    protected boolean onAbleNavigate(int toIndex, T toItem) {
        return true;
    }

    /**
     * Runs from every constructor. In TabMode the inflated layout is removed again, so no buttons
     * or header container exist; in SimpleMode the buttons get click handlers and the header
     * container is looked up.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.simple_navigation_view, this);

        if (getNavigationMode() == NavigationMode.TabMode) {
            removeAllViews();
            return;
        }

        nextButton = (ImageButton) findViewById(R.id.nextButton);
        prevButton = (ImageButton) findViewById(R.id.prevButton);

        nextButton.setOnClickListener(v -> {
            onPrepareToNavigate(currentIndex, items.get(currentIndex), () -> {
                boolean isAbleNavigateTo = false;
                if (navigationView != null) {

                    // The target index is clamped to the last item. Example: 3 items at index 2
                    // give target 2, and after the increment currentIndex 3 is pulled back to 2,
                    // so the same item is shown again.
                    int nextCurrentIndex = currentIndex + 1 < items.size() ? currentIndex + 1 : currentIndex;
                    isAbleNavigateTo = onAbleNavigate(nextCurrentIndex, items.get(nextCurrentIndex));

                    if (isAbleNavigateTo) {
                        currentIndex = currentIndex + 1;
                        if (currentIndex == items.size()) {
                            currentIndex = items.size() - 1;
                        }

                        final T showingObject = items.get(currentIndex);
                        // onNextButtonClicked receives the item that is about to be shown, before
                        // the navigator updates the header.
                        onNextButtonClicked(showingObject);
                        navigationView.onNavigationTo(currentIndex, showingObject);
                    }
                }
            });
        });

        prevButton.setOnClickListener(v -> {
            onPrepareToNavigate(currentIndex, items.get(currentIndex), () -> {
                if (navigationView != null) {

                    // Mirrors the next button: the target is clamped at 0, so at index 0 the move
                    // shows the first item again.
                    int previousCurrentIndex = currentIndex - 1 < 0 ? 0 : currentIndex - 1;
                    boolean isAbleNavigateTo = onAbleNavigate(previousCurrentIndex, items.get(previousCurrentIndex));

                    if (isAbleNavigateTo) {
                        currentIndex = currentIndex - 1;
                        if (currentIndex < 0) {
                            currentIndex = 0;
                        }

                        final T showingObject = items.get(currentIndex);
                        onPreviousButtonClicked(showingObject);
                        navigationView.onNavigationTo(currentIndex, showingObject);
                    }
                }
            });
        });

        middleHeaderContainer = (LinearLayout) findViewById(R.id.middleContentView);
    }

    /**
     * In SimpleMode each button is enabled only when a neighbour exists; a disabled button gets
     * getVisibilityDisabled(), which by default keeps it visible.
     */
    private void validateUI() {
        if (navigationView == null) {
            return;
        }
        if (getNavigationMode() == NavigationMode.SimpleMode) {
            prevButton.setEnabled(navigationView.hasPrev());
            prevButton.setVisibility(prevButton.isEnabled() ? VISIBLE : getVisibilityDisabled());
            nextButton.setEnabled(navigationView.hasNext());
            nextButton.setVisibility(nextButton.isEnabled() ? VISIBLE : getVisibilityDisabled());
        }
    }

    protected boolean hasTabIndicator() {
        return true;
    }

    protected int getVisibilityDisabled() {
        return View.VISIBLE;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns null when there is no list or the index is out of range, for example after setItems
     * with an empty list.
     */
    public T getCurrentItem() {
        LogUtil.d("Current index : " + currentIndex);
        if (items != null && currentIndex >= 0 && currentIndex < items.size()) {
            return items.get(currentIndex);
        }
        return null;
    }
}
