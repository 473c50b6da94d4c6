package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * Size of a scrapbook preview image, so its space can be kept before it loads.
 */
public class ScrapbookExtras implements Serializable {
    private int width;
    private int height;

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
}
