/*
 * Shows a row of tappable actions on top of ModernListView, which is switched to grid mode. Each
 * action is an ActionItem with an optional label, icon, tint, background and click Runnable.
 * setItems passes the items to the base list, sizes the GridLayoutManager so every item takes one
 * span plus its weight, and refreshes. The base list then builds and binds each cell through
 * getGridItemHolder and setupGridItem, and the list-mode hooks route to those same two methods.
 * Sizes, paddings and label options are read when a cell is built or bound, so set them before
 * giving items or rebind through updateViews; visibility changes go to an optional status
 * listener.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class MsToolBar extends ModernListView<MsToolBar.ActionItem> {
    /**
     * Receives 3 when the toolbar becomes VISIBLE and 4 for any other visibility value; see
     * setVisibility.
     */
    public interface IToolBarStatusListener {
        void onStatusChanged(int status);
    }
    /**
     * Caches the child views of one toolbar_item cell and the cell's starting background.
     * setupGridItem uses that background to restore a recycled cell that no longer has a colour.
     */
    class BottomActionBarViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        LinearLayout wrapper, itemClickableView;
        View dividerView;
        Drawable.ConstantState defaultBackground;

        public BottomActionBarViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.bottomBar_text);
            imageView = itemView.findViewById(R.id.bottomBar_image);
            wrapper = itemView.findViewById(R.id.itemWrapperContainer);
            dividerView = itemView.findViewById(R.id.itemDividerView);
            itemClickableView = itemView.findViewById(R.id.itemClickableView);
            // Kept as a ConstantState rather than the Drawable itself, so each restore gets a new
            // drawable through newDrawable. It is null when the layout gives the cell no
            // background.
            defaultBackground = itemView.getBackground() != null ? itemView.getBackground().getConstantState() : null;
        }
    }
    /**
     * Padding set on all four sides of each newly inflated cell. -1, the default, keeps the
     * layout's own padding, while 0 removes it.
     */
    int innerPadding = -1;
    private int defaultItemWidth;
    private boolean autoCalculateColumnWidth = true, stretchColumnWidth;
    /**
     * itemPadding is applied to the cell wrapper only when positive, and itemClickablePadding to
     * the clickable view only when zero or more. Their defaults therefore leave the layout padding
     * untouched.
     */
    private int screenWidth, itemPadding = 0, itemClickablePadding = -1;
    private int[] originalChildWidths, measuredChildWidths;
    private IToolBarStatusListener toolBarStatusListener;

    /**
     * When true, labels use exactly two lines in the extra-small font instead of one line in the
     * small font; read on every bind.
     */
    boolean labelTwoLinesEnable = false;

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * When true, every cell except the one at position 0 shows its divider view, so dividers only
     * appear between items.
     */
    boolean showDivider = false;

    public void setLabelTwoLinesEnable(boolean labelTwoLinesEnable) {
        this.labelTwoLinesEnable = labelTwoLinesEnable;
    }

    /**
     * Returned by isVerticalList; only the two-argument showMode changes it.
     */
    boolean isVerticalOrientation = true;
    
    public MsToolBar(Context context) {
        super(context);
        initImpl();
    }

    /**
     * Attributes missing from the XML fall back to the field defaults: no icon box size, no inner
     * or clickable padding override, no wrapper padding, automatic column width on and stretching
     * off.
     */
    public MsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if (attrs != null) {
            TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.MsToolbar);
            if (attr != null) {
                iconMinWidth = attr.getDimensionPixelSize(R.styleable.MsToolbar_item_width_dimen_id, 0);
                innerPadding = attr.getDimensionPixelSize(R.styleable.MsToolbar_inner_padding, -1);
                autoCalculateColumnWidth = attr.getBoolean(R.styleable.MsToolbar_auto_calculate_column_width, true);
                defaultItemWidth = attr.getDimensionPixelSize(R.styleable.MsToolbar_default_item_width, 0);
                itemPadding = attr.getDimensionPixelSize(R.styleable.MsToolbar_item_padding, 0);
                stretchColumnWidth = attr.getBoolean(R.styleable.MsToolbar_stretch_column, false);
                itemClickablePadding = attr.getDimensionPixelSize(R.styleable.MsToolbar_item_clickable_padding, -1);

                attr.recycle();
            }
        }
            
        initImpl();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (this.toolBarStatusListener != null) {
            // INVISIBLE and GONE both map to 4. The listener is called on every setVisibility
            // call, even when the visibility did not change.
            this.toolBarStatusListener.onStatusChanged(visibility == View.VISIBLE ? 3 : 4);
        }
    }

    /**
     * Only a TextView empty view is restyled: centred, bold, white, medium-size text with a
     * mediumGap padding on every side. Any other empty view is left as the base class set it up.
     */
    @Override
    protected void setupEmptyView(View emptyView) {
        super.setupEmptyView(emptyView);

        // customize UI
        if (emptyView instanceof TextView) {
            TextView tvEmpty = (TextView) emptyView;
            Resources res = getResources();

            tvEmpty.setText("No actions available...");
            final int space = res.getDimensionPixelSize(R.dimen.mediumGap);
            tvEmpty.setPadding(space, space, space, space);
            TextViewCompat.setTextAppearance(tvEmpty, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
            OnDeckFactory.changeTextViewTypeFace(tvEmpty);
            tvEmpty.setGravity(Gravity.CENTER);
            tvEmpty.setTypeface(tvEmpty.getTypeface(), Typeface.BOLD);
            tvEmpty.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }
    
    public void setToolBarStatusListener(IToolBarStatusListener toolBarStatusListener) {
        this.toolBarStatusListener = toolBarStatusListener;
    }

    public void setAutoCalculateColumnWidth(boolean autoCalculateColumnWidth) {
        this.autoCalculateColumnWidth = autoCalculateColumnWidth;
    }

    public void setDefaultItemWidth(int defaultItemWidth) {
        this.defaultItemWidth = defaultItemWidth;
    }

    /**
     * Rebinds every cell with the current settings. The items are copied before reset so the same
     * list can be handed back to setItems, which recomputes spans and refreshes.
     */
    protected void updateViews() {
        ArrayList<ActionItem> items = new ArrayList(this.getItems());
        this.reset();
        this.setItems(items);
    }

    public void setStretchColumnWidth(boolean stretchColumnWidth) {
        this.stretchColumnWidth = stretchColumnWidth;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public void setItemClickablePadding(int itemClickablePadding) {
        this.itemClickablePadding = itemClickablePadding;
    }

    private void initImpl() {
        // Grid mode is what lets setItems size each cell by item weight; the list-mode hooks below
        // build the same cells anyway.
        this.showMode(ListView.DisplayMode.Grid);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        
        setOnItemClicked(new ListView.OnItemClicked<ActionItem>() {
            @Override
            public boolean clicked(int index, ActionItem itemObject) {
                // true is returned whether or not the item has a handler to run.
                Runnable clickHandler = itemObject.getClickHandler();
                if (clickHandler != null) {
                    clickHandler.run();
                }

                return true;
            }
        });


        setOnItemLongClicked(new ListView.OnItemLongClicked<ActionItem>() {
            @Override
            public boolean longClicked(int index, ActionItem itemObject, View itemView) {
                // Reports the long click as handled only for an item that carries a description;
                // nothing is run here.
                boolean eventHandled = itemObject != null && itemObject.getDescription() != null;

                return eventHandled;
            }
        });

        setTag(com.vn.daltenor.R.id.ignoredScrollViewDetect, true);
    }

    @Override
    protected LinearLayoutManager getLinearLayoutManager() {
        // List mode lays cells out left to right without reversing.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // In list mode a cell wraps its content horizontally and fills the row height.
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    @Override
    protected RecyclerView.LayoutParams getGridItemLayoutParams() {
        // In grid mode a cell fills the width of its spans and wraps its content vertically.
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureChildWidths() {
        if(!this.autoCalculateColumnWidth) {
            return;
        }
        if (screenWidth <= 0 || originalChildWidths == null) {
            return;
        }

        // count and sum the leading children that have a positive width
        int measuredChildCount = 0;
        int totalMeasuredChildWidth = 0;

        for (int a = 0; a < originalChildWidths.length; a++) {
            int childMeasuredWidth = originalChildWidths[a];
            if (childMeasuredWidth < 1) {
                break;
            }

            measuredChildCount++;
            totalMeasuredChildWidth += childMeasuredWidth;
        }

        if (measuredChildCount < 1) {
            return;
        }

        // add extra width to each child so that width of all children combine is the same as screen width
        int extraWidth = screenWidth - totalMeasuredChildWidth;
        if (extraWidth < 1) {
            // no room left: use the default item width if set, otherwise the original widths
            if(defaultItemWidth > 0) {
                for (int a = 0; a < measuredChildCount; a++) {
                    measuredChildWidths[a] = defaultItemWidth;
                }
            }
            else {
                for (int a = 0; a < measuredChildCount; a++) {
                    measuredChildWidths[a] = originalChildWidths[a];
                }
            }
        } else {
            // stretch width
            int extraWidthOfEachChild = extraWidth / measuredChildCount;
            for (int a = 0; a < measuredChildCount; a++) {
                measuredChildWidths[a] = originalChildWidths[a] + extraWidthOfEachChild;
            }

            // stretch by actual screen width, not by width of all children combine
            if(this.stretchColumnWidth) {
                int widthOfEachChild = screenWidth / measuredChildCount;
                if (widthOfEachChild > 0) {
                    for (int a = 0; a < measuredChildCount; a++) {
                        measuredChildWidths[a] = widthOfEachChild;
                    }
                }
            }
        }

        LogUtil.d(String.format("MsToolBar, measureChildWidths, screenW: %s, originalChildWidths: %s, measuredChildWidths: %s",
                screenWidth, Arrays.toString(originalChildWidths), Arrays.toString(measuredChildWidths)));
    }

    /**
     * List mode reuses the grid cell, so both display modes build and bind the same view.
     */
    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int i) {
        return getGridItemHolder(i);
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, ActionItem item) {
        setupGridItem(holder, position, item);
    }

    /**
     * The base class gets defaultItemWidth as its minimum column width, 0 unless set by attribute
     * or setter.
     */
    @Override
    protected int getMinColumnWidth() {
        return defaultItemWidth;
    }

    /**
     * Expects as many columns as there are items.
     */
    @Override
    protected int minExpectedColumns() {
        return getItemCount();
    }
    
    /**
     * Side length in pixels of a square icon box, taken from the item_width_dimen_id attribute. At
     * 0 the icon keeps the size from the layout.
     */
    int iconMinWidth;

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int i) {
        // Inflated without a parent, so the layout_width and layout_height of the XML root are not
        // applied here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.toolbar_item, null, false);

        if(innerPadding >= 0) {
            view.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
        }

        return new BottomActionBarViewHolder(view);
    }

    /**
     * A null or hidden item sets its cell to GONE and skips the rest of the binding.
     */
    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder_, int position, ActionItem item) {
        if(item == null || !item.isVisible()) {
            holder_.itemView.setVisibility(View.GONE);
            return;
        }

        // Needed because a recycled holder may have been set to GONE for a hidden item earlier.
        holder_.itemView.setVisibility(View.VISIBLE);

        BottomActionBarViewHolder holder = (BottomActionBarViewHolder) holder_;
        // Only when showDivider is on and the cell is not first; for example, with three items the
        // dividers show at positions 1 and 2.
        boolean showDividerOfItem = showDivider && position > 0;
        holder.dividerView.setVisibility(showDividerOfItem ? View.VISIBLE : View.GONE);
        
        // With iconMinWidth 48, the icon gets a fixed 48 by 48 box centred in its row.
        if(iconMinWidth > 0) {
            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                    iconMinWidth, iconMinWidth
            );
            iconLayoutParams.gravity = Gravity.CENTER;

            holder.imageView.setLayoutParams(iconLayoutParams);
        }

        // A non-empty name wins over the label resource. For example, an item with name "Save" and
        // a label id shows "Save". An item with label id 0 and no name hides the text.
        if (item.getLabel() > 0 || !TextUtils.isEmpty(item.name)) {
            if (!TextUtils.isEmpty(item.name)) {
                holder.textView.setText(item.name);
            }
            else {
                holder.textView.setText(item.getLabel());
            }
            holder.textView.setVisibility(View.VISIBLE);
            // The text view's parent must be a LinearLayout, since its params are cast to
            // LinearLayout.LayoutParams. CENTER centres the text and LEFT puts it left and
            // vertically centred. RIGHT, CENTER's opposite or a null align all put it right.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
            if (item.align == Paint.Align.CENTER) {
                layoutParams.gravity = Gravity.CENTER;
            }
            else if (item.align == Paint.Align.LEFT) {
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            } else {
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            }
            holder.textView.setAllCaps(item.uppercase);
            // Min and max lines are set to the same count, so every label in the bar has the same
            // height however long its text is.
            final boolean twoLinesEnabled = this.labelTwoLinesEnable;
            holder.textView.setMaxLines(twoLinesEnabled ? 2: 1);
            holder.textView.setMinLines(twoLinesEnabled ? 2: 1);
            // The dimension is already in pixels, so it is passed with COMPLEX_UNIT_PX to keep it
            // from being scaled a second time.
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(twoLinesEnabled ? R.dimen.xSmallFontSize : R.dimen.smallFontSize));
        } else {
            holder.textView.setVisibility(View.GONE);
        }

        // A drawable id of 0 hides the icon. Without a colour id the tint is cleared, so a
        // recycled cell drops the previous item's tint.
        if (item.getDrawableId() > 0) {
            holder.imageView.setImageResource(item.getDrawableId());
            if (item.getColorId() > 0) {
                ImageViewCompat.setImageTintList(holder.imageView,
                        ResourcesCompat.getColorStateList(getResources(), item.getColorId(), getContext().getTheme()));
            } else {
                ImageViewCompat.setImageTintList(holder.imageView, null);
            }
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        // A non-zero background colour resource replaces the cell background. Otherwise a new copy
        // of the layout's default background is set, removing any colour left from an earlier
        // bind.
        final int backgroundColorId = item.getBackgroundColorId();
        if(backgroundColorId != 0) {
            holder.itemView.setBackgroundColor(UIHelper.getResourceColor(backgroundColorId));
        } else {
            holder.itemView.setBackground(holder.defaultBackground != null ? holder.defaultBackground.newDrawable(getResources()) : null);
        }

        // Applied only when configured; at the defaults the wrapper and clickable view keep the
        // padding from the layout.
        if(itemPadding > 0) {
            holder.wrapper.setPadding ( itemPadding, itemPadding, itemPadding, itemPadding );
        }

        if(itemClickablePadding >= 0) {
            holder.itemClickableView.setPadding ( itemClickablePadding, itemClickablePadding, itemClickablePadding, itemClickablePadding );
        }

        // Disabled cells are set not enabled and drawn at half opacity. Enabled ones are set back
        // to full opacity, because holders are reused between items.
        holder.itemView.setEnabled(!item.disabled);
        holder.itemView.setAlpha(item.disabled ? 0.5f: 1.0f);
    }

    /**
     * Also drops the cached width arrays, so no widths from an earlier item set are carried over.
     */
    @Override
    public void reset() {
        super.reset();

        originalChildWidths = null;
        measuredChildWidths = null;
    }

    /**
     * The span count is one per entry plus the sum of weights. For example, weights 0, 1 and 0
     * give 4 spans with span sizes 1, 2 and 1, so the middle item is twice as wide.
     */
    @Override
    public void setItems(Collection<ActionItem> items) {
        super.setItems(items);

        LogUtil.d(new StringBuilder("Set item in toolbar ").append(items == null ? "NULL": items.size()).toString());

        RecyclerView.LayoutManager lm;

        lm = getLayoutManager();

        // Only applies when the base list uses a GridLayoutManager. Math.max keeps an empty
        // collection at one span, since GridLayoutManager rejects a span count below 1.
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            // each item takes one column plus its extra weight
            int cols = 0;
            for (ActionItem item : items) {
                cols++;
                cols += item == null ? 0 : item.weight;
            }
            gridLayoutManager.setSpanCount(Math.max(1, cols));

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Must agree with the count above: each position asks for weight + 1 spans,
                    // and a null entry takes 1 span, just as it adds 1 to the count.
                    ActionItem item = MsToolBar.this.getItemAt(position);
                    return item == null? 1:item.weight + 1;
                }
            });
        }
        
        // Runs after the span count and lookup are set, so the refreshed layout uses them.
        this.refreshView();

        checkEmptyResult();
    }

    /**
     * The flag is stored before delegating, so any isVerticalList call made during super.showMode
     * already sees the new orientation.
     */
    public void showMode(ListView.DisplayMode displayMode, boolean verticalOrientation) {
        this.isVerticalOrientation = verticalOrientation;
        super.showMode(displayMode);
    }

    @Override
    protected boolean isVerticalList() {
        return this.isVerticalOrientation;
    }

    /**
     * Describes one toolbar action. A resource id of 0 means that part is absent. Most setters
     * return this for chaining, but setLabel, setDrawableId, setClickHandler, setAllowCounter and
     * setBackgroundColorId return nothing.
     */
    public static class ActionItem {
        private int labelId;
        private int drawableId;
        private int colorId;
        private int backgroundColorId;
        private Runnable clickHandler;
        private boolean disabled = false;
        /**
         * Labels are shown in capitals unless upperCase(false) is called.
         */
        private boolean uppercase = true;
        private boolean allowCounter = true;

        public String getDescription() {
            return description;
        }

        private String name;
        private String description;

        /**
         * Controls the label's horizontal gravity in setupGridItem; defaults to centred.
         */
        Paint.Align align = Paint.Align.CENTER;

        public ActionItem setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public ActionItem setColorId(int colorId) {
            this.colorId = colorId;
            return this;
        }

        public boolean isVisible() {
            return visible;
        }

        private boolean visible = true;

        public ActionItem upperCase(boolean enabled) {
            this.uppercase = enabled;
            return this;
        }

        public ActionItem description(String description) {
            this.description = description;
            return this;
        }

        public ActionItem setData(Object obj) {
            this.data = obj;
            return this;
        }

        public Object getData() {
            return data;
        }

        /**
         * Payload for the caller; nothing in the toolbar reads it.
         */
        Object data;

        public int getColorId() {
            return colorId;
        }

        public ActionItem setAlign(Paint.Align align) {
            this.align = align;
            return this;
        }

        public ActionItem setDisabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public ActionItem() { }

        public ActionItem(String name) {
            this();
            this.name = name;
        }
        public ActionItem(int labelId, int drawableId) {
            this.labelId = labelId;
            this.drawableId = drawableId;
        }

        /**
         * Extra spans this item takes beyond its own one. Each bigger() call adds one, so calling
         * it twice makes the item three spans wide.
         */
        int weight = 0;

        public ActionItem bigger() {
            this.weight++;
            return this;
        }

        public int getLabel() {
            return labelId;
        }

        public void setLabel (int label) {
            this.labelId = label;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public Runnable getClickHandler() {
            return clickHandler;
        }

        public void setClickHandler(Runnable clickHandler) {
            this.clickHandler = clickHandler;
        }

        /**
         * Items match by label id when both have one, else by drawable id when both have one, else
         * only when they are the same object. For example, items with different label ids never
         * match even when they share an icon, because the label check returns first.
         */
        @Override
        public boolean equals(Object o) {
            if (o != null && o instanceof ActionItem) {
                ActionItem another = (ActionItem) o;
                if (this.getLabel() != 0 && another.getLabel() != 0) {
                    return this.getLabel() == another.getLabel();
                }
                if (this.getDrawableId() != 0 && another.getDrawableId() != 0) {
                    return this.getDrawableId() == another.getDrawableId();
                }
                return super.equals(o);
            }
            return false;
        }

        public boolean isAllowCounter() {
            return allowCounter;
        }

        public void setAllowCounter(boolean allowCounter) {
            this.allowCounter = allowCounter;
        }

        public int getBackgroundColorId() {
            return backgroundColorId;
        }

        public void setBackgroundColorId(int backgroundColorId) {
            this.backgroundColorId = backgroundColorId;
        }

        public boolean isDisabled() {
            return disabled;
        }
    }

    /**
     * Goes through setVisibility, so the status listener hears 3 here and 4 from onCollapsed.
     */
    public void onExpanded() {
        this.setVisibility(View.VISIBLE);
    }

    public void onCollapsed() {
        this.setVisibility(View.GONE);
    }

    /**
     * Always reports horizontal scrolling as possible and vertical scrolling as impossible,
     * whatever the content size.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }
}
