/*
 * Spinner that can be disabled through its own flag: when it is off, clicks and touches return
 * false and the background switches from the one captured in init to an optional disabled
 * drawable. That drawable comes from the disableBackground attribute or setDisabledBackground.
 * When hasColorOption is set, each row takes one of two layouts, chosen by comparing the option's
 * team with team data in CacheDataManager, and every row but the last shows a divider.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.widget.Spinner;

import javax.annotation.Nullable;

public class MsBaseOptionSpinner extends Spinner {
    Drawable defaultDrawable;
    /**
     * setEnabled does not call super, so View.isEnabled is unaffected; getEnabled reports this
     * flag instead.
     */
    private boolean enabled = true;
    @Nullable
    private Drawable disabledDrawable = null;

    public MsBaseOptionSpinner(Context context) {
        super(context);
    }

    public MsBaseOptionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsBaseOptionSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean performClick() {
        if (!enabled) {
            LogUtil.d(getClass().getName() + " was disabled. Perform click skipped...");
            return false;
        }

        Logger.trace("PERFORM CLICK");
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Reapplies the current state so a new disabled drawable shows at once if the spinner is
     * already disabled.
     */
    public void setDisabledBackground (@Nullable Drawable disabledDrawable) {
        this.disabledDrawable = disabledDrawable;
        setEnabled(enabled);
    }
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // With no disabled drawable, disabling leaves the spinner without a background.
        setBackground(enabled ? this.defaultDrawable : disabledDrawable);
    }

    public boolean getEnabled() {
        return this.enabled;
    }
    @Override
    protected Typeface getDefaultTypeFace(boolean isItemSelectedTypeFace) {
        return UIHelper.defaultAppRegularFont;
    }

    /**
     * Captures the background as it stands after super.init as the enabled drawable; a
     * disableBackground value of 0 leaves the disabled drawable unset.
     */
    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        this.defaultDrawable = getBackground();
        if(attrs != null){
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SpinnerStyleable);
            int disableBgResId = arr.getResourceId(R.styleable.SpinnerStyleable_disableBackground, 0);
            if(disableBgResId > 0) {
                this.disabledDrawable = ContextCompat.getDrawable(context, disableBgResId);
            }

            if(arr!=null){
                arr.recycle();
            }
        }
    }

    @Override
    protected View getItemView(ViewGroup parent, int position, int itemViewType) {
        // Type 1 uses the own-team layout; any other type, including those from the base class
        // when hasColorOption is off, uses the other-team layout.
        if(itemViewType == 1){
            return LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_baseset_own, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_baseset_other, parent, false);
    }

    @Override
    protected int getItemViewType(int position) {
        // Returns 2 when the option's team differs from the current team's first team (or there is
        // none) and from the logged-in team, otherwise 1. Example: first team 5, logged team 7,
        // option team 9 gives 2; option team 7 gives 1.
        if(hasColorOption){
            BaseOption option = (BaseOption) getData(position);
            if(option != null
                    && (CacheDataManager.getCurrentTeam() == null || CacheDataManager.getCurrentTeam().getFirstTeam() == null
                    || CacheDataManager.getCurrentTeam().getFirstTeam().getTeamId() != option.getTeamId())
                    && CacheDataManager.getCurrentLoggedTeam().getId() != option.getTeamId()
            ){
                return 2;// different team, different color
            }
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    protected void validateItemColor(View item, int position) {
        super.validateItemColor(item, position);

        // The divider shows on every row but the last; with 3 items, positions 0 and 1 show it and
        // position 2 hides it.
        View devider = item.findViewById(R.id.item_divider);

        if(devider != null)
            devider.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutItemId() {
        return R.layout.simple_spinner_item;
    }
}
