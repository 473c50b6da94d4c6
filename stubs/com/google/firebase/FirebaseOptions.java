// Stand-in for Firebase (FirebaseOptions): Firebase is not served here. Holds the project's options as given.
package com.google.firebase;

public final class FirebaseOptions {
    private final String projectId, applicationId, apiKey, gcmSenderId;

    private FirebaseOptions(Builder b) {
        projectId = b.projectId; applicationId = b.applicationId; apiKey = b.apiKey; gcmSenderId = b.gcmSenderId;
    }

    public String getProjectId() { return projectId; }
    public String getApplicationId() { return applicationId; }
    public String getApiKey() { return apiKey; }
    public String getGcmSenderId() { return gcmSenderId; }

    public static final class Builder {
        private String projectId, applicationId, apiKey, gcmSenderId;
        public Builder setProjectId(String v) { projectId = v; return this; }
        public Builder setApplicationId(String v) { applicationId = v; return this; }
        public Builder setApiKey(String v) { apiKey = v; return this; }
        public Builder setGcmSenderId(String v) { gcmSenderId = v; return this; }
        /**
         * Builds even with no field set; the Firebase SDK throws unless an application ID is set.
         */
        public FirebaseOptions build() { return new FirebaseOptions(this); }
    }
}
