/*
 * Shows the two guardians of the base account without editing. inflateContentView inflates the
 * layout named by getViewResourceId, finds a name group and three phone groups per guardian, and
 * passes the six phone groups to bindPhoneGroup. show fills the layout through
 * DataViewSpecificationUIRenderer using the "ama-accounts" specification. It then adjusts each
 * name group and phone group according to the text that now appears. setPerson calls show, so the
 * view redraws whenever the person changes.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Person;

public class AccountGuardiansView extends PersonInfoView {
	private View parentView;
	protected View ltFullName1, ltHomePhoneGroup1, ltCellPhoneGroup1, ltWorkPhoneGroup1;
	protected View ltFullName2, ltHomePhoneGroup2, ltCellPhoneGroup2, ltWorkPhoneGroup2;

	public AccountGuardiansView(Context context) {
		super(context);
	}

	public AccountGuardiansView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A subclass can override getViewResourceId to supply another layout, which must still
		// contain every id looked up below.
		View view = layoutInflater.inflate(getViewResourceId(), this);
		parentView = view;
		ltFullName1 = view.findViewById(R.id.ltFullName1);
		ltHomePhoneGroup1 = view.findViewById(R.id.ltPhoneGroup_1_1);
		ltCellPhoneGroup1 = view.findViewById(R.id.ltPhoneGroup_1_2);
		ltWorkPhoneGroup1 = view.findViewById(R.id.ltPhoneGroup_1_3);

		ltFullName2 = view.findViewById(R.id.ltFullName2);
		ltHomePhoneGroup2 = view.findViewById(R.id.ltPhoneGroup_2_1);
		ltCellPhoneGroup2 = view.findViewById(R.id.ltPhoneGroup_2_2);
		ltWorkPhoneGroup2 = view.findViewById(R.id.ltPhoneGroup_2_3);
		bindPhoneGroup(ltHomePhoneGroup1, ltCellPhoneGroup1, ltWorkPhoneGroup1,
				ltHomePhoneGroup2, ltCellPhoneGroup2, ltWorkPhoneGroup2);

		return view;
	}

	protected int getViewResourceId() {
		return R.layout.account_guardians_view;
	}

	/**
	 * Phone groups are searched by tag, "phoneText" for the number and "img" for the icon; a group
	 * without a "phoneText" view is left untouched.
	 */
	private void renderPhoneGroup(ViewGroup phoneGroupView) {
		TextView txtPhone = phoneGroupView.findViewWithTag("phoneText");
		if (txtPhone == null) {
			return;
		}
		boolean hasValue = this.hasDisplayedValue(txtPhone);
		View ivImage = phoneGroupView.findViewWithTag("img");
		// The icon is shown only when the number has a displayed value, and only then does the
		// group's tag receive that text.
		ivImage.setVisibility(hasValue ? VISIBLE : GONE);
		if (hasValue) {
			phoneGroupView.setTag(txtPhone.getText());
		}
	}

	/**
	 * Name views are searched by the tags "fName" and "lName" inside the group.
	 */
	private void renderFullName(ViewGroup fullNameGroupView) {
		TextView txtFName = fullNameGroupView.findViewWithTag("fName");
		TextView txtLName = fullNameGroupView.findViewWithTag("lName");
		boolean isEmptyFName = !this.hasDisplayedValue(txtFName);
		boolean isEmptyLName = !this.hasDisplayedValue(txtLName);

		// Separate the first name from a displayed last name with a comma
		String textTemplate = isEmptyLName ? "%s" : "%s,";
		// For example, first name "Ann" with last name "Lee" becomes "Ann," beside "Lee"; with no
		// last name, the first-name text is written back unchanged.
		txtFName.setText(String.format(textTemplate, txtFName.getText()));
		// Both empty: the first-name view stays visible and the last-name view is hidden. Both
		// present: both views are shown.
		if (isEmptyFName && isEmptyLName) {
			txtFName.setVisibility(VISIBLE);
			txtLName.setVisibility(GONE);
		} else {
			// When exactly one name is empty, only the other view stays visible.
			txtFName.setVisibility(isEmptyFName ? GONE : VISIBLE);
			txtLName.setVisibility(isEmptyLName ? GONE : VISIBLE);
		}
	}

	@Override
	public void setPerson(Person person) {
		// show runs after the base class has stored the person, so it renders the new account's
		// values.
		super.setPerson(person);
		this.show();
	}

	@Override
	public void show() {
		Account account = this.getAccount();
		AccountDetail accountDetail = account == null ? null : account.getDetailInfo();
		if (accountDetail == null) {
			return;
		}
		DataViewSpecificationUIRenderer.displayAMAValues(getContext(), (ViewGroup) parentView, account,
				DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts"),
				null);

		// These steps read the text that displayAMAValues has just written, so they must run after
		// it.
		renderFullName((ViewGroup) ltFullName1);
		renderPhoneGroup((ViewGroup) ltHomePhoneGroup1);
		renderPhoneGroup((ViewGroup) ltCellPhoneGroup1);
		renderPhoneGroup((ViewGroup) ltWorkPhoneGroup1);

		renderFullName((ViewGroup) ltFullName2);
		renderPhoneGroup((ViewGroup) ltHomePhoneGroup2);
		renderPhoneGroup((ViewGroup) ltCellPhoneGroup2);
		renderPhoneGroup((ViewGroup) ltWorkPhoneGroup2);
	}

}
