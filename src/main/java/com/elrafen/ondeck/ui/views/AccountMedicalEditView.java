/*
 * Edits an account's insurance carrier and insurance phone, plus its emergency contact and
 * emergency phone, through four fields. show loads the fields from the updated account's detail
 * and stores each field's loaded text in its tag, which hasDataChanged compares against.
 * readPersonInfo writes the field text back into the detail. saveUpdatedInfo makes the base
 * account the updated one when none is set and then calls readPersonInfo on it. inflateContentView
 * must run before the other methods, because they all use the fields it assigns.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODEditText;

public class AccountMedicalEditView extends PersonInfoView {
	private ODEditText txtInsuranceCarrier, txtInsurancePhone;
	private ODEditText txtEmergencyContact, txtEmergencyPhone;

	public AccountMedicalEditView(Context context) {
		super(context);
	}

	public AccountMedicalEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.account_medical_edit_view, this);
		txtInsuranceCarrier = view.findViewById(R.id.txtInsuranceCarrier);
		txtInsurancePhone = view.findViewById(R.id.txtInsurancePhone);
		txtEmergencyPhone = view.findViewById(R.id.txtEmergencyPhone);
		txtEmergencyContact = view.findViewById(R.id.txtEmergencyContact);
		// The lookups above run in a different order, but this array alone sets the next-field
		// order: carrier, insurance phone, emergency contact, emergency phone.
		ODEditText[] editTextList = new ODEditText[]{
				txtInsuranceCarrier, txtInsurancePhone,
				txtEmergencyContact, txtEmergencyPhone
		};
		// The loop stops before the last index so that i + 1 stays in range; the emergency phone
		// field gets no next control.
		for (int i = 0; i < editTextList.length - 1; i++) {
			editTextList[i].setNextControlNavigation(editTextList[i + 1]);
		}

		UIHelper.makeClearableEditText(txtInsuranceCarrier);

		UIHelper.makeClearableEditText(txtInsurancePhone);

		UIHelper.makeClearableEditText(txtEmergencyContact);

		UIHelper.makeClearableEditText(txtEmergencyPhone);

		return view;
	}

	@Override
	public void show() {
		// Without an updated account or its detail, the fields and tags keep whatever they held
		// before.
		Account updatedAccount = this.getUpdatedAccount();
		AccountDetail accountDetail = updatedAccount == null ? null : updatedAccount.getDetailInfo();
		if (accountDetail == null) {
			return;
		}
		txtEmergencyPhone.setText(accountDetail.getEmergencyPhone());
		txtEmergencyContact.setText(accountDetail.getEmergencyContact());
		txtInsuranceCarrier.setText(accountDetail.getMedicalCarrier());
		txtInsurancePhone.setText(accountDetail.getMedicalPhone());
		// Each tag is read back from the field after setText, so it matches the String form that
		// hasDataChanged compares.
		txtEmergencyPhone.setTag(txtEmergencyPhone.getText().toString());
		txtEmergencyContact.setTag(txtEmergencyContact.getText().toString());
		txtInsuranceCarrier.setTag(txtInsuranceCarrier.getText().toString());
		txtInsurancePhone.setTag(txtInsurancePhone.getText().toString());
	}

	@Override
	public boolean readPersonInfo(Account account) {
		// Nothing is written and false is returned when the account or its detail is missing.
		AccountDetail accountDetail = account == null ? null : account.getDetailInfo();
		if (accountDetail == null) {
			return false;
		}
		// All four values are overwritten on every call, so an empty field stores an empty string
		// instead of keeping the old value.
		accountDetail.setMedicalCarrier(txtInsuranceCarrier.getText().toString());
		accountDetail.setMedicalPhone(txtInsurancePhone.getText().toString());
		accountDetail.setEmergencyContact(txtEmergencyContact.getText().toString());
		accountDetail.setEmergencyPhone(txtEmergencyPhone.getText().toString());
		return true;
	}

	@Override
	public void saveUpdatedInfo() {
		// With no base account there is nothing to write into, so the fields are not read.
		if (getAccount() == null) {
			return;
		}

		if (getUpdatedAccount() == null) {
			// The base account is passed to setUpdatedAccount, and readPersonInfo then writes into
			// whatever getUpdatedAccount returns.
			setUpdatedAccount(getAccount());
		}
		readPersonInfo(getUpdatedAccount());
	}

	@Override
	public boolean hasDataChanged() {
		// This is true if any field differs from its tag; a tag that show never set is null, so
		// equals fails and a change is reported.
		return !(txtInsuranceCarrier.getText().toString().equals(txtInsuranceCarrier.getTag())
				&& txtInsurancePhone.getText().toString().equals(txtInsurancePhone.getTag())
				&& txtEmergencyContact.getText().toString().equals(txtEmergencyContact.getTag())
				&& txtEmergencyPhone.getText().toString().equals(txtEmergencyPhone.getTag())
		);
	}
}
