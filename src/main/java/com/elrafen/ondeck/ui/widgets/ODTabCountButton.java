/*
 * A variant of ODCompoundButton that inflates the tab_count_button layout into itself, stores it
 * in the inherited parentView, and then hands off to initUIControls for attribute handling.
 * getListener narrows the inherited listener to ODTabCountButtonListener with a cast.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODTabCountButton extends ODCompoundButton {

    public ODTabCountButton(Context context) {
        super(context);

    }

    public ODTabCountButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateContentView(context, attrs);
    }

    @Override
    protected void inflateContentView(Context context, AttributeSet attributeSet){
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout has to be attached before initUIControls runs, since the controls are set up
        // from this inflated view.
        parentView = mInflater.inflate(R.layout.tab_count_button, this);

        initUIControls(context, attributeSet);
    }

    public ODTabCountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateContentView(context, attrs);
    }

    @Override
    public void onLayout (boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public ODTabCountButtonListener getListener() {
        // Throws ClassCastException if the stored listener does not implement
        // ODTabCountButtonListener.
        return (ODTabCountButtonListener) super.getListener();
    }

    @Override
    public void setButtonCaptionColor(int colorId) {
        // colorId is a colour resource id, resolved through UIHelper.getResourceColor before it is
        // applied.
        txtCaption.setTextColor(UIHelper.getResourceColor(colorId));
    }

    /**
     * A marker subtype that adds nothing, letting callers type the listener to this button.
     */
    public interface ODTabCountButtonListener extends ODCompoundButton.CompoundButtonListener {
        
    }
}
