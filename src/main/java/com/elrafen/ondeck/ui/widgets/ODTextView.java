/*
 * A text view that applies the app fonts, keyword gravities, a font style, a colour and a pixel
 * size from the ODControl attributes. It then lets the static changeText swap in localized text
 * from a string resource named in the attribute set. changeText is also called by other widgets,
 * such as ODTabBarButton. Touches on compound drawables are tested against their bounds and
 * reported to a DrawableClickListener with the side that was hit. The inflation AttributeSet is
 * kept until releaseAttributeSet clears it.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.utils.FontUtils;
import com.elrafen.ondeck.managers.OnDeckResources;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Arrays;
import java.util.List;

public class ODTextView extends AppCompatTextView {
    /**
     * Attribute names tried in this order; the first that resolves to a resource id in any of the
     * three namespaces ends the search.
     */
    private static List<String> names = Arrays.asList(
            "text",
            "caption",
            "ccb_caption",
            "rtb_caption",
            "tbb_caption",
            "abv_caption",
            "fmb_caption",
            "atb_caption",
            "sch_caption");

    /**
     * Coordinates of the latest ACTION_DOWN, which hitsVerticalDrawable reads.
     */
    int actionX, actionY;
    private Drawable drawableTop, drawableBottom, drawableLeft, drawableRight;
    private DrawableClickListener clickListener;
    AttributeSet attributeSet;

    public AttributeSet getAttributeSet(){
        return  this.attributeSet;
    }

    public void releaseAttributeSet(){
        this.attributeSet = null;
    }

    protected void inflateContentView(Context context, AttributeSet attrs){
        this.attributeSet = attrs;

        // Regular font and start, vertically centred gravity are the defaults that the attributes
        // below may replace.
        setTypeface(UIHelper.defaultAppRegularFont);

        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ODControl);
        for(int i = 0, count = attributes.getIndexCount(); i < count; i++){
            int attr = attributes.getIndex(i);

            if(attr == R.styleable.ODControl_typeface){
                String typefaceName = attributes.getString(attr);
                // Names are compared case-insensitively, and an unknown name keeps the font
                // already set.
                if(typefaceName.equalsIgnoreCase("bold_light")){
                    setTypeface(UIHelper.defaultAppBoldFont);
                }
                if(typefaceName.equalsIgnoreCase("italic_light")){
                    setTypeface(UIHelper.defaultAppRegularItalicFont);
                }
                if(typefaceName.equalsIgnoreCase("light")){
                    setTypeface(UIHelper.defaultAppRegularFont);
                }
                if(typefaceName.equalsIgnoreCase("bold")){
                    setTypeface(UIHelper.defaultAppBoldFont);
                }
                if(typefaceName.equalsIgnoreCase("italic")){
                    setTypeface(UIHelper.defaultAppRegularItalicFont);
                }
                if(typefaceName.equalsIgnoreCase("ymcaRegularFont")){
                    setTypeface(UIHelper.ymcaRegularFont);
                }
                if(typefaceName.equalsIgnoreCase("verdana_bold")){
                    setTypeface(UIHelper.ymcaRegularBoldFont);
                }
            }else if(attr == R.styleable.ODControl_gravity){
                String gravity = attributes.getString(attr);
                // A string not in this list keeps the earlier gravity.
                if(gravity.equalsIgnoreCase("center_vertical")) {
                    setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                }else if(gravity.equalsIgnoreCase("center_horizontal")){
                    setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                }else if(gravity.equalsIgnoreCase("center")){
                    setGravity(Gravity.CENTER);
                }else if(gravity.equalsIgnoreCase("left")){
                    setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }else if(gravity.equalsIgnoreCase("right")){
                    setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }else if(gravity.equalsIgnoreCase("left|bottom")){
                    setGravity(Gravity.START | Gravity.BOTTOM);
                }else if(gravity.equalsIgnoreCase("left|top")){
                    setGravity(Gravity.START | Gravity.TOP);
                }else if(gravity.equalsIgnoreCase("right|bottom")){
                    setGravity(Gravity.END | Gravity.BOTTOM);
                }else if(gravity.equalsIgnoreCase("bottom")){
                    setGravity(Gravity.BOTTOM);
                }else if(gravity.equalsIgnoreCase("top")){
                    setGravity(Gravity.TOP);
                }else if(gravity.equalsIgnoreCase("top|center_horizontal")){
                    setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                }
            }else if(attr == R.styleable.ODControl_textstyle){
                String fontStylePath = attributes.getString(attr);
                FontUtils.Companion.setFontStyle(context, fontStylePath, this);
            }else if(attr == R.styleable.ODControl_textcolor){
                setTextColor(attributes.getColor(attr, Color.BLACK));
            }else if(attr == R.styleable.ODControl_textsize){
                // The dimension is converted to whole pixels and applied as pixels, so it is not
                // scaled again.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimensionPixelSize(attr,0));
            }
        }

        attributes.recycle();

        // Text replacement runs last, after styling, so it changes only the text.
        changeText(attrs, this);

    }

    public ODTextView(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public ODTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);

    }

    public ODTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateContentView(context, attrs);

    }

    /**
     * Returns without change when either argument or the resources are null, or when no resource
     * id leads to text.
     */
    public static void changeText(AttributeSet attr, TextView view) {
        if (attr == null || view == null) {
            return;
        }

        Resources resources = view.getResources();
        if (resources == null) {
            return;
        }

        // get resId from attr
        int id = 0;
        // id is reassigned on each pass, so it stays 0 unless some name resolves. Example:
        // tbb_caption="@string/x" under res-auto sets id on that name and stops the loop.
        for (String name : names) {
            id = attr.getAttributeResourceValue("http://schemas.android.com/apk/res/android",
                    name, 0);
            if (id == 0) {
                id = attr.getAttributeResourceValue(
                        "http://schemas.android.com/apk/res/com.elrafen.ondeck", name, 0);
            }
            if (id == 0) {
                id = attr.getAttributeResourceValue(
                        "http://schemas.android.com/apk/res-auto", name, 0);
            }

            if (id > 0) {
                break;
            }
        }

        if (id == 0) {
            // Fallback: any attribute whose name ends in "_caption" (ignoring case) is accepted
            // only if its id loads to non-empty text, and otherwise scanning continues. If nothing
            // qualifies, id keeps the last non-zero value tried.
            for (int i = 0; i < attr.getAttributeCount(); i++) {
                String attrName = attr.getAttributeName(i);
                // fall back to any attribute whose name ends with "_caption"
                attrName = attrName.toLowerCase();
                if (attrName.endsWith("_caption")) {
                    id = attr.getAttributeResourceValue(i, 0);
                    if (id != 0) {
                        // check if can translate resource id, found valid stringId
                        String str = null;
                        try {
                            // OnDeckResources is read through getStringWithoutChangeByLocator. Any
                            // error is printed and counts as no text.
                            if (resources instanceof OnDeckResources) {
                                str = ((OnDeckResources) resources)
                                        .getStringWithoutChangeByLocator(id);
                            } else {
                                str = resources.getString(id);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(str)) {
                            break;
                        }
                    }
                }
            }
        }

        // The string is loaded again and passed through OnDeckResources.changeImpl. Errors are
        // swallowed, and a null from either step leaves the current text in place.
        if (id > 0 && resources != null) {
            String captionText = null;
            try {
                if (resources instanceof OnDeckResources) {
                    captionText = ((OnDeckResources) resources).getStringWithoutChangeByLocator(id);
                } else {
                    captionText = UIHelper.getResourceString(id);
                }
            } catch (Throwable t) {
            }
            if (captionText == null) {
                return;
            }

            captionText = OnDeckResources.changeImpl(captionText);
            if (captionText != null) {
                view.setText(captionText);
                return;
            }
        }

        return;
    }

    public void setLeftCenter() {
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    public void setCenter() {
        setGravity(Gravity.CENTER);
    }

    public void setBold() {
        setTypeface(UIHelper.defaultAppBoldFont);
    }

    public void setDemiBold() {
        setTypeface(UIHelper.defaultAppRegularFont);
    }

    @Override
    public void onLayout (boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * All four drawables are recorded for hit testing. Passing null clears the earlier drawable,
     * as the base class does.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
                                     Drawable right, Drawable bottom) {
        this.drawableLeft = left;

        this.drawableRight = right;
        this.drawableTop = top;
        this.drawableBottom = bottom;
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is hit-tested; every other action goes straight to the base class.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            actionX = (int) event.getX();
            actionY = (int) event.getY();
            // Order of checks is bottom, top, left, then right, and the first hit wins. Top and
            // bottom hits notify the listener and still pass the event to the base class.
            if (drawableBottom != null && hitsVerticalDrawable(drawableBottom, false)) {
                if (clickListener != null) {
                    clickListener.onClick(DrawableClickListener.DrawablePosition.BOTTOM);
                }
                return super.onTouchEvent(event);
            }

            if (drawableTop != null && hitsVerticalDrawable(drawableTop, true)) {
                if (clickListener != null) {
                    clickListener.onClick(DrawableClickListener.DrawablePosition.TOP);
                }
                return super.onTouchEvent(event);
            }

            if (drawableLeft != null) {
                Rect bounds = drawableLeft.getBounds();
                // 13 dp rounded to pixels; at density 2.0 this gives (int) 26.5 = 26.
                int padding = (int) (this.getResources().getDisplayMetrics().density * 13.0F + 0.5);
                int checkX = actionX;
                int checkY = actionY;
                // A touch outside the bounds is shifted up and left by the padding, keeping the
                // original coordinate when the result is not positive. Example: touch (40, 30)
                // with padding 26 gives (14, 4), and the clamp keeps (14, 4).
                if (!bounds.contains(actionX, actionY)) {
                    int new_action_x = actionX - padding;
                    int new_action_y = actionY - padding;
                    new_action_x = (new_action_x > 0) ? new_action_x : actionX;
                    new_action_y = (new_action_y > 0) ? new_action_y : actionY;

                    // Clamp the y coordinate so it does not exceed the x coordinate
                    new_action_y = new_action_x < new_action_y ? new_action_x : new_action_y;
                    checkX = new_action_x;
                    checkY = new_action_y;
                }
                /** Now check if  clicked inside the left drawable bounds */
                if (bounds.contains(checkX, checkY) && clickListener != null) {

                    clickListener.onClick(DrawableClickListener.DrawablePosition.LEFT);
                    // Marking the event cancelled and returning false keeps the base class from
                    // handling it as a press.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return false;
                }
            }

            if (drawableRight != null) {
                // A fixed 60 pixels, not scaled by density.
                int padding = 60;
                Rect bounds = drawableRight.getBounds();
                // x is mirrored from the right edge. Example: width 500, touch (450, 40) gives
                // (−10, −20); both are ≤ 0 and become (50, 40).
                int checkX = this.getWidth() - (actionX + padding);
                int checkY = actionY - padding;

                // Make checking point
                checkX = checkX <=0 ? checkX + padding: checkX;
                checkY = checkY <=0 ? checkY + padding: checkY;
                /** Now check if  clicked inside the right drawable bounds */
                if (bounds.contains(checkX, checkY) && clickListener != null) {
                    clickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return false;
                }
                // A miss on the right drawable still ends drawable handling here and passes the
                // event to the base class.
                return super.onTouchEvent(event);
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Maps the touch into drawable coordinates, assuming the drawable is centred between the
     * compound paddings and sits against the top or bottom padding. Example: width 300, paddings
     * 20 and 20, drawable width 40 gives offsetX 20 + 110 = 130, so a touch at x 150 lands at 20,
     * inside the drawable.
     */
    private boolean hitsVerticalDrawable(Drawable drawable, boolean top) {
        Rect bounds = drawable.getBounds();
        int hspace = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int offsetX = getCompoundPaddingLeft() + (hspace - bounds.width()) / 2;
        int offsetY = top ? getPaddingTop() : getHeight() - getPaddingBottom() - bounds.height();
        return bounds.contains(actionX - offsetX, actionY - offsetY);
    }

    @Override
    protected void finalize() throws Throwable {
        drawableRight = null;
        drawableBottom = null;
        drawableLeft = null;
        drawableTop = null;

        super.finalize();
    }

    /**
     * null turns off reporting; left and right hits then no longer cancel the event.
     */
    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    public static interface DrawableClickListener {

        public static enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

        public void onClick(DrawablePosition target);
    }
}
