/*
 * Time entry field that turns typed digits into a ':'-separated time and reads it back as seconds.
 * Digits are typed freely; on losing focus they are fitted into the current Mode's pattern. The
 * isFormatted flag then makes the next non-confirm key wipe the text so entry starts over.
 * setValue, setSeconds and setMode write the text through helpers that keep isFormatted in step,
 * and getSeconds formats unformatted text before parsing it.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.UIUtil;

import org.apache.commons.lang.math.NumberUtils;

public class MsTimeInputView extends MsEditText {

    public static final char SEPARATOR_CHAR = ':';

    public static final String SEPARATOR = String.valueOf(SEPARATOR_CHAR);
    private boolean isFormatted;
    private Mode mode = Mode.HH_MM;

    public MsTimeInputView(Context context) {
        super(context);
        init(context, null);
    }

    public MsTimeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public MsTimeInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Focus and keyboard come before super runs the click listener, so its selectAll acts on the
     * focused field.
     */
    @Override
    public boolean performClick() {
        requestFocus();
        UIUtil.showKeyboard(this);
        return super.performClick();
    }

    private void init(Context context, AttributeSet attrs) {
        isFormatted = false;
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setCursorVisible(false);
        setHint(mode.getPattern());
        setSelectAllOnFocus(true);
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    onBlur();
                }
            }
        });
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectAll();
            }
        });
    }

    protected void clearText() {
        setText("", TextView.BufferType.EDITABLE);
        isFormatted = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After formatting, the first typed key clears the text so digits don't append to "09:30";
        // Enter and D-pad center pass through so confirming keeps the value.
        if (isFormatted && !isConfirmKey(keyCode)) {
            clearText();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBlur() {
        super.onBlur();
        // The padded string is written back only when the text has no separator; text already
        // containing ':' is kept as typed.
        format(getText());
        isFormatted = true;
    }

    private String format(CharSequence chars) {
        Logger.trace("Format called");
        String text = chars.toString();
        if (text != null && text.contains(SEPARATOR)) {
            return text;
        }
        return setValue(text);
    }

    public String setValue(String value) {
        if (value == null || value.isEmpty()) {
            return setSeconds(0);
        }
        String pattern = mode.getPattern();
        // Every non-separator character of the pattern becomes a '0' digit slot, e.g. "HH:MM"
        // gives "00:00".
        String zeroPattern = pattern.replaceAll("[^:]", "0");
        char[] zeroChars = zeroPattern.toCharArray();
        int zeroPatternIndex = zeroChars.length - 1;
        int valueIndex = value.length() - 1;

        // Fill the digit slots of the pattern from the right with the typed digits
        while (zeroPatternIndex > -1 && valueIndex > -1) {
            if (zeroChars[zeroPatternIndex] != SEPARATOR_CHAR) {
                zeroChars[zeroPatternIndex] = value.charAt(valueIndex);
                valueIndex--;
            }
            zeroPatternIndex--;
        }
        String result = new String(zeroChars);
        // Example in HH_MM: "930" fills "00:00" from the right to "09:30"; "12345" fills "23:45"
        // and leaves "1", which is prepended to give "123:45".
        if (zeroPatternIndex == -1 && valueIndex > -1) {
            result = value.substring(0, valueIndex + 1) + result;
        }
        return setFormattedText(result);
    }

    public String setSeconds(long seconds) {
        String text;
        LogUtil.d("MsTimeInputView Set seconds:" + seconds);
        // Each mode passes its own flag pair to formatElapsedTime; HH_MM_SS takes the last branch.
        if (Mode.HH_MM.equals(mode)) {
            text = FormatterUtil.formatElapsedTime(seconds, false, true);
        } else if (Mode.MM_SS.equals(mode)) {
            text = FormatterUtil.formatElapsedTime(seconds, true, false);
        } else {
            text = FormatterUtil.formatElapsedTime(seconds, false, false);
        }
        LogUtil.d("MsTimeInputView Format:  " + text);
        return setFormattedText(text);
    }

    public long getSeconds() throws Exception {
        String text = getText().toString();

        // Text never formatted, empty or lacking ':' is formatted first, which writes the padded
        // string into the field; empty text becomes zero time via setSeconds.
        if (!isFormatted || TextUtils.isEmpty(text) || !text.contains(SEPARATOR)) {
            text = format(text);
            isFormatted = true;
        }
        String[] units = text.split(SEPARATOR);
        long seconds = 0;
        int powIndex = 0;

        // Units are weighted from the right by powers of 60; any unit but the leftmost must be at
        // most 59, and unparsable units count as 0, so "10:75" throws for unit 2.
        for (int i = units.length - 1; i >= 0; i--) {
            int numSec = NumberUtils.toInt(units[i], 0);
            if (numSec > 59 && i > 0) {
                throw new Exception("Invalid number at time unit " + (i + 1));
            }
            seconds += (long) (numSec * Math.pow(60, powIndex));
            powIndex++;
        }
        // In HH_MM the sum counts minutes and is scaled to seconds: "09:30" gives 9*60+30 = 570,
        // returned as 34200.
        return Mode.HH_MM.equals(mode) ? seconds * 60 : seconds;
    }

    private String setFormattedText(String text) {
        setText(text, TextView.BufferType.EDITABLE);
        isFormatted = true;
        return text;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        if (mode == null) {
            return;
        }
        this.mode = mode;
        // Clearing drops text formatted for the old mode and resets isFormatted, and the hint
        // shows the new pattern.
        clearText();
        setHint(mode.getPattern());
    }

    public static final boolean isConfirmKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
    }

    /**
     * Each pattern is both the hint and the template whose non-':' characters are the digit slots
     * filled by setValue.
     */
    public enum Mode {
        MM_SS("MM:SS"), HH_MM("HH:MM"), HH_MM_SS("HH:MM:SS");

        private String pattern;

        Mode(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }
}
