package com.elrafen.dataviews.helpers

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.repositories.parsers.DateTimeValueParser
import com.elrafen.dataviews.repositories.parsers.SavedViewItemParser
import com.elrafen.ondeck.entities.ValueRange
import com.google.gson.Gson

/**
 * Helpers between a data-view specification and its saved views.
 */
class DataViewHelper {
    companion object {
        private val gson = Gson()

        /**
         * A filter of the spec's kind built from the spec's filter configuration, or null when
         * there is no configuration.
         */
        fun createFilterFromConfig(specId: String?, config: com.elrafen.dataviews.configs.Filter?): Filter? {
            if (config == null) return null
            val filter = Filter(specId ?: "")
            filter.filterName = config.title
            filter.description = config.description
            filter.setDefinition(config)
            return filter
        }

        /** The parsers that turn the backend's form of the spec's filter values into the app's. */
        fun parsersOf(specification: DataTableViewSpecification?): List<SavedViewItemParser<*>> {
            if (specification == null) return emptyList()
            return listOf(DateTimeValueParser(specification))
        }

        /**
         * Turns the stored filter values of each saved view into the app's form, in place: date
         * ranges read as {from, to} text become ValueRanges of dates in the team's time zone.
         */
        fun normalizeValueSavedViews(specification: DataTableViewSpecification?, savedViews: List<SavedView>?) {
            val parsers = parsersOf(specification)
            if (parsers.isEmpty() || savedViews.isNullOrEmpty()) return
            savedViews.forEach { savedView ->
                val valueMap = savedView.valueMap ?: return@forEach
                val normalized = LinkedHashMap<String, Any?>()
                valueMap.forEach { (key, value) ->
                    normalized[key] = normalizeValue(parsers, key, value)
                }
                savedView.valueMap = normalized
            }
        }

        /**
         * Turns filter values of the app's form back into the backend's (the reverse of
         * normalizeValueSavedViews); values no parser claims pass unchanged.
         */
        fun denormalizeValues(specification: DataTableViewSpecification?, values: Map<String, Any?>?): Map<String, Any?> {
            val parsers = parsersOf(specification)
            val result = LinkedHashMap<String, Any?>()
            values?.forEach { (key, value) ->
                val parser = parsers.firstOrNull { it.isHandleFilter(key, value) }
                result[key] = if (parser != null && value != null) parser.denormalizeValue(key, value) else value
            }
            return result
        }

        private fun normalizeValue(parsers: List<SavedViewItemParser<*>>, key: String, value: Any?): Any? {
            if (value == null) return null
            // A range arrives from JSON as a map with "from" and "to".
            val candidate: Any = if (value is Map<*, *> && (value.containsKey("from") || value.containsKey("to")))
                gson.fromJson(gson.toJson(value), ValueRange::class.java)
            else value
            val parser = parsers.firstOrNull { it.isHandleFilter(key, candidate) } ?: return value
            return parser.normalizeValue(key, candidate)
        }
    }
}
