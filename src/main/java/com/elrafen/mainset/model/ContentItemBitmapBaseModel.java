package com.elrafen.mainset.model;

/**
 * A content item shown as a picture: the URL of its bitmap and the bitmap's size.
 */
public abstract class ContentItemBitmapBaseModel extends ContentItemBaseModel {
    public abstract String getBitmapURL();

    public abstract int getWidth();

    public abstract int getHeight();
}
