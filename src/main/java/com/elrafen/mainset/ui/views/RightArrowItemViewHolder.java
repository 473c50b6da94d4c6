/*
 * Binds the arrow cell: init sets the chosen icon, falling back to the white arrow when the
 * resource is 0, then tints it with primary_green from the hosting activity's theme.
 */
package com.elrafen.mainset.ui.views;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.UIUtil;

public class RightArrowItemViewHolder extends RecyclerView.ViewHolder {
    ImageView arrowIcon;
    int icon = R.drawable.arrow_right_blue;

    public RightArrowItemViewHolder(View itemView) {
        super(itemView);
        arrowIcon = itemView.findViewById(R.id.imageView);
    }

    public void setIcon(int iconRes){
        // Takes effect only when init runs afterwards; the tint is applied whichever icon is set.
        this.icon = iconRes;
    }

    public void init() {
        arrowIcon.setImageResource(this.icon == 0 ? R.drawable.arrow_right_white : this.icon);
        DrawableHelper.changeDrawableColor(arrowIcon, ResourcesCompat.getColor(itemView.getResources(), R.color.primary_green, UIUtil.scanForActivity(itemView.getContext()).getTheme()));
    }
}
