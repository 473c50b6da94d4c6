package com.elrafen.mainset.ui.views.editor.teamfeed.source;

/**
 * Kinds of content that cannot be mixed in one team feed post: a post holds photos and videos,
 * or a practice, or a scrapbook, or a job, an event or results.
 */
public enum TeamFeedContentTypeGroup {
    PhotoVideo(true), Practice(false), Scrapbook(false), Job(false), Event(false), Results(false);

    private final boolean multiple;

    TeamFeedContentTypeGroup(boolean multiple) {
        this.multiple = multiple;
    }

    /**
     * Whether a post may hold several items of this group (several photos and videos); the other
     * groups take one item per post.
     */
    public boolean multiple() {
        return multiple;
    }
}
