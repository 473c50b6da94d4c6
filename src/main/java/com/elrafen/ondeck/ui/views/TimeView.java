/*
 * Shows a SplitTime as hours, minutes, seconds and hundredths in separate TextViews with
 * separators, inside a LinearLayout. The constructor inflates the layout through the overridable
 * inflateContentView. That method binds the views by id, then applies the textstyle attribute
 * through setStyle and the other ODControl attributes through setViewAttributes, in that order.
 * setTime, appendTime, reset and updateLastSplitTime change lastSplitTime and redraw through
 * displayTime. displayTime picks which units appear and how they are padded from the
 * short-display, force-hour and hide-hundredths flags.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.text.DecimalFormat;

public class TimeView extends LinearLayout{
    /**
     * setTime, appendTime, reset and updateLastSplitTime change this object in place, while
     * setLastSplitTime swaps in the caller's object, which those methods then change.
     */
    protected SplitTime lastSplitTime;

    protected TextView txtSeconds;
    protected TextView txtHours;
    protected TextView txtMinutes;
    protected TextView txtPercentages;

    protected TextView txtHSeparator;
    protected TextView txtMSeparator;
    protected TextView txtSSeparator;

    protected LinearLayout container;

    /**
     * Read by displayTime; only setForceShowHour redraws at once, the other two flags take effect
     * on the next displayTime call.
     */
    protected boolean isForceShowHour;
    protected boolean isHidePercentages;
    protected boolean isShortDisplay;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here with null attributes, so both set this and
        // inflate the layout below, which the other methods here need.
        this.lastSplitTime = new SplitTime();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Overridable and called inside this constructor, before any subclass field is
        // initialized.
        inflateContentView(inflater, context, attrs);
    }

    public void setTextTypeface(Typeface typeface, int style){
        this.txtSeconds.setTypeface(typeface, style);
        this.txtMinutes.setTypeface(typeface, style);
        this.txtPercentages.setTypeface(typeface, style);
        this.txtHours.setTypeface(typeface, style);

        this.txtHSeparator.setTypeface(typeface, style);
        this.txtMSeparator.setTypeface(typeface, style);
        this.txtSSeparator.setTypeface(typeface, style);
    }

    public void setTextColor(Context context, int textColor) {
        this.txtSeconds.setTextColor(textColor);
        this.txtMinutes.setTextColor(textColor);
        this.txtPercentages.setTextColor(textColor);
        this.txtHours.setTextColor(textColor);

        this.txtHSeparator.setTextColor(textColor);
        this.txtMSeparator.setTextColor(textColor);
        this.txtSSeparator.setTextColor(textColor);
    }

    /**
     * Also sets the four digit views back to wrap-content width, which undoes the fixed widths
     * from setTextStyle. Because inflateContentView applies setStyle before setViewAttributes, a
     * textsize attribute overrides the widths of a large or small textstyle. The separators keep
     * their layout params.
     */
    public void setTextSize(Context context, float textSize) {
        this.txtSeconds.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.txtSeconds.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.txtMinutes.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.txtMinutes.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.txtPercentages.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.txtPercentages.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.txtHours.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.txtHours.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.txtHSeparator.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.txtMSeparator.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.txtSSeparator.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Gives the same width reset as setTextSize without changing the text size.
     */
    public void setDigitsWrapContent(){
        this.txtSeconds.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.txtMinutes.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.txtPercentages.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.txtHours.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Matching ignores case, and any other value keeps the normal style and the current widths.
     * Only "large" (42 dp) and "small" (16 dp) give the four digit views a fixed width; the
     * separators keep theirs.
     */
    public void setTextStyle(Context context, String textStyle) {
        int style = R.style.time_ticker_normal;
        if (textStyle.equalsIgnoreCase("medium")) {
            style = R.style.time_ticker_medium;
        } else if (textStyle.equalsIgnoreCase("large")) {
            style = R.style.time_ticker_large;
            this.txtHours.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(42), ViewGroup.LayoutParams.MATCH_PARENT));
            this.txtMinutes.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(42), ViewGroup.LayoutParams.MATCH_PARENT));
            this.txtSeconds.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(42), ViewGroup.LayoutParams.MATCH_PARENT));
            this.txtPercentages.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(42), ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (textStyle.equalsIgnoreCase("small")) {
            style = R.style.time_ticker_small;
            this.txtHours.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(16), ViewGroup.LayoutParams.MATCH_PARENT));
            this.txtMinutes.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(16), ViewGroup.LayoutParams.MATCH_PARENT));
            this.txtSeconds.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(16), ViewGroup.LayoutParams.MATCH_PARENT));
            this.txtPercentages.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(16), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The separators get the same appearance so they match the digits.
        UIHelper.setTextAppearance(this.txtSeconds, context, style);
        UIHelper.setTextAppearance(this.txtMinutes, context, style);
        UIHelper.setTextAppearance(this.txtPercentages, context, style);
        UIHelper.setTextAppearance(this.txtHours, context, style);

        UIHelper.setTextAppearance(this.txtHSeparator, context, style);
        UIHelper.setTextAppearance(this.txtMSeparator, context, style);
        UIHelper.setTextAppearance(this.txtSSeparator, context, style);
    }

    protected Typeface getDefaultTypeface(){
        return UIHelper.defaultAppBoldFont;
    }

    /**
     * Sets the default bold font first, so a typeface attribute read later in the loop replaces
     * it. getIndexCount and getIndex visit only the attributes that have a value, so unset
     * attributes leave the current look unchanged.
     */
    public void setViewAttributes(Context context, AttributeSet attrs, View v) {
        setTextTypeface(this.getDefaultTypeface(), Typeface.NORMAL);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ODControl);
        int count = a.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = a.getIndex(i);
            // textcolor
            if (attr == R.styleable.ODControl_textcolor) {
                // The attribute value is read as a plain int color and applied to every text view.
                int textColor = a.getInt(attr, R.color.primary_text_color);
                this.setTextColor(context, textColor);
            }
            // textsize
            else if (attr == R.styleable.ODControl_textsize) {
                String textSize = a.getString(attr).replace(".0sp","");
                // "18.0sp" and "18" become 18. Any other dimension, such as "18.5sp" or a dp value,
                // is read in pixels and converted back to sp.
                this.setTextSize(context, textSize.matches("\\d+(\\.\\d+)?") ? Float.parseFloat(textSize)
                        : a.getDimension(attr, 0f) / getResources().getDisplayMetrics().scaledDensity);

            } else if (attr == R.styleable.ODControl_backgroundDrawable) {
                // The background goes on the inner container, not on this view.
                Drawable background = a.getDrawable(attr);
                UIHelper.setImageBackground(container, background);

            }else if(attr == R.styleable.ODControl_typeface){
                // The checks are separate ifs, but the values differ, so at most one matches; an
                // unknown value keeps the default font. "bold_light" pairs the bold font with
                // BOLD, "bold" pairs the regular font with BOLD, "light" uses the regular font,
                // and both italic values use the regular italic font with ITALIC.
                String sType = a.getString(attr);
                if (sType.equalsIgnoreCase("bold_light")) {
                    this.setTextTypeface(UIHelper.defaultAppBoldFont, Typeface.BOLD);
                }
                if (sType.equalsIgnoreCase("italic_light")) {
                    this.setTextTypeface(UIHelper.defaultAppRegularItalicFont , Typeface.ITALIC);
                }
                if (sType.equalsIgnoreCase("light")) {
                    this.setTextTypeface(UIHelper.defaultAppRegularFont , Typeface.NORMAL);
                }
                if (sType.equalsIgnoreCase("bold")) {
                    this.setTextTypeface(UIHelper.defaultAppRegularFont, Typeface.BOLD);
                }
                if (sType.equalsIgnoreCase("italic")) {
                    this.setTextTypeface(UIHelper.defaultAppRegularItalicFont, Typeface.ITALIC);
                }
            }else if(attr == R.styleable.ODControl_gravity){
                String sType = a.getString(attr);
                // Looked up again from v by the same id that the container field was bound from.
                LinearLayout container = (LinearLayout) v.findViewById(R.id.container);
                if (sType.equalsIgnoreCase("center_vertical")) {
                    container.setGravity(Gravity.CENTER_VERTICAL);
                }else if (sType.equalsIgnoreCase("center_horizontal")) {
                    container.setGravity(Gravity.CENTER_HORIZONTAL);
                }else if (sType.equalsIgnoreCase("center")) {
                    container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }else if (sType.equalsIgnoreCase("left")) {
                    // Both "left" and "right" also centre vertically; an unknown value leaves the
                    // gravity unchanged.
                    container.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }else if (sType.equalsIgnoreCase("right")) {
                    container.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
                }
            }
        }
        // TypedArray instances are pooled and must be recycled once they have been read.
        a.recycle();
    }

    /**
     * Reads only the textstyle attribute and stops at the first match; it runs before
     * setViewAttributes, so a textsize attribute can later override its widths.
     */
    public void setStyle(Context context, AttributeSet attrs, View v) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ODControl);
        int count = a.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODControl_textstyle) {
                this.setTextStyle(context, a.getString(attr));
                break;
            }
        }
        a.recycle();
    }

    /**
     * Layout inflated by the base inflateContentView; a subclass may return another layout,
     * provided it has the same view ids.
     */
    protected int getViewResourceId(){
        return R.layout.time_ticker_view;
    }

    /**
     * All seven TextViews and the container must exist in the layout, because the methods here
     * call them without null checks.
     */
    protected void inflateContentView(LayoutInflater inflater, Context context, AttributeSet attrs) {
        View view = inflater.inflate(this.getViewResourceId(), this);

        txtSeconds = (TextView)view.findViewById(R.id.txtSeconds);
        txtHours = (TextView)view.findViewById(R.id.txtHours);
        txtMinutes = (TextView)view.findViewById(R.id.txtMinutes);
        txtPercentages = (TextView)view.findViewById(R.id.txtPercentages);

        txtHSeparator = (TextView)view.findViewById(R.id.txtHSeparator);
        txtMSeparator = (TextView)view.findViewById(R.id.txtMSeparator);
        txtSSeparator = (TextView)view.findViewById(R.id.txtSSeparator);

        container = (LinearLayout)view.findViewById(R.id.container);

        setStyle(context, attrs, view);
        setViewAttributes(context, attrs, view);
    }

    /**
     * Returns the live object, so changes the caller makes to it show on the next displayTime
     * call.
     */
    public SplitTime getLastSplitTime() {
        return lastSplitTime;
    }

    public void setLastSplitTime(SplitTime splitTime){
        this.lastSplitTime = splitTime;
        displayTime();
    }

    public boolean isForceShowHour() {
        return isForceShowHour;
    }

    public void setForceShowHour(boolean forceShowHour) {
        isForceShowHour = forceShowHour;
        displayTime();
    }

    public boolean isHidePercentages() {
        return isHidePercentages;
    }

    public void setHidePercentages(boolean hidePercentages) {
        isHidePercentages = hidePercentages;
    }

    public boolean isShortDisplay() {
        return isShortDisplay;
    }

    public void setShortDisplay(boolean shortDisplay) {
        isShortDisplay = shortDisplay;
    }

    /**
     * Copies the given value into the current object instead of keeping the caller's reference,
     * unlike setLastSplitTime.
     */
    public void updateLastSplitTime(SplitTime splitTime){
        this.lastSplitTime.setTime(splitTime);
        this.displayTime();
    }

    /**
     * DecimalFormat("00") pads to at least two digits and does not cut longer values, so 5 becomes
     * "05" and 123 stays "123". In short display the leading non-zero unit is shown unpadded and
     * the zero units before it are hidden. For example 1h 5m 9s gives "1", "05", "09", 3m 7s gives
     * "3", "07", and 7s alone gives "7". In full display every unit is padded to two digits.
     */
    public void displayTime(){
        DecimalFormat decimalFormat = new DecimalFormat("00");
        if (this.isShortDisplay) {

            // With hours present, minutes and seconds are padded so "1:05:09" keeps its width.
            if (lastSplitTime.getHours() > 0) {
                txtHours.setVisibility(View.VISIBLE);
                txtHSeparator.setVisibility(View.VISIBLE);
                txtHours.setText(String.valueOf(lastSplitTime.getHours()));

                txtMinutes.setVisibility(View.VISIBLE);
                txtMSeparator.setVisibility(View.VISIBLE);
                txtMinutes.setText(decimalFormat.format(lastSplitTime.getMinutes()));

                txtSeconds.setVisibility(View.VISIBLE);
                txtSeconds.setText(decimalFormat.format(lastSplitTime.getSeconds()));
                txtSSeparator.setVisibility(View.VISIBLE);

                txtPercentages.setText(decimalFormat.format(lastSplitTime.getPercentages()));

            } else {
                txtHours.setVisibility(View.GONE);
                txtHSeparator.setVisibility(View.GONE);

                // No hours: the minutes lead unpadded and the seconds stay padded.
                if (lastSplitTime.getMinutes() > 0) {
                    txtMinutes.setVisibility(View.VISIBLE);
                    txtMSeparator.setVisibility(View.VISIBLE);
                    txtMinutes.setText(String.valueOf(lastSplitTime.getMinutes()));
                    txtSeconds.setVisibility(View.VISIBLE);
                    txtSSeparator.setVisibility(View.VISIBLE);
                    txtSeconds.setText(decimalFormat.format(lastSplitTime.getSeconds()));

                    txtPercentages.setText(decimalFormat.format(lastSplitTime.getPercentages()));

                } else {
                    // Neither hours nor minutes: only the seconds appear, unpadded.
                    txtMinutes.setVisibility(View.GONE);
                    txtMSeparator.setVisibility(View.GONE);

                    txtSeconds.setVisibility(View.VISIBLE);
                    txtSSeparator.setVisibility(View.VISIBLE);
                    txtSeconds.setText(String.valueOf(lastSplitTime.getSeconds()));

                    txtPercentages.setText(decimalFormat.format(lastSplitTime.getPercentages()));

                }
            }

        } else {
            // Hours appear when non-zero or forced; the minutes, which short display may have
            // hidden, always appear.
            if(lastSplitTime.getHours() == 0 && !this.isForceShowHour()){
                txtHours.setVisibility(View.GONE);
                txtHSeparator.setVisibility(View.GONE);
            }else{
                txtHours.setVisibility(View.VISIBLE);
                txtHSeparator.setVisibility(View.VISIBLE);
            }
            txtMinutes.setVisibility(View.VISIBLE);
            txtMSeparator.setVisibility(View.VISIBLE);
            // The hours text is set even when the view is hidden, so it is already correct if a
            // later call shows it.
            txtHours.setText(decimalFormat.format(lastSplitTime.getHours()));
            txtMinutes.setText(decimalFormat.format(lastSplitTime.getMinutes()));
            txtSeconds.setText(decimalFormat.format(lastSplitTime.getSeconds()));
            txtPercentages.setText(decimalFormat.format(lastSplitTime.getPercentages()));
        }
        // Runs after both branches, so it overrides the seconds-separator visibility set above;
        // hiding the hundredths also hides the separator in front of them.
        if(this.isHidePercentages){
            txtSSeparator.setVisibility(View.GONE);
            txtPercentages.setVisibility(View.GONE);
        } else {
            txtSSeparator.setVisibility(View.VISIBLE);
            txtPercentages.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts seconds to hundredths, for example 90 seconds gives SplitTime(9000).
     */
    public void setTime(int seconds){
        SplitTime splitTime = new SplitTime(seconds*100);
        lastSplitTime.setTime(splitTime);
        displayTime();
    }

    public void setTime(SplitTime splitTime){
        lastSplitTime.setTime(splitTime);
        displayTime();
    }

    /**
     * Copies the given value in the same way as setTime rather than adding it to the current time.
     */
    public void appendTime(SplitTime userSplitTime){
        lastSplitTime.setTime(userSplitTime);
        displayTime();
    }

    public void reset(){
        lastSplitTime.reset();
        displayTime();
    }
}
