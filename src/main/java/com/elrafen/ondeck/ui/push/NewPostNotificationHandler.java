/*
 * Handles "feedNotification" messages with the inherited post-opening action from the scrapbook
 * sharing handler and changes only its label.
 */
package com.elrafen.ondeck.ui.push;

import com.elrafen.core.R;

public class NewPostNotificationHandler extends ScrapBookSharingNotificationHandler {
    @Override
    public String getMessageType() {
        return "feedNotification";
    }

    @Override
    protected int primaryActionLabelId() {
        return R.string.label_view_post;
    }
}
