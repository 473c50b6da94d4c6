// Stand-in for the Datadog Android SDK (SdkCore): the service is not used here. Keeps what it is told in
// memory and writes it to the device log; nothing is sent.
package com.datadog.android.api;

import java.util.HashMap;
import java.util.Map;

public class SdkCore {
    private final String name;
    private String userId, userName, userEmail;
    private final Map<String, Object> userExtraInfo = new HashMap<>();

    public SdkCore(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public void setUserInfo(String id, String name, String email, Map<String, ?> extraInfo) {
        userId = id;
        userName = name;
        userEmail = email;
        userExtraInfo.clear();
        if (extraInfo != null) userExtraInfo.putAll(extraInfo);
    }

    public void setUserInfo(String id, String name, String email) {
        setUserInfo(id, name, email, null);
    }

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserEmail() { return userEmail; }
    public Map<String, Object> getUserExtraInfo() { return userExtraInfo; }
}
