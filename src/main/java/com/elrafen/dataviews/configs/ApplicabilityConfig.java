package com.elrafen.dataviews.configs;

import java.io.Serializable;

/**
 * The "applicable" block of a filter in a data-view specification: where the server offers the
 * filter. The app only carries it along with its filter (Filter.getApplicable/setApplicable) and
 * reads none of its settings, so none are mapped here.
 */
public class ApplicabilityConfig implements Serializable {
}
