package com.elrafen.dataviews.interfaces;

import java.io.Serializable;

/**
 * Marks a row type that a data view lists and renders column by column.
 */
public interface IDataModel extends Serializable {
}
