package com.elrafen.ondeck.utilities;

import com.elrafen.ondeck.entities.FilterOption;

/**
 * Decides whether a model passes a filter option.
 */
public interface IFilterOptionHelper {
    boolean isMatched(FilterOption filterControl, Object model);
}
