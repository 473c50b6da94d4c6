// Stand-in for the OneTrust consent SDK (OTCache): no consent service is reached here. startSDK fails,
// so the app runs as if no consent data could be loaded.
package com.onetrust.otpublishers.headless.Public;

public class OTCache {
    private String dataSubjectIdentifier;

    public String getDataSubjectIdentifier() { return dataSubjectIdentifier; }
    public void setDataSubjectIdentifier(String id) { dataSubjectIdentifier = id; }
}
