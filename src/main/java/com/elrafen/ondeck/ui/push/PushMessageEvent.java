/*
 * Event that carries a push message through the MessageEvent mechanism. The constructor does not
 * set the message, so it stays null until setPushMessage is called.
 */
package com.elrafen.ondeck.ui.push;

import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.entities.PushMessage;

public class PushMessageEvent extends MessageEvent {
    private PushMessage pushMessage;

    public PushMessageEvent(Object sender) {
        super(sender);
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }
}
