// Stand-in for Firebase (Firebase In-App Messaging): Firebase is not served here. No campaigns are fetched, so no message is ever shown; the display hook is kept.
package com.google.firebase.inappmessaging.model;

import java.util.Map;

public abstract class InAppMessage {
    private final CampaignMetadata campaignMetadata;
    private final MessageType messageType;
    private final Map<String, String> data;

    protected InAppMessage(CampaignMetadata campaignMetadata, MessageType messageType, Map<String, String> data) {
        this.campaignMetadata = campaignMetadata;
        this.messageType = messageType;
        this.data = data;
    }

    public CampaignMetadata getCampaignMetadata() { return campaignMetadata; }
    public MessageType getMessageType() { return messageType; }
    public Map<String, String> getData() { return data; }
    public String getCampaignId() { return campaignMetadata == null ? null : campaignMetadata.getCampaignId(); }
    public String getCampaignName() { return campaignMetadata == null ? null : campaignMetadata.getCampaignName(); }

    public Text getTitle() { return null; }
    public Text getBody() { return null; }
    public String getImageUrl() { return null; }
    public String getBackgroundHexColor() { return null; }
    public Button getActionButton() { return getAction() == null ? null : getAction().getButton(); }
    public Action getAction() { return null; }
}
