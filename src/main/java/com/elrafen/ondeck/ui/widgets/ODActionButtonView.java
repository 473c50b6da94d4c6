/*
 * Compound button made of a caption and an icon inflated from action_button_view. The attribute
 * constructors read ODActionButtonView attributes for caption text, caps, gravity, typeface, size
 * and color, the icon and its tint, and the background. Afterwards they add a ripple and, if
 * asked, elevation. The context-only constructor skips all of that. Public setters change the
 * caption, icon and icon size later.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODActionButtonView extends LinearLayout {
    private View container;
    private TextView txtCaption;
    private ImageView imgIcon;
    private boolean hasElevation = false;

    public ODActionButtonView(Context context) {
        super(context);
        // Only inflates: no attributes are read and setControlElevation is not called, so this
        // instance gets no ripple.
        inflatView(context);
    }

    public ODActionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODActionButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    protected void inflatView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because this is passed as root, inflate attaches the layout here and returns this view.
        // So container, and the background, ripple or elevation applied to it, is the button
        // itself.
        container = inflater.inflate(R.layout.action_button_view, this);
        txtCaption = container.findViewById(R.id.txtCaption);
        imgIcon = container.findViewById(R.id.icon);
    }

    protected void inflateContentView(Context context, AttributeSet attrs){
        inflatView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ODActionButtonView);
        int count = typedArray.getIndexCount();
        // getIndexCount covers only the attributes actually set, so unset ones keep what the
        // inflated layout defines.
        for (int i = 0; i < count; ++i) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.ODActionButtonView_abv_capitalizedCaption) {
                txtCaption.setAllCaps(typedArray.getBoolean(attr, false));
            }else if (attr == R.styleable.ODActionButtonView_abv_caption){
                txtCaption.setText(typedArray.getString(attr));
            }else if (attr == R.styleable.ODActionButtonView_abv_hasElevation){
                hasElevation = typedArray.getBoolean(attr, false);
            }else if (attr == R.styleable.ODActionButtonView_abv_caption_gravity){
                // "center" centers both ways, and "right" aligns right and centers vertically. Any
                // other string gets LEFT combined with CENTER.
                if(typedArray.getString(attr).equalsIgnoreCase("center")){
                    txtCaption.setGravity(Gravity.CENTER);
                } else if(typedArray.getString(attr).equalsIgnoreCase("right")){
                    txtCaption.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                }
                else {
                    txtCaption.setGravity(Gravity.LEFT|Gravity.CENTER);
                }
            }  else if (attr == R.styleable.ODActionButtonView_abv_textstyle){
                // Matching ignores case. "bold_light" and "bold" both pick the bold font,
                // "italic_light" and "italic" the italic one, and "light" the regular one. Any
                // other value keeps the current typeface.
                String textstyle = typedArray.getString(attr);
                if(textstyle.equalsIgnoreCase("bold_light")){
                    txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
                }

                if(textstyle.equalsIgnoreCase("italic_light")){
                    txtCaption.setTypeface(UIHelper.defaultAppRegularItalicFont);
                }

                if(textstyle.equalsIgnoreCase("light")){
                    txtCaption.setTypeface(UIHelper.defaultAppRegularFont);
                }

                if(textstyle.equalsIgnoreCase("bold")){
                    txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
                }

                if(textstyle.equalsIgnoreCase("italic")){
                    txtCaption.setTypeface(UIHelper.defaultAppRegularItalicFont);
                }
            }else if (attr == R.styleable.ODActionButtonView_abv_textsize){
                // The one-argument setTextSize reads the number as scaled pixels. abv_textsize and
                // abv_captiontextsize do the same thing, so if both are set, the one reached later
                // in the loop wins.
                txtCaption.setTextSize(typedArray.getInt(attr, 12));
            }else if (attr == R.styleable.ODActionButtonView_abv_captiontextsize){
                txtCaption.setTextSize(typedArray.getInt(attr, 12));
            }else if (attr == R.styleable.ODActionButtonView_abv_icon){
                imgIcon.setImageDrawable(typedArray.getDrawable(attr));
            }else if (attr == R.styleable.ODActionButtonView_abv_textcolor){
                txtCaption.setTextColor(typedArray.getInt(attr, R.color.light_gray));
            }else if (attr == R.styleable.ODActionButtonView_abv_background){
                container.setBackgroundColor(typedArray.getInt(attr, R.color.light_gray));
            }else if (attr == R.styleable.ODActionButtonView_abv_drawableTint){
                // One tint color is used for every view state of the icon.
                ColorStateList colors = ColorStateList.valueOf(typedArray.getColor(attr, Color.TRANSPARENT));
                imgIcon.setImageTintList(colors);
            }
        }

        typedArray.recycle();

        setControlElevation();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    protected void setControlElevation(){
        // A ripple is applied in every case; elevation only when abv_hasElevation was true.
        UIHelper.setControlRipple(getContext(), container);
        if(hasElevation){
            UIHelper.setControlElevation(getContext(), container);
        }
    }

    /**
     * Goes through UIHelper.setImageBackground, while setImgDrawable replaces the image content
     * directly.
     */
    public void setDrawable(Drawable drawable){
        UIHelper.setImageBackground(imgIcon, drawable);
    }

    public void setImgDrawable(Drawable drawable){
        imgIcon.setImageDrawable(drawable);
    }

    public void setImgDrawable(Integer rId){
        imgIcon.setImageDrawable(UIHelper.getDrawable(rId));
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through UIHelper.
     */
    public void setTextColor(int rId) {
        txtCaption.setTextColor(UIHelper.getResourceColor(getContext(), rId));
    }

    public void setCaption(String caption){
        txtCaption.setText(caption);
    }

    /**
     * Gives width and height the same pixel size. The cast needs the icon's params to be
     * LinearLayout.LayoutParams, and setLayoutParams applies them again so a new layout pass is
     * requested.
     */
    public void setImgIconSize(int size){
        LayoutParams layoutParams = (LayoutParams) imgIcon.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        imgIcon.setLayoutParams(layoutParams);
    }
}
