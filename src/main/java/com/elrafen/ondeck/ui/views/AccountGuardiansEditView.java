/*
 * Edits the names and phone numbers of an account's two guardians. inflateContentView builds ten
 * edit fields, and show copies guardian 1 and guardian 2 from the updated account into them. show
 * also stores each field's loaded text in that field's tag, and hasDataChanged later compares the
 * current text against it. saveUpdatedInfo uses the base account when no updated account is set,
 * then readPersonInfo writes the field text back as two new Guardian objects. inflateContentView
 * must run first, because every other method uses the fields it assigns.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Guardian;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODEditText;

public class AccountGuardiansEditView extends PersonInfoView {
	private ODEditText txtFirstname1;
	private ODEditText txtLastname1;
	private ODEditText txtHomePhone1;
	private ODEditText txtMobilePhone1;
	private ODEditText txtWorkPhone1;

	private ODEditText txtFirstname2;
	private ODEditText txtLastname2;
	private ODEditText txtHomePhone2;
	private ODEditText txtMobilePhone2;
	private ODEditText txtWorkPhone2;

	public AccountGuardiansEditView(Context context) {
		super(context);
	}

	public AccountGuardiansEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.account_guardians_edit_view, this);
		txtFirstname1 = view.findViewById(R.id.txtFirstname1);
		txtLastname1 = view.findViewById(R.id.txtLastname1);
		txtHomePhone1 = view.findViewById(R.id.txtHomePhone1);
		txtMobilePhone1 = view.findViewById(R.id.txtMobilePhone1);
		txtWorkPhone1 = view.findViewById(R.id.txtWorkPhone1);
		txtFirstname2 = view.findViewById(R.id.txtFirstname2);
		txtLastname2 = view.findViewById(R.id.txtLastname2);
		txtHomePhone2 = view.findViewById(R.id.txtHomePhone2);
		txtMobilePhone2 = view.findViewById(R.id.txtMobilePhone2);
		txtWorkPhone2 = view.findViewById(R.id.txtWorkPhone2);
		// The array order is the next-field order: guardian 1's first name, last name, home,
		// mobile and work phone, then the same five fields for guardian 2.
		ODEditText[] editTextList = new ODEditText[]{txtFirstname1, txtLastname1, txtHomePhone1, txtMobilePhone1, txtWorkPhone1,
				txtFirstname2, txtLastname2, txtHomePhone2, txtMobilePhone2, txtWorkPhone2
		};
		// The loop stops one short of the end so that editTextList[i + 1] stays in range; guardian
		// 2's work phone, the last field, gets no next control.
		for (int i = 0; i < editTextList.length - 1; i++) {
			editTextList[i].setNextControlNavigation(editTextList[i + 1]);
		}

		UIHelper.makeClearableEditText(txtFirstname1);
		UIHelper.makeClearableEditText(txtLastname1);
		UIHelper.makeClearableEditText(txtHomePhone1);
		UIHelper.makeClearableEditText(txtMobilePhone1);
		UIHelper.makeClearableEditText(txtWorkPhone1);

		UIHelper.makeClearableEditText(txtFirstname2);
		UIHelper.makeClearableEditText(txtLastname2);
		UIHelper.makeClearableEditText(txtHomePhone2);
		UIHelper.makeClearableEditText(txtMobilePhone2);
		UIHelper.makeClearableEditText(txtWorkPhone2);
		return view;
	}

	@Override
	public void show() {
		// show reads the updated account, not getAccount; if there is none, or it has no detail,
		// the fields keep their text and their tags are not set.
		Account updatedAccount = this.getUpdatedAccount();
		AccountDetail accountDetail = updatedAccount == null ? null : updatedAccount.getDetailInfo();
		if (accountDetail == null) {
			return;
		}

		Guardian guardian1 = accountDetail.getGuardian1();
		if (guardian1 != null) {
			txtHomePhone1.setText(guardian1.getHomePhone());
			txtMobilePhone1.setText(guardian1.getCellPhone());
			txtWorkPhone1.setText(guardian1.getWorkPhone());
			txtFirstname1.setText(guardian1.getFirstName());
			txtLastname1.setText(guardian1.getLastName());
			// Each tag is read back from the field after setText, so it holds the same String form
			// that hasDataChanged compares with getText().toString().
			txtHomePhone1.setTag(txtHomePhone1.getText().toString());
			txtMobilePhone1.setTag(txtMobilePhone1.getText().toString());
			txtWorkPhone1.setTag(txtWorkPhone1.getText().toString());
			txtFirstname1.setTag(txtFirstname1.getText().toString());
			txtLastname1.setTag(txtLastname1.getText().toString());
		}

		// Guardian 2 is handled on its own; if it is null, its five fields keep their previous
		// text and tags.
		Guardian guardian2 = accountDetail.getGuardian2();
		if (guardian2 != null) {
			txtHomePhone2.setText(guardian2.getHomePhone());
			txtMobilePhone2.setText(guardian2.getCellPhone());
			txtWorkPhone2.setText(guardian2.getWorkPhone());
			txtFirstname2.setText(guardian2.getFirstName());
			txtLastname2.setText(guardian2.getLastName());
			txtHomePhone2.setTag(txtHomePhone2.getText().toString());
			txtMobilePhone2.setTag(txtMobilePhone2.getText().toString());
			txtWorkPhone2.setTag(txtWorkPhone2.getText().toString());
			txtFirstname2.setTag(txtFirstname2.getText().toString());
			txtLastname2.setTag(txtLastname2.getText().toString());
		}
	}

	@Override
	public boolean readPersonInfo(Account account) {
		// Nothing is written and false is returned when the account or its detail is missing.
		AccountDetail accountDetail = account == null ? null : account.getDetailInfo();
		if (accountDetail == null) {
			return false;
		}

		// The arguments go in the order mobile, work, home, last name, first name; reordering them
		// would store values in the wrong Guardian fields. Both guardians are replaced on every
		// call, even when all their fields are empty.
		Guardian guardian1 = new Guardian(
				txtMobilePhone1.getText().toString(),
				txtWorkPhone1.getText().toString(),
				txtHomePhone1.getText().toString(),
				txtLastname1.getText().toString(),
				txtFirstname1.getText().toString());
		accountDetail.setGuardian1(guardian1);

		Guardian guardian2 = new Guardian(
				txtMobilePhone2.getText().toString(),
				txtWorkPhone2.getText().toString(),
				txtHomePhone2.getText().toString(),
				txtLastname2.getText().toString(),
				txtFirstname2.getText().toString());
		accountDetail.setGuardian2(guardian2);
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
		// This returns true as soon as any of the ten fields differs from its tag. A field whose
		// tag was never set has a null tag, so equals fails and the view reports a change. That
		// happens when show returned early or when that guardian was null.
		return !(txtFirstname1.getText().toString().equals(txtFirstname1.getTag())
				&& txtLastname1.getText().toString().equals(txtLastname1.getTag())
				&& txtHomePhone1.getText().toString().equals(txtHomePhone1.getTag())
				&& txtMobilePhone1.getText().toString().equals(txtMobilePhone1.getTag())
				&& txtWorkPhone1.getText().toString().equals(txtWorkPhone1.getTag())

				&& txtFirstname2.getText().toString().equals(txtFirstname2.getTag())
				&& txtLastname2.getText().toString().equals(txtLastname2.getTag())
				&& txtHomePhone2.getText().toString().equals(txtHomePhone2.getTag())
				&& txtMobilePhone2.getText().toString().equals(txtMobilePhone2.getTag())
				&& txtWorkPhone2.getText().toString().equals(txtWorkPhone2.getTag())
		);
	}
}
