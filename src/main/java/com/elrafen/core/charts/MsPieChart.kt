/*
 * A pie chart view whose data is rebuilt from chartRender on each notifyDataHasChange call. init
 * applies fixed defaults and creates the helper. The update passes the renderer's adapter to the
 * helper, builds PieData once, refills its entries, then applies value drawing, colours, hole
 * radius and centre text before redrawing. With no renderer set, only the redraw runs.
 */
package com.elrafen.core.charts

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.elrafen.core.charts.interfaces.IChartAdapter
import com.elrafen.core.charts.interfaces.IPieChartRender
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.apache.commons.lang.ArrayUtils

class MsPieChart<T> : PieChart {

    private var chartHelper: PieChartHelper<T>? = null

    var chartRender: IPieChartRender<T>? = null

    var adapter: IChartAdapter<T>? = null
        private set

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    fun notifyDataHasChange() {

        if (chartHelper != null && chartRender != null) {
            adapter = chartRender!!.chartAdapter
            chartHelper!!.setAdapters(adapter)
            var pieData: PieData? = data
            // The data set is initialised only when no PieData exists yet; later calls reuse it
            // and only refresh entries.
            if (pieData == null) {
                pieData = PieData()
                chartHelper!!.initDataSet(pieData)
                data = pieData
            }
            chartHelper!!.initEntries(pieData)

            val dataSet = pieData.getDataSet()
            if (dataSet is PieDataSet) {
                dataSet.setDrawValues(if (chartRender!!.isDrawChartValue()) true else false)
            }

            // Custom colours replace the set's colours only when the renderer supplies a non-empty
            // array.
            if (!ArrayUtils.isEmpty(chartRender!!.customDataColor) && dataSet is PieDataSet) {
                (dataSet as PieDataSet).setColors(*chartRender!!.customDataColor!!)
            }

            // A non-positive radius from the renderer falls back to 80, not the 90 set in init.
            holeRadius = if (chartRender!!.holeRadius > 0) chartRender!!.holeRadius else 80f

            centerText = chartRender!!.chartCenterLabel
        }

        notifyDataSetChanged()

        val charData: PieData? = data
        charData?.notifyDataChanged()

        invalidate()

        refreshDrawableState()
    }

    override fun init() {
        super.init()

        setTouchEnabled(false)
        setDescription("")
        holeRadius = 90f
        setUsePercentValues(false)
        centerTextTypeface = UIHelper.defaultAppBoldFont
        legend.isEnabled = false

        chartHelper = PieChartHelper()
    }


}
