/*
 * A relative layout holding two labels, verified and unverified. changeState shows exactly one of
 * them. A click on the layout is forwarded to the listener method that matches the current state.
 * Label colours come from the ODVerifiedStateView styleable attributes, with resource colours as
 * defaults. The labels exist only after inflateContentView, which only the attribute constructor
 * calls, and changeState, setText, the colour setters and setClickable all depend on them.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;

public class ODVerifiedStateView extends RelativeLayout {
    public interface OnClickListener {
        void onUnverifiedClick(View view);
        void onVerifiedClick(View view);
    }
    public enum State {VERIFIED, UNVERIFIED}
    private OnClickListener clickListener;
    /**
     * The initial state is UNVERIFIED, but label visibility is not applied until changeState is
     * first called. Until then, the inflated layout decides which label shows.
     */
    private State state = State.UNVERIFIED;

    private TextView ltVerified;
    private TextView ltUnverified;
    public ODVerifiedStateView(Context context) {
        super(context);
    }

    public ODVerifiedStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    /**
     * Inflating with this view as root attaches the layout as children and returns this view
     * itself. The label lookups and the click handler therefore act on this layout.
     */
    public View inflateContentView(Context context, AttributeSet attrs) {
        View view = ((LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.verified_state_view, this);

        ltVerified = (TextView) view.findViewById(R.id.lblVerified);
        ltUnverified = (TextView) view.findViewById(R.id.lblUnverified);

        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.elrafen.core.R.styleable.ODVerifiedStateView);
            int color = typedArray.getColor(
                    com.elrafen.core.R.styleable.ODVerifiedStateView_textVerifiedColor,
                    context.getColor(R.color.primary_blue_text));
            ltVerified.setTextColor(color);
            color = typedArray.getColor(
                    com.elrafen.core.R.styleable.ODVerifiedStateView_bgVerifiedColor,
                    context.getColor(R.color.primary_white_text));
            ltVerified.setBackgroundColor(color);
            color = typedArray.getColor(
                    com.elrafen.core.R.styleable.ODVerifiedStateView_textUnverifiedColor,
                    context.getColor(R.color.primary_text_color));
            ltUnverified.setTextColor(color);
            color = typedArray.getColor(
                    com.elrafen.core.R.styleable.ODVerifiedStateView_bgUnverifiedColor,
                    context.getColor(R.color.unverified_bg));
            ltUnverified.setBackgroundColor(color);
            typedArray.recycle();
        }

        // This uses the platform View.setOnClickListener overload. The public setOnClickListener
        // below only stores the state-aware listener, so calling the platform overload from
        // outside would replace this routing.
        view.setOnClickListener(this::onClick);

        return view;
    }

    /**
     * With no listener set, the click is ignored. The listener receives this view, not the inner
     * view that was clicked.
     */
    private void onClick(View view) {
        if(clickListener == null) return;
        if(state == State.VERIFIED) {
            clickListener.onVerifiedClick(this);
        } else clickListener.onUnverifiedClick(this);
    }

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * A null state is ignored and leaves the current state unchanged. Otherwise one label is set
     * to GONE and the other to VISIBLE, so only one takes space.
     */
    public void changeState(State state) {
        if(state == null) return;
        this.state = state;
        if(state == State.UNVERIFIED) {
            ltVerified.setVisibility(GONE);
            ltUnverified.setVisibility(VISIBLE);
        } else {
            ltUnverified.setVisibility(GONE);
            ltVerified.setVisibility(VISIBLE);
        }
    }

    public State getState()
    {
        return state;
    }

    /**
     * Any state other than UNVERIFIED, including null, targets the verified label. The same rule
     * holds for the two colour setters below.
     */
    public void setText(String text, State state)
    {
        TextView tv = state == State.UNVERIFIED ? ltUnverified : ltVerified;

        tv.setText(text);
    }

    public void setTextColor(int color, State state)
    {
        TextView tv = state == State.UNVERIFIED ? ltUnverified : ltVerified;

        tv.setTextColor(color);
    }

    public void setBackgroundColor(int color, State state)
    {
        TextView tv = state == State.UNVERIFIED ? ltUnverified : ltVerified;

        tv.setBackgroundColor(color);
    }

    /**
     * Only the unverified label is dimmed to half alpha, and only when the state is UNVERIFIED at
     * the moment of the call. A later changeState does not reapply the alpha.
     */
    @Override
    public void setClickable(boolean clickable)
    {
        super.setClickable(clickable);

        if(state == State.UNVERIFIED)
        {
            ltUnverified.setAlpha(clickable ? 1.0f : 0.5f);
        }
    }
}
