package com.elrafen.dataviews.configs

import java.io.Serializable

/**
 * Settings of a data-view specification that come from the device rather than the backend: the
 * time zone its dates are read in (empty when the spec names none), their display format, and
 * the text of the filter summary when no filter is applied.
 */
data class LocalConfigs(
    var timeZoneName: String? = "",
    var dateFormat: String? = null,
    var emptySummaryFiltersText: String? = null
) : Serializable
