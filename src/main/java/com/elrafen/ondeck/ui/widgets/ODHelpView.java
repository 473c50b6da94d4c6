/*
 * Help overlay inflated from help_view. A click on its btnGot view reports dismissal through a
 * listener, and an optional background drawable comes from the hv_backgroundDrawable attribute.
 * inflateContentView inflates the layout and then initUIControls looks up the views and reads
 * attributes. The one-argument constructor does neither, which leaves parentView and background
 * null.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODHelpView extends RelativeLayout {
    protected View parentView;
    protected View background;

    /**
     * Drawable read from hv_backgroundDrawable; it stays null when the attribute is absent.
     */
    protected Drawable backgroundDrawable;

    public ODHelpView(Context context) {
        super(context);
    }

    public ODHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    protected void initUIControls(Context context, final AttributeSet attrs){
        background = parentView.findViewById(R.id.background);
        View btnGot = parentView.findViewById(R.id.btnGot);
        // The click only notifies the listener; the view does not hide itself, and nothing happens
        // without a listener.
        btnGot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onDismiss();
                }
            }
        });

        TypedArray styleables = context.obtainStyledAttributes(attrs, R.styleable.ODHelpView);
        int count = styleables.getIndexCount();

        for (int i = 0; i < count; ++i) {
            int attr = styleables.getIndex(i);

            if(attr == R.styleable.ODHelpView_hv_backgroundDrawable){
                // The drawable is applied as soon as it is read, which works because background
                // was looked up just above.
                backgroundDrawable = styleables.getDrawable(attr);
                setCustomBackgroundDrawable(backgroundDrawable);
            }
        }

        styleables.recycle();
    }

    protected void inflateContentView(Context context, final AttributeSet attrs){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, the layout is attached and the root itself is returned.
        parentView = inflater.inflate(R.layout.help_view, this);
        initUIControls(context, attrs);
    }

    public ODHelpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setCustomBackgroundDrawable(Drawable drawable) {
        // Needs inflation first, since background is null after the one-argument constructor.
        UIHelper.setImageBackground(background, drawable);
    }

    //region LISTENER

    public interface ODHelpViewListener {
        void onDismiss();
    }

    public ODHelpViewListener getListener() {
        return listener;
    }

    public void setListener(ODHelpViewListener listener) {
        this.listener = listener;
    }

    private ODHelpViewListener listener;

    //endregion
}
