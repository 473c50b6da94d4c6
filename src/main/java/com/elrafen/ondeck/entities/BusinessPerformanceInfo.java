/*
 * Holds performance figures, target links and an optional error for one social publishing service.
 * defaultInfo starts as true, and the no-argument constructor picks FACEBOOK.
 */
package com.elrafen.ondeck.entities;

import java.util.HashMap;
import java.util.Map;

public class BusinessPerformanceInfo {
    public boolean defaultInfo = true;
    public Map<String, Object> performances;
    public ServicePublishingTarget.ServiceType socialServiceType;
    public Map<String, String> targetLinks;
    public BusinessErrorInfo error;

    public BusinessPerformanceInfo() {
        this(ServicePublishingTarget.ServiceType.FACEBOOK);
    }

    /**
     * Both maps start empty, and error starts as null.
     */
    public BusinessPerformanceInfo(ServicePublishingTarget.ServiceType serviceType) {
        this.performances = new HashMap<>();
        this.socialServiceType = serviceType;
        this.targetLinks = new HashMap<>();
        this.error = null;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * BusinessPerformanceInfo.
     */
    public class BusinessErrorInfo {
        String code;
        String message;
    }
}
