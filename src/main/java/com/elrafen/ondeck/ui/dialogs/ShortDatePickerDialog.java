/*
 * A DatePickerDialog that passes every constructor and setMode straight to the parent and differs
 * only in the dialogName it sets on attach.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;

import java.util.Date;
import java.util.TimeZone;

public class ShortDatePickerDialog extends DatePickerDialog {
	public ShortDatePickerDialog() {
		super();
	}
	
	public ShortDatePickerDialog(DatePickerDialogListener listener, Date date) {
		super(listener, date);
	}
	
	public ShortDatePickerDialog(DatePickerDialogListener listener, Date date, TimeZone timeZone) {
		super(listener, date, timeZone);
	}
	
	@Override
	public void setMode(String mode) {
		super.setMode(mode);
	}
	
	@Override
	public void onAttach(Activity activity) {
		// Set before super.onAttach, as in the pick dialogs.
		dialogName = "ShortDatePickerDialog";
		super.onAttach(activity);
	}
}
