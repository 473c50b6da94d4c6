package com.elrafen.mainset.model;

/**
 * The kind of a content item of a team feed post or scrapbook. The constant's name is the
 * "type" value on the wire.
 */
public enum ContentItemType {
    text, photo, video, voicenote, sticker, scrapbook, mspractice
}
