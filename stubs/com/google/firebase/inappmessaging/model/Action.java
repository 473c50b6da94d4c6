// Stand-in for Firebase (Firebase In-App Messaging): Firebase is not served here. No campaigns are fetched, so no message is ever shown; the display hook is kept.
package com.google.firebase.inappmessaging.model;

public class Action {
    private final String actionUrl;
    private final Button button;

    private Action(String actionUrl, Button button) { this.actionUrl = actionUrl; this.button = button; }

    public String getActionUrl() { return actionUrl; }
    public Button getButton() { return button; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private String actionUrl;
        private Button button;
        public Builder setActionUrl(String url) { actionUrl = url; return this; }
        public Builder setButton(Button b) { button = b; return this; }
        public Action build() { return new Action(actionUrl, button); }
    }
}
