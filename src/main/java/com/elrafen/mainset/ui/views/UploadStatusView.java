/*
 * Compound view that inflates upload_status_view into itself and exposes its circular progress
 * view, message text and cancel button visibility.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsCircleProgressView;

public class UploadStatusView extends LinearLayout {
    MsCircleProgressView circleProgressView;
    private TextView textView;
    private Button cancelTextView;
    public MsCircleProgressView getCircleProgressView() {
        return circleProgressView;
    }

    public UploadStatusView(Context context) {
        super(context);
        // All constructors go through init, which does not read attrs.
        init(null);
    }

    public UploadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public UploadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout, and
        // the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.upload_status_view,
                this, true);
        circleProgressView = findViewById(R.id.circleProgressView);
        textView = findViewById(R.id.message);
        cancelTextView = findViewById(R.id.cancel);
    }
    public void setEnabledCancel(boolean enable){
        // GONE also frees the space the cancel button took in the layout.
        cancelTextView.setVisibility(enable? VISIBLE : GONE);
    }
    public void setMessage(String message) {
        // The null check covers a layout without a message view, in which case the call does
        // nothing.
        if(textView != null){
            this.textView.setText(message);
        }
    }
}
