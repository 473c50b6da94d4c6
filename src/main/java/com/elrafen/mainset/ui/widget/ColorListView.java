/*
 * Displays a list of colors as a grid of small swatches, one cell per Integer color value.
 * setItems keeps at most the first 40 entries (4 rows of 10), and the grid's span count follows
 * the item count up to 10. In both list and grid mode each cell is the same ColorView holder,
 * whose background is set to the color, or to gray for a null entry. The list is not shown at
 * initialization, and each call to setItems switches it into grid mode through onSetItems.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.R;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Collection;

@SuppressWarnings("unused")
public class ColorListView extends ModernListView<Integer> {

    public static final int MAX_EXPECTED_COLUMN = 10;
    public static final int MAX_EXPECTED_ROW = 4;

    public ColorListView(Context context) {
        super(context);
        initSelf();
    }

    public ColorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public ColorListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    @Override
    public void setItems(Collection<Integer> items) {
        // Copies the input into an ArrayList and keeps a prefix of it: 55 colors keep the first 40
        // in iteration order, and 12 colors keep all 12.
        super.setItems(new ArrayList<>(items).subList(0, Math.min(MAX_EXPECTED_ROW * MAX_EXPECTED_COLUMN, items.size())));
    }

    private void initSelf() {
        // Adds a 1dp offset around each swatch and fixes the expected column count at 10 at both
        // bounds, with columns no narrower than 7dp.
        this.addItemDecoration(new ItemOffsetDecoration((int) UIHelper.dpToPixel(1)));
        this.setMinExpectedColumn(MAX_EXPECTED_COLUMN);
        this.setMaxExpectedColumn(MAX_EXPECTED_COLUMN);

        this.setHorizontalFadingEdgeEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        setTag(R.id.ignoredScrollViewDetect, true);
        setMinColWidth((int)UIHelper.dpToPixel(7));
    }

    @Override
    protected GridLayoutManager getGridLayoutManager() {
        // The span count is the item count capped at 10 and never below 1: 3 items give 3, 25 give
        // 10, and an empty list gives 1, because GridLayoutManager rejects a span count below 1.
        return new GridLayoutManager(getContext(), Math.max(1, getItemCount() < MAX_EXPECTED_COLUMN ? getItemCount() : MAX_EXPECTED_COLUMN));
    }

    @Override
    protected void onSetItems() {
        super.onSetItems();
        // Runs after the base handling, so newly set items always end up in grid mode.
        this.showMode(ListView.DisplayMode.Grid);
    }

    @Override
    protected boolean isVerticalList() {
        return false;
    }

    @Override
    protected boolean showListAtInitialize() {
        return false;
    }

    @Override
    protected RecyclerView.LayoutParams getGridItemLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int index) {
        return new ColorView(LayoutInflater.from(getContext()).inflate(com.elrafen.core.R.layout.color_view_item, null));
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int index) {
        // Grid and list modes share one holder type and one binding, so both render identical
        // swatches.
        return getListItemHolder(index);
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int index, Integer item) {
        setupListItem(holder, index, item);
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int index, Integer item) {
        ((ColorView) holder).init(item);
    }

    private class ColorView extends RecyclerView.ViewHolder {
        public ColorView(View view) {
            super(view);
        }

        /**
         * A null color falls back to gray; otherwise the Integer is used directly as a packed ARGB
         * color.
         */
        public void init(Integer color) {
            if (color == null) {
                this.itemView.setBackgroundColor(Color.GRAY);
            } else {
                this.itemView.setBackgroundColor(color);
            }
        }
    }
}
