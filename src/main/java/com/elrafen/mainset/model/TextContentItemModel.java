package com.elrafen.mainset.model;

/**
 * A text note item: the value is the text, the "background" extra its background color.
 */
public class TextContentItemModel extends ContentItemBaseModel {
}
