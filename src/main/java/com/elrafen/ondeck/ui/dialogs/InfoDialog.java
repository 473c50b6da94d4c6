/*
 * Shows a titled message dialog with a scrollable text and one dismiss button, inflated from
 * info_dlg. Constructors choose plain or spannable content, an optional base height and a content
 * gravity. initUIControls copies these into the views and, after a layout pass has measured the
 * text, resizes the scroll area from the line count and the screen height. The button dismisses
 * the dialog and then calls InfoDialogListener.onOKButtonClicked. Subclasses call initUIControls
 * with their own layout, so that layout needs the same view ids.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class InfoDialog extends BaseDialog {
    /**
     * Default empty string: the text view is only filled when a constructor or setContent supplies
     * text.
     */
    private String content = "";
    private String title = null, dismissButton;
    private SpannableString spannableString;
    /**
     * Base height for the scroll view, scaled by the line count divided by four; null means the
     * scroll view's current layout height is used instead.
     */
    private Integer height;

    private InfoDialogListener listener;
    private TextView txtContent;
    /**
     * Only positive ids are applied, so 0 keeps the layout's button background.
     */
    private int btnResoureDrawableId;
    private int contentGravity = Gravity.CENTER;

    public InfoDialog() {
    }

    /**
     * The title comes from the label_info string resource.
     */
    public InfoDialog(String content) {
        this.title = UIHelper.getResourceString(R.string.label_info);
        this.content = content;
    }

    public InfoDialog(String title, String content) {
        super();
        this.title = title;
        this.content = content;
    }

    public InfoDialog(String title, SpannableString spannableString) {
        this(title, spannableString, null);
    }

    public InfoDialog(String title, SpannableString spannableString, Integer height) {
        this(title, spannableString, height, null);
    }

    public InfoDialog(String title, SpannableString spannableString, Integer height, Integer contentGravity) {
        super();
        this.title = title;
        this.content = "";
        // An empty dismissButton keeps the button label from the layout.
        this.dismissButton = "";
        this.spannableString = spannableString;
        this.height = height;
        // A null gravity keeps the default Gravity.CENTER.
        if(contentGravity != null) this.contentGravity = contentGravity;
    }

    public InfoDialog(String title, String content, String dismissButton) {
        super();
        this.title = title;
        this.content = content;
        this.dismissButton = dismissButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_dlg,
                container, false);
        initUIControls(view);
        return view;
    }

    public void initUIControls(final View view) {
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // A null or empty title hides the whole title group instead of showing an empty header.
        if (TextUtils.isEmpty(title)) {
            view.findViewById(R.id.ltTitleGroup).setVisibility(View.GONE);
        } else {
            TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtTitle.setText(title);
        }
        this.txtContent = (TextView) view.findViewById(R.id.txtContent);
        this.txtContent.setGravity(contentGravity);
        // Spannable content takes precedence over plain content, and BufferType.SPANNABLE keeps
        // its spans.
        if(spannableString!= null) {

            this.txtContent.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
        else {

            if (!TextUtils.isEmpty(this.content)) {
                this.txtContent.setText(this.content);
            }
        }
        // The line count is only known after layout, so the sizing waits for a global layout pass.
        txtContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Layout l = txtContent.getLayout();
                if (l != null && scrollView != null) {
                    int lines = l.getLineCount();
                    LinearLayout.LayoutParams layoutParams;
                    layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                    // The multiplication runs before the integer division: a base of 300 px with 6
                    // lines gives 300 * 6 / 4 = 450 px.
                    int calculatedHeight = ((height != null ? height : layoutParams.height) * lines / 4);
                    // shrink until it fits on the screen, leaving 200dp free
                    while (calculatedHeight > (UIHelper.getScreenHeight(getContext()) - UIHelper.dpToPixel(200))) {
                        // Each pass cuts 20% and truncates: 2000 px against a 1400 px limit
                        // becomes 1600 and then 1280, which fits.
                        calculatedHeight = (int) (0.8f * (float) calculatedHeight);
                    }
                    // setLayoutParams makes the scroll view lay out again with the new height.
                    layoutParams.height = calculatedHeight;
                    scrollView.setLayoutParams(layoutParams);
                }
            }
        });

        Button btn = (Button) view.findViewById(R.id.btnOK);
        // A null or empty value keeps the layout's button label.
        if (!TextUtils.isEmpty(this.dismissButton)) {
            btn.setText(dismissButton);
        }
        if (this.btnResoureDrawableId > 0) {
            UIHelper.setImageBackground(btn, UIHelper.getDrawable(this.btnResoureDrawableId));
        }
        // The dialog is dismissed before the listener is called.
        btn.setOnClickListener(v ->
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        InfoDialog.this.dismiss();

                        if (InfoDialog.this.listener != null) {
                            InfoDialog.this.listener.onOKButtonClicked();
                        }
                    }
                }));
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is assigned before super.onAttach, so it is already set while that call runs.
        this.dialogName = "InfoDialog";
        super.onAttach(activity);
    }

    /**
     * The value is only stored and is read in initUIControls, so it must be set before the view is
     * created to have any effect.
     */
    public void setButtonDrawable(int resoureDrawableId) {
        this.btnResoureDrawableId = resoureDrawableId;
    }

    /**
     * Like the button drawable, this is read only in initUIControls and does not change an
     * existing view.
     */
    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    public InfoDialogListener getListener() {
        return listener;
    }

    public void setListener(InfoDialogListener listener) {
        this.listener = listener;
    }

    public interface InfoDialogListener {
        void onOKButtonClicked();
    }

    public interface NewInfoDialogListener extends InfoDialogListener {
        void onDiscard();
    }

    /**
     * Once the view exists the text is shown at once; an empty text is stored but leaves the
     * current view text unchanged.
     */
    protected void setContent(String text) {
        this.content = text;
        if (!TextUtils.isEmpty(content) && this.txtContent != null) {
            this.txtContent.setText(content);
        }
    }
}
