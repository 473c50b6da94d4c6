/*
 * Shows the base account's medical details in a section that can be collapsed. inflateContentView
 * inflates the merged layout resource, registers two phone groups with bindPhoneGroup and wires
 * btnCollapse to open or close ltContent. The section starts closed. show fills values through
 * displayAMAValues with the "ama-accounts" specification and a callback that runs bindPhoneView
 * for each connected view. setPerson calls show, so the section redraws whenever the person
 * changes.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AccountMedicalView extends PersonInfoView {
	private View ltPhoneGroup1, ltPhoneGroup2;
	private ImageView btnCollapse;
	private LinearLayout ltContent;
	private View parentView;

	public AccountMedicalView(Context context) {
		super(context);
	}

	public AccountMedicalView(Context context,
	                          AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(
				CoreAppService.getMergedResourceId(R.layout.account_medical_view), this);
		parentView = view;
		ltPhoneGroup1 = view.findViewById(R.id.ltPhoneGroup_1_1);
		ltPhoneGroup2 = view.findViewById(R.id.ltPhoneGroup_1_2);
		bindPhoneGroup(ltPhoneGroup1, ltPhoneGroup2);
		btnCollapse = view.findViewById(R.id.btnCollapse);
		// The lambda reads ltContent only when clicked, after the next line has assigned it; a
		// click opens the content when it is hidden and closes it otherwise.
		btnCollapse.setOnClickListener((v) -> toggleAccountView(ltContent.getVisibility() == GONE));
		ltContent = view.findViewById(R.id.ltContent);
		// This has to follow both lookups, because toggleAccountView uses ltContent and
		// btnCollapse.
		toggleAccountView(false);
		return view;
	}

	@Override
	public void setPerson(Person person) {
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
				(displayAll, amaField, connectedView) -> bindPhoneView((View) connectedView));
	}

	/**
	 * The phone group is the phone view's parent, and views with no parent or no "img" view in
	 * that parent are skipped. The group's tag is taken from the phone view's R.id.tag_data tag,
	 * not from the displayed text, and is set only when a value is displayed and that tag is
	 * non-empty.
	 */
	private void bindPhoneView(View phoneView) {
		boolean hasValue = this.hasDisplayedValue(phoneView);
		ViewGroup phoneGroupView = (ViewGroup) phoneView.getParent();
		if (phoneGroupView == null || phoneGroupView.findViewWithTag("img") == null) {
			return;
		}

		phoneGroupView.findViewWithTag("img").setVisibility(hasValue ? VISIBLE : GONE);
		String phoneNumber = (String) phoneView.getTag(R.id.tag_data);
		if (hasValue && !TextUtils.isEmpty(phoneNumber)) {
			phoneGroupView.setTag(phoneNumber);
		}
	}

	/**
	 * This sets ltContent's visibility and the button arrow together: an up arrow when the content
	 * is open, a down arrow when it is closed.
	 */
	protected void toggleAccountView(boolean isVisible) {
		ltContent.setVisibility(isVisible ? VISIBLE : GONE);
		btnCollapse.setImageDrawable(UIHelper.getDrawable(
				isVisible ? R.drawable.arrow_up_button_blue : R.drawable.arrow_down_button_blue));
	}

}
