/*
 * Extends the avatar group view with two overlay icons, a birthday marker and a token marker,
 * whose visibility is recomputed from stored state. The setData overloads store the birthday and
 * the token flag first, then delegate to the two-argument form, which sets the image and refreshes
 * both icons. The plain setters only store state, so the icons change at the next setData or
 * setVisibilityIndicatorView call.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class AvatarIndicatorImageGroupView extends AvatarImageGroupView {
    public AvatarIndicatorImageGroupView(Context context) {
        super(context);
    }

    public AvatarIndicatorImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarIndicatorImageGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView birthdayView;
    private ImageView tokenView;
    private boolean showTokenView;
    private Date birthDay;

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        birthdayView = (ImageView)findViewById(R.id.birthdayView);
        tokenView = (ImageView)findViewById(R.id.tokenView);
        // Icon sizes come from optional XML attributes; the -1 default, or any non-positive value,
        // leaves the layout's own size in place, and a positive one edits the existing params in
        // place.
        if(attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AvatarIndicatorImageGroupView);
            int tokenSize = a.getDimensionPixelSize(R.styleable.AvatarIndicatorImageGroupView_icon_token_size, -1);
            if(tokenSize > 0) {
                ViewGroup.LayoutParams lp = tokenView.getLayoutParams();
                lp.width = tokenSize;
                lp.height = tokenSize;
            }
            int birthdaySize = a.getDimensionPixelSize(R.styleable.AvatarIndicatorImageGroupView_icon_birthday_size, -1);
            if(birthdaySize > 0) {
                ViewGroup.LayoutParams lp = birthdayView.getLayoutParams();
                lp.width = birthdaySize;
                lp.height = birthdaySize;
            }
            a.recycle();
        }
    }

    /**
     * Keeps birthDay and showTokenView from earlier calls, so reusing this view through this
     * overload keeps the previous indicators.
     */
    public void setData(String avatarUrl, int avatarResource) {
        setUrlImagegroupView(avatarUrl, avatarResource);
        setVisibilityIndicatorView();
    }

    public void setData(String avatarUrl, int avatarResource, Date birthDay) {
        setBirthDay(birthDay);
        setData(avatarUrl, avatarResource);
    }

    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    public void setData(String avatarUrl, int avatarResource, boolean showTokenView) {
        setShowTokenView(showTokenView);
        setData(avatarUrl, avatarResource);
    }

    public void setData(String avatarUrl, int avatarResource, Date birthDay, boolean showTokenView) {
        setBirthDay(birthDay);
        setShowTokenView(showTokenView);
        setData(avatarUrl, avatarResource);
    }

    public void setShowTokenView(boolean showTokenView) {
        this.showTokenView = showTokenView;
    }

    public void setImageResourceTokenView(int resId) {
        // Replaces the token icon's params with an icon_height square anchored bottom-right,
        // overriding any size read from attributes in init.
        int widthHeight = getContext().getResources().getDimensionPixelSize(R.dimen.icon_height);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(widthHeight, widthHeight);
        flp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        tokenView.setLayoutParams(flp);
        tokenView.setImageResource(resId);
    }

    @Override
    public void setVisibilityIndicatorView() {
        // The birthday icon shows only when a date is set and Utils reports today as that
        // birthday; the token icon follows the flag alone.
        if(birthDay != null && Utils.todayIsBirthDay(birthDay))
            birthdayView.setVisibility(VISIBLE);
        else
            birthdayView.setVisibility(GONE);
        if(showTokenView)
            tokenView.setVisibility(VISIBLE);
        else
            tokenView.setVisibility(GONE);
    }
}
