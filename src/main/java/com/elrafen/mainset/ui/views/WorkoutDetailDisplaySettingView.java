/*
 * A switch-style selection view for WorkoutDisplaySetting values. The base class passes it one
 * holder per item, and render fills each holder with a single text row labelled by
 * AppPrepairer.initDisplaySetting. Items count as equal when their enum ordinals match.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.AppPrepairer;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.vn.daltenor.widget.AbstractSelectionView;

public class WorkoutDetailDisplaySettingView extends BaseSelectionView<WorkoutDisplaySetting> {
    /**
     * Read once in the constructor and used as the left padding of each row's text.
     */
    private int mediumGapPixel;
    public WorkoutDetailDisplaySettingView(Context context) {
        super(context);
        mediumGapPixel = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
    }

    @Override
    protected String getDescriptions() {
        return getContext().getResources().getString(R.string.workoutDetail_displaySetting_description);
    }

    @Override
    public AbstractSelectionView.SelectionViewType getSelectionViewType() {
        return AbstractSelectionView.SelectionViewType.SWITCH;
    }

    @Override
    protected void render(ViewGroup itemHolderView, int index, WorkoutDisplaySetting data) {
        // A holder that already has a child is reused. An empty holder gets the platform one-line
        // list item, inflated without a parent.
        View itemView = itemHolderView.getChildCount() == 0 ? LayoutInflater.from(itemHolderView.getContext()).inflate(android.R.layout.simple_list_item_1, null, true) : itemHolderView.getChildAt(0);
        TextView textView = itemView.findViewById(android.R.id.text1);
        textView.setPadding(mediumGapPixel, 0, 0, 0);
        textView.setText(AppPrepairer.initDisplaySetting(getContext(), data));
        // The child count is still zero here only for a freshly inflated row, so each holder gets
        // at most one child.
        if (itemHolderView.getChildCount() == 0) {
            itemHolderView.addView(itemView);
        }
    }

    @Override
    protected boolean equals(int index, WorkoutDisplaySetting item, WorkoutDisplaySetting value) {
        // The index is ignored, so matching depends only on the enum constant.
        return item.ordinal() == value.ordinal();
    }
}
