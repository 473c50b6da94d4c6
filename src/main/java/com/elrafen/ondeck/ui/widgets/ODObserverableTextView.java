/*
 * A number field filled from an on-screen numpad instead of the soft keyboard. Tapping it asks the
 * observable numpad to display itself for this view, and the numpad then delivers each key press
 * to update. A key appends a digit or removes the last one, or, in insert mode, replaces the whole
 * text. Values above the limit from setLimitForNumber are refused with a toast. After its first
 * layout pass, the view passes the numpad a position 40dp below its own bottom edge.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.elrafen.ondeck.ui.entities.INumpadViewObservrable;
import com.elrafen.ondeck.ui.entities.IObserver;
import com.elrafen.ondeck.ui.entities.IObservrable;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.NumPadView;

public class ODObserverableTextView extends ODTextView implements IObserver {
    private INumpadViewObservrable observrable;
    private boolean isInsertMode;
    private int maxValue = Integer.MAX_VALUE;
    private String strError;

    public ODObserverableTextView(Context context) {
        super(context);
    }

    public ODObserverableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODObserverableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void inflateContentView(Context context, AttributeSet attrs){
        super.inflateContentView(context, attrs);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getObservrable().display(ODObserverableTextView.this, true);
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the position is sent only after the first layout.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (getObservrable() != null){
                    getObservrable().doLayout((int) (getBottom() + UIHelper.dpToPixel(40)), -1);
                }
            }
        });
    }

    public INumpadViewObservrable getObservrable() {
        return observrable;
    }

    public void setObservrable(INumpadViewObservrable observrable) {
        this.observrable = observrable;
    }

    public void setInsertMode(boolean insertMode) {
        isInsertMode = insertMode;
    }

    @Override
    public void update(IObservrable observrable, Object data) {
        if (data == null){
            return;
        }
        NumPadView.NumpadInput input = (NumPadView.NumpadInput)data;
        if (!input.isFinished()){
            // Insert mode replaces the text with the pressed value. It is cleared below after any
            // non-null input, so it lasts for one key. Example: text "45" in insert mode, key 7
            // gives "7", then key 3 gives "73".
            if(isInsertMode) {
                setText(String.valueOf(input.getValue()));
            }
            else {
                // Empty or non-numeric text counts as 0, so typing starts from that digit.
                int currentValue = !TextUtils.isEmpty(getText().toString()) && TextUtils.isDigitsOnly(getText().toString()) ?
                        Integer.parseInt(getText().toString()) : 0;
                // Computed as a long so that appending a digit near the int limit cannot wrap.
                // Example: 214748364 followed by 8 gives 2147483648, which is above the default
                // Integer.MAX_VALUE and is refused. Delete drops the last digit, so 123 becomes
                // 12.
                long value = input.isDeleted() ? currentValue / 10 : currentValue * 10L + input.getValue();
                if (value <= maxValue) setText(String.valueOf(value));
                else Toast.makeText(getContext(), TextUtils.isEmpty(strError) ? ("Input number can't bigger " + maxValue) : strError, Toast.LENGTH_SHORT).show();
            }
        }
        // Also runs for finished input, so a finished numpad session ends insert mode too.
        isInsertMode = false;
    }

    public void onObserverDismissed() {
        UIHelper.setImageBackground(this, null);
    }

    public void setLimitForNumber(int maxNumber, String maxNumberError) {
        this.maxValue = maxNumber;
        this.strError = maxNumberError;
    }
}
