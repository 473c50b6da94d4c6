// Stand-in for Firebase (Firebase In-App Messaging): Firebase is not served here. No campaigns are fetched, so no message is ever shown; the display hook is kept.
package com.google.firebase.inappmessaging.model;

public class Text {
    private final String text, hexColor;
    public Text(String text, String hexColor) { this.text = text; this.hexColor = hexColor; }
    public String getText() { return text; }
    public String getHexColor() { return hexColor; }
}
