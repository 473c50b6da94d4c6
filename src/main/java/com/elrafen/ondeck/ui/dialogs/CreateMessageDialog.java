/*
 * Shows a multi-select dialog where the user picks Email, SMS and/or Push Notification for a
 * message to a list of people, or to people tied to calendar items. The static show overloads
 * reuse one lazily created instance and store the targets through setPersons or setAttendances.
 * Each of those sets messageRecipients and calls checkEnable, which picks one of three counting
 * routines to fill the enable flags and the "n/m valid" strings. showImpl then reads that shared
 * state to style rows and enable checkboxes. On confirm it logs one analytics event per chosen
 * channel and hands the choice to DialogHelper, so a setter must run before showImpl.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.iinterface.IHeaderExtendedDecorationItem;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class CreateMessageDialog {

    /**
     * Single shared instance. Fields set by an earlier show call stay in place until a later
     * setter overwrites them.
     */
    private static CreateMessageDialog _instance;
    /**
     * Row subtitles in the form "deliverable/total valid", written by the checkEnableFor methods
     * and shown under each channel in decorate.
     */
    private String emailValid;
    private String smsValid;
    private String pushValid;
    /**
     * People to message. Copied from the caller in the users path, or rebuilt from cached accounts
     * in the attendees path.
     */
    private List<Person> recipients;
    private List<ICalendarUIModel> attendances;
    /**
     * Together with hasDisablePush, decides whether the push row is hidden.
     */
    private boolean isMember = false;
    /**
     * Chooses which checkEnableFor routine runs, which DialogHelper call sends the message and
     * which analytics category is used.
     */
    private Constants.MESSAGE_RECIPIENTS messageRecipients = Constants.MESSAGE_RECIPIENTS.USERS;

    /**
     * Per-channel availability: dims the row icon and text and enables or disables its checkbox.
     */
    private boolean isEmailEnable = false;
    private boolean isSmsEnable = false;
    private boolean isPushEnable = false;

    /**
     * Delivery channels offered as rows. Their toString text is the row title.
     */
    private enum MessageType {

        EMAIL, SMS, PUSH;

        @Override
        public String toString() {
            String baseString = super.toString();
            switch (this) {
                case EMAIL:
                    return "Email";
                case SMS:
                    return "SMS";
                case PUSH:
                    return "Push Notification";
                default:
                    // Fallback to the constant's own name. None of the three constants reaches
                    // this branch.
                    return baseString;
            }
        }
    }

    public static void show(List<? extends Person> recipients, boolean isMember) {
        show(recipients, isMember, true);
    }

    /**
     * Returns without showing anything when the list is null or empty. hasDisablePush is forwarded
     * so the push row can be hidden for members.
     */
    public static void show(List<? extends Person> recipients, boolean isMember, boolean hasDisablePush) {
        if (CollectionUtils.isEmpty(recipients))
            return;
        if (_instance == null)
            _instance = new CreateMessageDialog();
        _instance.setPersons(recipients, isMember);
        _instance.showImpl(hasDisablePush);
    }

    /**
     * Unlike the person overload, this one does not check for an empty list. It always passes
     * false, so the push row is never hidden in this path.
     */
    public static void show(List<ICalendarUIModel> recipients, Constants.MESSAGE_RECIPIENTS messageRecipientType) {
        if (_instance == null)
            _instance = new CreateMessageDialog();
        _instance.setAttendances(recipients, messageRecipientType);
        _instance.showImpl(false);
    }


    /**
     * Counts each recipient's email, SMS and push eligibility. With 4 people of whom 3 are
     * SMS-deliverable, smsValid becomes "3/4 valid" and SMS is enabled.
     */
    private void checkEnableForUsers() {
        // On an empty list only the flags are cleared. The valid strings keep whatever text an
        // earlier call left.
        if (CollectionUtils.isEmpty(recipients)) {
            isEmailEnable = false;
            isSmsEnable = false;
            isPushEnable = false;
            return;
        }
        int validEmailCount = 0;
        int validEmailDeliverable = 0;
        int validSMSDeliverable = 0;
        int validPushDeliverable = 0;

        for (Person person : recipients) {
            if (person.hasValidEmail())
                validEmailCount++;
            if (person.isEmailDeliverable())
                validEmailDeliverable++;
            if (person.isSMSDeliverable())
                validSMSDeliverable++;
            if (person.isAccountOnDeckUser())
                validPushDeliverable++;
        }

        // Email needs at least one deliverable and at least one valid address. With 3 deliverable
        // but 0 valid, Email is disabled even though emailValid still reads "3/x valid".
        isEmailEnable = validEmailDeliverable > 0 && validEmailCount > 0;
        isSmsEnable = validSMSDeliverable > 0;
        isPushEnable = validPushDeliverable > 0;

        pushValid = String.format("%d/%d valid", validPushDeliverable, recipients.size());
        emailValid = String.format("%d/%d valid", validEmailDeliverable, recipients.size());
        smsValid = String.format("%d/%d valid", validSMSDeliverable, recipients.size());
    }

    /**
     * Flattens every calendar item's members into recipients through the cached account lookup,
     * then counts them the same way as the users path.
     */
    private void checkEnableForAttendees() {
        if (CollectionUtils.isEmpty(attendances)) {
            isEmailEnable = false;
            isSmsEnable = false;
            isPushEnable = false;
            return;
        }

        recipients = new ArrayList<>();

        Person person;
        for (ICalendarUIModel model : attendances) {
            for (Member objMember : model.getListMemberOfCalendar()) {
                // Members without a cached account are dropped, so they count toward neither the
                // numerator nor the total.
                person = UserDataManager.getCachedAccountById(objMember.getAccountIdByMember());
                if (person != null) {
                    // There is no duplicate check: a member found in two calendar items is added
                    // twice, so one person yields "2/2 valid".
                    recipients.add(person);
                }
            }
        }

        int validEmailCount = 0;
        int validEmailDeliverable = 0;
        int validSMSDeliverable = 0;
        int validPushDeliverable = 0;

        for (Person item : recipients) {
            if (item.hasValidEmail())
                validEmailCount++;
            if (item.isEmailDeliverable())
                validEmailDeliverable++;
            if (item.isSMSDeliverable())
                validSMSDeliverable++;
            if (item.isAccountOnDeckUser())
                validPushDeliverable++;
        }

        isEmailEnable = validEmailDeliverable > 0 && validEmailCount > 0;
        isSmsEnable = validSMSDeliverable > 0;
        isPushEnable = validPushDeliverable > 0;

        pushValid = String.format("%d/%d valid", validPushDeliverable, recipients.size());
        emailValid = String.format("%d/%d valid", validEmailDeliverable, recipients.size());
        smsValid = String.format("%d/%d valid", validSMSDeliverable, recipients.size());
    }

    /**
     * Gathers coach and instructor accounts from every calendar item and counts email and SMS
     * eligibility over them. Push is not counted.
     */
    private void checkEnableForMentors() {
        if (CollectionUtils.isEmpty(attendances)) {
            isEmailEnable = false;
            isSmsEnable = false;
            isPushEnable = false;
            return;
        }

        List<Account> allAccounts = new ArrayList<>();

        for (ICalendarUIModel model : attendances) {
            if (model.getCalendarCoachAccounts() != null) {
                allAccounts.addAll(model.getCalendarCoachAccounts());
            }
            if (model.getCalendarInstructorAccounts() != null) {
                allAccounts.addAll(model.getCalendarInstructorAccounts());
            }
        }

        int validEmailCount = 0;
        int validEmailDeliverable = 0;
        int validSMSDeliverable = 0;

        for (Account item : allAccounts) {
            if (item.hasValidEmail())
                validEmailCount++;
            if (item.isEmailDeliverable())
                validEmailDeliverable++;
            if (item.isSMSDeliverable())
                validSMSDeliverable++;
        }

        isEmailEnable = validEmailDeliverable > 0 && validEmailCount > 0;
        isSmsEnable = validSMSDeliverable > 0;
        // Push is always enabled here, even when no accounts are found.
        isPushEnable = true;

        // Push reports all accounts as valid: 5 accounts gives "5/5 valid".
        pushValid = String.format("%d/%d valid", allAccounts.size(), allAccounts.size());
        emailValid = String.format("%d/%d valid", validEmailDeliverable, allAccounts.size());
        smsValid = String.format("%d/%d valid", validSMSDeliverable, allAccounts.size());
    }

    /**
     * Anything other than ATTENDEES or MENTORS, including USERS, falls through to the plain person
     * list.
     */
    private void checkEnable() {
        if (messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES) {
            checkEnableForAttendees();
        } else if (messageRecipients == Constants.MESSAGE_RECIPIENTS.MENTORS) {
            checkEnableForMentors();
        } else {
            checkEnableForUsers();
        }
    }

    /**
     * Copies the caller's list so later changes to it do not affect this dialog, then recomputes
     * availability.
     */
    protected void setPersons(List<? extends Person> recipients, boolean isMember) {
        this.messageRecipients = Constants.MESSAGE_RECIPIENTS.USERS;
        this.recipients = new ArrayList<>(recipients);
        this.isMember = isMember;

        checkEnable();
    }

    /**
     * Leaves isMember as the previous setPersons call set it.
     */
    private void setAttendances(List<ICalendarUIModel> attendances, Constants.MESSAGE_RECIPIENTS messageType) {
        this.messageRecipients = messageType;
        this.attendances = new ArrayList<>(attendances);

        checkEnable();
    }

    protected void showImpl() {
        showImpl(true);
    }

    /**
     * The parameter is copied into a final local so the anonymous decorator can read it.
     */
    protected void showImpl(boolean hasEnablePushDialog) {
        Context activity = CoreAppService.getInstance().getCurrentActivity();

        final boolean hasDisablePush = hasEnablePushDialog;

        // Every channel is offered as a row, and Email is passed as the initial selection.
        List<MessageType> availableOptions = Arrays.asList(MessageType.values());
        List<MessageType> selectedOptions = Arrays.asList(MessageType.EMAIL);
        GuiUtil.showMultiSelection(activity, getTitleDialog(), availableOptions, selectedOptions, "Compose Message", "Cancel", new IHeaderExtendedDecorationItem<MessageType>() {
            @Override
            public View createHeaderView() {
                return getHeaderView();
            }

            // Styles one row: the title text, a green or gray icon and full or half opacity
            // according to that channel's enable flag, plus its valid-count subtitle.
            @Override
            public void decorate(View convertView, int position, MessageType data, boolean isSelected) {
                float textAlpha = 1f;
                // Stays 0 for rows that match no case, meaning no icon resource is set.
                int emptyStateDrawable = 0;

                TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
                titleTextView.setGravity(Gravity.CENTER_VERTICAL);

                if (titleTextView != null) {
                    titleTextView.setText(data.toString());

                    switch (data) {
                        case EMAIL:
                            emptyStateDrawable = isEmailEnable ? R.drawable.email_green : R.drawable.email_gray;
                            textAlpha = isEmailEnable ? 1f : 0.5f;
                            break;
                        case SMS:
                            emptyStateDrawable = isSmsEnable ? R.drawable.sms_green : R.drawable.sms_gray;
                            textAlpha = isSmsEnable ? 1f : 0.5f;
                            break;
                        case PUSH:
                            emptyStateDrawable = isPushEnable ? R.drawable.push_notification_green : R.drawable.push_notification_gray;
                            textAlpha = isPushEnable ? 1f : 0.5f;
                            break;
                    }

                    convertView.setAlpha(textAlpha);

                    // update UI
                    ImageView iconImage = (ImageView) convertView.findViewById(R.id.icon);
                    // Layouts without an icon view get the drawable at the end of the title text
                    // instead.
                    if (iconImage != null) {
                        iconImage.setVisibility(View.VISIBLE);
                        iconImage.setImageResource(emptyStateDrawable);
                    } else {
                        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, emptyStateDrawable, 0);
                    }
                }

                TextView subTitleTextView = (TextView) convertView.findViewById(R.id.subTitleTextView);
                if (subTitleTextView != null) {
                    subTitleTextView.setVisibility(View.VISIBLE);
                    switch (data) {
                        case EMAIL:
                            subTitleTextView.setText(emailValid);
                            break;
                        case SMS:
                            subTitleTextView.setText(smsValid);
                            break;
                        case PUSH:
                            subTitleTextView.setText(pushValid);
                            break;
                    }
                }

                // Hides the row's containing layout for push only when hiding was requested and
                // the recipients are members.
                if ((data == MessageType.PUSH) && hasDisablePush && isMember) {
                    ((LinearLayout)convertView.getParent()).setVisibility(View.GONE);
                }
            }

            // Runs after decoration: makes the checkbox and the row clickable only for enabled
            // channels, and hides the push row under the same condition as decorate.
            @Override
            public void postSetup(View convertView, MessageType data) {
                CheckBox checkBox = (CheckBox)convertView.findViewById(com.vn.daltenor.R.id.checkbox);
                boolean checkBoxEnabled = false;
                if ((MessageType.EMAIL.equals(data) && isEmailEnable)
                        || (MessageType.SMS.equals(data) && isSmsEnable)
                        || (MessageType.PUSH.equals(data) && isPushEnable)) {
                    checkBoxEnabled = true;
                }

                checkBox.setEnabled(checkBoxEnabled);
                convertView.setEnabled(checkBoxEnabled);

                if ((data == MessageType.PUSH) && hasDisablePush && isMember) {
                    convertView.setVisibility(View.GONE);
                }
            }
        }, new IActionListener<List<MessageType>>() {

            // Called on confirm. An empty selection returns at once, with no analytics and no
            // message.
            @Override
            public boolean onAct(int i, List<MessageType> messageTypeList) {
                if (CollectionUtils.isEmpty(messageTypeList)) {
                    return false;
                }

                // One analytics event is sent per selected channel under the category that matches
                // the recipient type.
                String gaAction = getGACategoryString();
                if (messageTypeList.contains(MessageType.EMAIL)) {
                    sendGoogleAnalysticAction(gaAction, "send", "email");
                }
                if (messageTypeList.contains(MessageType.SMS)) {
                    sendGoogleAnalysticAction(gaAction, "send", "sms");
                }
                if (messageTypeList.contains(MessageType.PUSH)) {
                    sendGoogleAnalysticAction(gaAction, "send", "push");
                }

                // create message with message types by recipient type
                if (messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS) {
                    // Both branches cast the current activity to BaseActivity, so showing from any
                    // other activity type throws ClassCastException here.
                    DialogHelper.createMessageWithPersonList(((BaseActivity) activity), recipients,
                            messageTypeList.contains(MessageType.EMAIL),
                            messageTypeList.contains(MessageType.SMS),
                            messageTypeList.contains(MessageType.PUSH));
                } else {
                    // Attendee and mentor messages pass the calendar items and recipient type
                    // rather than the person list built in checkEnableForAttendees.
                    DialogHelper.createMessageForAttendances(((BaseActivity) activity), attendances, messageRecipients,
                            messageTypeList.contains(MessageType.EMAIL),
                            messageTypeList.contains(MessageType.SMS),
                            messageTypeList.contains(MessageType.PUSH));
                }

                return false;
            }
        });
    }

    /**
     * USERS maps to "ama_message", ATTENDEES to "attendance_member", and any other type, such as
     * MENTORS, to "attendance_coach".
     */
    protected String getGACategoryString(){
        return messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS ? "ama_message" :
                (messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES ? "attendance_member" : "attendance_coach");
    }

    /**
     * Adds the current account member count to every tracked action.
     */
    protected void sendGoogleAnalysticAction(String gaAction, String action, String label){
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(gaAction,
                action, label, CacheDataManager.getCurrentAccountMemberCount());
    }

    /**
     * Overridable hook. The base returns null, which createHeaderView hands on as the header.
     */
    protected View getHeaderView() {
        return null;
    }

    protected String getTitleDialog() {
        return "MESSAGE TYPE";
    }
}
