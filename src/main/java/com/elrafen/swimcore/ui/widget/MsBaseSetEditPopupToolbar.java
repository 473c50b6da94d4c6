package com.elrafen.swimcore.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import com.elrafen.mainset.ui.widget.MsToolBar;

/**
 * The row toolbar of the set and workout editors, shown in a popover over the selected row: its
 * actions share the width of the row.
 */
public class MsBaseSetEditPopupToolbar extends MsToolBar {

    public MsBaseSetEditPopupToolbar(Context context) {
        super(context);
        initPopupToolbar();
    }

    public MsBaseSetEditPopupToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopupToolbar();
    }

    private void initPopupToolbar() {
        setStretchColumnWidth(true);
        setShowDivider(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The popover offers its width as a limit; the actions take all of it, not their icons' width.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, ActionItem item) {
        super.setupGridItem(holder, position, item);
        // A caption is white on a dark fill (the blue and green actions), dark on a light one (Delete).
        if (item == null || item.getBackgroundColorId() == 0) return;
        int fill = UIHelper.getResourceColor(item.getBackgroundColorId());
        ((TextView) holder.itemView.findViewById(R.id.bottomBar_text)).setTextColor(ColorUtils.calculateContrast(Color.WHITE, fill) >= 4.5
                ? Color.WHITE : UIHelper.getResourceColor(R.color.primary_text_color));
    }
}
