package com.elrafen.mainset.ui.views.content;

/**
 * How a content item view (photo, video, audio, text, practice, scrapbook, media grid) renders
 * itself. Callers fill the fields before IBaseContentItemView.prepare; the node icon and the
 * square framing of portrait videos are on unless turned off, the rest are off.
 */
public class ContentViewRenderingOptions {
    public boolean withPadding = false;
    public boolean withSeparator = false;
    public boolean withCaption = false;
    public boolean useBriefCaption = false;
    public boolean editMode = false;
    public boolean inTheaterMode = false;
    public boolean lightTheme = false;
    public boolean allowCaptionEdit = false;
    public boolean allowTextLinkification = false;
    public boolean withIconForNode = true;
    public boolean makePortraitVideSquare = true;
}
