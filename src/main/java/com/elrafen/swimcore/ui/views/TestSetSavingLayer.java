package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.swimcore.R;

/**
 * Waiting layer of the test set timing screens. Besides the spinner and progress text of
 * WaitingLayer it can show the outcome of a save ("Results Saved", "Save Results Failed!") in
 * the given colour, in place of the spinner, until the screen dismisses it.
 */
public class TestSetSavingLayer extends WaitingLayer {
    protected TextView txtMessage;
    private boolean isDisplayingMessage;

    public TestSetSavingLayer(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void inflateContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.test_set_saving_layer, this);
        txtDescription = (TextView) view.findViewById(R.id.txtDescription);
        txtProgress = (TextView) view.findViewById(R.id.txtProgress);
        txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        ltContent = (ViewGroup) view.findViewById(R.id.ltContent);
        imgSpinner = (ImageView) view.findViewById(R.id.imgSpinner);
        startFrameAnimation();
    }

    /** Back to the spinner: a new wait hides the message of the previous save. */
    @Override
    public void start() {
        isDisplayingMessage = false;
        if (txtMessage != null) {
            txtMessage.setVisibility(GONE);
        }
        imgSpinner.setVisibility(VISIBLE);
        txtProgress.setVisibility(VISIBLE);
        super.start();
    }

    /**
     * Stops the spinner and dots and shows message in the colour given (a resolved colour value),
     * keeping the layer up.
     */
    public void displayMessage(String message, int color) {
        stopTimer();
        imgSpinner.setVisibility(GONE);
        txtProgress.setVisibility(GONE);
        txtDescription.setText("");
        if (txtMessage != null) {
            txtMessage.setText(message);
            txtMessage.setTextColor(color);
            txtMessage.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
        bringToFront();
        isDisplayingMessage = true;
    }

    public boolean isDisplayingMessage() {
        return isDisplayingMessage;
    }

    @Override
    public void stop() {
        super.stop();
        isDisplayingMessage = false;
    }
}
