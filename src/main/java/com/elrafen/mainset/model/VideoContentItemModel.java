/*
 * Video content item whose preview URL and dimensions come from its VideoContentItemDetail,
 * returning null or 0 while no detail is set.
 */
package com.elrafen.mainset.model;

public class VideoContentItemModel extends ContentItemWithPreviewModel {

    private VideoContentItemDetail content;

    /**
     * Beyond the base comparison, two items are equal when their getWistiaId values match ignoring
     * case. A missing detail counts as an empty id, so two items with no detail are equal, while a
     * null id on this side never matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof VideoContentItemModel)) {
            return false;
        }

        if(super.equals(obj)){
            return true;
        }

        String alpha = content == null ? "" : content.getWistiaId();
        VideoContentItemDetail otherContent = ((VideoContentItemModel) obj).getContent();
        String bravo = otherContent != null ? otherContent.getWistiaId() : "";

        return alpha != null && alpha.equalsIgnoreCase(bravo);

    }

    public VideoContentItemDetail getContent() {
        return content;
    }

    public void setContent(VideoContentItemDetail content) {
        this.content = content;
    }

    @Override
    public String getBitmapURL() {
        if(content == null) return null;
        return content.getThumbnailUrl();
    }
    
    @Override
    public int getWidth() {
        if(content == null) return 0;
        return content.getWidth();
    }
    
    @Override
    public int getHeight() {
        if(content == null) return 0;
        return content.getHeight();
    }
}
