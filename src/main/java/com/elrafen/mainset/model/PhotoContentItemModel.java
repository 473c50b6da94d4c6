/*
 * Photo item whose URL and size come from its PhotoContentItemDetail; with no detail set, the URL
 * is null and the width and height are 0.
 */
package com.elrafen.mainset.model;

public class PhotoContentItemModel extends ContentItemWithPreviewModel {
    private PhotoContentItemDetail content;

    /**
     * Two photo items are equal when the parent's equals says so, or otherwise when both have the
     * same non-null bitmap URL. Two items that both have null URLs are equal only through the
     * parent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof PhotoContentItemModel))
            return false;

        boolean isSuperEquals = super.equals(obj);
        if (isSuperEquals)
            return isSuperEquals;

        String bitmapURL = getBitmapURL();
        return bitmapURL != null && bitmapURL.equals(((PhotoContentItemModel) obj).getBitmapURL());
    }

    @Override
    public String getBitmapURL() {
        if(this.content == null) return null;
        return this.content.getUrl();
    }

    @Override
    public int getWidth() {
        if(this.content == null) return 0;
        return this.content.getWidth();
    }

    @Override
    public int getHeight() {
        if(this.content == null) return 0;
        return this.content.getHeight();
    }

    public PhotoContentItemDetail getContent() {return this.content;}
    public void setContent(PhotoContentItemDetail content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "[PHOTO:" + this.getBitmapURL() + "]";
    }
}
