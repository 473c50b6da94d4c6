package com.elrafen.mainset.model;

/**
 * A content item of a type the app does not know; it keeps only the common fields.
 */
public class DefaultContentItemMode extends ContentItemBaseModel {
}
