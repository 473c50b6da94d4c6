/*
 * Wraps an inner EViewPager and feeds it through an anonymous PagerAdapter that reads from a
 * private copy of the items. When the pager asks for a page, createPage tries getItemView, then
 * getItemLayoutId, then an empty View. The page is then added to the pager, recorded in mapViews
 * by position and filled by setupView. Each setItems, refreshView or reset call makes the adapter
 * report a data change. Subclasses shape the pages by overriding the protected hooks; callers use
 * the public methods to steer the inner pager.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pager over a list of items: each item gets a page made by getItemView, or inflated from
 * getItemLayoutId, and filled by setupView. The pages live in an inner EViewPager (getPager) whose
 * swiping can be locked.
 *
 * @param <T> type of the items shown one per page
 */
public class ViewPager<T> extends android.widget.LinearLayout {
    /**
     * Number of pages the subclass wants to keep; what it means is up to the subclass.
     */
    protected int pageSize;
    /**
     * The page views that exist now, by position.
     */
    protected SimpleArrayMap<Integer, View> mapViews = new SimpleArrayMap<>();

    private EViewPager pager;
    private final List<T> items = new ArrayList<>();
    private PageIndicator pageIndicator;
    private PagerAdapter adapter;

    public ViewPager(Context context) {
        super(context);
        init();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        pager = new EViewPager(getContext());
        // Android saves and restores a view's state only if it has an id, so a generated one lets
        // the inner pager keep its current page across restores.
        pager.setId(View.generateViewId());
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // whole test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                T item = getItemAt(position);
                View view = createPage(container, position, item);
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    // getItemView may hand back a view it keeps for reuse.
                    ((ViewGroup) parent).removeView(view);
                }
                // addView throws if the view still has a parent, which is why any earlier parent
                // is removed first; the layout params here replace whatever inflation gave.
                container.addView(view, getItemLayoutParams());
                // A later page for the same position overwrites the entry, so the map holds at
                // most one view per position.
                mapViews.put(position, view);
                // setupView runs after the view is attached to the pager, so it may rely on having
                // a parent.
                setupView(position, item, view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                View view = (View) object;
                container.removeView(view);
                // The entry is dropped only if it still points at this view, so a newer page put
                // for the same position is not lost with the old one.
                if (mapViews.get(position) == view) {
                    mapViews.remove(position);
                }
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages are rebuilt whenever the items change.
                return POSITION_NONE;
            }

            @Override
            public void finishUpdate(@NonNull ViewGroup container) {
                super.finishUpdate(container);
                // Runs after the base class finishes, once per batch of page additions and
                // removals.
                onFinishUpdate(container);
            }
        };
        pager.setAdapter(adapter);
        addView(pager, getPagerLayoutParams());
    }

    private View createPage(ViewGroup container, int position, T item) {
        View view = getItemView(position, item);
        if (view == null) {
            int layoutId = getItemLayoutId();
            // A layout id of 0 means none was given, so an empty View keeps the adapter from
            // returning null.
            if (layoutId != 0) {
                // Inflating with the container but without attaching lets the XML root's layout
                // attributes be read against it.
                view = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
            } else {
                view = new View(getContext());
            }
        }
        return view;
    }

    /**
     * The page view for an item; null inflates getItemLayoutId.
     */
    protected View getItemView(int position, T item) {
        return null;
    }

    protected int getItemLayoutId() {
        return 0;
    }

    /**
     * Fills a page with its item.
     */
    protected void setupView(int position, T item, View view) {
    }

    /**
     * Called each time the pager has finished adding or removing pages.
     */
    protected void onFinishUpdate(ViewGroup container) {
    }

    protected androidx.viewpager.widget.ViewPager.LayoutParams getItemLayoutParams() {
        androidx.viewpager.widget.ViewPager.LayoutParams params = new androidx.viewpager.widget.ViewPager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return params;
    }

    protected android.widget.LinearLayout.LayoutParams getPagerLayoutParams() {
        return new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public androidx.viewpager.widget.ViewPager getPager() {
        return pager;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        // The list is copied, so later changes to the caller's list are not shown; null just
        // clears the items.
        if (items != null) {
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    public List<T> getItems() {
        // A read-only view of the live list, so it reflects any later setItems or reset.
        return Collections.unmodifiableList(items);
    }

    public T getItemAt(int index) {
        // Out-of-range indices, including any index when the list is empty, give null instead of
        // throwing.
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public int getCurrentItemIndex() {
        return pager.getCurrentItem();
    }

    public View getCurrentView() {
        // Null if the current page has not been created yet or reset has just cleared the map.
        return mapViews.get(pager.getCurrentItem());
    }

    public void setSelection(int index, boolean smoothScroll) {
        // Invalid indices are ignored silently, so nothing happens on an empty pager.
        if (index < 0 || index >= items.size()) {
            return;
        }
        pager.setCurrentItem(index, smoothScroll);
    }

    public void addOnPageChangeListener(androidx.viewpager.widget.ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void removeOnPageChangeListener(androidx.viewpager.widget.ViewPager.OnPageChangeListener listener) {
        pager.removeOnPageChangeListener(listener);
    }

    /**
     * Redraws the pages from the current items.
     */
    public void refreshView() {
        adapter.notifyDataSetChanged();
    }

    public void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    public void setPageIndicator(PageIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
        // Passing null only clears the stored reference.
        if (pageIndicator != null) {
            pageIndicator.setViewPager(pager);
        }
    }

    public PageIndicator getPageIndicator() {
        return pageIndicator;
    }

    /**
     * Locks or unlocks swiping between pages.
     */
    public void swipeLock(boolean locked) {
        pager.setSwipeLocked(locked);
    }

    /**
     * Drops all items and pages.
     */
    public void reset() {
        items.clear();
        // Clearing the map first means destroyItem then finds no matching entries, while it still
        // removes each old page from the container.
        mapViews.clear();
        adapter.notifyDataSetChanged();
    }
}
