/*
 * A compound button widget that inflates a layout holding a caption and optional left and right
 * icons inside a container, configures them from XML attributes, and switches between a normal and
 * a selected look. inflateContentView reads the styleable attributes into colour and drawable
 * fields, resizes the icons, and then calls setStatus and setControlElevation. setStatus is where
 * the stored colours and the normal or selected drawables are applied, either as image source or
 * as background depending on iconCenterInside or a force flag. The non-ripple touch callbacks call
 * setStatus(true) on press and setStatus(false) on release, so the selected look also serves as
 * the pressed state. The public setters work on the child views looked up during inflation, so
 * inflateContentView must have run first.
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

public class ODCompoundCenterButton extends ODTouchableView {
    private ViewGroup container;
    /**
     * The selected drawables stay null unless the matching XML attribute is present, and
     * setStatus(true) leaves an icon as it is while its selected drawable is null.
     */
    private Drawable leftImageSelectedDrawable;
    private Drawable leftImageDrawable;
    private Drawable rightImageSelectedDrawable;
    private Drawable rightImageDrawable;
    private View parentView;
    private TextView txtCaption;
    private ImageView imgLeft;
    private ImageView imgRight;
    /**
     * These four fields are passed straight to setBackgroundColor and setTextColor in setStatus,
     * so they are used as colour values.
     */
    private int backgroundColorId;
    private int selectedBackgroundColorId;
    private int captionColorId;
    private int selectedCaptionColorId;
    /**
     * Only decides whether setControlElevation adds elevation on top of the ripple, which is
     * applied either way.
     */
    private boolean hasElevation = true;

    public ODCompoundCenterButton(Context context) {
        super(context);
    }

    public ODCompoundCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODCompoundCenterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When true, setStatus shows icons as the ImageView source instead of as its background.
     */
    private boolean iconCenterInside = false;
    @Override
    protected void inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because a non-null root is passed, inflate attaches the layout to this view and returns
        // that root, so parentView is this widget and the lookups below search the inflated
        // children.
        parentView = inflater.inflate( R.layout.compound_center_button, this);
        imgLeft = parentView.findViewById(R.id.imgLeft);
        imgRight = parentView.findViewById(R.id.imgRight);
        container = parentView.findViewById(R.id.container);
        txtCaption = parentView.findViewById(R.id.txtCaption);
        // Defaults are set before the attribute loop so that any colour given in XML replaces
        // them.
        backgroundColorId = UIHelper.getResourceColor(R.color.ultra_gray);
        selectedBackgroundColorId = UIHelper.getResourceColor(R.color.primary_white);
        captionColorId = UIHelper.getResourceColor(R.color.gray);
        selectedCaptionColorId = UIHelper.getResourceColor(R.color.primary_white);

        txtCaption.setTypeface(UIHelper.defaultAppRegularFont);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ODCompoundCenterButton);
        int indexCount = typedArray.getIndexCount();
        // Margin flags default to true, meaning the layout margin is kept; an attribute value of
        // false removes it. Size flags default to false, meaning full size.
        boolean minusMarginIconLeft = true;
        boolean minusMarginIconRight = true;
        boolean isSelected = false;
        boolean minusSizeIconRight = false;
        boolean minusSizeIconLeft = false;

        // getIndexCount covers only attributes actually set, so every default above survives for
        // attributes absent from the XML.
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.ODCompoundCenterButton_ccb_capitalizedCaption) {
                boolean caps = typedArray.getBoolean(attr, false);
                txtCaption.setAllCaps(caps);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_hasCaption) {
                boolean hasCaption = typedArray.getBoolean(attr, false);
                txtCaption.setVisibility(hasCaption ? View.VISIBLE : View.GONE);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selected) {
                isSelected = typedArray.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_hasElevation) {
                hasElevation = typedArray.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_smallLeftIcon) {
                minusSizeIconLeft = typedArray.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_marginLeftIcon) {
                minusMarginIconLeft = typedArray.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_smallRightIcon) {
                minusSizeIconRight = typedArray.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_marginRightIcon) {
                minusMarginIconRight = typedArray.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_caption) {
                txtCaption.setText(typedArray.getString(attr));
            }  else if (attr == R.styleable.ODCompoundCenterButton_ccb_caption_gravity) {
                // Only "center" and "right" are recognised, case-insensitively; any other value
                // gives left alignment, all vertically centred.
                if (typedArray.getString(attr).equalsIgnoreCase("center")) {
                    txtCaption.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                } else if (typedArray.getString(attr).equalsIgnoreCase("right")) {
                    txtCaption.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_textsize) {
                float defaultTextSizeValue = 12.0f;
                // getDimension returns pixels already converted from sp or dp, so COMPLEX_UNIT_PX
                // keeps the size from being scaled a second time; 14sp at a scale of 2 becomes
                // 28px and is applied as 28px.
                float size = typedArray.getDimension(R.styleable.ODCompoundCenterButton_ccb_textsize, defaultTextSizeValue);
                txtCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_leftDrawable) {
                int drawableResId = typedArray.getResourceId(attr, -1);
                // getResourceId returns the -1 default when no resource resolves, so this check
                // skips the icon and leaves its visibility as in the layout.
                if (drawableResId > 0) {
                    // selectedImageColorSameCaption and captionColor are read by index straight
                    // from the array, so recolouring works whatever order the loop meets the
                    // attributes in.
                    if(typedArray.getBoolean(R.styleable.ODCompoundCenterButton_ccb_selectedImageColorSameCaption, false)) {
                        int colorId = typedArray.getInt(R.styleable.ODCompoundCenterButton_ccb_captionColor, UIHelper.getResourceColor(R.color.primary_text_color));
                        leftImageDrawable = UIHelper.changeDrawableColor(UIHelper.getDrawable(drawableResId), colorId);
                    } else {
                        leftImageDrawable = UIHelper.getDrawable(drawableResId);
                    }
                    UIHelper.setImageBackground(imgLeft,leftImageDrawable);
                    // An icon is made visible only when a drawable is supplied for it.
                    imgLeft.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_rightDrawable) {
                int drawableResId = typedArray.getResourceId(attr, -1);
                if (drawableResId > 0) {
                    if(typedArray.getBoolean(R.styleable.ODCompoundCenterButton_ccb_selectedImageColorSameCaption, false)) {
                        int colorId = typedArray.getInt(R.styleable.ODCompoundCenterButton_ccb_captionColor, R.color.primary_text_color);
                        rightImageDrawable = UIHelper.changeDrawableColor(UIHelper.getDrawable(drawableResId), colorId);
                    } else {
                        rightImageDrawable = UIHelper.getDrawable(drawableResId);
                    }
                    UIHelper.setImageBackground(imgRight, rightImageDrawable);
                    imgRight.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedLeftDrawable) {
                int drawableResId = typedArray.getResourceId(attr, -1);
                if (drawableResId > 0) {
                    if(typedArray.getBoolean(R.styleable.ODCompoundCenterButton_ccb_selectedImageColorSameCaption, false)) {
                        int colorId = typedArray.getInt(R.styleable.ODCompoundCenterButton_ccb_selectedCaptionColor, UIHelper.getResourceColor(R.color.primary_white));
                        leftImageSelectedDrawable = UIHelper.changeDrawableColor(UIHelper.getDrawable(drawableResId), colorId);
                    } else {
                        leftImageSelectedDrawable = UIHelper.getDrawable(drawableResId);
                    }
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedRightDrawable) {
                int drawableResId = typedArray.getResourceId(attr, -1);
                if (drawableResId > 0) {
                    if(typedArray.getBoolean(R.styleable.ODCompoundCenterButton_ccb_selectedImageColorSameCaption, false)) {
                        int colorId = typedArray.getInt(R.styleable.ODCompoundCenterButton_ccb_selectedCaptionColor, R.color.primary_white);
                        rightImageSelectedDrawable = UIHelper.changeDrawableColor(UIHelper.getDrawable(drawableResId), colorId);
                    } else {
                        rightImageSelectedDrawable = UIHelper.getDrawable(drawableResId);
                    }
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_backgroundColor) {
                backgroundColorId = typedArray.getInt(attr, R.color.ultra_gray);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedBackgroundColor) {
                selectedBackgroundColorId = typedArray.getInt(attr, R.color.primary_white);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_captionColor) {
                captionColorId = typedArray.getInt(attr, R.color.primary_black);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedCaptionColor) {
                selectedCaptionColorId = typedArray.getInt(attr, R.color.primary_white);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_iconCenterInside) {
                iconCenterInside = typedArray.getBoolean(attr, false);
            }
        }
        // The array is released here, so every read from it has to happen inside the loop above.
        typedArray.recycle();


        // Runs after the loop so that all colours and drawables are known, and it applies either
        // the normal or the selected look as the initial one.
        setStatus(isSelected);

        // The small option takes precedence and ignores the margin flag. For a 40 by 40 icon with
        // a right margin of 10, integer division gives 20 by 20 and a margin of 3.
        if (minusSizeIconLeft) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
            params.width = params.width / 2;
            params.height = params.height / 2;
            params.rightMargin = params.rightMargin / 3;
            imgLeft.setLayoutParams(params);
        } else {
            if (!minusMarginIconLeft) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
                params.rightMargin = 0;
                imgLeft.setLayoutParams(params);
            }
        }

        // Mirrors the left icon handling but shrinks the left margin, which sits between the
        // caption and the right icon; 40 by 40 with margin 10 becomes 20 by 20 with margin 3.
        if (minusSizeIconRight) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
            params.width = params.width / 2;
            params.height = params.height / 2;
            params.leftMargin = params.leftMargin / 3;
            imgRight.setLayoutParams(params);
        } else {
            if (!minusMarginIconRight) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
                params.leftMargin = 0;
                imgRight.setLayoutParams(params);
            }
        }

        // Called once the layout adjustments are done, so ripple and elevation are set on the
        // final view.
        setControlElevation();

        // Runs after every caption setting above, so any change it makes to txtCaption takes
        // precedence.
        ODTextView.changeText(attrs, txtCaption);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public CompoundCenterButtonListener getListener() {
        // The listener held by the base class must implement CompoundCenterButtonListener,
        // otherwise this cast throws ClassCastException.
        return (CompoundCenterButtonListener)super.getListener();
    }

    public void setButtonCaption(String caption) {
        txtCaption.setText(caption);
    }

    public void setButtonCaptionBold() {
        txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
    }

    public void capitalizeButtonCaption() {
        txtCaption.setAllCaps(true);
    }

    /**
     * Takes a colour resource id and resolves it; the stored caption colours are not changed, so
     * the next setStatus call puts them back.
     */
    public void setButtonCaptionColor(int colorId) {
        txtCaption.setTextColor(UIHelper.getResourceColor(colorId));
    }

    @Override
    public void setStatus(boolean selected) {
        setStatus(selected, false);
    }

    /**
     * forceToStretchImage has the same effect as iconCenterInside for this call only. Each branch
     * fills one slot, source or background, and clears the other, so a drawable is never shown
     * twice on the same ImageView.
     */
    public void setStatus(boolean selected, boolean forceToStretchImage) {
        if (selected) {
            container.setBackgroundColor(selectedBackgroundColorId);
            txtCaption.setTextColor(selectedCaptionColorId);
            // A missing selected drawable leaves whatever the icon showed before, usually the
            // normal drawable.
            if (leftImageSelectedDrawable != null){
                if (iconCenterInside || forceToStretchImage) {
                    imgLeft.setImageDrawable(leftImageSelectedDrawable);
                    UIHelper.setImageBackground(imgLeft, null);
                } else {
                    UIHelper.setImageBackground(imgLeft, leftImageSelectedDrawable);
                    imgLeft.setImageDrawable(null);
                }
            }

            if (rightImageSelectedDrawable != null){
                if (iconCenterInside || forceToStretchImage) {
                    imgRight.setImageDrawable(rightImageSelectedDrawable);
                    UIHelper.setImageBackground(imgRight, null);
                } else {
                    UIHelper.setImageBackground(imgRight, rightImageSelectedDrawable);
                    imgRight.setImageDrawable(null);
                }
            }
        } else {
            container.setBackgroundColor(backgroundColorId);
            txtCaption.setTextColor(captionColorId);
            // Unlike the selected branch, the normal drawables are always assigned, so a null one
            // clears that icon.
            if (iconCenterInside || forceToStretchImage) {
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
        }
    }

    public void hideLeftIcon() {
        imgLeft.setVisibility(View.GONE);
    }

    public void showLeftIcon() {imgLeft.setVisibility(View.VISIBLE);}

    public void setCaptionVisibility(boolean visibility) {
        txtCaption.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void hideCaption() {
        txtCaption.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the icon's space in the row, while the Hidden variants use GONE and let the
     * other children take that space.
     */
    public void makeRightDrawableInvisible() {
        imgRight.setVisibility(View.INVISIBLE);
    }
    public void makeRightDrawableHidden() {imgRight.setVisibility(View.GONE);}
    public void makeLeftDrawableInvisible() {
        imgLeft.setVisibility(View.INVISIBLE);
    }
    public void makeLeftDrawableHidden() {imgLeft.setVisibility(View.GONE);}

    /**
     * Only the container is recoloured; backgroundColorId is untouched, so the next setStatus
     * call, such as one from a touch, restores the stored colour.
     */
    public void setBackgroundColorResourceId(int colorId) {
        int drawableColor = UIHelper.getResourceColor(getContext(), colorId);
        container.setBackgroundColor(drawableColor);
    }

    public interface CompoundCenterButtonListener extends IButtonListener {
    }

    /**
     * Width WRAP_CONTENT with weight 0 sizes the caption to its text; the cast requires the
     * caption's parent to be a LinearLayout.
     */
    public void stretchCaptionWrapContent() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtCaption.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = 0;
        txtCaption.setLayoutParams(params);
        invalidate();
    }

    /**
     * Width 0 with weight 1 makes the caption take all the space in the row left over by the
     * icons.
     */
    public void stretchCaptionWidth() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtCaption.getLayoutParams();
        params.width = 0;
        params.weight = 1;
        txtCaption.setLayoutParams(params);
        invalidate();
    }

    /**
     * times1 scales the width and times2 the height, and the results are truncated; a 24 by 24
     * icon with 1.5 and 2 becomes 36 by 48.
     */
    public void expandLeftIconSizeBy(float times1, float times2) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
        params.width = (int) (params.width * times1);
        params.height = (int) (params.height * times2);
        imgLeft.setLayoutParams(params);
    }

    /**
     * Replaces the normal right drawable, which later setStatus(false) calls reuse, and chooses
     * source or background as setStatus does; visibility is not changed.
     */
    public void setRightImageDrawable(int rightImageResId) {
        rightImageDrawable = UIHelper.getDrawable(getContext(), rightImageResId);
        if (iconCenterInside) {
            imgRight.setImageDrawable(rightImageDrawable);
        } else {
            UIHelper.setImageBackground(imgRight, rightImageDrawable);
        }
    }

    /**
     * Always uses the background slot, whatever iconCenterInside says, though a later
     * setStatus(false) with iconCenterInside true shows the same drawable as the source.
     */
    public void setRightImageBackgroundDrawable(int rightImageResId) {
        rightImageDrawable = UIHelper.getDrawable(getContext(), rightImageResId);
        UIHelper.setImageBackground(imgRight, rightImageDrawable);
    }

    public void setTextLeftAlign() {
        txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void setRightDrawableRightMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
        params.rightMargin = margin;
        imgRight.setLayoutParams(params);
    }

    @Override
    protected void setControlElevation() {
        // The ripple is set every time, and elevation is added only when the attribute or its
        // default allows it.
        UIHelper.setControlRipple(getContext(), parentView);
        if (hasElevation) {
            UIHelper.setControlElevation(getContext(), parentView);
        }
    }

    @Override
    public void onNonRippleActionDown() {
        // Pressing shows the selected look and releasing calls setStatus(false), so any selection
        // set earlier through setStatus is replaced by the normal look after a touch.
        setStatus(true);
    }

    @Override
    public void onNonRippleActionUp() {
        setStatus(false);
    }

    /**
     * setImageTintList tints only the image source, so the tint is visible only when the icon is
     * shown as source rather than as background.
     */
    public void setRightImageTintColor(int colorId) {
        imgRight.setImageTintList(UIHelper.getResourceColorStateList(colorId));
    }

    /**
     * Shows the drawable as source and makes the icon visible, which fits icons hidden in the
     * layout or by the hide methods; the background slot is not cleared.
     */
    public void setRightImageSourceDrawable(int resId) {
        rightImageDrawable = UIHelper.getDrawable(getContext(), resId);
        imgRight.setImageDrawable(rightImageDrawable);
        imgRight.setVisibility(View.VISIBLE);
    }
}
