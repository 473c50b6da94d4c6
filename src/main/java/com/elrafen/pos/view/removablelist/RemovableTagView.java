/*
 * Shows items as wrapped tags in a vertical scroll view whose height tracks the content up to a
 * limit. The items list is the model; a RemoveTagViewItemRender creates and fills one view per
 * item, and each add or remove rebuilds every tag view in the inner FlowLayoutView. After each
 * layout pass the listener sets this view's height to the smaller of the flow content height and
 * getMaxHeight.
 */
package com.elrafen.pos.view.removablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RemovableTagView<T> extends ScrollView {
    /**
     * Kept by reference from setItems, so adds and removes change the caller's list too.
     */
    private List<T> items;
    private FlowLayoutView layoutView;
    private RemoveTagViewItemRender<T> render;
    private float maxHeight;

    public interface RemoveTagViewItemRender<T> {
        View getViewAt(int position, ViewGroup parent);

        void renderItemView(View view, int position, T item);
    }

    public RemovableTagView(Context context) {
        super(context);
        initView(context);
    }

    public RemovableTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setRender(RemoveTagViewItemRender<T> render) {
        this.render = render;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * An explicit setMaxHeight wins; 0 means unset and falls back to the LayoutParams height,
     * which the layout listener keeps as the max before it first changes it.
     */
    private float getMaxHeight() {
        if (maxHeight != 0) return maxHeight;
        return this.getLayoutParams() != null ? this.getLayoutParams().height : 0;
    }

    private void initView(Context context) {
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        // While the height stays MATCH_PARENT and no max is set, getMaxHeight is -1, the listener
        // computes -1 and leaves the height alone.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);

        layoutView = new FlowLayoutView(context);
        layoutView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(layoutView);

        // Grow with the content, but never beyond the max height
        layoutView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            float contentHeight = layoutView.getContentHeight();
            // Example: params height 200, no setMaxHeight, content 120 gives height 120 and stores
            // 200 as maxHeight; content of 300 later stops at 200.
            int height = (contentHeight < getMaxHeight() ? (int) contentHeight : (int) getMaxHeight());
            ViewGroup.LayoutParams layoutParams1 = this.getLayoutParams();
            if (layoutParams1.height == height) return;
            // Without a set max height the given height stays the cap once it is shrunk to the content
            if (maxHeight == 0) maxHeight = layoutParams1.height;
            layoutParams1.height = height;
            this.setLayoutParams(layoutParams1);
        });

    }

    /**
     * Does not redraw; call reloadView afterwards to show the new list.
     */
    public void setItems(List<T> data) {
        this.items = data;
    }

    public List<T> getItems() {
        return this.items;
    }

    private void reloadLayoutSubView() {
        layoutView.removeAllViews();
        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                renderItem(i);
            }
        }
        layoutView.invalidate();
    }

    public void reloadView() {
        reloadLayoutSubView();
    }

    public void removeItem(T item) {
        if (items != null && items.contains(item)) {
            // List.remove drops the first equal element; the view reloads even when nothing was
            // removed.
            items.remove(item);
        }
        reloadView();
    }

    public void addItem(T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        reloadView();
    }

    public void addItems(List<T> itemLists) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(itemLists);
        reloadView();
    }

    public void removeItemIndex(int position) {
        // Throws if items is null or position is out of range; removal goes by equality, so with
        // duplicates the first equal item goes.
        removeItem(items.get(position));
    }

    public int getItemCount() {
        // Counts rendered views, so it reads 0 when no render is set even if items exist.
        return layoutView.getChildCount();
    }

    private void renderItem(int position) {
        if (render != null) {
            View itemView = getViewForItem(position);
            if (itemView == null) return;

            layoutView.addView(itemView, position);
            bindItemData(itemView, position, items.get(position));
        }
    }

    private View getViewForItem(int position) {
        // The parent passed is this scroll view, not the flow layout that will hold the view.
        View item = render.getViewAt(position, this);
        if (item.getLayoutParams() != null && item.getLayoutParams() instanceof FlowLayoutView.ItemLayoutParam) {
            return item;
        }

        // Views without ItemLayoutParam get 5 dp spacing on each axis, replacing any other params
        // they carried.
        item.setLayoutParams(new FlowLayoutView.ItemLayoutParam((int) UIHelper.dpToPixel(5), (int) UIHelper.dpToPixel(5)));
        return item;
    }

    protected void bindItemData(View itemView, int position, T item) {
        render.renderItemView(itemView, position, item);
    }
}
