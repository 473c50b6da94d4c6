package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.entities.IToolTipsViewObservrable;

/**
 * Overlay showing a tip (text with an arrow) next to the view it explains. The view tapped
 * (ODTooltipsTextView) places it with doLayout, then display shows it; a tap anywhere outside the
 * tip closes it.
 */
public class ToolTipsView extends RelativeLayout implements IToolTipsViewObservrable {
    protected RelativeLayout container;
    protected TextView lblContent;
    protected View icnArrow;
    protected View icnArrowDown;
    protected View ltDismiss;
    /** The height of the tip itself, known once it was laid out. */
    protected int height;
    /** Links in the text are not followed when true. */
    protected boolean isMovementMethodDisabled;

    public ToolTipsView(Context context) {
        super(context);
        init();
    }

    public ToolTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToolTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tooltips_view, this, true);
        container = view.findViewById(R.id.container);
        lblContent = view.findViewById(R.id.lblContent);
        icnArrow = view.findViewById(R.id.icnArrow);
        icnArrowDown = view.findViewById(R.id.icnArrowDown);
        ltDismiss = view.findViewById(R.id.ltDismiss);
        if (ltDismiss != null) {
            ltDismiss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setVisibility(GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (container != null) {
            height = container.getHeight();
        }
    }

    public void setText(String text) {
        lblContent.setText(text);
        if (!isMovementMethodDisabled) {
            lblContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** The text of the tip takes at least minLines and at most maxLines lines. */
    public void setDisplayingLines(int minLines, int maxLines) {
        lblContent.setMinLines(minLines);
        lblContent.setMaxLines(maxLines);
    }

    /**
     * Shows the tip for sender (already placed by doLayout).
     */
    public void display(View sender) {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * Places the tip at top (vertical) and left (horizontal), in pixels of the screen.
     */
    @Override
    public void doLayout(int top, int left) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.setMargins(Math.max(left, 0), top, 0, 0);
        container.setLayoutParams(params);
        icnArrow.setVisibility(VISIBLE);
        icnArrowDown.setVisibility(GONE);
    }
}
