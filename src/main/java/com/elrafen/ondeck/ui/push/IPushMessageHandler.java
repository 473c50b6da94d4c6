package com.elrafen.ondeck.ui.push;

import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.PushMessage;

/**
 * Handles one type of push message: PushMessageManager finds the handler by the message type, and
 * the message dialog shows the handler's actions as buttons.
 */
public interface IPushMessageHandler {

    /**
     * The message type (PushMessage.getMessageType()) this handler takes.
     */
    String getMessageType();

    /**
     * The main action offered for the message, or null when the message cannot be opened.
     */
    Action getPrimaryAction(PushMessage pushMessage);

    /**
     * A second action offered beside the main one, or null.
     */
    Action getExtraAction(PushMessage pushMessage);

    /**
     * A button of the push message dialog: its label and what it does when tapped.
     */
    abstract class Action {
        private final int titleResourceId;

        public Action(int titleResourceId) {
            this.titleResourceId = titleResourceId;
        }

        /**
         * The string resource of the button label.
         */
        public int getTitleResourceId() {
            return titleResourceId;
        }

        public abstract void handle(MainActivity activity, PushMessage pushMessage);
    }
}
