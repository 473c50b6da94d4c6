/*
 * Carries the picture data of a photo or sticker item as plain fields with getters and setters and
 * no checks. Width and height stay 0 and the strings stay null when the JSON leaves them out.
 * Serializable, so it can travel inside its content item.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The picture of a photo or sticker item: its URL (or, before upload, the local file), size and
 * caption.
 */
public class PhotoContentItemDetail implements Serializable {
    private String url;
    /**
     * Gson reads and writes this field under the key local_path instead of its Java name.
     */
    @SerializedName("local_path")
    private String localPath;
    private int width;
    private int height;
    private String caption;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
