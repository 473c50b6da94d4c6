/*
 * A LinearLayout menu row with a left icon, a caption, an extra-info text and a right icon, each
 * taken from an inflated layout. It keeps two looks, normal and selected, each made of a
 * background color, a caption color and icon drawables. Every constructor runs inflateContentView,
 * which reads the XML attributes into those fields and applies the normal look, then the selected
 * look if the selected attribute is true. Afterwards setStatus switches between the stored looks.
 * onTouchEvent shows the selected look while the button is pressed and reports a release inside
 * its bounds to the MenuButtonListener.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODMenuButton extends LinearLayout implements View.OnTouchListener {

    /**
     * Children of the inflated layout, looked up once in inflateContentView and used by every
     * later call.
     */
    private ImageView imgLeft, imgRight;
    private TextView txtCaption, txtExtraInfo;

    /**
     * Normal and selected style values read from attributes; they stay 0 or null when an attribute
     * is absent, and setStatus and onTouchEvent apply them as they are.
     */
    private int backgroundColorId;
    private int backgroundColorSelectedId;
    private Drawable imgLeftDrawable;
    private Drawable imgLeftSelectedDrawable;
    private Drawable imgRightDrawable;
    private Drawable imgRightSelectedDrawable;
    private int captionColorId;
    private int captionColorSelectedId;

    /**
     * Receives onButtonClicked; while it is null, touches only change the look.
     */
    private MenuButtonListener listener;

    public ODMenuButton(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public ODMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById calls below search those children.
        View view = inflater.inflate(R.layout.menu_button, this);
        imgLeft = view.findViewById(R.id.imgLeft);
        imgRight = view.findViewById(R.id.imgRight);
        txtExtraInfo = view.findViewById(R.id.txtExtraInfo);
        txtCaption = (TextView) view.findViewById(R.id.txtCaption);
        txtCaption.setTypeface(UIHelper.defaultAppRegularFont);

        // Walking getIndexCount and getIndex visits only the attributes actually set, so fields
        // for absent attributes keep their initial values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODMenuButton);
        int count = a.getIndexCount();
        boolean isSelected = false;
        for (int i = 0; i < count; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODMenuButton_selected) {
                isSelected = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODMenuButton_btnBackgroundColor) {
                // background
                backgroundColorId = a.getInt(attr, R.color.primary_white);
                this.setBackgroundColor(backgroundColorId);
            } else if (attr == R.styleable.ODMenuButton_backgroundColorSelected) {
                // The selected values are only stored here; the normal background above is applied
                // at once.
                backgroundColorSelectedId = a.getInt(attr, R.color.orange);
            } else if (attr == R.styleable.ODMenuButton_caption) {
                // caption
                txtCaption.setText(a.getString(attr));
            } else if (attr == R.styleable.ODMenuButton_captionColor) {
                captionColorId = a.getInt(attr, R.color.orange);
                txtCaption.setTextColor(captionColorId);
            } else if (attr == R.styleable.ODMenuButton_captionColorSelected) {
                captionColorSelectedId = a.getInt(attr, R.color.primary_white);
            } else if (attr == R.styleable.ODMenuButton_leftDrawable) {
                // left image
                imgLeftDrawable = a.getDrawable(attr);
                // Until a leftDrawableSelected attribute is read, the selected icon falls back to
                // the normal one, so a button given only leftDrawable keeps the same icon when
                // selected.
                imgLeftSelectedDrawable = a.getDrawable(attr);
                UIHelper.setImageBackground(imgLeft, imgLeftDrawable);
            } else if (attr == R.styleable.ODMenuButton_leftDrawableSelected) {
                imgLeftSelectedDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.ODMenuButton_rightDrawable) {
                imgRightDrawable = a.getDrawable(attr);
                imgRightSelectedDrawable = a.getDrawable(attr);
                UIHelper.setImageBackground(imgRight, imgRightDrawable);
                // The right icon is made visible only through this attribute; hideRightIcon can
                // hide it again.
                imgRight.setVisibility(VISIBLE);
            } else if (attr == R.styleable.ODMenuButton_rightDrawableSelected) {
                imgRightSelectedDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.ODMenuButton_bottomLine) {
                // Both line attributes are handled only when set; otherwise the lines keep the
                // visibility the inflated layout gives them.
                boolean visibleLine = a.getBoolean(attr, true);
                if (visibleLine) {
                    view.findViewById(R.id.bottomLine).setVisibility(VISIBLE);
                } else view.findViewById(R.id.bottomLine).setVisibility(GONE);
            }else if (attr == R.styleable.ODMenuButton_topLine) {
                boolean visibleLine = a.getBoolean(attr, false);
                if (!visibleLine) {
                    view.findViewById(R.id.topLine).setVisibility(GONE);
                } else view.findViewById(R.id.topLine).setVisibility(VISIBLE);
            }
        }
        // Recycling hands the TypedArray back to the framework, so a must not be read after this
        // point.
        a.recycle();

        // Applied after the loop so every selected value has been read, whatever the attribute
        // order; it overrides the normal look set inside the loop.
        if (isSelected) {
            setBackgroundColor(backgroundColorSelectedId);
            UIHelper.setImageBackground(imgLeft, imgLeftSelectedDrawable);
            UIHelper.setImageBackground(imgRight, imgRightSelectedDrawable);
            txtCaption.setTextColor(captionColorSelectedId);
        }

        ODTextView.changeText(attrs, txtCaption);
    }

    public ODMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setMenuButtonListener(MenuButtonListener listener) {
        this.listener = listener;
    }

    public void setButtonCaption(String caption) {
        txtCaption.setText(caption);
    }

    /**
     * Unlike the touch handling, this swaps both icons as well as the background and caption
     * color.
     */
    public void setStatus(boolean isSelected) {
        if (isSelected) {
            setBackgroundColor(backgroundColorSelectedId);
            UIHelper.setImageBackground(imgLeft, imgLeftSelectedDrawable);
            UIHelper.setImageBackground(imgRight, imgRightSelectedDrawable);
            txtCaption.setTextColor(captionColorSelectedId);
        }
        else {
            setBackgroundColor(backgroundColorId);
            UIHelper.setImageBackground(imgLeft, imgLeftDrawable);
            UIHelper.setImageBackground(imgRight, imgRightDrawable);
            txtCaption.setTextColor(captionColorId);
        }
    }

    public void setExtraInfoText(String text){
        // Once shown by this call, the extra-info text stays visible, since no method here hides
        // it again.
        txtExtraInfo.setVisibility(VISIBLE);
        txtExtraInfo.setText(text);
    }

    /**
     * Down shows the selected look, Up or Cancel restores the normal one, and Up inside the
     * button fires the listener. Only
     * the left icon changes here; the right icon is left as it is. Returning true claims the
     * gesture, so the Up event is delivered.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.setBackgroundColor(backgroundColorSelectedId);
            UIHelper.setImageBackground(imgLeft, imgLeftSelectedDrawable);
            txtCaption.setTextColor(captionColorSelectedId);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.setBackgroundColor(backgroundColorId);
            UIHelper.setImageBackground(imgLeft, imgLeftDrawable);
            txtCaption.setTextColor(captionColorId);
            // A click needs a listener, an UP rather than a CANCEL, and a release point inside the
            // view's own coordinates. With width 200, an UP at x 199 fires, while one at x 200 or
            // x -1 does not.
            if (listener != null && event.getAction() == MotionEvent.ACTION_UP
                    && event.getX() >= 0 && event.getX() < getWidth()
                    && event.getY() >= 0 && event.getY() < getHeight()) {
                listener.onButtonClicked();
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    public void hideLeftIcon() {
        imgLeft.setVisibility(GONE);
    }

    public void hideRightIcon() {
        imgRight.setVisibility(GONE);
    }

    public void setRightImageSize(int width, int height) {
        // The cast requires imgRight's layout params to be LinearLayout.LayoutParams. Width and
        // height are in pixels, and setting the params again requests a new layout.
        LinearLayout.LayoutParams layoutRightParams = (LayoutParams) imgRight.getLayoutParams();
        layoutRightParams.height = height;
        layoutRightParams.width = width;
        imgRight.setLayoutParams(layoutRightParams);
    }

    public void setRightImageDrawable(Drawable imageDrawable) {
        // Only the normal right drawable changes; the selected one read from attributes stays, so
        // setStatus(true) still shows it.
        this.imgRightDrawable = imageDrawable;
        UIHelper.setImageBackground(imgRight, imgRightDrawable);
    }

    /**
     * Called by onTouchEvent for an UP inside the button's bounds.
     */
    public interface MenuButtonListener {
        void onButtonClicked();
    }
}
