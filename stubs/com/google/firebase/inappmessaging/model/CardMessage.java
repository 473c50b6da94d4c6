// Stand-in for Firebase (Firebase In-App Messaging): Firebase is not served here. No campaigns are fetched, so no message is ever shown; the display hook is kept.
package com.google.firebase.inappmessaging.model;

import java.util.Map;

public class CardMessage extends InAppMessage {
    private final Text title, body;
    private final String imageUrl, backgroundHexColor;
    private final Action primaryAction, secondaryAction;

    public CardMessage(CampaignMetadata campaignMetadata, Text title, Text body, String imageUrl,
                       String backgroundHexColor, Action primaryAction, Action secondaryAction, Map<String, String> data) {
        super(campaignMetadata, MessageType.CARD, data);
        this.title = title;
        this.body = body;
        this.imageUrl = imageUrl;
        this.backgroundHexColor = backgroundHexColor;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override public Text getTitle() { return title; }
    @Override public Text getBody() { return body; }
    @Override public String getImageUrl() { return imageUrl; }
    @Override public String getBackgroundHexColor() { return backgroundHexColor; }
    @Override public Action getAction() { return primaryAction; }
    public Action getPrimaryAction() { return primaryAction; }
    public Action getSecondaryAction() { return secondaryAction; }
}
