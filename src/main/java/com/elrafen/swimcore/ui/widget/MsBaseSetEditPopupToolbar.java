package com.elrafen.swimcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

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
}
