/*
 * An abstract base view that holds the person being shown plus a separate, lazily made deep copy
 * used for edits, and default hooks (readPersonInfo, hasDataChanged, saveUpdatedInfo and others)
 * that subclasses override. Field values are shown through view tags: R.id.tag_data holds the
 * value and R.id.tag_empty_value the placeholder, and hasDisplayedValue and isEmptyValue read
 * both. A tap on a field goes from showActionsInfoIfValid to showActionPicker and then to
 * handleOnInfoClick, which calls, texts, emails or copies using the tag value. getAccount and
 * getMember cast the same person, so the caller must know its concrete type.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.core.messaging.MessageType;
import com.elrafen.core.messaging.NavMessageRouter;
import com.elrafen.core.messaging.RecipientDataType;
import com.elrafen.core.utilities.CommonUtils;
import com.elrafen.core.widgets.ActionsPicker;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewAMAInfo;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

public abstract class PersonInfoView extends BaseView {
    /**
     * Callback for subclasses to report errors, either as a BaseException or as plain text.
     */
    public interface PersonViewListener extends BaseViewListener {
        void onShowError(BaseException e);
        void onShowError(String error);
    }

    /**
     * person is the record as shown; updatedPerson is the editable copy, created on first use by
     * getUpdatedPerson.
     */
    private Person person;
    private Person updatedPerson;
    public PersonInfoView(Context context) {
        super(context);
    }

    public PersonInfoView(Context context, Person person) {
        super(context);
        setPerson(person);
    }

    public PersonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPerson(Person person) {
        this.person = person;
    }
    public Person getPerson() {
        return person;
    }
    public Account getAccount() {
        // Plain cast: a null person gives null, and a person that is not an Account throws
        // ClassCastException.
        return (Account)person;
    }
    public Member getMember() { return (Member)person; }

    public Account getUpdatedAccount() { return (Account)getUpdatedPerson(); }
    public void setUpdatedAccount(Account person) { setUpdatedPerson(person); }
    public Member getUpdatedMember() { return (Member)getUpdatedPerson(); }
    public void setUpdatedMember(Member person) { setUpdatedPerson(person); }
    /**
     * On the first read the copy is seeded from person; while person is null this returns null and
     * seeds nothing.
     */
    private Person getUpdatedPerson() {
        if(updatedPerson == null && getPerson() != null) setUpdatedPerson(getPerson());
            return updatedPerson;
        }
    /**
     * The serialize/deserialize round trip gives an independent object, so edits to updatedPerson
     * leave person untouched. If serializing throws IOException the same instance is shared
     * instead. On ClassNotFoundException updatedPerson keeps whatever it held before.
     */
    public void setUpdatedPerson(Person person) {
        try {
            // deep copy through serialization
            String buf = Utils.serializeObject(person);
                Object obj=Utils.deserializeObject(buf);
            updatedPerson = (Person)obj;
        } catch (IOException e) {
            e.printStackTrace();
            updatedPerson = person;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes on the result of readPersonInfo(Account) unchanged, so subclasses change validation
     * by overriding that overload.
     */
    public boolean readValidPersonInfo(Account account) {
        if(readPersonInfo(account)) {
            return true;
        } else {
            return false;
        }
    }
    public void presetEditTextTagValues() {
        presetEditTextTagValues(this);
    }
    /**
     * Walks the tree depth-first and sets the tag "" on every EditText and ODCompoundButton at any
     * depth. Those are matched before the ViewGroup branch, so their own children are never
     * visited.
     */
    private void presetEditTextTagValues(ViewGroup contanerView) {
        for (int i = 0; i < contanerView.getChildCount(); i++) {
            View child = contanerView.getChildAt(i);
            if(child instanceof EditText || child instanceof ODCompoundButton) {
                child.setTag ("");
            } else if(child instanceof ViewGroup){
                presetEditTextTagValues((ViewGroup) child);
            }
        }
    }

    /**
     * Default hooks: no change detected, reads always succeed, and save and restore do nothing
     * until a subclass overrides them.
     */
    public boolean hasDataChanged() { return false; }

    public boolean readPersonInfo(Account savedInfo) { return true; }

    public boolean readPersonInfo(Member savedInfo) { return true; };

    public void saveUpdatedInfo() {}

    public void restoreInstantState() {}

    protected void setVerifyingLabelToInputChanged(TextView textView, final View labelToShow,
                                                   final String labelContentToCompare) {
        textView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = textView.getText().toString();
                // The check reads the view's current text rather than s and is case-sensitive:
                // with "abc" to compare, typing "ab" hides the label and "abc" shows it.
                boolean valid = text.isEmpty() == false && text.equals(labelContentToCompare);
                labelToShow.setVisibility(valid?VISIBLE: GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    protected void showText(TextView tv, String text, String placeHolderText, int resColor) {
        // null, empty, whitespace-only and any casing of "none" all show the placeholder in
        // resColor. For example "  NONE " shows the placeholder, while " Ann " shows "Ann" and
        // keeps the current color.
        String trimText = text == null? null : text.trim();
        if(TextUtils.isEmpty(trimText)|| trimText.equalsIgnoreCase("none")) {
            tv.setText(placeHolderText);
            tv.setTextColor(resColor);
        } else {
            tv.setText(trimText);
        }
    }

    protected void showText(TextView tv, String value, int textColor) {
        // 0 means keep the TextView's current color.
        if(textColor != 0) {
            tv.setTextColor(textColor);
        }
        tv.setText(value);
    }

    public void updateRichTextContent(String html) {};

    protected void bindPhoneGroup(View... views) {
        // Tints each group's child tagged "img" blue, then makes the whole group dial the number
        // held in its plain tag, not in R.id.tag_data. With no tag the null reaches callPhone,
        // which ignores it; a tag that is not a String throws ClassCastException.
        int textColor = UIHelper.getResourceColor(getContext(), R.color.second_blue);
        for(View view: views) {
            ImageView img = view.findViewWithTag("img");
            if(img != null)
                DrawableHelper.changeDrawableColor(img, textColor);
        }

        for(View view: views) {
            view.setOnClickListener(__ -> callPhone((String) view.getTag()));
        }
    }

    public void callPhone(String phone) {
        // An empty or null number is ignored rather than starting a call.
        if(TextUtils.isEmpty(phone))
            return;
        UIHelper.callPhone(getContext(), phone);
    }

    public void sendSMS(boolean isMember) {
        Person person = getPerson();
        if(person == null) return;

        // Opens the shared compose screen with one recipient, the person id widened to long;
        // isMember picks member or account addressing.
        NavMessageRouter.Companion.openSendMessage(getContext(), MessageType.SMS, isMember? RecipientDataType.MEMBER: RecipientDataType.ACCOUNT, List.of((long) person.getId()));
    }

    public void sendMail(boolean isMember) {
        Person person = getPerson();
        if(person == null) return;
        // Email needs the ama_CAN_SEND_MESSAGES permission and returns silently without it;
        // sendSMS makes no such check.
        boolean isAllowSendMessageToAccount = PermissionHelper.Companion.isAllow("ama_CAN_SEND_MESSAGES");
        if(!isAllowSendMessageToAccount) return;

        NavMessageRouter.Companion.openSendMessage(getContext(), MessageType.EMAIL, isMember? RecipientDataType.MEMBER: RecipientDataType.ACCOUNT, List.of((long) person.getId()));
    }

    public boolean isCreatePerson() {
        // No person, or an id of 0 or less, counts as a record still being created.
        return getPerson() == null || getPerson().getId()<=0;
    }
    protected Pair<Boolean, String> getDataVisibilityString(String fieldCode, Person person, Function<Person, String> getValueFn) {
        DataViewAMAInfo dataViewAMAInfo = person == null? null :person.getDataViewAMAInfo();
        // With a DataViewAMAInfo the visibility rule for fieldCode decides the text; without one
        // the raw getter runs, and when person is null it receives null. The Boolean is true when
        // the result equals HIDDEN_STRING_VALUE.
        String dataValue = dataViewAMAInfo == null? getValueFn.apply(person):dataViewAMAInfo.getVisibilityString(fieldCode, person, getValueFn);
        boolean isHidden = Constants.HIDDEN_STRING_VALUE.equals(dataValue);
        return new Pair<>(isHidden, dataValue);
    }

    protected Pair<Boolean, String> getDataVisibilityString(String fieldCode, Function<Person, String> getValueFn) {
        // Uses getAssociatedPerson and returns null rather than a Pair when there is none, so
        // callers must check for null.
        Person person = getAssociatedPerson();
        if(person == null) return null;
        DataViewAMAInfo dataViewAMAInfo = person.getDataViewAMAInfo();
        String dataValue = dataViewAMAInfo == null? getValueFn.apply(person):dataViewAMAInfo.getVisibilityString(fieldCode, person, getValueFn);
        boolean isHidden = Constants.HIDDEN_STRING_VALUE.equals(dataValue);
        return new Pair<>(isHidden, dataValue);
    }

    protected Person getAssociatedPerson() {
        // Subclasses can override this to make the visibility lookups read another person.
        return getPerson();
    }

    protected boolean hasDisplayedValue(View view) {
        if(view == null) return false;
        if(view.getTag(R.id.tag_data) == null)
            return false;
        String displayedValue = (String) view.getTag(R.id.tag_data);
        String emptyValue = view.getTag(R.id.tag_empty_value) == null? "":  (String) view.getTag(R.id.tag_empty_value);
        // True only for a non-empty tag_data string that is neither HIDDEN_CODE nor the view's
        // empty placeholder (default ""). For example tag_data "-" with tag_empty_value "-" gives
        // false.
        return !Constants.HIDDEN_CODE.equals(displayedValue) && !TextUtils.isEmpty(displayedValue)
                && !emptyValue.equals(displayedValue);
    }
    protected boolean isEmptyValue(View view) {
        if(view == null) return true;
        if(view.getTag(R.id.tag_data) == null)
            return true;
        String displayedValue = (String) view.getTag(R.id.tag_data);
        String emptyValue = view.getTag(R.id.tag_empty_value) == null? "":  (String) view.getTag(R.id.tag_empty_value);
        // Not the opposite of hasDisplayedValue: a HIDDEN_CODE value is neither displayed nor
        // empty, so both methods return false for it.
        return !Constants.HIDDEN_CODE.equals(displayedValue) && (TextUtils.isEmpty(displayedValue)
                || emptyValue.equals(displayedValue));
    }

    public void setFullDetail(Person member) {}

    public void doExtraAfterAccountCreated(Account account) {}

    public void setDate(Date date) {

    }

    public void showPerson(Person person) {
        // The person must be set before show() so the rendering reads the new record.
        setPerson(person);
        show();
    }


    protected void setStateColorView(View view, boolean isActive) {
        // Only ImageView (tint) and TextView (text color) are styled; any other view is left as it
        // is.
        if(view instanceof ImageView) {
            DrawableHelper.changeDrawableColor((ImageView) view, UIHelper.getResourceColor(getContext(), isActive ? R.color.icon_mono_blue : R.color.second_text_color));
        } else if(view instanceof TextView) {
            ((TextView)view).setTextColor(UIHelper.getResourceColor(getContext(), isActive ? R.color.primary_blue_text: R.color.second_text_color));
        }
    }

    protected boolean isValidTxtSmsField(View view) {
        // The default accepts every field; subclasses return false to get the unverified-number
        // warning instead of SMS.
        return true;
    }

    public void validateAndSendSms(View view) {
        if(isValidTxtSmsField(view))
            sendSMS(getPerson() instanceof  Member);
        else {
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(R.string.label_unverified_sms));
        }
    }


    // action ids: 1 = copy, 2 = call, 3 = email, 4 = my email, 5 = sms
    protected void showActionPicker(View anchorView, View infoView, List<Integer> actions) {
        // Falls back to the anchor when the value view is not a TextView. Actions are listed in
        // the order call, SMS (only when the team has SMS enabled), member email, account email,
        // then copy, which is always added.
        infoView = infoView instanceof TextView? infoView: anchorView;
        int colorId = R.color.viewBackgroundColor;
        ArrayList<ActionsPicker.Action> actionList = new ArrayList<>();
        if(actions.contains(2))
            actionList.add(new ActionsPicker.Action("CALL", 2, colorId, R.drawable.ic_phone_blue));
        if(OrgContextManager.Companion.isTeamEnableSms() && actions.contains(5))
            actionList.add(new ActionsPicker.Action("SMS", 5, colorId, R.drawable.ic_message_blue));
        if(actions.contains(3))
            actionList.add(new ActionsPicker.Action("EMAIL", 3, colorId, R.drawable.ic_mail_ama));
        if(actions.contains(4))
            actionList.add(new ActionsPicker.Action("EMAIL", 4, colorId, R.drawable.ic_mail_ama));

        actionList.add(new ActionsPicker.Action("COPY", 1, colorId, R.drawable.ic_duplicated_blue));
        ActionsPicker popup = ActionsPicker.Companion.initInstance(getContext());
        popup.setActions(actionList);

        // Effectively final copy so the lambda can capture the reassigned infoView.
        View target = infoView;
        popup.setActionItemSelectedListener(item -> {
            // The value is checked again when an item is picked, and non-Integer items are
            // ignored.
            if(item instanceof Integer && hasDisplayedValue(target))
                handleOnInfoClick((Integer) item, target);
        });
        popup.setDecorator((view, action) -> {
            TextView tvAction = view.findViewById(R.id.tvName);
            ImageView imgIcon = view.findViewById(R.id.imgLeft);
            tvAction.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
            // The copy icon (tag 1) gets 10 dp of padding and the other icons 5 dp.
            int padding = (int)UIHelper.dpToPixel(action.getTag().equals(1) ? 10 : 5);
            imgIcon.setPadding(padding, padding, padding, padding);
        });
        popup.displayRightPopup(getContext(), anchorView, 0.35f, 0, 0);
    }


    protected void showActionsInfoIfValid(View anchorView, View valueView, List<Integer> actions) {
        valueView = valueView instanceof TextView? valueView: anchorView;
        // No popup opens for hidden or empty values.
        if(!hasDisplayedValue(valueView)) return;

        showActionPicker(anchorView, valueView, actions);
    }

    protected void handleOnInfoClick(Integer actionId, View target) {
            // Ids 3 and 4 both send email, as member and as account respectively; unknown ids do
            // nothing.
            switch (actionId) {
                case 2 : {
                    makePhoneCall(target);
                    break;
                }
                case 5 : {
                    validateAndSendSms(target);
                    break;
                }
                case 3 : {
                    sendMail(true);
                    break;
                }
                case 4 : {
                    sendMail(false);
                    break;
                }

                case 1 : {
                    copyToClipboard(target);
                    break;
                }
            }

    }

    protected void makePhoneCall(View target) {
        if(hasDisplayedValue(target)) {
            // The number comes from R.id.tag_data, not from the view's plain tag used by
            // bindPhoneGroup.
            String phoneNo = (String) target.getTag(R.id.tag_data);
            callPhone(phoneNo);
        }
    }

    protected void copyToClipboard(View target) {
        // Copies tag_data without checking it; the picker path has already checked it with
        // hasDisplayedValue.
        String copyValue = (String) target.getTag(R.id.tag_data);
        CommonUtils.Companion.copyToClipBoard(copyValue, getContext());
    }


    protected boolean isMemberBelongToLoggedAccount() {
        // Casts to Member and compares the member's owning account id with the id of the logged-in
        // account.
        return getMember() != null && getMember().getAccountId() == CacheDataManager.getCurrentLoggedInAccountId();
    }

    protected boolean isMe() {
        // Casts to Account and compares its own id with the id of the logged-in account.
        return getAccount() != null && getAccount().getId() == CacheDataManager.getCurrentLoggedInAccountId();
    }

}
