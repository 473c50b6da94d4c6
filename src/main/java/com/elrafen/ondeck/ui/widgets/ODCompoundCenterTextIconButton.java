/*
 * Builds a button from an inflated layout that holds a left icon, a caption and a right icon
 * inside a container, and configures it from XML attributes. inflateContentView reads the
 * ODCompoundCenterButton attributes into fields: colors, normal and selected drawables, and sizing
 * flags. It then calls setStatus to paint the initial state, resizes the icons and applies ripple
 * and elevation. setStatus is where the selected and deselected looks are painted from those
 * fields, and the press callbacks call it with true and false. Each icon is shown either as the
 * ImageView source or as its background, chosen by iconCenterInside or the centerIcon argument.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import javax.annotation.Nullable;

/**
 * Compound button. Supported button with a caption and a flexible left image (right align) && right image (left align).
 * Supported 2 states (selected, deselected) indicating by different background and differnt caption's text color.
 */

public class ODCompoundCenterTextIconButton extends ODTouchableView {
    //region Fields
    private TextView txtCaption;
    private ImageView imgLeft;
    private ImageView imgRight;

    /**
     * Deselected background. When it is non-null, setStatus(false) paints it instead of
     * backgroundColorId.
     */
    @Nullable
    private Drawable bgDrawable = null;
    /**
     * Read from ccb_hasElevation. setControlElevation applies elevation only when this is true,
     * but applies the ripple in every case.
     */
    private boolean hasElevation = true;
    /**
     * Deselected-state icons. setStatus(false) assigns these even when they are null, which clears
     * the icon.
     */
    private Drawable leftImageDrawable;
    /**
     * Selected-state icons. When they are null, selecting leaves the icon as it was.
     */
    private Drawable leftImageSelectedDrawable;

    /**
     * inflate with a non-null root attaches the layout to this view and returns the root, so this
     * refers to this view itself.
     */
    private View parentView;
    private ViewGroup container;

    private Drawable rightImageDrawable;
    private Drawable rightImageSelectedDrawable;
    /**
     * These color fields hold values that setStatus passes straight to setBackgroundColor and
     * setTextColor.
     */
    private int backgroundColorId;
    private int selectedBackgroundColorId;
    private int captionColorId;
    private int selectedCaptionColorId;
    /**
     * When true, setStatus puts icons into the ImageView source instead of its background.
     */
    private boolean iconCenterInside = false;
    //endregion

    //region Constructors
    public ODCompoundCenterTextIconButton(Context context) {
        super(context);
    }

    public ODCompoundCenterTextIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODCompoundCenterTextIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //endregion

    @Override
    protected void inflateContentView(final Context context, final AttributeSet attrs) {
        // Inflates the layout into this view and looks up the four child views that every other
        // method relies on.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = inflater.inflate(R.layout.compound_center_text_icon_button, this);
        imgLeft = parentView.findViewById(R.id.imgLeft);
        imgRight = parentView.findViewById(R.id.imgRight);
        container = (ViewGroup) parentView.findViewById(R.id.container);
        txtCaption = parentView.findViewById(R.id.txtCaption);

        //region SET DEFAULT VALUES

        backgroundColorId = UIHelper.getResourceColor(R.color.ultra_gray);
        // Defaults are set before the attribute loop, so any ccb_ color attribute present in XML
        // overrides them.
        selectedBackgroundColorId = UIHelper.getResourceColor(R.color.primary_white);
        captionColorId = UIHelper.getResourceColor(R.color.gray);
        selectedCaptionColorId = UIHelper.getResourceColor(R.color.primary_white);

        txtCaption.setTypeface(UIHelper.defaultAppRegularFont);
        //endregion

        boolean status = false;
        // These flags are collected during the loop and applied after it, because sizing and state
        // painting need every attribute read first.
        boolean marginLeftImage = true;
        boolean smallLeftImage = false;
        boolean smalRightImage = false;
        boolean marginRightImage = true;
        // getIndexCount and getIndex visit only the attributes actually given, so absent ones keep
        // the defaults above.
        TypedArray styleables = context.obtainStyledAttributes(attrs, R.styleable.ODCompoundCenterButton);
        int count = styleables.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = styleables.getIndex(i);
            if (attr == R.styleable.ODCompoundCenterButton_ccb_capitalizedCaption) {
                txtCaption.setAllCaps(styleables.getBoolean(attr, false));
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_hasCaption) {
                // ccb_hasCaption=false removes the caption from layout with GONE rather than just
                // hiding it.
                txtCaption.setVisibility(styleables.getBoolean(attr, false) ? View.VISIBLE : View.GONE);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selected) {
                status = styleables.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_hasElevation) {
                hasElevation = styleables.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_smallLeftIcon) {
                smallLeftImage = styleables.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_marginLeftIcon) {
                marginLeftImage = styleables.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_smallRightIcon) {
                smalRightImage = styleables.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_marginRightIcon) {
                marginRightImage = styleables.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_caption) {
                txtCaption.setText(styleables.getString(attr));
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_caption_gravity) {
                // Any value other than center or right, compared case-insensitively, falls back to
                // left alignment with vertical centering.
                if (styleables.getString(attr).equalsIgnoreCase("center")) {
                    txtCaption.setGravity(Gravity.CENTER);
                } else if (styleables.getString(attr).equalsIgnoreCase("right")) {
                    txtCaption.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_textsize) {
                // getDimension returns pixels, which is why the size is set with COMPLEX_UNIT_PX.
                float size = styleables.getDimension(R.styleable.ODCompoundCenterButton_ccb_textsize, 12);
                txtCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_leftDrawable) {
                int resourceId = styleables.getResourceId(attr, -1);
                // The check resourceId > 0 skips the -1 fallback that is returned when no resource
                // is given.
                if (resourceId > 0) {
                    leftImageDrawable = UIHelper.getDrawable(resourceId);
                    // The normal left icon is applied at once and made visible. setStatus later
                    // re-applies it according to the icon mode.
                    UIHelper.setImageBackground(imgLeft, leftImageDrawable);
                    imgLeft.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_rightDrawable) {
                int resourceId = styleables.getResourceId(attr, -1);
                if (resourceId > 0) {
                    rightImageDrawable = UIHelper.getDrawable(resourceId);
                    UIHelper.setImageBackground(imgRight, rightImageDrawable);
                    imgRight.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedLeftDrawable) {
                int resourceId = styleables.getResourceId(attr, -1);
                if (resourceId > 0) {
                    // Reads ccb_selectedImageColorSameCaption directly, whatever the loop order,
                    // and recolors the selected left icon with the ccb_selectedCaptionColor value.
                    // The right selected icon is used as is.
                    boolean changeColor = styleables.getBoolean(R.styleable.ODCompoundCenterButton_ccb_selectedImageColorSameCaption, false);
                    if (changeColor) {
                        int colorRes = styleables.getInt(R.styleable.ODCompoundCenterButton_ccb_selectedCaptionColor, R.color.primary_white);
                        leftImageSelectedDrawable = UIHelper.changeDrawableColor(UIHelper.getDrawable(resourceId), colorRes);
                    } else {
                        leftImageSelectedDrawable = UIHelper.getDrawable(resourceId);
                    }
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedRightDrawable) {
                int resourceId = styleables.getResourceId(attr, -1);
                if (resourceId > 0) {
                    rightImageSelectedDrawable = UIHelper.getDrawable(resourceId);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_backgroundColor) {
                backgroundColorId = styleables.getInt(attr, R.color.ultra_gray);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedBackgroundColor) {
                selectedBackgroundColorId = styleables.getInt(attr, R.color.primary_white);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_captionColor) {
                captionColorId = styleables.getInt(attr, R.color.primary_black);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedCaptionColor) {
                selectedCaptionColorId = styleables.getInt(attr, R.color.primary_white);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_iconCenterInside) {
                iconCenterInside = styleables.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_backgroundDrawable) {
                int resourceId = styleables.getResourceId(attr, -1);
                if (resourceId > 0) {
                    // Also stored in bgDrawable, so that deselecting restores this drawable
                    // instead of backgroundColorId.
                    bgDrawable = UIHelper.getDrawable(resourceId);
                    UIHelper.setImageBackground(container, bgDrawable);
                }
            }
        }

        // The TypedArray is released here, so no attribute may be read after this line.
        styleables.recycle();

        // Paints the initial state from the collected fields. centerIcon is false here, so only
        // iconCenterInside decides between source and background.
        setStatus(status);
        // A small icon halves its width and height and divides its right margin by 3; for example
        // 40x40 with margin 9 becomes 20x20 with margin 3. This takes precedence over
        // ccb_marginLeftIcon.
        if (smallLeftImage) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
            params.width /= 2;
            params.height /= 2;
            params.rightMargin /= 3;
            imgLeft.setLayoutParams(params);
        }
        else if(!marginLeftImage){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
            params.rightMargin = 0;
            imgLeft.setLayoutParams(params);
        }

        // Mirrors the left-icon sizing, but for the right icon the margin reduced is leftMargin,
        // the side facing the caption.
        if (smalRightImage) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
            params.width /= 2;
            params.height /= 2;
            params.leftMargin /= 3;
            imgRight.setLayoutParams(params);
        }
        else if(!marginRightImage){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
            params.leftMargin = 0;
            imgRight.setLayoutParams(params);
        }

        setControlElevation();
        ODTextView.changeText(attrs, txtCaption);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    //region GETTERS/SETTERS
    @Override
    public CompoundCenterButtonListener getListener() {
        // The cast throws ClassCastException if the stored listener does not implement
        // CompoundCenterButtonListener.
        return (CompoundCenterButtonListener) super.getListener();
    }

    //region PUBLIC METHODS

    public void setButtonCaption(String caption) {
        this.txtCaption.setText(caption);
    }

    public void setButtonCaptionBold() {
        this.txtCaption.setTypeface(UIHelper.defaultAppBoldFont);

    }

    public void capitalizeButtonCaption() {
        txtCaption.setAllCaps(true);
    }

    public void setButtonCaptionColor(int colorResId) {
        txtCaption.setTextColor(UIHelper.getResourceColor(colorResId));
    }

    public void setBgDrawable(Drawable bgDrawable) {
        // Only stores the drawable without repainting; it appears on the next setStatus(false).
        this.bgDrawable = bgDrawable;
    }
    //endregion

    @Override
    public void setStatus(boolean selected) {
        // Delegates with centerIcon false, so iconCenterInside alone picks the icon mode.
        setStatus(selected, false);
    }

    /**
     * centerIcon=true forces icons into the ImageView source for this call only. In each branch
     * one of source and background is set and the other cleared, so an icon never shows twice.
     */
    public void setStatus(boolean selected, boolean centerIcon) {
        if (selected) { //region SELECTED

            // The selected state always uses the color and ignores bgDrawable.
            container.setBackgroundColor(selectedBackgroundColorId);
            txtCaption.setTextColor(selectedCaptionColorId);

            if (leftImageSelectedDrawable != null) {
                if (iconCenterInside || centerIcon) {
                    imgLeft.setImageDrawable(leftImageSelectedDrawable);
                    UIHelper.setImageBackground(imgLeft, null);
                } else {
                    UIHelper.setImageBackground(imgLeft, leftImageSelectedDrawable);
                    imgLeft.setImageDrawable(null);
                }

            }

            if (rightImageSelectedDrawable != null) {
                if (iconCenterInside || centerIcon) {
                    imgRight.setImageDrawable(rightImageSelectedDrawable);
                    UIHelper.setImageBackground(imgRight, null);
                } else {
                    UIHelper.setImageBackground(imgRight, rightImageSelectedDrawable);
                    imgRight.setImageDrawable(null);
                }
            }
            //endregion
        } else { //region DESELECTED

            if (bgDrawable != null) {
                UIHelper.setImageBackground(container, bgDrawable);
            } else {
                container.setBackgroundColor(backgroundColorId);
            }
            txtCaption.setTextColor(captionColorId);

            // Unlike the selected branch, this branch reassigns both icons even when they are
            // null.
            if (iconCenterInside || centerIcon) {
                imgRight.setImageDrawable(rightImageDrawable);
                UIHelper.setImageBackground(imgRight, null);

                imgLeft.setImageDrawable(leftImageDrawable);
                UIHelper.setImageBackground(imgLeft, null);
            } else {
                imgLeft.setImageDrawable(null);
                imgRight.setImageDrawable(null);
                UIHelper.setImageBackground(imgLeft, leftImageDrawable);
                UIHelper.setImageBackground(imgRight, rightImageDrawable);
            }
            //endregion
        }
    }

    public void hideLeftIcon() {
        imgLeft.setVisibility(View.GONE);
    }
    public void showLeftIcon() {
        imgLeft.setVisibility(View.VISIBLE);
    }

    public void setCaptionVisibility(boolean isVisible){
        txtCaption.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void hideCaption() {
        txtCaption.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the right icon's space in the row, whereas makeRightDrawableHidden collapses
     * it with GONE.
     */
    public void makeRightDrawableInvisible() {
        imgRight.setVisibility(View.INVISIBLE);
    }

    public void makeRightDrawableHidden() {
        imgRight.setVisibility(View.GONE);
    }

    public void setBackgroundColorResourceId(int backgroundColorId) {
        // Paints immediately but leaves backgroundColorId unchanged, so the next setStatus call
        // repaints the stored color.
        this.container.setBackgroundColor(UIHelper.getResourceColor(getContext(), backgroundColorId));
    }

    public void stretchCaptionWrapContent(){
        // With wrap_content and weight 0, the caption sizes to its text instead of sharing the
        // row's spare space.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txtCaption.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.weight = 0;
        txtCaption.setLayoutParams(layoutParams);
        invalidate();
    }

    /**
     * Width 0 with weight 1 lets the caption take all the remaining space in its LinearLayout row.
     */
    public void stretchCaptionWidth(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txtCaption.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = 1.0f;
        txtCaption.setLayoutParams(layoutParams);
        invalidate();
    }

    /**
     * Multiplies the current size, so repeated calls compound: 24 px times 1.5 gives 36, and a
     * second call gives 54.
     */
    public void expandLeftIconSizeBy(float ratioWidth, float ratioHeight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
        layoutParams.width = (int) (ratioWidth * layoutParams.width);
        layoutParams.height = (int) (ratioHeight * layoutParams.height);
        imgLeft.setLayoutParams(layoutParams);
    }

    /**
     * Stores the drawable as the deselected right icon, set as background when iconCenterInside is
     * true and as source otherwise. A later setStatus(false) reassigns it by its own rule.
     */
    public void setRightImageDrawable(int rightImageDrawable) {
        this.rightImageDrawable = UIHelper.getDrawable(getContext(), rightImageDrawable);

        if (iconCenterInside) {
            UIHelper.setImageBackground(this.imgRight, this.rightImageDrawable);
        }
        else {
            this.imgRight.setImageDrawable(this.rightImageDrawable);
        }
    }

    /**
     * Sets the drawable as background in every case; the ImageView source is left as it was.
     */
    public void setRightImageBackgroundDrawable(int rightImageDrawable) {
        this.rightImageDrawable = UIHelper.getDrawable(getContext(), rightImageDrawable);
        UIHelper.setImageBackground(this.imgRight, this.rightImageDrawable);
    }

    public void setTextLeftAlign() {
        txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER);
    }

    /**
     * The margin is in pixels and applies to the side away from the caption.
     */
    public void setRightDrawableRightMargin(int margin){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
        layoutParams.rightMargin = margin;
        imgRight.setLayoutParams(layoutParams);
    }

    @Override
    protected void setControlElevation() {
        // The ripple is always applied, while elevation depends on hasElevation.
        UIHelper.setControlRipple(getContext(), parentView);

        if (hasElevation) {
            UIHelper.setControlElevation(getContext(), parentView);
        }
    }

    @Override
    public void onNonRippleActionDown() {
        // Paints the selected look on touch-down and the deselected look on touch-up, with
        // centerIcon false.
        setStatus(true);
    }
    @Override
    public void onNonRippleActionUp() {
        setStatus(false);
    }

    //endregion

    public void setRightImageTintColor(int colorResId) {
        // Tints only the ImageView source, so an icon shown as background keeps its colors.
        imgRight.setImageTintList(UIHelper.getResourceColorStateList(colorResId));
    }

    /**
     * Adds no methods; it exists so that getListener can return this narrower type.
     */
    public interface CompoundCenterButtonListener extends IButtonListener {

    }

    /**
     * Sets the icon as the source and makes it visible, whatever iconCenterInside is.
     */
    public void setRightImageSourceDrawable(int rightImageDrawable) {
        this.rightImageDrawable = UIHelper.getDrawable(getContext(), rightImageDrawable);
        this.imgRight.setImageDrawable(this.rightImageDrawable);
        imgRight.setVisibility(VISIBLE);
    }
}
