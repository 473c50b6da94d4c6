/*
 * Non-cancellable DialogFragment whose whole view is a WaitingLayer built in code. The message
 * lives in a field, so it can be set before or after the view exists, and it survives recreation
 * through the saved state. The layer's animation starts in onStart and stops in onDestroyView or
 * on an explicit stop call. The layer reference is dropped with the view, so later calls only
 * update the field.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elrafen.ondeck.ui.views.WaitingLayer;

/**
 * Full-screen dialog holding the waiting layer (spinner and message) while a task runs. The
 * message can change while it is shown; stop ends the animation before it is dismissed.
 */
public class WaitingDialog extends DialogFragment {
    private static final String MESSAGE_KEY = "message";

    private WaitingLayer waitingLayer;
    private String message;

    /**
     * The framework recreates fragments through the no-argument constructor; the message then
     * comes back from the saved state in onCreate.
     */
    public WaitingDialog() {
        this(null);
    }

    public WaitingDialog(String message) {
        super();
        this.message = message;
        setCancelable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(MESSAGE_KEY)) {
            message = savedInstanceState.getString(MESSAGE_KEY);
        }
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // A transparent window background lets only the layer's own drawing show over the
            // screen below.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        waitingLayer = new WaitingLayer(inflater.getContext(), null);
        waitingLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (message != null) {
            waitingLayer.setSpecificProgressContent(message);
        }
        return waitingLayer;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (waitingLayer != null) {
            waitingLayer.start();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(MESSAGE_KEY, message);
    }

    @Override
    public void onDestroyView() {
        stop();
        // Dropped so that stop and setSpecificProgressContent leave a layer that is no longer
        // shown alone.
        waitingLayer = null;
        super.onDestroyView();
    }

    /**
     * The message under the spinner; the dialog may be shown or not yet.
     */
    public void setSpecificProgressContent(String message) {
        this.message = message;
        // A null message is kept in the field but not pushed to the layer, so the text on screen
        // stays as it was.
        if (waitingLayer != null && message != null) {
            waitingLayer.setSpecificProgressContent(message);
        }
    }

    public void stop() {
        if (waitingLayer != null) {
            waitingLayer.stop();
        }
    }
}
