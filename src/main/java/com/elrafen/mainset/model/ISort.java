package com.elrafen.mainset.model;

/**
 * A sort criterion: its key, display name and direction.
 */
public interface ISort {
    String getKey();

    String getName();

    boolean isAscendingOrder();
}
