/*
 * A time input view that uses the simple ticker layout and the regular app font. It passes clicks
 * on to a SimpleInputTimeViewListener and tells it whether the selected tag is 3, which it reports
 * as a minus time.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SimpleInputTimeView extends ObservrableTimeView {
    public SimpleInputTimeView(Context context) {
        super(context);
    }

    public SimpleInputTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateContentView(LayoutInflater layoutInflater, Context context, AttributeSet attrs) {
        super.inflateContentView(layoutInflater, context, attrs);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.simple_time_ticker_view;
    }

    public interface SimpleInputTimeViewListener{
        public void onTimeViewClicked(View sender, boolean isMinusTime);
    }

    /**
     * Without a listener it returns before calling super, so the base click handling is skipped as
     * well. super.onClicked runs first so that selectedTag is current before the flag is read.
     */
    @Override
    public void onClicked(View view) {

        if(this.listener == null)
            return;
        super.onClicked(view);
        SimpleInputTimeViewListener listener = this.listener;
        if(listener != null)
            listener.onTimeViewClicked(this, selectedTag == 3);
    }

    @Override
    protected Typeface getDefaultTypeface() {
        return UIHelper.defaultAppRegularFont;
    }

    private SimpleInputTimeViewListener listener;
    public void setListener(SimpleInputTimeViewListener listener) {
        this.listener = listener;
    }

    /**
     * Clicks from code: sets tag 1 on the view and then takes the same path as a user click.
     */
    public void click(){
        setTag(1);
        onClicked(this);
    }

    /**
     * Clears the background, sets selectedTag to -1 and repaints the input colour for that
     * unselected state.
     */
    public void onObserverDismissed() {
        UIHelper.setImageBackground(this, null);
        selectedTag = -1;
        setInputBackgroundColor(selectedTag);
    }
}
