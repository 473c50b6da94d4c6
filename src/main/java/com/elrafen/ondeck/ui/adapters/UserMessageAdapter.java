/*
 * Shows message recipients, each with a name, an avatar and three delivery icons drawn green or
 * gray. Rows come from the adapter's own recipients list: getItem, getItemId and getCount all read
 * it, so setRecipients is how the shown rows change. The three flags given at construction say
 * which channels are in use, and an icon is green only when its channel is on and the person can
 * receive through it.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.views.ImageGroupView;

import java.util.ArrayList;
import java.util.List;

public class UserMessageAdapter extends ArrayAdapter<Person> {
    private List<Person> recipients;
    private boolean sendEmail, sendSMS, pushNotification;

    public UserMessageAdapter(Context context, boolean sendEmail, boolean sendSMS, boolean pushNotification) {
        super(context, R.layout.user_message_item);
        this.sendEmail = sendEmail;
        this.sendSMS = sendSMS;
        this.pushNotification = pushNotification;
        this.recipients = new ArrayList<Person>();
    }

    @Override
    public Person getItem(int position) {
        return recipients.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Row ids are person ids.
        return recipients.get(position).getId();
    }

    @Override
    public int getCount() {
        return recipients.size();
    }

    static class PersonViewHolder {
        TextView txtName;
        ImageView icEmail;
        ImageView icSMS;
        ImageView icPush;
        ImageGroupView avatarView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder;
        final Person person = recipients.get(position);
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.user_message_item, null);
            holder = new PersonViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.icEmail = (ImageView) convertView.findViewById(R.id.icEmail);
            holder.icSMS = (ImageView) convertView.findViewById(R.id.icSMS);
            holder.icPush = (ImageView) convertView.findViewById(R.id.icPush);
            holder.avatarView = (ImageGroupView) convertView.findViewById(R.id.avatarView);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }
        if (holder != null) {
            String imageUrl = "";
            // The avatar URL depends on the concrete type and is sized by the avatar view's width;
            // any other Person type gets an empty URL.
            if (person instanceof Account) {
                imageUrl = AvatarImageGroupView.getAvatarUrlById(holder.avatarView.getWidth(), holder.avatarView.getWidth(), person.getId());
            } else if (person instanceof Member) {
                imageUrl = Member.getImageUrl(person.getId(), holder.avatarView.getWidth());
            }
            holder.avatarView.setUrl(imageUrl, R.color.gray);
            holder.txtName.setText(person.getFullNameInList());
            // Email also needs a valid address, SMS defers to AMAUtilities, and push needs
            // isAccountOnDeckUser to be true.
            if (sendEmail && person.hasValidEmail()) {
                holder.icEmail.setImageResource(R.drawable.email_green);
            } else {
                holder.icEmail.setImageResource(R.drawable.email_gray);
            }
            if (sendSMS && AMAUtilities.Companion.checkValidSMSDelivery(person)) {
                holder.icSMS.setImageResource(R.drawable.sms_green);
            } else {
                holder.icSMS.setImageResource(R.drawable.sms_gray);
            }
            if (pushNotification && person.isAccountOnDeckUser()){
                holder.icPush.setImageResource(R.drawable.push_notification_green);
            } else {
                holder.icPush.setImageResource(R.drawable.push_notification_gray);
            }
        }
        return convertView;
    }

    public List<Person> getPersons() {
        return recipients;
    }

    /**
     * Keeps the caller's list itself and refreshes; later changes to that list show on the next
     * refresh.
     */
    public void setRecipients(List<Person> recipients) {
        this.recipients = recipients;
        notifyDataSetChanged();
    }
}
