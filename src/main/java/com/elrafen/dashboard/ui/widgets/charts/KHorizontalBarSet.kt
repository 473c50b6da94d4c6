/*
 * Bar data set that sets its own display defaults: a KSymbolValueFormatter, right axis dependency,
 * 12f value text and the app's regular font. The prefix and postfix symbols live only in that
 * formatter, so they read as empty and ignore writes if the formatter is replaced. Layout options
 * are kept in dataCofigs, which setMaxs and setBarSpace overwrite.
 */
package com.elrafen.dashboard.ui.widgets.charts

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.elrafen.core.R
import com.elrafen.kotlinext.colorResource
import com.elrafen.ondeck.ui.helpers.UIHelper

open class KHorizontalBarSet(barDatas: List<BarEntry> = arrayListOf())
    : BarDataSet(barDatas, "") {


    /**
     * Given in dp; the renderer converts it to pixels when it offsets value labels.
     */
    public var barValueTextMargin: Float = 5f
    var prefixSymbol: String
        get() = (valueFormatter as? KSymbolValueFormatter)?.prefix ?: ""
        set(value) {
            (valueFormatter as? KSymbolValueFormatter)?.prefix = value
        }

    var postfixSymbol: String
        get() = (valueFormatter as? KSymbolValueFormatter)?.postfix ?: ""
        set(value) {
            (valueFormatter as? KSymbolValueFormatter)?.postfix = value
        }


    public var dataCofigs:KHorizontalBarSetConfigs = KHorizontalBarSetConfigs()
    var inputMaxXValue: Float = -1f
    var isValueLabelTopAnchor = false
    init {
        // The symbol getters run before this formatter is assigned, so unless the current
        // formatter is already a KSymbolValueFormatter, both start empty.
        valueFormatter = KSymbolValueFormatter(prefixSymbol, postfixSymbol)
        axisDependency = YAxis.AxisDependency.RIGHT
        valueTextSize = 12f
        valueTypeface = UIHelper.defaultAppRegularFont
    }

    override fun getEntryIndex(e: BarEntry?): Int {
        return super.getEntryIndex(e)
    }

    /**
     * The inverted color is always the white resource, whatever the normal color is.
     */
    fun getValueTextColorInverted():Int{
        return colorResource(R.color.white)
    }

    fun setMaxs(vararg max:Float){
        dataCofigs.maxLevels = max.toList()
    }

    fun setMaxs(max: List<Float>){
        dataCofigs.maxLevels = max
    }

    fun setBarSpace(space:Float){
        dataCofigs.spacingBar = space
    }

}
