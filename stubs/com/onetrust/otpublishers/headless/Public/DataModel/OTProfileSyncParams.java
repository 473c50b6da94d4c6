// Stand-in for the OneTrust consent SDK (OTProfileSyncParams): no consent service is reached here. startSDK fails,
// so the app runs as if no consent data could be loaded.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTProfileSyncParams {
    private final String syncProfile, syncProfileAuth, identifier;

    private OTProfileSyncParams(OTProfileSyncParamsBuilder b) {
        syncProfile = b.syncProfile;
        syncProfileAuth = b.syncProfileAuth;
        identifier = b.identifier;
    }

    public String getSyncProfile() { return syncProfile; }
    public String getSyncProfileAuth() { return syncProfileAuth; }
    public String getIdentifier() { return identifier; }

    public static class OTProfileSyncParamsBuilder {
        private String syncProfile, syncProfileAuth, identifier;

        public static OTProfileSyncParamsBuilder newInstance() { return new OTProfileSyncParamsBuilder(); }

        public OTProfileSyncParamsBuilder setSyncProfile(String v) { syncProfile = v; return this; }
        public OTProfileSyncParamsBuilder setSyncProfileAuth(String v) { syncProfileAuth = v; return this; }
        public OTProfileSyncParamsBuilder setIdentifier(String v) { identifier = v; return this; }
        public OTProfileSyncParams build() { return new OTProfileSyncParams(this); }
    }
}
