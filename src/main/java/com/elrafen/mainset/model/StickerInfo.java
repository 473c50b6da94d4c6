package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * A sticker of a sticker category: the file name (resolved to a URL by the category) and the
 * picture's size.
 */
public class StickerInfo implements Serializable {
    private String fileName;
    private int width;
    private int height;

    public String getFileName() {
        return fileName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
