// Stand-in for Firebase (Firebase In-App Messaging): Firebase is not served here. No campaigns are fetched, so no message is ever shown; the display hook is kept.
package com.google.firebase.inappmessaging.model;

public enum MessageType { UNSUPPORTED, MODAL, IMAGE_ONLY, BANNER, CARD }
