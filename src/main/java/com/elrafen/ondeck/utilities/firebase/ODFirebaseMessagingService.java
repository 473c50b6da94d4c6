/*
 * Receives push traffic from Firebase Cloud Messaging. A new registration token is handed to
 * ApplicationDataManager. Each incoming message is copied into a PushMessage, dropped if its type
 * is disabled, and otherwise put at the front of the cached unread list. When a user and a team
 * are cached, the message is also shown in a dialog.
 */
package com.elrafen.ondeck.utilities.firebase;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.Map;

public class ODFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token)  {
        super.onNewToken(token);
        LogUtils.d("New Push Token received");
        ApplicationDataManager.setPushNotificationTokenOnRef(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushMessage messageReceived = new PushMessage();
        messageReceived.setFrom(remoteMessage.getFrom());
        LogUtils.i("ODFirebaseMessagingService onMessageReceived From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtils.i("Message data payload: " + remoteMessage.getData());
            // Sent time, message id and collapse key are copied only when a data payload exists,
            // so a notification-only message leaves them unset.
            messageReceived.setSentTime(remoteMessage.getSentTime());
            messageReceived.setMessageId(remoteMessage.getMessageId());
            messageReceived.setCollapseKey(remoteMessage.getCollapseKey());

            // Keys are compared ignoring case, so both "MessageType" and "messagetype" set the
            // type. Every pair, known or not, is also stored as an extra. If two keys differ only
            // by case, the one met later in iteration wins.
            for (Map.Entry<String, String> payloadItem: remoteMessage.getData().entrySet()) {
                if("messageType".equalsIgnoreCase(payloadItem.getKey())) messageReceived.setMessageType(payloadItem.getValue());
                if("updateTime".equalsIgnoreCase(payloadItem.getKey())) messageReceived.setUpdateTime(payloadItem.getValue());
                if("code".equalsIgnoreCase(payloadItem.getKey())) messageReceived.setCode(payloadItem.getValue());
                if("accountId".equalsIgnoreCase(payloadItem.getKey())) messageReceived.setAccountId(payloadItem.getValue());
                if("accountName".equalsIgnoreCase(payloadItem.getKey())) messageReceived.setAccountName(payloadItem.getValue());
                if("time".equalsIgnoreCase(payloadItem.getKey())) messageReceived.setTime(payloadItem.getValue());
                if("body".equalsIgnoreCase(payloadItem.getKey())) messageReceived.setBody(payloadItem.getValue());
                messageReceived.setExtra(payloadItem.getKey(), payloadItem.getValue());
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogUtils.i("Message Notification Body: " + remoteMessage.getNotification().getBody());
            // This runs after the data loop, so when both payloads are present the notification
            // body replaces a "body" data value.
            messageReceived.setBody(remoteMessage.getNotification().getBody());
        }

        // Filter out message types that are not supported by OnDeck app
        if (!TextUtils.isEmpty(messageReceived.getMessageType()) && OnDeckConfiguration.isMessageTypeDisabled(messageReceived.getMessageType())) {
            LogUtils.i("OnDeck unsupported message type: " + messageReceived.getMessageType());
            return;
        }

        // Index 0 keeps the list newest first. The message is stored even when no dialog is shown
        // below.
        CacheDataManager.getUnreadPushNotificationMessages().add(0, messageReceived); //Add very new message to top

        //Only notify for user logged in
        if(CacheDataManager.getCurrentUser() != null && CacheDataManager.getCurrentTeam() != null)
           CoreAppService.getInstance().displayNewPushNotificationMessageDialog(messageReceived);
    }


}
