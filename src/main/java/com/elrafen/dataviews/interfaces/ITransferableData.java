package com.elrafen.dataviews.interfaces;

import java.io.Serializable;

/**
 * Marks a data-view configuration (specification, filter) that can be put in a Bundle or an
 * Intent and cached as it is.
 */
public interface ITransferableData extends Serializable {
}
