/*
 * A compound button with a caption, a left sort icon and a right order toggle, built by inflating
 * the sort_button layout into the view itself. Each constructor runs the inflation. It finds the
 * child views, sets default colours and wires clicks, then applies the XML attributes and finishes
 * with setStatus and elevation. Tapping the right image flips the sort order, updates both icons
 * and tells the SortButtonListener, while tapping anywhere else reports a plain button click.
 * Selection changes only colours; the order flag decides which icons are shown.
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

public class ODSortButton extends ODCompoundButton {

    /**
     * The call dispatches to a subclass override when one exists, so subclasses choose their own
     * layout and wiring.
     */
    public ODSortButton(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public ODSortButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODSortButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    @Override
    protected void inflateContentView(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout to the button, and the returned
        // parentView is the button itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = inflater.inflate(R.layout.sort_button, this);

        background = parentView.findViewById(R.id.background);
        imgLeft = parentView.findViewById(R.id.imgLeft);
        imgRight = parentView.findViewById(R.id.imgRight);
        container = (ViewGroup) parentView.findViewById(R.id.container);
        txtCaption = (TextView) parentView.findViewById(R.id.txtCaption);

        // Defaults are resolved colour values, not resource ids, because setStatus passes them
        // straight to setBackgroundColor and setTextColor.
        backgroundColorId = UIHelper.getResourceColor(R.color.primary_white_background);
        selectedBackgroundColorId = UIHelper.getResourceColor(R.color.primary_green_background);
        captionColorId = UIHelper.getResourceColor(R.color.primary_text_color);
        selectedCaptionColorId = UIHelper.getResourceColor(R.color.primary_text_color);

        if (imgRight != null) {
            // The order is flipped before the listener runs, so onOrderChanged receives the new
            // value.
            imgRight.setOnClickListener(v -> UIHelper.onRippleControlClicked(() -> {
                setDescendingOrder(!isDescendingOrder);
                getListener().onOrderChanged(isDescendingOrder);
            }));
        }

        // Clicks on the rest of the button only report onButtonClicked and leave the order
        // unchanged.
        this.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        getListener().onButtonClicked();
                    }
                });
            }
        });

        // Regular font is the fallback; sb_textStyle below replaces it only for a recognised name.
        txtCaption.setTypeface(UIHelper.defaultAppRegularFont);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODSortButton);
        final int N = a.getIndexCount();
        boolean selected = false;
        // Only attributes that carry a value are visited, so each branch overrides a default set
        // above.
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODSortButton_sb_capitalizedCaption) {
                txtCaption.setAllCaps(a.getBoolean(attr, false));
            } else if (attr == R.styleable.ODSortButton_sb_selected) {
                selected = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODSortButton_sb_hasElevation) {
                hasElevation = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODSortButton_sb_caption) {
                txtCaption.setText(a.getString(attr));
            } else if (attr == R.styleable.ODSortButton_sb_caption_gravity) {
                String gravity = a.getString(attr);

                // Matching ignores case; a missing or unknown value falls back to start alignment.
                if (gravity != null && gravity.equalsIgnoreCase("center")) {
                    txtCaption.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                } else if (gravity != null && gravity.equalsIgnoreCase("right")) {
                    txtCaption.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else {
                    txtCaption.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            } else if (attr == R.styleable.ODSortButton_sb_textStyle) {
                String typefaceName = a.getString(attr);

                if (typefaceName != null && typefaceName.equalsIgnoreCase("bold_light")) {
                    txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
                } else if (typefaceName != null && typefaceName.equalsIgnoreCase("italic_light")) {
                    txtCaption.setTypeface(UIHelper.defaultAppRegularItalicFont);
                } else if (typefaceName != null && typefaceName.equalsIgnoreCase("light")) {
                    txtCaption.setTypeface(UIHelper.defaultAppRegularFont);
                } else if (typefaceName != null && typefaceName.equalsIgnoreCase("bold")) {
                    txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
                } else if (typefaceName != null && typefaceName.equalsIgnoreCase("italic")) {
                    txtCaption.setTypeface(UIHelper.defaultAppRegularItalicFont);
                }
            } else if (attr == R.styleable.ODSortButton_sb_textsize) {
                // The integer goes to setTextSize, which treats it as scaled pixels.
                txtCaption.setTextSize(a.getInt(attr, 12));
            } else if (attr == R.styleable.ODSortButton_sb_backgroundColor) {
                // Colour attributes are read as plain integers and stored as colour values,
                // replacing the resolved defaults.
                backgroundColorId = a.getInt(attr, R.color.secondary_gray);
            } else if (attr == R.styleable.ODSortButton_sb_selectedBackgroundColor) {
                selectedBackgroundColorId = a.getInt(attr, R.color.primary_white_background);
            } else if (attr == R.styleable.ODSortButton_sb_captionColor) {
                captionColorId = a.getInt(attr, R.color.primary_text_color);
            } else if (attr == R.styleable.ODSortButton_sb_selectedCaptionColor) {
                selectedCaptionColorId = a.getInt(attr, R.color.primary_white_text);
            }
        }
        a.recycle();
        // Applied after the loop so the colours and selection from XML are the ones shown.
        setStatus(selected);
        setControlElevation();
    }

    /**
     * Adds the order callback to the base click callback; the click handlers above cast the
     * listener to this type.
     */
    public interface SortButtonListener extends ODCompoundButton.CompoundButtonListener {
        void onOrderChanged(boolean isDescendingOrder);
    }

    /**
     * The cast fails unless the base listener is a SortButtonListener, and the click handlers call
     * the result directly, so one must be set before the user can tap.
     */
    public SortButtonListener getListener() {
        return (SortButtonListener) super.getListener();
    }

    @Override
    public void setButtonCaptionColor(int colorId) {
        // Takes a colour resource id and resolves it, unlike setStatus, which uses the stored
        // colour values.
        txtCaption.setTextColor(UIHelper.getResourceColor(colorId));
    }

    public void setButtonCaptionBackgroundColor(int colorId) {
        txtCaption.setBackgroundColor(UIHelper.getResourceColor(colorId));
    }

    @Override
    public void setStatus(boolean enabled) {
        // Selected uses the selected colours and a green left-icon background; unselected restores
        // the defaults and also tints the left icon with the text colour, a tint the selected
        // branch does not change.
        if (enabled) {
            txtCaption.setBackgroundColor(selectedBackgroundColorId);
            txtCaption.setTextColor(selectedCaptionColorId);
            ImageViewUtils.Companion.setBackgroundColor(imgLeft, UIHelper.getResourceColor(R.color.primary_green_background));
        } else {
            txtCaption.setBackgroundColor(backgroundColorId);
            txtCaption.setTextColor(captionColorId);
            ImageViewUtils.Companion.setBackgroundColor(imgLeft, UIHelper.getResourceColor(R.color.primary_white_background));
            ImageViewUtils.Companion.setColorFilter(imgLeft, UIHelper.getResourceColor(R.color.primary_text_color));
        }
    }

    /**
     * Overrides the caption colour and left-icon tint until setStatus runs again.
     */
    public void setTintColor(int color) {
        txtCaption.setTextColor(color);
        ImageViewUtils.Companion.setColorFilter(imgLeft, color);
    }

    /**
     * Starts ascending; subclasses read and write the field directly.
     */
    protected boolean isDescendingOrder = false;

    public boolean isDescendingOrder() {
        return isDescendingOrder;
    }

    public void setDescendingOrder(boolean isDescendingOrder) {
        // Icons are refreshed at once so they follow the new flag.
        this.isDescendingOrder = isDescendingOrder;
        validateSortIcon();
    }

    public void setSortOrderButtonStatus(boolean enabled) {
        if (imgRight != null) {
            imgRight.setEnabled(enabled);
            // Half opacity marks the order toggle as disabled; enabling restores full opacity.
            imgRight.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the icons on attach so they match any order set before the view was shown.
        validateSortIcon();
    }

    protected void validateSortIcon() {
        // The right image gets the down or up background and the left image the matching
        // descending or ascending icon.
        if (this.isDescendingOrder) {
            ImageViewUtils.Companion.setImageBackground(imgRight, UIHelper.getDrawable(getContext(), R.drawable.updown_icon_down));
            ImageViewUtils.Companion.setImageDrawable(imgLeft, UIHelper.getDrawable(R.drawable.ic_sort_descending_24dp));
        } else {
            ImageViewUtils.Companion.setImageBackground(imgRight, UIHelper.getDrawable(getContext(), R.drawable.updown_icon_up));
            ImageViewUtils.Companion.setImageDrawable(imgLeft, UIHelper.getDrawable(R.drawable.ic_sort_ascending_24dp));
        }
    }
}
