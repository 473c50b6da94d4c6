/*
 * A sort column header built from the sort_column_header layout that reuses ODSortButton's order
 * flag, listener and icon logic but has its own inflation and colouring. Its inflation replaces
 * the parent's. It finds the caption, background, container and right image, sets header colours,
 * wires the order toggle and the plain click, and then reads the sch_ attributes. Selection
 * colours the background view and caption text, not the caption's own background.
 * setAlignLeftCaption gives a start-aligned caption with a small margin.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.widgets.utilities.ImageViewUtils;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODSortColumnHeader extends ODSortButton {

    public ODSortColumnHeader(Context context) {
        // The parent constructor calls inflateContentView, which dispatches to this class's
        // override, so the header layout is the one inflated.
        super(context);
    }

    public ODSortColumnHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No left image is looked up here, unlike in ODSortButton.
        parentView = inflater.inflate(R.layout.sort_column_header, this);

        background = parentView.findViewById(R.id.background);
        imgRight = parentView.findViewById(R.id.imgRight);
        container = (ViewGroup) parentView.findViewById(R.id.container);
        txtCaption = (TextView) parentView.findViewById(R.id.txtCaption);

        // Defaults are resolved colour values; setStatus applies them to the background view and
        // caption.
        backgroundColorId = UIHelper.getResourceColor(R.color.black);
        selectedBackgroundColorId = UIHelper.getResourceColor(R.color.primary_blue_background);
        captionColorId = UIHelper.getResourceColor(R.color.primary_text_color);
        selectedCaptionColorId = UIHelper.getResourceColor(R.color.primary_white_text);

        if (imgRight != null) {
            imgRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            // The order is flipped before notifying, so the listener receives the
                            // new value.
                            setDescendingOrder(!isDescendingOrder);
                            getListener().onOrderChanged(isDescendingOrder);
                        }
                    });
                }
            });
        }

        this.parentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // A plain click reports onButtonClicked without changing the order.
                        getListener().onButtonClicked();
                    }
                });
            }
        });
        // No default typeface is set before this loop, so the caption keeps the layout's font
        // unless sch_textStyle names one.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODSortColumnHeader);
        final int N = a.getIndexCount();
        boolean selected = false;
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODSortColumnHeader_sch_capitalizedCaption) {
                txtCaption.setAllCaps(a.getBoolean(attr, false));
            } else if (attr == R.styleable.ODSortColumnHeader_sch_selected) {
                selected = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODSortColumnHeader_sch_hasElevation) {
                hasElevation = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODSortColumnHeader_sch_caption) {
                txtCaption.setText(a.getString(attr));
            } else if (attr == R.styleable.ODSortColumnHeader_sch_caption_gravity) {
                String gravity = a.getString(attr);
                // Calling equalsIgnoreCase on the literal lets a missing value fall through to
                // start alignment.
                if ("center".equalsIgnoreCase(gravity)) {
                    txtCaption.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                } else if ("right".equalsIgnoreCase(gravity)) {
                    txtCaption.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else {
                    txtCaption.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            } else if (attr == R.styleable.ODSortColumnHeader_sch_textStyle) {
                String typefaceName = a.getString(attr);
                // The separate checks act like an else-if chain because the names differ, so at
                // most one typeface applies; an unknown or missing name changes nothing.
                if ("bold_light".equalsIgnoreCase(typefaceName)) {
                    txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
                }
                if ("italic_light".equalsIgnoreCase(typefaceName)) {
                    txtCaption.setTypeface(UIHelper.defaultAppRegularItalicFont);
                }
                if ("light".equalsIgnoreCase(typefaceName)) {
                    txtCaption.setTypeface(UIHelper.defaultAppRegularFont);
                }
                if ("bold".equalsIgnoreCase(typefaceName)) {
                    txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
                }
                if ("italic".equalsIgnoreCase(typefaceName)) {
                    txtCaption.setTypeface(UIHelper.defaultAppRegularItalicFont);
                }
            } else if (attr == R.styleable.ODSortColumnHeader_sch_textsize) {
                txtCaption.setTextSize(a.getInt(attr, 12));
            } else if (attr == R.styleable.ODSortColumnHeader_sch_backgroundColor) {
                // Colour attributes are read as plain integers and stored as colour values.
                backgroundColorId = a.getInt(attr, R.color.ultra_gray);
            } else if (attr == R.styleable.ODSortColumnHeader_sch_selectedBackgroundColor) {
                selectedBackgroundColorId = a.getInt(attr, R.color.primary_white_background);
            } else if (attr == R.styleable.ODSortColumnHeader_sch_captionColor) {
                captionColorId = a.getInt(attr, R.color.light_gray);
            } else if (attr == R.styleable.ODSortColumnHeader_sch_selectedCaptionColor) {
                selectedCaptionColorId = a.getInt(attr, R.color.primary_white);
            }
        }
        a.recycle();
        // Runs after the attributes so the colours and selection from XML take effect.
        setStatus(selected);
        setControlElevation();
    }


    public ODSortColumnHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setStatus(boolean enabled) {
        if (enabled) {
            // Selection is shown by colouring the background view rather than the caption's
            // background as in ODSortButton.
            ImageViewUtils.Companion.setBackgroundColor(background, selectedBackgroundColorId);
            txtCaption.setTextColor(selectedCaptionColorId);
        } else {
            ImageViewUtils.Companion.setBackgroundColor(background, backgroundColorId);
            txtCaption.setTextColor(captionColorId);
        }
    }

    public void setAlignLeftCaption() {
        txtCaption.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The margin is 5 dp converted to pixels, with 0 as the second argument.
        setCaptionTextMargin( (int)UIHelper.dpToPixel(5), 0);
    }
}
