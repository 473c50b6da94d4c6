/*
 * Edit text that applies the app's fonts and gravity from ODControl attributes, localizes its
 * hint, and forwards IME key events and editor actions to an optional listener. It keeps an
 * original value so that hasChanged can compare the current text against it. Only the two-argument
 * constructor reads attributes; the other constructors keep the platform defaults.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.elrafen.core.R;
import com.elrafen.ondeck.managers.OnDeckResources;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODEditText extends AppCompatEditText {

    /**
     * Baseline for hasChanged. While it is null, hasChanged reports false.
     */
    private CharSequence originalValue;
    public ODEditText(Context context) {
        super(context);
    }


    public ODEditText(Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);

    }

    public ODEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void inflateContentView(Context ctx, final AttributeSet attrs){
        // The regular font and START plus vertical centering are set first, so they stay when no
        // attribute overrides them.
        setTypeface(UIHelper.defaultAppRegularFont);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        TypedArray styleables = ctx.obtainStyledAttributes(attrs, R.styleable.ODControl);
        int count = styleables.getIndexCount();

        for (int i = 0; i < count; ++i) {
            int attr = styleables.getIndex(i);

            if(attr == R.styleable.ODControl_typeface){
                // These are separate if checks. bold_light and bold give the same font, as do
                // italic_light and italic, and unknown names keep the regular font.
                String fontSize = styleables.getString(attr);

                if(fontSize.equalsIgnoreCase("bold_light")) {
                    setTypeface(UIHelper.defaultAppBoldFont);
                }
                if(fontSize.equalsIgnoreCase("italic_light")){
                    setTypeface(UIHelper.defaultAppRegularItalicFont);
                }
                if(fontSize.equalsIgnoreCase("light")){
                    setTypeface(UIHelper.defaultAppRegularFont);
                }

                if(fontSize.equalsIgnoreCase("bold")) {
                    setTypeface(UIHelper.defaultAppBoldFont);
                }
                if(fontSize.equalsIgnoreCase("italic")){
                    setTypeface(UIHelper.defaultAppRegularItalicFont);
                }
            }
            else  if(attr == R.styleable.ODControl_gravity){
                // Values that match none of these keep the START | CENTER_VERTICAL gravity set
                // above.
                String gravity = styleables.getString(attr);
                if(gravity.equalsIgnoreCase("center_vertical")) {
                    setGravity(Gravity.CENTER_VERTICAL);
                }
                else if(gravity.equalsIgnoreCase("center_horizontal")) {
                    setGravity(Gravity.CENTER_HORIZONTAL);
                }

                else if(gravity.equalsIgnoreCase("center")) {
                    setGravity(Gravity.CENTER);
                }

                else if(gravity.equalsIgnoreCase("left")) {
                    setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }

                else if(gravity.equalsIgnoreCase("right")) {
                    setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
                else if(gravity.equalsIgnoreCase("top|left")) {
                    setGravity(Gravity.START | Gravity.TOP);
                }
            }
        }

        styleables.recycle();

        // Passes the hint text, or null, to OnDeckResources.changeImpl and replaces the hint only
        // when a non-null result comes back.
        String localizedHint = OnDeckResources.changeImpl(getHint() == null ? null : getHint().toString());
        if(localizedHint != null){
            setHint(localizedHint);
        }
    }


    /**
     * Moves focus to nextControl on Next, Go or Done, or on an Enter key, and consumes the event;
     * other actions return false for default handling. This replaces any editor action listener
     * set earlier.
     */
    public void setNextControlNavigation(final TextView nextControl) {
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_GO) ||
                        (actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    nextControl.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    //region LISTENER

    public interface ODEditTextListener {
        boolean onKeyPreIme(int keyCode, KeyEvent event);
        void onEditorAction(int actionCode);
    }

    public ODEditTextListener getListener() {
        return listener;
    }

    public void setListener(ODEditTextListener listener) {
        this.listener = listener;
    }

    private ODEditTextListener listener;
    public void setTapEnable(boolean isEnable) {
        // Half alpha marks the disabled state visually, alongside setEnabled.
        this.setAlpha(isEnable ? 1f : 0.5f);
        this.setEnabled(isEnable);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean result = false;
        if(this.listener != null) {
            result = this.listener.onKeyPreIme(keyCode, event);
        }

        // The || short-circuits, so super.onKeyPreIme runs only when the listener is absent or
        // returns false.
        return result || super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        // The platform handles the action first; then the listener is told of every action code.
        super.onEditorAction(actionCode);
        if(this.listener != null) {
            this.listener.onEditorAction(actionCode);
        }
    }

    public void setOriginalValue(CharSequence value) {
        this.originalValue = value;
    }

    public void setValue(CharSequence value, Boolean isOriginal) {
        setText(value);
        // isOriginal is unboxed here, so passing null throws NullPointerException.
        if (isOriginal) {
            setOriginalValue(value);
        }
    }

    public boolean hasChanged() {
        if(originalValue == null) {
            return false;
        }

        // Compares the exact strings, so "abc" against "abc " counts as changed.
        return !originalValue.toString().equals(getText().toString());
    }

}
