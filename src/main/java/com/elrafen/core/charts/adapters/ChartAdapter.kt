/*
 * Stores lists of float values per key for a chart and works out each value as a percentage of
 * either the grand total or the maximum. The nested Builder collects values key by key, tracking
 * the running maximum and the sum of positive values, and build() passes these to the constructor.
 * The constructor copies the map's keys into a mutable list and counts every value into dataSize.
 * setSortComparator later reorders that list in place, and keys returns the list itself.
 */
package com.elrafen.core.charts.adapters

import com.elrafen.core.charts.interfaces.IChartAdapter
import com.elrafen.ondeck.entities.ODObject
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.LinkedHashMap

class ChartAdapter<T>(
    private val aMap: Map<T, List<Float>>?,
    private val aLabel: String?,
    private val aMaxDataValue: Float,
    private val aTotal: Float,
    private val aforceShowDataPercent: Boolean,
    private val aExtraMap: Map<T, Any?>?
) : ODObject(), IChartAdapter<T> {
    private val aKeys: MutableList<T>
    private var size = 0

    init {
        aKeys = ArrayList()
        if (aMap != null) {
            for (key in aMap.keys) {
                aKeys.add(key)
                // A null list counts as 0, so keys holding 3 and 2 values give a dataSize of 5.
                size += if (aMap[key] != null) aMap[key]!!.size else 0
            }
        }
    }

    override fun extraByKey(key: T): Any? {
        return if (aExtraMap == null) null else aExtraMap[key]
    }

    override val isForceShowDataPercent: Boolean
        get() = aforceShowDataPercent

    override val label: String?
        get() = aLabel

    override val maxValue: Float
        get() = aMaxDataValue

    override val dataSize: Int
        get() = size

    override fun dataByKey(key: T): List<Float>? {
        return if (aMap == null) null else aMap[key]
    }

    override fun setSortComparator(comparator: Comparator<T>?) {
        if (comparator == null) {
            return
        }
        // Sorting changes the same list that keys returns, so callers see the new order; a null
        // comparator keeps the current order.
        aKeys.sortWith(comparator)
    }

    override val keys: List<T>
        get() = aKeys

    override fun diffPercentByTotal(key: T): List<Float> {
        val values = aMap?.get(key)
        val result: MutableList<Float> = ArrayList()
        if (values != null) {
            for (i in values) {
                // Values of zero or below map to 0; for example 25 against a total of 200 gives
                // 12.5.
                result.add(if (i > 0) 100 * (i / aTotal) else 0f)
            }
        }
        return result
    }

    override fun diffPercentByMaxValue(key: T): List<Float> {
        val result: MutableList<Float> = ArrayList()
        val values = aMap?.get(key)
        if (values != null) {
            for (i in values) {
                // For example 30 against a maximum of 60 gives 50; values of zero or below map to
                // 0.
                result.add(if (i <= 0) 0f else 100 * (i / aMaxDataValue))
            }
        }
        return result
    }

    override val totalDataValue: Float
        get() = aTotal

    class Builder<E> {
        /**
         * The LinkedHashMap keeps keys in the order of their first setData call, and this becomes
         * the adapter's initial key order.
         */
        private val bMap: MutableMap<E, MutableList<Float>>
        private val bExtraMap: MutableMap<E, Any?>
        private var bTotal: Float
        private var bMaxDataValue: Float
        private var bForceShowDataPercent: Boolean
        private var bLabel: String? = null

        init {
            bMap = LinkedHashMap()
            bExtraMap = HashMap()
            bTotal = 0f
            bMaxDataValue = 0f
            bForceShowDataPercent = false
        }

        fun setForceShowDataPercent(forceShowDataPercent: Boolean): Builder<E> {
            bForceShowDataPercent = forceShowDataPercent
            return this
        }

        fun setExtraMap(key: E, data: Any?): Builder<E> {
            bExtraMap[key] = data
            return this
        }

        fun setData(key: E, data: List<Float>?): Builder<E> {
            if (data != null) {
                for (d in data) {
                    setData(key, d)
                }
            }
            return this
        }

        fun setData(key: E, data: Float): Builder<E> {
            // The list for a key is created on first use, so later values for the same key are
            // appended to it.
            if (bMap[key] == null) {
                bMap[key] = ArrayList()
            }
            val list = bMap[key]
            // The maximum starts at 0, so if every value is negative the maximum stays 0.
            bMaxDataValue = if (data > bMaxDataValue) data else bMaxDataValue
            // Only positive values count toward the total: values 5, -3 and 10 give a total of 15
            // and a maximum of 10.
            bTotal += if (data > 0) data else 0f
            list?.add(data)
            return this
        }

        fun setLabel(label: String?): Builder<E> {
            bLabel = label
            return this
        }

        /**
         * This overrides the tracked maximum, but a later setData with a larger value still raises
         * it; it returns nothing, so it cannot be chained.
         */
        fun setMaxDataValue(maxDataValue: Float) {
            this.bMaxDataValue = maxDataValue
        }

        fun build(): ChartAdapter<E> {
            return ChartAdapter(bMap, bLabel, bMaxDataValue, bTotal, bForceShowDataPercent, bExtraMap)
        }
    }

    companion object {
        /**
         * Unlike the builder's total, this sum includes negative values; an empty list gives 0.
         */
        fun getTotalValue(values: List<Float>): Float {
            var total = 0f
            for (number in values) {
                total += number
            }
            return total
        }
    }
}
