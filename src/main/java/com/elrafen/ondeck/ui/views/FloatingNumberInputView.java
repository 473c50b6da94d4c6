/*
 * A numeric keypad overlay that builds a non-negative whole number one digit at a time and reports
 * it to a listener. inflateContentView wires every digit-tagged TextView in the container, the
 * delete and done buttons and a dismiss area. It also records the keypad's size after the first
 * layout, so that setLayout can place it against the right screen edge. Each digit or delete
 * updates value, calls onNumberChanged and relabels the done button, so the listener must be set
 * before any button is tapped.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

public class FloatingNumberInputView extends BaseView {
    protected int width;
    protected int height;
    private ViewGroup container;
    private TextView lblDone;
    private FloatingNumberInputViewListener inputListener;
    private View ltDismiss;
    private int value;
    /**
     * Largest value a digit press may produce; it is 99 unless presetMaxValue changes it.
     */
    private int MAX_VALUE = 99;
    /**
     * When true, the done button reads ALL while value is 0 or less.
     */
    private boolean isAllowAllButton;

    public FloatingNumberInputView(Context context) {
        super(context);
    }

    public FloatingNumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.floating_lane_input_view, this);
        View.OnClickListener digitButtons = new OnClickListener() {
            @Override
            public void onClick(View view) {
                onNumberClicked(view);
            }
        };
        this.container = view.findViewById(R.id.container);
        for (int i = 0; i < this.container.getChildCount(); i++) {
            View child = this.container.getChildAt(i);
            // Any direct TextView child with an all-digit tag acts as a digit key, and its tag is
            // the digit it appends.
            if (child instanceof TextView && child.getTag() != null && TextUtils.isDigitsOnly(child.getTag().toString())) {
                child.setOnClickListener(digitButtons);
            }
        }
        this.lblDone = view.findViewById(R.id.lblDone);
        this.lblDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinishInputting();
            }
        });
        view.findViewById(R.id.btnDelete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteClicked(view);
            }
        });

        this.ltDismiss = view.findViewById(R.id.ltDismiss);
        this.ltDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // reset value to zero
                value = 0;
                inputListener.onDismiss();
            }
        });

        this.isAllowAllButton = false;
        this.value = 0;

        // Width and height are read once after the first layout pass, and the listener then
        // removes itself; until then both are 0.
        this.container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                width = container.getMeasuredWidth();
                height = container.getMeasuredHeight();
            }
        });
        return view;
    }

    public FloatingNumberInputViewListener getInputListener() {
        return inputListener;
    }

    public void setInputListener(FloatingNumberInputViewListener inputListener) {
        this.inputListener = inputListener;
    }

    public void presetMaxValue(int maxValue) {
        this.MAX_VALUE = maxValue;
    }

    private void onNumberClicked(View button) {
        int number = Integer.parseInt(button.getTag().toString());
        // Appends the digit. With value 9 and button 5, the new value is 95; pressing 3 next gives
        // 953, which exceeds the default limit of 99, so value stays 95 and a toast appears.
        int newValue = (this.value * 10 + number);
        if (newValue <= this.MAX_VALUE) {
            this.value = newValue;
            this.inputListener.onNumberChanged(newValue);
        } else {
            UIUtil.toast(getContext(), "Invalid number");
        }
        // The label is refreshed even when the press was rejected.
        this.lblDone.setText(this.value <= 0 && this.isAllowAllButton ? "ALL" : "DONE");
    }

    private void onDeleteClicked(View button) {
        // Drops the last digit: 95 becomes 9 and 9 becomes 0. The listener is told even when value
        // was already 0.
        if (this.value >= 10) {
            this.value /= 10;
        } else {
            this.value = 0;
        }
        this.inputListener.onNumberChanged(this.value);
        this.lblDone.setText(this.value <= 0 && this.isAllowAllButton ? "ALL" : "DONE");
    }

    private void onFinishInputting() {
        this.inputListener.onFinishInputting(this.value);
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    public void setLayout(int y) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
        // The left margin is the screen width minus the keypad width, which puts the keypad flush
        // right, and the top is y plus 20 pixels. Before the first layout, width is still 0, so
        // the margin equals the full screen width.
        params.setMargins(UIHelper.getScreenWidth(getContext()) - this.width, y + 20, 0, 0);
        this.container.setLayoutParams(params);
    }

    /**
     * Sets the value without notifying the listener; only the label changes.
     */
    public void setValue(int value) {
        this.value = value;
        this.lblDone.setText(this.value <= 0 && this.isAllowAllButton ? "ALL" : "DONE");
    }

    /**
     * Takes effect at the next digit, delete or setValue, because that is when the label is
     * recomputed.
     */
    public void setAllowAllButton(boolean isAllowAllButton) {
        this.isAllowAllButton = isAllowAllButton;
    }

    public interface FloatingNumberInputViewListener {
        void onNumberChanged(int newValue);

        void onFinishInputting(int finalValue);

        void onDismiss();
    }
}
