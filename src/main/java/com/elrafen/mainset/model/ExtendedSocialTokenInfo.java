package com.elrafen.mainset.model;

import java.io.Serializable;
import java.util.List;

/**
 * A social token with the publishing targets (pages) the backend has connected for the team.
 */
public class ExtendedSocialTokenInfo extends SocialTokenInfo {
    private static final long serialVersionUID = 1L;

    private List<PublishingTarget> publishingTargets;

    /**
     * A page the team can publish to.
     */
    public static class PublishingTarget implements Serializable {
        private static final long serialVersionUID = 1L;
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public List<PublishingTarget> getPublishingTargets() {
        return publishingTargets;
    }
}
