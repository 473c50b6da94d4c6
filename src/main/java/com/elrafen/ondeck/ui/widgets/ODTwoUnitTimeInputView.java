package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.util.Formatter;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * An edit text view to display a time value, which only accepts integer numbers typed in.
 * The text then will be formatted by this view.
 * <br/>
 * 
 * Use {@link #getValue()} to get the number of seconds.
 * 
 */
public class ODTwoUnitTimeInputView extends EditText {

	public interface ODTwoUnitTimeInputViewListener {
		void onFocusLost();
	}
	
	private static final String SEPARATOR = ":";
	
	/**
	 * This flag is set by setFormattedText. The first non-confirm key press or text committed by an input method clears it.
	 */
	private boolean isFormatted; // To indicate the text has been formatted
	
	private ODTwoUnitTimeInputViewListener listener;
	
	public ODTwoUnitTimeInputView(Context context) {
		super(context);
		init(context, null);
	}

	public ODTwoUnitTimeInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null);
	}

	public ODTwoUnitTimeInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		isFormatted = false;
		
		this.setSingleLine(true);
		// Numeric input only, so raw text is digits until format inserts the separator.
		this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		
		// Disable cursor display
		this.setCursorVisible(false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first non-confirm key after formatting wipes the text. The new digits then start a
		// fresh value instead of being appended to "mm:ss".
		if (isFormatted && !isConfirmKey(keyCode)) { // Remove its formatted value, thus retyping will input a new one
			this.setText("", BufferType.EDITABLE);
			isFormatted = false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection ic = super.onCreateInputConnection(outAttrs);
		if (ic == null) return null;
		// Input methods may commit text without key events, so clear the formatted value here too.
		return new InputConnectionWrapper(ic, true) {
			@Override
			public boolean commitText(CharSequence text, int newCursorPosition) {
				clearFormattedText();
				return super.commitText(text, newCursorPosition);
			}
			
			@Override
			public boolean setComposingText(CharSequence text, int newCursorPosition) {
				clearFormattedText();
				return super.setComposingText(text, newCursorPosition);
			}
		};
	}
	
	private void clearFormattedText() {
		if (isFormatted) {
			this.setText("", BufferType.EDITABLE);
			isFormatted = false;
		}
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (!focused) {
			onFocusLost();
		}
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Dismissing the keyboard with back is treated like leaving the field, so the typed digits
		// get formatted.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==KeyEvent.ACTION_UP) {
			onFocusLost();
		}
		return super.onKeyPreIme(keyCode, event);

	}
	
	@Override
	public void onEditorAction(int actionCode) {
		super.onEditorAction(actionCode);
		if (actionCode == EditorInfo.IME_ACTION_DONE) {
			onFocusLost();
		}
	}
	
	/**
	 * Focus loss, back and Done can each trigger this, sometimes more than once. The repeat is
	 * harmless because format skips text that already contains the separator.
	 */
	@Override
	protected void onFocusLost() {
		Editable textEditable = this.getText();
		format(textEditable);
		if (listener != null) listener.onFocusLost();
	}
	
	private void format(final CharSequence text) {
		String textStr = text.toString();
		if (!textStr.isEmpty() && !textStr.contains(SEPARATOR)) { // text contains only numbers, format
			setValue(textStr);
		}
	}
	
	/**
	 * To set this view content, using text
	 * @param textStr the text to set content
	 */
	public void setValue(final String textStr) {
		// The last two digits are seconds and the rest are minutes, with seconds above 59 carried
		// over. Examples: "1234" gives "12:34", "95" gives "01:35", "5" gives "00:05". Parts that
		// are not numbers count as 0.
		if (textStr == null || textStr.isEmpty()) return;
		int length = textStr.length();
		int split = length - 2;
		if (split < 0) {
			split = 0;
		}
		int seconds = NumberUtils.toInt(textStr.substring(split, length), 0);
		int minutes = 0;
		if (split != 0) { // split != 0 means the string is longer than 2 chars
			minutes = NumberUtils.toInt(textStr.substring(0, split), 0);
		}
		// Calculate minutes and seconds, which may have seconds > 59
		minutes = minutes + seconds / 60;
		seconds = seconds % 60;
		
		StringBuffer buff = new StringBuffer();
		String formattedText = buff.append(String.format("%02d", minutes))
								   .append(SEPARATOR)
								   .append(String.format("%02d", seconds))
								   .toString();
		setFormattedText(formattedText);
	}
	
	/**
	 * To set this view content, using number of seconds
	 * @param seconds the number of seconds to set
	 */
	public void setValue(final long seconds) {
		// Zero or negative input sets empty text but still marks the view as formatted. Example:
		// 125 gives "02:05".
		long minutes = 0;
		String formattedText = "";
		if (seconds > 0) {
			long refSeconds = seconds;
			if (seconds >= 60) {
				minutes = seconds / 60;
				refSeconds = seconds - minutes * 60;
			}
			StringBuilder valueBuff = new StringBuilder(5);
			formattedText = new Formatter(valueBuff, Locale.getDefault()).format("%1$02d" + SEPARATOR + "%2$02d", minutes, refSeconds).toString();
		}
		setFormattedText(formattedText);
	}
	
	/**
	 * To get the number of seconds from this view.<br/>
	 * If the text contains ":", the value returned will be calculated, 
	 * otherwise, it will be simply the number of seconds, which is represented by the text.
	 * @return the number of seconds represented
	 */
	public long getValue() {
		// Unformatted digits are formatted first, so "95" reads as "01:35" and returns 95. Each
		// ":"-separated part is weighted by a power of 60 from the right, so "12:34" returns 754
		// and "1:02:03" returns 3723. Empty text returns 0.
		Editable textEditable = this.getText();
		String valueStr = textEditable.toString();
		if (!isFormatted) {
			format(valueStr);
			textEditable = this.getText();
			valueStr = textEditable.toString();
		}
		
		long result = 0;
		if (valueStr.isEmpty() || !valueStr.contains(SEPARATOR)) {
			result = NumberUtils.toLong(valueStr, 0);
		}
		else {
			String[] numberStrArr = valueStr.split(SEPARATOR);
			int length = numberStrArr.length;
			int power = 0;
			for (int i = length - 1; i >= 0; i--) {
				int number = NumberUtils.toInt(numberStrArr[i], 0);
				result += (number * Math.pow(60, power));
				power++;
			}
		}
		
		return result;
	}
	
	private void setFormattedText(final String formattedText) {
		this.setText(formattedText, BufferType.EDITABLE);
		isFormatted = true;
	}
	
	public void setListener(ODTwoUnitTimeInputViewListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Check whether the pressed key code represents a confirm key 
	 * @param keyCode the pressed key code
	 * @return true if the center or enter key is pressed, false otherwise
	 */
	public final static boolean isConfirmKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER;
	}
}
