/*
 * Clickable layout that inflates the icon_button layout, shows a vector drawable (optionally
 * tinted) in its inner image, and forwards clicks to a listener unless tapping is disabled.
 * Construction reads the bgDrawable, ib_hasElevation and bgTint attributes and then applies the
 * background. Because the tint id is kept in a field, later setButtonBackgroundResource calls
 * reuse the tint set in XML.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;

public class ODIconButton extends RelativeLayout {
    private ImageView image;

    private IconButtonListener listener;
    private boolean hasElevation = false;
    /**
     * Checked at click time, so setTapEnable takes effect immediately without re-registering the
     * click listener.
     */
    protected boolean enableClicking = true;
    /**
     * A color resource id, not a color value; 0 means no tint.
     */
    private int bgTintColorId = 0;
    public interface IconButtonListener {
        void onButtonClicked();
    }

    public ODIconButton(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public ODIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context, attrs);
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated children part of the button, so findViewById
        // can locate R.id.image. This must run before setButtonBackgroundResource, which uses
        // image.
        inflater.inflate(R.layout.icon_button, this);

        image = (ImageView) findViewById(R.id.image);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(enableClicking && listener != null){
                    listener.onButtonClicked();
                }
            }
        });

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ODIconButton);

        int count = typedArray.getIndexCount();

        int bgDrawableResId = 0;

        // Only attributes actually set in XML are visited, so absent ones keep their defaults: no
        // drawable, no elevation, no tint.
        for (int i = 0; i < count; ++i) {
            int attr = typedArray.getIndex(i);
            if(attr == R.styleable.ODIconButton_bgDrawable){
                bgDrawableResId = typedArray.getResourceId(attr, 0);

            }else if(attr == R.styleable.ODIconButton_ib_hasElevation){
                hasElevation = typedArray.getBoolean(attr, false);
            }
            else if(attr == R.styleable.ODIconButton_bgTint){
                bgTintColorId = typedArray.getResourceId(attr, 0);
            }
        }

        // After recycle the array goes back to the framework and must not be read again.
        typedArray.recycle();

        // Runs after the loop so bgTintColorId is already known. With no bgDrawable attribute the
        // id is 0 and the image is cleared.
        setButtonBackgroundResource(bgDrawableResId);
    }

    public void setListener(IconButtonListener listener) {
        this.listener = listener;
    }

    public void setButtonBackgroundResource(int bgDrawableResId) {
        if (bgDrawableResId == 0) {
            image.setImageDrawable(null);
        } else {
            Drawable drawable = UIHelper.getVectorDrawable(getContext(), bgDrawableResId);
            // The stored id is resolved to an actual color on each call, then applied to the
            // loaded drawable.
            if(bgTintColorId != 0){
                drawable = DrawableHelper.changeDrawableColor(getContext(), drawable, ContextCompat.getColor(getContext(), bgTintColorId));
            }
            image.setImageDrawable(drawable);
        }
    }

    public void setTapEnable(boolean enable){
        enableClicking = enable;
    }

    public boolean isTapEnabled(){
        return enableClicking;
    }
}
