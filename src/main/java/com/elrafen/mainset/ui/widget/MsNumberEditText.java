/*
 * Single-line numeric edit text. An input filter drops zero or negative entries in some cases
 * unless allowZero is set. Values are written either as plain text or with grouping and two
 * decimals. The text is read back as a long, an int or a double, and unparsable content gives 0. A
 * click focuses the field and shows the keyboard.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import com.vn.daltenor.commons.UIUtil;

import org.apache.commons.lang.math.NumberUtils;

public class MsNumberEditText extends MsEditText {
	private boolean allowZero;

	public MsNumberEditText(Context context) {
		super(context);
		init(context, null);
	}

	public MsNumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MsNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Runs after MsEditText's setup. setFilters replaces every filter already present, such as a
	 * length limit set from layout attributes.
	 */
	private void init(Context context, AttributeSet attrs) {
		this.setSingleLine(true);
		this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		this.setFilters(new InputFilter[]{getInputFilter()});

	}

	protected InputFilter getInputFilter(){
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// NumberUtils.toDouble yields 0 for text it cannot parse, so "" and "." count as
				// zero, while "1." and "1.5" keep their value. Zero or negative input is dropped
				// when start equals dstart, or when the field is empty or zero. allowZero lets only
				// zero through. With "10" or "1." in the field, a "0" typed after it is kept.
				double dstValue = NumberUtils.toDouble(dest.toString());
				boolean srcIsZero = NumberUtils.toDouble(source.toString()) < 0
						|| (NumberUtils.toDouble(source.toString()) == 0 && !allowZero);
				if (start == dstart && srcIsZero) return "";
				if (dstValue <= 0 && srcIsZero) {
					return "";
				}
				return source;
			}
		};
	}
	public void setValue(Number value){
		this.setText(String.valueOf(value));
	}
	public void setValue(String value){
		this.setText(value);
	}
	/**
	 * String.format uses the default locale. In a locale that groups with commas, 1234.5 becomes
	 * "1,234.50", which getValue reads back as 1234.
	 */
	public void setValue(Number value, boolean useFormat) {
		if (useFormat) {
			this.setText(String.format("%,.2f", value));
		}
		else{
			this.setValue(value);
		}
	}

	@Override
	public boolean performClick() {
		// Focus is taken before the keyboard is shown, so the keyboard attaches to this field.
		this.requestFocus();
		UIUtil.showKeyboard(this);
		return super.performClick();
	}

	public long getValue() {
		Editable content = this.getText();
		// An empty or null text gives 0 rather than a parse error.
		if (content == null || content.length() < 1) return 0;
		// Grouping commas are removed and the decimals dropped, so "1,234.50" yields 1234.
		// Unparsable text gives 0.
		String textContent = content.toString().replaceAll(",|\\..*", "");
		try {
			return Long.parseLong(textContent);
		}
		catch (Throwable ex) {
			return 0;
		}
	}
	/**
	 * Cuts at the first comma, then at the first dot, and parses the rest. For example, "12.9"
	 * gives 12. Text that does not parse as an int, including values beyond int range, gives 0.
	 */
	public int getIntegerValue() {
		Editable content = this.getText();
		if (content == null || content.length() < 1) return 0;
		String textContent = content.toString();
		int commaIdx = textContent.indexOf(",");
		if (commaIdx >= 0) {
			textContent = textContent.substring(0, commaIdx);
		}
		int dotIdx = textContent.indexOf(".");
		if (dotIdx >= 0) {
			textContent = textContent.substring(0, dotIdx);
		}
		try {
			return Integer.parseInt(textContent);
		}
		catch (Throwable ex) {
			return 0;
		}
	}

	public double getDoubleValue() {
		Editable content = this.getText();
		if (content == null || content.length() < 1) return 0;
		String textContent = content.toString();
		// Only commas are removed, and the decimals are kept, so "1,234.50" gives 1234.5.
		textContent = textContent.replace(",", "");
		try {
			return Double.parseDouble(textContent);
		}
		catch (Throwable ex) {
			return 0;
		}
	}

	/**
	 * The filter reads this flag on each edit, so a change applies from the next keystroke.
	 */
	public void setAllowZero(boolean b){
		this.allowZero = b;
	}
}
