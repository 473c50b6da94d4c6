package com.elrafen.mainset.ui.views.editor.teamfeed.source;

/**
 * Kinds of content that cannot be mixed in one team feed post: a post holds photos and videos,
 * or a practice, or a scrapbook, or a job, an event or results.
 */
public enum TeamFeedContentTypeGroup {
    PhotoVideo, Practice, Scrapbook, Job, Event, Results
}
