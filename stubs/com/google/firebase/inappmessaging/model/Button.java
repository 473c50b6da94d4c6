// Stand-in for Firebase (Firebase In-App Messaging): Firebase is not served here. No campaigns are fetched, so no message is ever shown; the display hook is kept.
package com.google.firebase.inappmessaging.model;

public class Button {
    private final Text text;
    private final String buttonHexColor;
    public Button(Text text, String buttonHexColor) { this.text = text; this.buttonHexColor = buttonHexColor; }
    public Text getText() { return text; }
    public String getButtonHexColor() { return buttonHexColor; }
}
