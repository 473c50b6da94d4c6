package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.Map;

/**
 * A business contact (location) with the social pages where it can be reviewed, by service.
 */
public class BusinessReviewContact extends ODObject {
    private static final long serialVersionUID = 1L;

    /**
     * The social service of a review page.
     */
    public enum SocialMediaType {
        FACEBOOK, GOOGLE
    }

    /**
     * A page where the contact can be reviewed: the service, the page name and the link that opens
     * its review form.
     */
    public static class AssociateTarget implements Serializable {
        private static final long serialVersionUID = 1L;
        private SocialMediaType serviceType;
        private String name;
        private String reviewLink;
        private String targetId;

        public SocialMediaType getServiceType() {
            return serviceType;
        }

        public String getName() {
            return name;
        }

        public String getReviewLink() {
            return reviewLink;
        }

        /**
         * The id of the page on its service (the Facebook page id, for instance).
         */
        public String getTargetId() {
            return targetId;
        }
    }

    private Map<SocialMediaType, AssociateTarget> associatedTargets;

    public Map<SocialMediaType, AssociateTarget> getAssociatedTargets() {
        return associatedTargets;
    }
}
