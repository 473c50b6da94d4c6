/*
 * Extends the message-composition dialog with a single shared instance and static settings that
 * persist across shows. These settings are a category override for analytics, a flag for routing
 * analytics events, and an optional member for a birthday header. When that member is set,
 * getHeaderView builds an avatar, a coloured countdown title and a description, and getTitleDialog
 * returns null. The member stays set until setSelectMember(null) is called. The three-argument
 * showView ignores empty lists, reuses the instance and resets its persons before showing.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class CreateHeaderMessageDialog extends CreateMessageDialog {
	
	private static CreateHeaderMessageDialog _instance;
	private static String _inputCategory;
	private static boolean sendMemberCount = true;
	private static Member selectMember;
	public static void setInputCategory(String category)
	{
		_inputCategory = category;
	}
	
	public static void setSendMemberCount(boolean bSend){
		CreateHeaderMessageDialog.sendMemberCount = bSend;
	}
	public static void setSelectMember(Member member){
		selectMember = member;
	}
	/**
	 * Calls show with true for the third argument, not the three-argument showView below.
	 */
	public static void showView(List<? extends Person> persons, boolean isSender)
	{
		CreateHeaderMessageDialog.show(persons, isSender,true);
	}
	public static void showView(List<? extends Person> persons, boolean isSender, boolean showCustomDialog)
	{
		// CollectionUtils.isEmpty treats null as empty, so a null or empty list returns without
		// showing anything.
		if (CollectionUtils.isEmpty(persons))
			return;
		
		// Created on first use and reused afterwards; only the persons are replaced on each call.
		if (_instance == null)
			_instance = new CreateHeaderMessageDialog();
		
		_instance.setPersons(persons, isSender);
		_instance.showImpl(showCustomDialog);
	}
	
	@Override
	protected View getHeaderView(){
		// Without a birthday member no header is built and the parent's title is used instead.
		if (selectMember == null){
			return null;
		}
		View head = LayoutInflater.from(CoreAppService.getInstance().getCurrentActivity()).inflate(R.layout.item_header_message_type, null, false);
		AvatarIndicatorImageGroupView avatarv = (AvatarIndicatorImageGroupView) head.findViewById(R.id.avatar);
		avatarv.setData(selectMember.getImageUrl(), R.color.gray, selectMember.getDateOfBirth(true));
		ODTextView titleTv = (ODTextView) head.findViewById(R.id.txt_title);
		setTitle(titleTv);
		ODTextView desTv = (ODTextView) head.findViewById(R.id.txt_des);
		desTv.setText("Send " + selectMember.getFullNameInList() + " a Birthday Message");
		return head;
	}
	
	@Override
	protected String getTitleDialog(){
		if (selectMember != null){
			return null;
		}
		return super.getTitleDialog();
	}
	
	/**
	 * The day difference chooses the wording and colour. 0 gives red "turns N today", 1 gives
	 * green "will be N tomorrow", and any other value, negative included, gives blue "will be N in
	 * D days". For example, a 5-day difference at age 12 gives "... will be 12 in 5 days".
	 */
	private void setTitle(ODTextView titleTv) {
		String name = selectMember.getFullNameInList() + " ";
		int color;
		String text;
		int day = Utils.getDayDifferent(selectMember.getDateOfBirth());
		if (day == 0){
			color = UIHelper.getResourceColor(R.color.primary_red);
			text = name + String.format("turns %d today", Utils.getYearsOld(selectMember.getDateOfBirth()));
		} else if (day == 1){
			color = UIHelper.getResourceColor(R.color.primary_green);
			text = name + String.format("will be %d tomorrow", Utils.getYearsOld(selectMember.getDateOfBirth()));
		} else {
			color = UIHelper.getResourceColor(R.color.primary_blue);
			text = name + String.format("will be %d in %d days", Utils.getYearsOld(selectMember.getDateOfBirth()), Utils.getDayDifferent(selectMember.getDateOfBirth()));
		}
		titleTv.setText(text);
		titleTv.setTextColor(color);
	}
	
	@Override
	protected String getGACategoryString()
	{
		// A non-empty category set through setInputCategory replaces the parent's category for
		// every analytics call.
		if (!TextUtils.isEmpty(_inputCategory))
		{
			return _inputCategory;
		}
		return super.getGACategoryString();
	}

	@Override
	protected void sendGoogleAnalysticAction(String category, String action, String label) {
		// sendMemberCount defaults to true. When it is false, the parent's handling is skipped and
		// the event goes straight to the app service with the same arguments.
		if (sendMemberCount){
			super.sendGoogleAnalysticAction(category, action, label);
		} else {
			CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action, label);
		}
	}
	
}
