// Stand-in for the OneTrust consent SDK (OTPublishersHeadlessSDK): no consent service is reached here. startSDK fails,
// so the app runs as if no consent data could be loaded.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OTPublishersHeadlessSDK {
    private final Context context;
    private final List<OTEventListener> listeners = new ArrayList<>();
    private final OTCache cache = new OTCache();

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context;
    }

    public void startSDK(String domainURL, String domainIdentifier, String languageCode,
                         OTSdkParams params, OTCallback callback) {
        if (callback != null) {
            callback.onFailure(new OTResponse("error", 500, "OneTrust is not available in this build", null));
        }
    }

    public void addEventListener(OTEventListener listener) { listeners.add(listener); }

    public void clearOTSDKData() { cache.setDataSubjectIdentifier(null); }

    /** No consent data is loaded, so there are no groups. */
    public JSONObject getDomainGroupData() { return null; }

    public boolean shouldShowBanner() { return false; }

    public void setupUI(FragmentActivity activity, int uiType) { }

    public void showPreferenceCenterUI(FragmentActivity activity) { }

    public void showBannerUI(FragmentActivity activity) { }

    /** -1: no consent recorded for the group. */
    public int getConsentStatusForGroupId(String groupId) { return -1; }

    public String getOTConsentJSForWebView() { return null; }

    public OTCache getOTCache() { return cache; }
}
