// Stand-in for Firebase (Firebase In-App Messaging): Firebase is not served here. No campaigns are fetched, so no message is ever shown; the display hook is kept.
package com.google.firebase.inappmessaging.model;

public class CampaignMetadata {
    private final String campaignId, campaignName;
    private final boolean isTestMessage;
    public CampaignMetadata(String campaignId, String campaignName, boolean isTestMessage) {
        this.campaignId = campaignId; this.campaignName = campaignName; this.isTestMessage = isTestMessage;
    }
    public String getCampaignId() { return campaignId; }
    public String getCampaignName() { return campaignName; }
    public boolean getIsTestMessage() { return isTestMessage; }
}
