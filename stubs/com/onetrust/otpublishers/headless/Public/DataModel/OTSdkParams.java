// Stand-in for the OneTrust consent SDK (OTSdkParams): no consent service is reached here. startSDK fails,
// so the app runs as if no consent data could be loaded.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTSdkParams {
    private final String otCountryCode, otRegionCode;
    private final OTProfileSyncParams profileSyncParams;

    private OTSdkParams(SdkParamsBuilder b) {
        otCountryCode = b.countryCode;
        otRegionCode = b.regionCode;
        profileSyncParams = b.profileSyncParams;
    }

    public String getOtCountryCode() { return otCountryCode; }
    public String getOtRegionCode() { return otRegionCode; }
    public OTProfileSyncParams getProfileSyncParams() { return profileSyncParams; }

    public static class SdkParamsBuilder {
        private String countryCode, regionCode;
        private OTProfileSyncParams profileSyncParams;
        /**
         * shouldCreateProfile sets this, but the OTSdkParams constructor never copies it, so the
         * built params lose it, while the SDK uses it when starting.
         */
        private String createProfile;

        public static SdkParamsBuilder newInstance() { return new SdkParamsBuilder(); }

        public SdkParamsBuilder setOTCountryCode(String v) { countryCode = v; return this; }
        public SdkParamsBuilder setOTRegionCode(String v) { regionCode = v; return this; }
        public SdkParamsBuilder setProfileSyncParams(OTProfileSyncParams v) { profileSyncParams = v; return this; }
        public SdkParamsBuilder shouldCreateProfile(String v) { createProfile = v; return this; }
        public OTSdkParams build() { return new OTSdkParams(this); }
    }
}
