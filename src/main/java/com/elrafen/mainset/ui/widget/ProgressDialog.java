/*
 * Shows a full-screen, dimmed loading dialog with an animated image or a percent circle, a
 * message, and trailing dots that step every 300 ms. onCreate builds the views and, only when a
 * cancel listener was supplied, wires back press, outside touch and taps on the container to
 * cancelWrapper, which asks the user before stopping the task. Confirming calls the listener,
 * cancels the job set by setJobId and dismisses. Views exist only after onCreate, so setProgress
 * needs the dialog created, while setLoadingMessage may be called earlier and then only stores the
 * text.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.utilities.CoroutineInvoker;
import com.vn.daltenor.commons.UIUtil;

public class ProgressDialog extends AlertDialog {
    MsCircleProgressView circleProgressView;
    AnimationDrawable frameAnimation;
    TextView loadingTextView;
    TextView loadingIndicatorTextView;
    AlertDialog askDialog = null;
    DialogInterface.OnCancelListener cancelWrapper;

    public ProgressDialog(Context context) {
        // Without a listener the dialog cannot be cancelled.
        this(context, null);
    }

    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        // Before onCreate the views and handler are null, so only the stored message is kept, for
        // onCreate to display.
        if (loadingTextView != null) {
            loadingTextView.setText(loadingMessage.replace("...", ""));
            // Clears any running dot cycle so that only one loop posts updates.
            handler.removeCallbacksAndMessages(null);
            if (loadingMessage.endsWith("...")) {
                changeLoadingText(loadingMessage, 0);
            } else {
                loadingIndicatorTextView.setText("");
            }
        }
    }

    public void setProgress(float progress) {
        circleProgressView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        // Progress is a fraction, e.g. 0.456 becomes 46 percent.
        int progressInPercent = Math.round(progress * 100);
        circleProgressView.setPercent(progressInPercent);

    }
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public ProgressDialog(Context context, DialogInterface.OnCancelListener onCancelListener) {
        super(context);
        this.onCancelListener = onCancelListener;
    }

    private Handler handler;
    private ImageView imageView;
    private String loadingMessage = "Loading...";
    private OnCancelListener onCancelListener = null;
    private String jobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        handler = new Handler();
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        // The context must resolve to a BaseActivity; the dialog copies that activity's fullscreen
        // requirement onto its own window.
        BaseActivity baseActivity = (BaseActivity) GuiUtil.scanForActivity( getContext());
        boolean requiredFullscreen = baseActivity.requiredFullscreen();
        if(requiredFullscreen) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.7f;

        int loadingLayout = CoreAppService.getMergedResourceId(R.layout.progress_view);
        setContentView(loadingLayout);
        loadingTextView = this.findViewById(R.id.loadingTextView);
        imageView = this.findViewById(R.id.loadingImageView);
        loadingIndicatorTextView = this.findViewById(R.id.loadingIndicatorTextView);
        this.findViewById(R.id.dialogContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelWrapper != null) {
                    cancelWrapper.onCancel(ProgressDialog.this);
                }
            }
        });
        circleProgressView = this.findViewById(R.id.circleProgressView);
        boolean hasDots = loadingMessage != null && loadingMessage.endsWith("...");
        // E.g. "Loading..." shows "Loading", with the dots animated separately.
        String loading = hasDots ? loadingMessage.substring(0,loadingMessage.lastIndexOf("...")):loadingMessage;
        if(hasDots) {
            changeLoadingText(loading, 0);
        }else {
            loadingIndicatorTextView.setText("");
        }
        loadingTextView.setText(loading);

        // Closes a still-open stop prompt together with this dialog.
        this.setOnDismissListener(dialog -> {
            if(this.askDialog != null) {
                this.askDialog.dismiss();
            }
            this.askDialog = null;
        });

        cancelWrapper = (onCancelListener == null ? null : (dialog) -> {
            // A second cancel while the prompt is open is ignored, so prompts do not stack.
            if(askDialog != null && askDialog.isShowing()) return;
            IMainActivity mainActivity = CoreAppService.getInstance().getMainActivity();
            // The prompt is hosted by the main activity when available, else the owner activity,
            // else this dialog's context.
            Context activity = (mainActivity==null ? (this.getOwnerActivity() == null ? this.getContext(): this.getOwnerActivity()): mainActivity.provide());
            this.askDialog = UIUtil.ask(activity, "STOP TASK", "Do you want to stop this in-progress task?", "Stop", () -> {
                this.onCancelListener.onCancel(dialog);
                CoroutineInvoker.Companion.cancelRequest(this.jobId);
                this.dismiss();
            }, "Continue", null);
        });
        if (cancelWrapper != null) {
            this.setCanceledOnTouchOutside(true);
            this.setCancelable(true);
            this.setOnCancelListener(cancelWrapper);
        }else {
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so the drawable is read once the image view is attached; the image must hold an
        // AnimationDrawable.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation = (AnimationDrawable) imageView.getDrawable();
                frameAnimation.setCallback(imageView);
                frameAnimation.start();
                frameAnimation.setVisible(true, true);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
    }

    private void changeLoadingText(final String message, int index) {
        // index counts dots from 0 to 3 and wraps after 3: 0 gives three spaces, 1 gives ".  ", 3
        // gives "...", then it returns to 0, so the text stays three characters wide.
        if(index > 3 ) index = 0;
        StringBuilder b = new StringBuilder();
        int i = 0;
        while(i < 3) {
            b.append(i < index ? ".": " ");
            i++;
        }

        i = index + 1;
        loadingIndicatorTextView.setText(b.toString());
        int nextIndex = i;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The loop ends once the dialog is no longer showing.
                if(!isShowing()) return;

                changeLoadingText(message, nextIndex);
            }
        };

        handler.postDelayed(runnable, 300);
    }

    @Override
    public void onBackPressed() {
        // With a cancel listener, back press asks for confirmation instead of closing.
        if(cancelWrapper != null) cancelWrapper.onCancel(this);
        else super.onBackPressed();
    }
}
