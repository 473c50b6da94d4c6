/*
 * Builds a selectable button from the compound_button layout: a container holding an optional left
 * icon, a caption, a count badge and an optional right icon, laid over a separate background view.
 * inflateContentView inflates the layout into this view, then initUIControls looks up the
 * children, applies defaults and the ODCompoundButton XML attributes, and finally resizes the
 * icons and adds ripple and optional elevation. The four color fields are shared by setStatus and
 * the non-ripple touch callbacks, which swap the container and caption colors between the normal
 * and selected pairs. The public methods adjust caption, icons, sizes and margins afterwards and
 * rely on the child lookups having been done.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import com.elrafen.core.R;
import com.elrafen.core.widgets.utilities.ImageViewUtils;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import org.apache.commons.lang.StringUtils;

/**
 * Touch handling, the listener and hasElevation come from ODTouchableView; this class supplies the
 * content views and their visual state.
 */
public class ODCompoundButton extends ODTouchableView {

    /**
     * getListener casts the inherited listener to this type, so a listener given to this button
     * must implement it or getListener throws ClassCastException.
     */
    public interface CompoundButtonListener extends IButtonListener {
    }
    /**
     * Result of inflating compound_button with this view as root and attached, which
     * LayoutInflater returns as the root itself, so it refers to this button.
     */
    protected View parentView;
    protected View background;
    protected TextView txtCaption, txtCount;
    protected ViewGroup container, ltCount;
    protected View imgLeft;
    protected View imgRight;
    /**
     * Icons loaded from XML attributes; setImageTintColor and setTintColor re-tint only these, not
     * drawables passed later to setLeftImageDrawable or setRightImageDrawable.
     */
    protected Drawable backgroundDrawable, leftDrawable, righDrawable;
    /**
     * Despite the Id suffix these hold resolved color values that go straight to
     * setBackgroundColor and setTextColor; the color attributes overwrite them with the raw
     * integer from getInt, so those attributes must be color values.
     */
    protected int backgroundColorId, selectedBackgroundColorId, captionColorId, selectedCaptionColorId;
    /**
     * Set true before attributes are read, so the badge shows when selected unless atb_hasCount is
     * false.
     */
    protected boolean hasCount;
    /**
     * Icon side in pixels from atb_drawabledIconSize; 0 leaves the layout's icon sizes alone.
     */
    protected int iconSize = 0;

    public ODCompoundButton(Context context) {
        super(context);
    }
    public ODCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ODCompoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after the layout is inflated, since every lookup goes through parentView. Defaults
     * are set first so attributes can override them; attributes are applied in the TypedArray's
     * index order, which matters for textAllCaps and iconTint below.
     */
    protected void initUIControls(Context context, AttributeSet attrs) {
        hasCount = true;
        background = parentView.findViewById(R.id.background);
        imgLeft = parentView.findViewById(R.id.imgLeft);
        imgRight = parentView.findViewById(R.id.imgRight);
        container = parentView.findViewById(R.id.container);
        ltCount = parentView.findViewById(R.id.ltCount);
        txtCaption = parentView.findViewById(R.id.txtCaption);
        txtCount = parentView.findViewById(R.id.txtCount);

        backgroundColorId = UIHelper.getResourceColor(R.color.secondary_gray);
        selectedBackgroundColorId = UIHelper.getResourceColor(R.color.primary_white_background);
        captionColorId = UIHelper.getResourceColor(R.color.primary_text_color);
        selectedCaptionColorId = UIHelper.getResourceColor(R.color.primary_white_text);

        txtCaption.setTextAppearance(R.style.ButtonCommonFontStyle);
        txtCount.setTypeface(UIHelper.defaultAppRegularFont);

        // Collected during the loop and applied after it, because they depend on layout params and
        // on the final color fields.
        boolean selected = false;
        boolean smallLeftIcon = false;
        boolean marginLeftIcon = true;
        boolean smallRightIcon = false;
        boolean marginRightIcon = true;
        //read styles
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODCompoundButton);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            // setAllCaps only changes how the text is displayed, while atb_textAllCaps below
            // rewrites the text itself.
            if (attr == R.styleable.ODCompoundButton_atb_capitalizedCaption) {
                txtCaption.setAllCaps(a.getBoolean(attr, false));
            } else if (attr == R.styleable.ODCompoundButton_atb_selected) {
                selected = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_hasCount) {
                hasCount = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_hasElevation) {
                hasElevation = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_smallLeftIcon) {
                smallLeftIcon = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_marginLeftIcon) {
                marginLeftIcon = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_smallRightIcon) {
                smallRightIcon = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_marginRightIcon) {
                marginRightIcon = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_caption) {
                txtCaption.setText(a.getString(attr));
            } else if (attr == R.styleable.ODCompoundButton_atb_caption_gravity) {
                // Any value other than center or right falls to start alignment with a 10dp left
                // margin; right alignment gets a 10dp right margin instead.
                if ("center".equalsIgnoreCase(a.getString(attr))) {
                    txtCaption.setGravity(Gravity.CENTER);
                } else if ("right".equalsIgnoreCase(a.getString(attr))) {
                    txtCaption.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
                    //hard-coded caption margin
                    setCaptionTextMargin(0, (int)UIHelper.dpToPixel(10));
                } else {
                    txtCaption.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
                    //hard-coded caption margin
                    setCaptionTextMargin((int)UIHelper.dpToPixel(10), 0);
                }
            } else if (attr == R.styleable.ODCompoundButton_atb_textStyle) {
                if ("bold".equalsIgnoreCase(a.getString(attr))) {
                    txtCaption.setTextAppearance(R.style.ButtonCommonFontStyle);
                }
            } else if (attr == R.styleable.ODCompoundButton_atb_backgroundDrawable) {
                // Also insets container by 1dp on every side through setCustomBackgroundDrawable.
                backgroundDrawable = a.getDrawable(attr);
                setCustomBackgroundDrawable(backgroundDrawable);
            } else if (attr == R.styleable.ODCompoundButton_atb_leftDrawable) {
                // The tint is looked up directly here, so the icon is tinted wherever atb_iconTint
                // sits in the index order; a color of 0 means no tint. With a resource id of 0 the
                // field keeps its previous value, yet imgLeft is still assigned and made visible.
                int leftImgResId = a.getResourceId(attr, 0);
                if (leftImgResId != 0) {
                    int iconColor = a.getColor(R.styleable.ODCompoundButton_atb_iconTint, 0);
                    if (iconColor != 0)
                        leftDrawable = UIHelper.changeDrawableColor(UIHelper.getDrawable(leftImgResId), iconColor);
                    else
                        leftDrawable = UIHelper.getDrawable(leftImgResId);
                }
                ImageViewUtils.Companion.setImageBackground(imgLeft, leftDrawable);
                if (imgLeft != null) {
                    imgLeft.setVisibility(VISIBLE);
                }
            } else if (attr == R.styleable.ODCompoundButton_atb_rightDrawable) {
                // Same steps as the left icon, applied to imgRight.
                int rightImgResId = a.getResourceId(attr, 0);
                if (rightImgResId != 0) {
                    int iconColor = a.getColor(R.styleable.ODCompoundButton_atb_iconTint, 0);
                    if (iconColor != 0)
                        righDrawable = UIHelper.changeDrawableColor(UIHelper.getDrawable(rightImgResId), iconColor);
                    else
                        righDrawable = UIHelper.getDrawable(rightImgResId);
                }
                UIHelper.setImageBackground(imgRight, righDrawable);
                if (imgRight != null)
                    imgRight.setVisibility(VISIBLE);
            } else if (attr == R.styleable.ODCompoundButton_atb_backgroundColor) {
                backgroundColorId = a.getInt(attr, R.color.secondary_gray);
            } else if (attr == R.styleable.ODCompoundButton_atb_selectedBackgroundColor) {
                selectedBackgroundColorId = a.getInt(attr, R.color.primary_white_background);
            } else if (attr == R.styleable.ODCompoundButton_atb_captionColor) {
                captionColorId = a.getInt(attr, R.color.secondary_light_gray);
            } else if (attr == R.styleable.ODCompoundButton_atb_selectedCaptionColor) {
                selectedCaptionColorId = a.getInt(attr, R.color.primary_white_text);
            } else if (attr == R.styleable.ODCompoundButton_atb_drawabledIconSize) {
                // Stored here and applied to both icons after the loop.
                iconSize = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.ODCompoundButton_atb_textSize) {
                // The size is already in pixels and is passed with COMPLEX_UNIT_PX so it isn't
                // scaled a second time.
                txtCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(attr, 12));
            } else if (attr == R.styleable.ODCompoundButton_atb_textAllCaps) {
                // Uppercases only the caption present at this point of the loop, in the default
                // locale; a caption set later in the loop or by ODTextView.changeText afterwards
                // is not affected.
                if (a.getBoolean(attr, false) && txtCaption.getText() != null && StringUtils.isNotBlank(txtCaption.getText().toString())) {
                    txtCaption.setText(txtCaption.getText().toString().toUpperCase());
                }
            } else if (attr == R.styleable.ODCompoundButton_atb_iconTint) {
                // Tints only icons already loaded at this point; icons loaded later get the same
                // tint through their own atb_iconTint lookup.
                setImageTintColor(a.getColor(attr, Color.BLACK));
            }
        }
        a.recycle();
        // Run after the loop so colors and hasCount from attributes are used; it also shows or
        // hides the count badge.
        setStatus(selected);
        //change layout design by styles
        //small/margin imgLeft
        if (imgLeft != null) {
            // Small wins over no-margin. Halves the layout's pixel size and cuts the gap to a
            // third, e.g. 48x48 with a 12px right margin becomes 24x24 with 4px; the icon's parent
            // must be a LinearLayout for the cast.
            if (smallLeftIcon) {
                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
                imgParams.width /= 2;
                imgParams.height /= 2;
                imgParams.rightMargin /= 3;
                imgLeft.setLayoutParams(imgParams);
            } else if (!marginLeftIcon) {
                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
                imgParams.rightMargin = 0;
                imgLeft.setLayoutParams(imgParams);
            }
        }
        //small/margin imgRight
        if (imgRight != null) {
            // Same halving as the left icon, but the gap on the caption side is the left margin,
            // and the outer right margin is set to smallGap.
            if (smallRightIcon) {
                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
                imgParams.width /= 2;
                imgParams.height /= 2;
                imgParams.leftMargin /= 3;
                imgParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.smallGap);
                imgRight.setLayoutParams(imgParams);

            } else if (!marginRightIcon) {
                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
                imgParams.leftMargin = 0;
                imgRight.setLayoutParams(imgParams);
            }
        }
        //adjust icon size
        if (iconSize > 0) {
            if (imgRight != null) {
                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
                imgParams.width = iconSize;
                imgParams.height = iconSize;
                imgParams.leftMargin /= 3;
                imgParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.smallGap);
                imgParams.gravity = Gravity.CENTER_VERTICAL;
            }
            if (imgLeft != null) {
                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
                imgParams.width = iconSize;
                imgParams.height = iconSize;
                imgParams.leftMargin /= 3;
                imgParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.smallGap);
                imgParams.gravity = Gravity.CENTER_VERTICAL;
            }
        }

        // Last, so ripple and optional elevation apply to the fully styled view; hasElevation may
        // have been set in the attribute loop.
        setControlElevation();
    }

    @Override
    protected void inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = infalter.inflate(R.layout.compound_button, this);
        // Needs parentView set by the line above.
        initUIControls(context, attrs);
        // Runs after initUIControls, so it can replace the caption applied from atb_caption and
        // atb_textAllCaps.
        ODTextView.changeText(attrs, txtCaption);
    }

    /**
     * Tints each drawable in place through both DrawableCompat and UIHelper, then reassigns it to
     * its view; a null field is skipped.
     */
    public void setImageTintColor(int tintColor) {
        if (leftDrawable != null) {
            DrawableCompat.setTint((leftDrawable), tintColor);
            UIHelper.changeDrawableColor(leftDrawable, tintColor);
            UIHelper.setImageBackground(imgLeft, leftDrawable);
        }
        if (righDrawable != null) {
            DrawableCompat.setTint((righDrawable), tintColor);
            UIHelper.changeDrawableColor(righDrawable, tintColor);
            UIHelper.setImageBackground(imgRight, righDrawable);
        }
    }

    /**
     * Same icon tinting as setImageTintColor plus the caption color; a later setStatus or touch
     * resets the caption color.
     */
    public void setTintColor(int tintColor){
        if(leftDrawable != null){
            DrawableCompat.setTint(leftDrawable, tintColor);
            UIHelper.changeDrawableColor(leftDrawable, tintColor);
            UIHelper.setImageBackground(imgLeft, leftDrawable);
        }
        if(righDrawable != null){
            DrawableCompat.setTint(righDrawable, tintColor);
            UIHelper.changeDrawableColor(righDrawable, tintColor);
            UIHelper.setImageBackground(imgRight, righDrawable);
        }

        txtCaption.setTextColor(tintColor);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The cast succeeds for null or a CompoundButtonListener; any other listener type throws
     * ClassCastException.
     */
    public CompoundButtonListener getListener() {
        return (CompoundButtonListener) super.getListener();
    }

    public void setCaptionCenter() {
        txtCaption.setGravity(Gravity.CENTER);
    }
    public void setButtonCaption(SpannableString s) {
        txtCaption.setText( s, TextView.BufferType.SPANNABLE);
    }
    public void setButtonCaption(String text) {
        txtCaption.setText(text);
    }

    /**
     * Returns the stored text, so a caption shown in capitals through setAllCaps comes back in its
     * original case.
     */
    public String getButtonCaption() {
        return txtCaption.getText().toString();
    }

    /**
     * Same result as getButtonCaption.
     */
    public String getValue()
    {
        return txtCaption.getText().toString();
    }

    public void setSingleLineCaption() {
        txtCaption.setSingleLine(true);
        txtCaption.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void capitalizeButtonCaption() {
        txtCaption.setAllCaps(true);
    }

    /**
     * Takes a color resource id, unlike the color fields, and resolves it on each call.
     */
    public void setButtonCaptionColor(int colorId) {
        txtCaption.setTextColor(UIHelper.getResourceColor(colorId));
    }

    /**
     * Selected shows the badge only when hasCount is true; unselected always hides it. Icons are
     * not touched.
     */
    public void setStatus(boolean selected) {
        if (selected) {
            container.setBackgroundColor(selectedBackgroundColorId);
            txtCaption.setTextColor(selectedCaptionColorId);
            ltCount.setVisibility(hasCount ? VISIBLE : GONE);
        } else {
            container.setBackgroundColor(backgroundColorId);
            txtCaption.setTextColor(captionColorId);
            ltCount.setVisibility(GONE);
        }
    }

    /**
     * Changes only the text; the badge's visibility stays under setStatus.
     */
    public void setCount(int count) {
        txtCount.setText(String.valueOf(count));
    }

    /**
     * Height is in dp; container is made 2dp shorter to keep the 1dp inset on each side, e.g. 40
     * gives 40dp and 38dp. Skipped when there is no background view; both parents must be
     * RelativeLayout.
     */
    public void setButtonHeight(int height) {
        if (background != null) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)background.getLayoutParams();
            param.height = (int)UIHelper.dpToPixel(height);
            background.setLayoutParams(param);
            param = (RelativeLayout.LayoutParams)container.getLayoutParams();
            param.height = (int)UIHelper.dpToPixel(height - 2);
            container.setLayoutParams(param);
        }
    }

    /**
     * The 1dp inset on all four sides replaces any margins the layout gave container.
     */
    public void setCustomBackgroundDrawable(Drawable backgroundDr){
        UIHelper.setImageBackground(background, backgroundDr);
        RelativeLayout.LayoutParams containerParam = (RelativeLayout.LayoutParams)container.getLayoutParams();
        int margin = (int)UIHelper.dpToPixel(1);
        containerParam.topMargin = margin;
        containerParam.leftMargin = margin;
        containerParam.rightMargin = margin;
        containerParam.bottomMargin = margin;

        container.setLayoutParams(containerParam);
    }

    public void setLayoutCountBackgroundDrawable(Drawable drawable) {
        UIHelper.setImageBackground(ltCount, drawable);
    }
    /**
     * Width is in pixels and applied as is, so the MATCH_PARENT and WRAP_CONTENT constants also
     * work.
     */
    public void setLayoutCountBackgroundWidth(int width) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ltCount.getLayoutParams();
        params.width = width;
        ltCount.setLayoutParams(params);
    }

    /**
     * Visibility follows whether drawable is null; the right-icon setter below leaves visibility
     * unchanged.
     */
    public void setLeftImageDrawable(Drawable drawable) {
        UIHelper.setGoneView(imgLeft, drawable == null);
        UIHelper.setImageBackground(imgLeft, drawable);
    }
    public void setRightImageDrawable(Drawable drawable) {
        UIHelper.setImageBackground(imgRight, drawable);
    }

    public void hideLeftIcon() {
        UIHelper.setVisible(imgLeft, false);
    }
    public void hideRightIcon() {
        UIHelper.setVisible(imgRight, false);
    }

    /**
     * Hides both icons so the caption can take the row, and centers its text.
     */
    public void setCaptionFitWidth() {
        UIHelper.setVisible(imgLeft, false);
        UIHelper.setVisible(imgRight, false);
        txtCaption.setGravity(Gravity.CENTER);
    }
    /**
     * Caption width becomes WRAP_CONTENT, so it takes only the width its text needs in the
     * LinearLayout row.
     */
    public void setCenterAllControls() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtCaption.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        txtCaption.setLayoutParams(params);
    }
    /**
     * The one-argument setTextSize treats the value as sp; the overload below takes the unit
     * explicitly.
     */
    public void setCaptionTextSize(int sp) {
        txtCaption.setTextSize(sp);
    }
    public void setCaptionTextSize(int type, int sp) {
        txtCaption.setTextSize(type, sp);
    }
    /**
     * Values are pixels; top and bottom margins are reset to 0.
     */
    public void setCaptionTextMargin(int left, int right) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtCaption.getLayoutParams();
        params.setMargins(left, 0, right, 0);
        txtCaption.setLayoutParams(params);
    }

    /**
     * Multiplies the current pixel size and truncates, e.g. 24px by 1.5 gives 36px; does nothing
     * when the view is absent.
     */
    public void expandLeftIconSizeBy(float horizontal, float vertical) {
        if(imgLeft != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
            layoutParams.width = (int) (layoutParams.width*horizontal);
            layoutParams.height = (int) (layoutParams.height*vertical);
            imgLeft.setLayoutParams(layoutParams);
        }
    }
    public void expandRightIconSizeBy(float horizontal, float vertical) {
        if(imgRight != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
            layoutParams.width = (int) (layoutParams.width*horizontal);
            layoutParams.height = (int) (layoutParams.height*vertical);
            imgRight.setLayoutParams(layoutParams);
        }
    }

    /**
     * The left icon's visibility is left as it is; a later setStatus(true) can show the badge
     * again.
     */
    public void displayLeftIconOnly() {
        txtCaption.setVisibility(GONE);
        UIHelper.setVisible(imgRight, false);
        ltCount.setVisibility(GONE);
    }

    /**
     * parentView is this button, so its own layout params are replaced; this only takes effect
     * inside a LinearLayout, where width 0 lets the weight decide the width.
     */
    public void setButtonWeight(float weight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, weight);
        parentView.setLayoutParams(params);
    }

    @Override
    public void setTapEnable(boolean tapEnable) {
        super.setTapEnable(tapEnable);
        // A disabled button is shown by dimming only the container to half opacity.
        container.setAlpha(tapEnable ? 1f : 0.5f);
    }

    /**
     * Ripple is always applied to this view, elevation only when hasElevation is true.
     */
    protected void setControlElevation(){
        UIHelper.setControlRipple(getContext(), parentView);
        if(hasElevation) {
            UIHelper.setControlElevation(getContext(), parentView);
        }
    }

    @Override
    public void onNonRippleActionDown()  {
        // Down shows the selected colors and up always restores the normal colors, whatever
        // setStatus last set; the badge is not touched.
        container.setBackgroundColor(selectedBackgroundColorId);
        txtCaption.setTextColor(selectedCaptionColorId);
    }

    @Override
    public void onNonRippleActionUp() {
        container.setBackgroundColor(backgroundColorId);
        txtCaption.setTextColor(captionColorId);
    }

    /**
     * With NONE, max lines is fixed at 2, auto-sizing is turned off and the other arguments are
     * ignored. Otherwise the caption shrinks uniformly in 1px steps from its current text size
     * down to autoSizeMinTextSize in pixels, which must be below the current size for a valid
     * configuration.
     */
    public void setCaptionAutoScaleDown(final int autoSizeType, final int autoSizeMinTextSize, final int maxLines){
        if(autoSizeType == TextView.AUTO_SIZE_TEXT_TYPE_NONE){
            txtCaption.setMaxLines(2);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(txtCaption,
                    autoSizeType);
        }else {
            txtCaption.setMaxLines(maxLines);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtCaption,
                    autoSizeMinTextSize, (int)txtCaption.getTextSize(), 1, TypedValue.COMPLEX_UNIT_PX);
        }
    }
}
