/*
 * A custom tab button that inflates the tab_bar_button layout into itself, holding an icon, a
 * caption, a background container and a red-dot badge. The constructor sets default colours and
 * font, then lets ODTabBarButton XML attributes override them and apply the initial selected
 * state. setStatus switches the icon, background and caption colour between the selected and
 * unselected styles. The drawable and background setters only store values, so call setStatus or
 * setSelectedItem afterwards to show them. Every touch is consumed, and each ACTION_UP is reported
 * to the TabBarButtonListener.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTabContainer;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;

/**
 * As a GMTabContainer.GMTabItem it is selected through setSelectedItem, which forwards to
 * setStatus.
 */
public class ODTabBarButton extends LinearLayout implements View.OnTouchListener, GMTabContainer.GMTabItem {

    private ImageView imgTop;
    private TextView txtCaption;
    private LinearLayout container;
    private LinearLayout llBadge;

    /**
     * The unselected icon, and also the source image that is tinted when defaultColorId is
     * non-zero.
     */
    private Drawable topIconDrawable;
    private Drawable selectedBg;
    private Drawable unSelectedBg;
    /**
     * Falls back to topIconDrawable after attribute parsing, so it is non-null whenever a top icon
     * was given.
     */
    private Drawable selectedTopIconDrawable;
    /**
     * Despite the Id suffix, these four values go straight to setBackgroundColor and setTextColor,
     * so they hold colour values, not resource ids.
     */
    private int backgroundColorId;
    private int selectedBackgroundColorId;
    private int captionColorId;
    private int selectedCaptionColorId;
    /**
     * Zero turns off tinting; any other value makes setStatus tint topIconDrawable instead of
     * swapping drawables.
     */
    private int defaultColorId = 0;
    private boolean hasRedDot;


    /**
     * Package-private; while it is null, taps are consumed but not reported.
     */
    TabBarButtonListener listener;

    public interface TabBarButtonListener{
        void onButtonClicked(ODTabBarButton tabBarButton);
    }

    public ODTabBarButton(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public ODTabBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateContentView(context, attrs);
    }

    public ODTabBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context, attrs);
    }

    /**
     * Defaults are assigned before the attribute loop so that any attribute present overrides
     * them, including the pixel font size that tbb_textsize can replace.
     */
    protected void inflateContentView(Context context, AttributeSet attributeSet){
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a non-null root the layout is attached to this view, so the returned parent is this
        // button itself.
        View parent = mInflater.inflate(R.layout.tab_bar_button, this);

        imgTop = (ImageView)parent.findViewById(R.id.imgTop);

        container = (LinearLayout)parent.findViewById(R.id.container);

        llBadge = (LinearLayout) parent.findViewById(R.id.llBadge);


        txtCaption = (TextView)parent.findViewById(R.id.txtCaption);

        backgroundColorId = UIHelper.getResourceColor(R.color.ultra_gray);
        selectedBackgroundColorId = UIHelper.getResourceColor(R.color.primary_white);
        captionColorId = UIHelper.getResourceColor(R.color.gray);
        selectedCaptionColorId = UIHelper.getResourceColor(R.color.primary_white);

        txtCaption.setTypeface(UIHelper.defaultAppRegularFont);
        txtCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xSmallFontSize));

        boolean isSelected = false;
        // From the one-argument constructor attributeSet is null, which yields no indexed
        // attributes, so every default stays in place.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ODTabBarButton);
        // getIndexCount and getIndex visit only the attributes actually set, so absent ones never
        // reach the branches below.
        for (int i = 0, count = attributes.getIndexCount(); i < count; i++) {
            int attr = attributes.getIndex(i);

            if (attr == R.styleable.ODTabBarButton_tbb_selected) {
                isSelected = attributes.getBoolean(attr, false);
            }else if(attr == R.styleable.ODTabBarButton_tbb_capitalizedCaption){
                txtCaption.setAllCaps(attributes.getBoolean(attr, false));
            }else if(attr == R.styleable.ODTabBarButton_tbb_iconOnly){
                txtCaption.setVisibility(GONE);
            }else if(attr == R.styleable.ODTabBarButton_tbb_caption){
                txtCaption.setText(attributes.getString(attr));
            }else if(attr == R.styleable.ODTabBarButton_tbb_caption_gravity) {
                // "center" centres on both axes, "right" right-aligns with vertical centring, and
                // any other string gives left alignment with vertical centring.
                if (attributes.getString(attr).equalsIgnoreCase("center")) {
                    txtCaption.setGravity(Gravity.CENTER);
                }else if(attributes.getString(attr).equalsIgnoreCase("right")){
                    txtCaption.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }else {
                    txtCaption.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            }else if(attr == R.styleable.ODTabBarButton_tbb_textsize){
                // The one-argument setTextSize reads the number as scaled pixels, replacing the
                // pixel size set from xSmallFontSize.
                txtCaption.setTextSize(attributes.getInt(attr, 12));
            }else if(attr == R.styleable.ODTabBarButton_tbb_topDrawable){
                topIconDrawable = attributes.getDrawable(attr);
            }else if(attr == R.styleable.ODTabBarButton_tbb_topDrawableSelected){
                selectedTopIconDrawable = attributes.getDrawable(attr);
            } else if(attr == R.styleable.ODTabBarButton_tbb_backgroundColor){
                // The override keeps the attribute's raw integer value rather than resolving it
                // through UIHelper.getResourceColor as the defaults do.
                backgroundColorId = attributes.getInt(attr, R.color.ultra_gray);
            } else if(attr == R.styleable.ODTabBarButton_tbb_selectedBackgroundColor){
                selectedBackgroundColorId = attributes.getInt(attr, R.color.primary_white);
            } else if(attr == R.styleable.ODTabBarButton_tbb_captionColor){
                captionColorId = attributes.getInt(attr, R.color.light_gray);
            } else if(attr == R.styleable.ODTabBarButton_tbb_selectedCaptionColor){
                selectedCaptionColorId = attributes.getInt(attr, R.color.primary_blue);
            }else if(attr == R.styleable.ODTabBarButton_tbb_iconDefaultColor){
                defaultColorId = attributes.getInt(attr, 0);
            }else if(attr == R.styleable.ODTabBarButton_tbb_selected_bg){
                selectedBg = attributes.getDrawable(attr);
            }else if(attr == R.styleable.ODTabBarButton_tbb_unselected_bg){
                unSelectedBg = attributes.getDrawable(attr);
            }else if(attr == R.styleable.ODTabBarButton_tbb_red_dot){
                hasRedDot = attributes.getBoolean(attr, false);
            }
        }

        // The TypedArray must not be read after recycle, which is why all values are copied into
        // fields first.
        attributes.recycle();

        if(selectedTopIconDrawable == null)
            selectedTopIconDrawable = topIconDrawable;

        // State is applied before changeText, and changeText can replace the caption with a string
        // resource that one of the caption attributes (such as tbb_caption) refers to.
        setStatus(isSelected);
        ODTextView.changeText(attributeSet, txtCaption);
        // The badge starts hidden unless tbb_red_dot is true.
        UIHelper.setGoneView(llBadge, !hasRedDot);
    }

    @Override
    public void onLayout (boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);
    }

    public  void setListener(TabBarButtonListener listener){
        this.listener = listener;
    }

    public TabBarButtonListener getListener() {
        return listener;
    }

    public void setButtonCaption(String caption){
        txtCaption.setText(caption);
    }

    public void setButtonCaptionColor(int colorId)
    {
        txtCaption.setTextColor(UIHelper.getResourceColor(colorId));
    }

    /**
     * Icon choice: with tinting on, topIconDrawable is tinted with selectedCaptionColorId when
     * selected and defaultColorId otherwise, and selectedTopIconDrawable is ignored. With tinting
     * off, the selected state uses selectedTopIconDrawable. An explicit background drawable always
     * wins over the background colour.
     */
    public void setStatus(boolean isSelected){

        Drawable iconDrawable = topIconDrawable;
        if(defaultColorId != 0){
            int colorId = isSelected ? selectedCaptionColorId : defaultColorId;
            iconDrawable = DrawableHelper.changeDrawableColor(getContext(), iconDrawable, colorId);
        }else if(isSelected){
            iconDrawable = selectedTopIconDrawable;
        }

        imgTop.setImageDrawable(iconDrawable);

        if(isSelected){
            if(selectedBg != null)
                container.setBackground(selectedBg);
            else
                container.setBackgroundColor(selectedBackgroundColorId);

            txtCaption.setTextColor(selectedCaptionColorId);
        }else{
            if(unSelectedBg != null)
                container.setBackground(unSelectedBg);
            else
                container.setBackgroundColor(backgroundColorId);

            txtCaption.setTextColor(captionColorId);
        }

    }

    public void disableTexCapitalization(){
        txtCaption.setAllCaps(false);
    }

    @Override
    public void setSelectedItem(boolean isSelected) {
        setStatus(isSelected);
    }

    /**
     * Returning true for every event keeps the gesture stream coming, so ACTION_UP arrives. The
     * listener then fires on any ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if(listener != null){
                listener.onButtonClicked(this);
            }

        }

        return true;
    }

    /**
     * Lays icon and caption side by side. The caption wraps its content and switches to the medium
     * font size in pixels.
     */
    public void setHorizontalContainer(int gravity) {
        container.setOrientation(HORIZONTAL);
        container.setGravity(gravity);
        ViewGroup.LayoutParams params = txtCaption.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        txtCaption.setLayoutParams(params);
        txtCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.mediumFontSize));
    }

    /**
     * Stored only; nothing is redrawn until setStatus runs.
     */
    public void setSelectedBgAndUnSelectedBg(Drawable selectedBg, Drawable unSelectedBg){
        this.selectedBg = selectedBg;
        this.unSelectedBg = unSelectedBg;
    }

    public void setTopIconDrawable(Drawable icon){
        topIconDrawable = icon;
    }

    public void setSelectedTopIconDrawable(Drawable icon){
        selectedTopIconDrawable = icon;
    }

    public boolean isHasRedDot() {
        return hasRedDot;
    }

    /**
     * Unlike the drawable setters, this updates the badge visibility immediately.
     */
    public void setHasRedDot(boolean hasRedDot) {
        this.hasRedDot = hasRedDot;
        UIHelper.setGoneView(llBadge, !hasRedDot);
    }

    public String getCaption(){
        return txtCaption.getText().toString();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
