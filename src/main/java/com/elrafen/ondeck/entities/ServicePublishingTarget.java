package com.elrafen.ondeck.entities;

/**
 * A social service page (Facebook, Google business profile) that a business contact publishes to
 * and collects reviews from.
 */
public class ServicePublishingTarget extends ODObject {
    private static final long serialVersionUID = 1L;

    /**
     * The social service a target belongs to.
     */
    public enum ServiceType {
        FACEBOOK, GOOGLE
    }

    private String name;
    private ServiceType serviceType;

    public String getName() {
        return name;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }
}
