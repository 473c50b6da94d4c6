/*
 * Base for test-set fragments that replaces the standard waiting screen with a TestSetSavingLayer
 * found in the layout. The layer shows progress text and can switch to a status message, and
 * waitAndDismissMessage hides it three seconds later if a message is still showing. In a layout
 * without the layer, the waiting-screen methods do nothing.
 */
package com.elrafen.swimcore.ui.fragments;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetSavingLayer;

public class TestSetBaseFragment extends BaseFragment {

    private TestSetSavingLayer waitingLayer;

    @Override
    protected void initUIControls(View v) {
        super.initUIControls(v);
        initWaitingLayer(v);
    }

    protected void initWaitingLayer(View v) {
        waitingLayer = (TestSetSavingLayer) v.findViewById(R.id.waitingBackgroundView);
        if (waitingLayer != null) {
            // Consuming every touch keeps taps from reaching the views under the layer while it is
            // shown.
            waitingLayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    @Override
    public void displayWaitingScreen(String message) {
        if (waitingLayer == null) return;
        // Visibility and z-order change only on the first call; later calls just update the text
        // and restart the layer.
        if (waitingLayer.getVisibility() != View.VISIBLE) {
            waitingLayer.setVisibility(View.VISIBLE);
            waitingLayer.bringToFront();
            waitingLayer.invalidate();
        }
        waitingLayer.setSpecificProgressContent(message);
        waitingLayer.start();
    }

    @Override
    public void dismissWaitingScreen() {
        if (waitingLayer != null) {
            waitingLayer.stop();
            waitingLayer.setVisibility(View.GONE);
        }
    }

    public boolean isWaitingScreenDisplayed() {
        return (waitingLayer != null && waitingLayer.getVisibility() == View.VISIBLE);
    }

    public void displayMessage(String message, int status) {
        // Needs initWaitingLayer to have found the layer.
        waitingLayer.displayMessage(message, status);
    }

    public void waitAndDismissMessage() {
        // A Handler built with no argument binds to the calling thread's Looper, so this must run
        // on a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (waitingLayer.isDisplayingMessage()) {
                    dismissWaitingScreen();
                }
            }
        }, 3000);
    }
}
