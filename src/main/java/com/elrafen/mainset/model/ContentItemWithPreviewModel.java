package com.elrafen.mainset.model;

/**
 * A content item with a preview picture (a photo, or a video's thumbnail).
 */
public abstract class ContentItemWithPreviewModel extends ContentItemBitmapBaseModel {
}
