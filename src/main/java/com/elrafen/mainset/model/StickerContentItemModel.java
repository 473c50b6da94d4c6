/*
 * Adapts a sticker's photo detail to the bitmap base model, taking the bitmap URL, width and
 * height from the content object.
 */
package com.elrafen.mainset.model;

public class StickerContentItemModel extends ContentItemBitmapBaseModel {
    private PhotoContentItemDetail content;

    public PhotoContentItemDetail getContent() {
        return content;
    }

    public void setContent(PhotoContentItemDetail content) {
        this.content = content;
    }

    @Override
    public String getBitmapURL() {
        // Without content the URL is null and, below, both dimensions are 0, so callers get
        // defaults instead of an exception.
        if (content != null) {
            return content.getUrl();
        }
        return null;
    }

    @Override
    public int getWidth() {
        if (content == null) {
            return 0;
        }
        return content.getWidth();
    }

    @Override
    public int getHeight() {
        if (content == null) {
            return 0;
        }
        return content.getHeight();
    }
}
