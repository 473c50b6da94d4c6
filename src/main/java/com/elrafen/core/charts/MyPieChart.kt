/*
 * A pie chart view with a legend, a percent switch and a button that opens the legend as a popup
 * list. setupChart runs from every constructor: it inflates the layout, embeds a grid legend and
 * wires the switch and the button. Once the inner chart has an adapter, notifyDataHasChange swaps
 * in either the chart or an empty placeholder and hands the adapter to the legend. The legend
 * sorts keys by total. Each legend row takes its colour from the chart's first data set and its
 * text from validateLegendLabel and validateLegendValue, which a listener can override.
 */
package com.elrafen.core.charts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.elrafen.core.R
import com.elrafen.core.charts.adapters.ChartAdapter
import com.elrafen.core.charts.interfaces.IChartAdapter
import com.elrafen.core.charts.interfaces.IMyPieChartListener
import com.elrafen.core.charts.interfaces.IPieChartRender
import com.elrafen.core.databinding.PieChartViewBinding
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.util.SortUtil
import com.vn.daltenor.widget.LinearLayout
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import edu.emory.mathcs.backport.java.util.Collections
import java.util.Comparator
import java.util.Locale

open class MyPieChart<T> : LinearLayout {
//    region Properties
    protected lateinit var binding : PieChartViewBinding
    var listener : IMyPieChartListener<T>? = null
    /**
     * The distance popup now shown, or null; the button's click handler clears it before each
     * showDistancePopup, so every click builds a fresh popup.
     */
    private var popoverView : MsPopoverView? = null
    /**
     * Grid legend placed inside pieChartLegend by setupChart; the popup builds its own list-layout
     * copy instead of reusing this one.
     */
    var legendListView : GMPieChartLegendListView? = null
//    region Constructor
    constructor(context: Context) : super(context){
       setupChart()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        setupChart()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        setupChart()
    }

//    region Support methods
    var isShowAsPercent: Boolean
    get() = binding.percentSwitch.isChecked
    set(value) {
        // CompoundButton fires its checked-change listener only when the value really changes, and
        // that listener notifies the listener field and re-renders the legend.
        binding.percentSwitch.isChecked = value
    }
    private var hasDistanceBtn = true
    /**
     * When false, updateLayout leaves out keys whose values sum to zero or less; it is read only
     * when the legend's adapter is assigned.
     */
    var isShowAllLabels = true
    /**
     * Only stores the flag; the button's visibility follows it on the next notifyDataHasChange.
     */
    fun setEnableDistanceButton(isEnable: Boolean){
        hasDistanceBtn = isEnable
    }
    /**
     * No adapter, or a maxValue of zero or less, counts as no data: for example, maxValue 0 hides
     * chartContainer and shows noChartAvailable. The legend adapter is reassigned only when there
     * is data, and its setter rebuilds and re-sorts the rows.
     */
    fun notifyDataHasChange(){
        binding.distanceBtn.visibility = if(hasDistanceBtn) View.VISIBLE else View.GONE
        binding.pieChart.notifyDataHasChange()
        var hasNoData = binding.pieChart.adapter == null || binding.pieChart.adapter!!.maxValue <= 0
        binding.noChartAvailable.visibility = if(hasNoData) View.VISIBLE else View.GONE
        binding.chartContainer.visibility = if(hasNoData) View.GONE else View.VISIBLE

        if(!hasNoData){
            legendListView?.chartAdapter = binding.pieChart.adapter as IChartAdapter<T>?
        }
    }
    fun setRender(render : IPieChartRender<T>) {
        binding.pieChart.chartRender = render
    }
    /**
     * The binding is inflated without attaching it to this view and is added last, after the
     * legend and the listeners are wired.
     */
    protected open fun setupChart() {
        binding = PieChartViewBinding.inflate(LayoutInflater.from(context), this, false)
        binding.pieChart.setDrawEntryLabels(false)
        legendListView = GMPieChartLegendListView(context)
        // Fully qualified because the LinearLayout imported for this class is a different type.
        binding.pieChartLegend.addView(legendListView, android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.percentSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onPercentCheckChange(isChecked)
            // Refreshes the legend rows so their values switch between summed raw values and
            // percents.
            legendListView?.showAsPercent = isChecked
        }
        binding.distanceBtn.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                dismissPopup()
                showDistancePopup()
            }

            private fun dismissPopup(){
                // Dismisses only a popup that is still open, then forgets it either way, so the
                // null check in showDistancePopup passes after every click.
                if(popoverView != null &&  popoverView!!.isOpening == true){
                    popoverView?.dismissToolTips()
                }
                popoverView = null
            }

        })
        this.addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The anonymous subclass forces isListLayout to true. That turns off column auto-calculation
     * in its constructor, keeps normal measuring and sends the second-legend flag to the label and
     * value formatters. Nothing is shown when the chart has no adapter.
     */
    private fun showDistancePopup() {
        if(binding.pieChart.adapter == null){
            return;
        }
        val legendView = object:GMPieChartLegendListView(context){
            override fun isListLayout():Boolean{
                return true
            }
        }
        legendView.chartAdapter = binding.pieChart.adapter as? IChartAdapter<T>
        var inflate = LayoutInflater.from(context).inflate(R.layout.distance_breakdown_view, null, false);
        var parent = inflate.findViewById<ViewGroup>(R.id.attendance_distance_group)
        parent.addView(legendView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        parent.invalidate()
        if(popoverView == null){
            popoverView = MsPopoverView.showPopup(binding.distanceBtn, inflate, null, 0, 1.0f)
        }

    }

    /**
     * Scans the first data set for the first entry whose label equals the key and returns that
     * entry's colour. It returns 0 when there is no data set or no match, and PieLegendHolder
     * treats 0 as clearing the tint.
     */
    protected fun getLegendColorFromChart(label: T): Int {
        if ((binding.pieChart.data as PieData).dataSetCount < 1) {
            return 0
        }
        val dataSet: IPieDataSet? = (binding.pieChart.data as PieData).getDataSetByIndex(0) as? PieDataSet
        if(null != dataSet){
            for(i in 0 until dataSet.entryCount){
                if((binding.pieChart.data as PieData).getDataSetByIndex(0).getEntryForIndex(i).label == label){
                    return dataSet.getColor(i)
                }
            }
        }
        return 0
    }
    protected open fun validateLegendLabel(key: T, isSecondLegend: Boolean) : String{
        // Without a listener result, the string template renders a null key as "null".
        return listener?.onValidateLegendLabel(binding.pieChart.adapter as IChartAdapter<T>, key, isSecondLegend) ?: "${key}"
    }
    /**
     * Returns "" when the adapter is not an IChartAdapter, and a non-null listener result takes
     * priority. Otherwise it sums the key's percent shares or its raw values: percents [12.4,
     * 20.3] give 32.7, shown as "33 %", and raw [2, 3] give "5.0". A key with no data sums to 0.
     */
    protected open fun validateLegendValue(key: T, isShowAsPercent : Boolean, isSecondLegend: Boolean) : String{
        var chartAdapter = binding.pieChart.adapter as? IChartAdapter<T> ?: return ""
        listener?.onValidateLegendValue(chartAdapter , key,isShowAsPercent,  isSecondLegend)?.let {
            return it
        }
        var data =  when(isShowAsPercent){
            true -> chartAdapter.diffPercentByTotal(key)
            else -> chartAdapter.dataByKey(key)
        } ?: listOf()
        var value = 0.0f
        for (number in data) {
            value += number.toFloat()
        }
        return when(isShowAsPercent){
            true -> String.format("%s %s", Math.round(value).toString(), "%")
            else -> "$value"
        }
    }



    //region inner class
    open inner class GMPieChartLegendListView : ModernListView<T> {
        /**
         * Every assignment rebuilds and re-sorts the rows through updateLayout.
         */
        var chartAdapter : IChartAdapter<T>? = null
        set(value) {
            field = value
            updateLayout()
        }
        /**
         * Calls refreshView rather than updateLayout, so the rows keep the order sorted by raw
         * totals.
         */
        var showAsPercent = false
        set(value){
            field = value
            refreshView()
        }
        /**
         * Views are looked up by id with safe casts, so a layout missing one of them simply skips
         * that field.
         */
        inner class PieLegendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val value: TextView?
            private val label: TextView?
            private val typeImg: ImageView?
            init {
                value = itemView.findViewById<View>(R.id.value) as? TextView
                label = itemView.findViewById<View>(R.id.label) as? TextView
                typeImg = itemView.findViewById<View>(R.id.typeImg) as? ImageView
            }

            fun init(legendLabel: String, legendValue: String?, color: Int) {
                value?.text = legendValue
                label?.text = legendLabel.uppercase(Locale.getDefault())
                // Clearing the filter stops a recycled row from keeping the tint of the slice it
                // showed before.
                if (color != 0) {
                    typeImg?.setColorFilter(color)
                } else {
                    typeImg?.clearColorFilter()
                }
            }
        }

        constructor(context: Context) : super(context){
            // isListLayout is virtual, so the popup's subclass already returns true here and
            // column auto-calculation stays off for it.
            setAutoCalculateColumns(!isListLayout())
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            if(isListLayout()){
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
            else{
                // The grid legend is measured to the exact current height of the pieChartLegend
                // container instead of the height it is offered.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(binding.pieChartLegend.height, MeasureSpec.EXACTLY))
            }
        }

        override fun getMinColumnWidth(): Int {
            return measuredWidth / 2
        }

        override fun supportGridMode(): Boolean {
            return !isListLayout()
        }
        /**
         * Keys whose dataByKey is null count as 0. The comparator passes the second key's total
         * first, which reverses the order compareNumber gives for (total1, total2); for example,
         * totals A=5 and B=12 are compared as (12, 5).
         */
        private fun updateLayout(){
            var listOfIndex = ArrayList<T>()
            chartAdapter?.keys?.let { keys ->
                for (key in keys) {
                    val values = chartAdapter?.dataByKey(key)
                    val total = values?.sum() ?: 0.0f
                    if(!isShowAllLabels && total <= 0.0f){
                        continue
                    }
                    listOfIndex.add(key)
                }
            }
            Collections.sort(listOfIndex,object: Comparator<T>{
                override fun compare(o1: T, o2: T): Int {
                    var value1 = if(chartAdapter?.dataByKey(o1) == null) 0.0f else ChartAdapter.getTotalValue(chartAdapter?.dataByKey(o1) ?: listOf())
                    var value2 = if(chartAdapter?.dataByKey(o2) == null) 0.0f else ChartAdapter.getTotalValue(chartAdapter?.dataByKey(o2) ?: listOf())
                    return SortUtil.compareNumber(value2, value1)
                }

            })
            setItems(listOfIndex)
            showMode(if (isListLayout()) ListView.DisplayMode.List else ListView.DisplayMode.Grid)
        }

        override fun onSetItems() {
            super.onSetItems()
        }

        /**
         * isListLayout is passed as isSecondLegend, so only the popup's rows are formatted as the
         * second legend. A holder that is not a PieLegendHolder is left untouched.
         */
        override fun setupListItem(holder: RecyclerView.ViewHolder, index: Int, data: T) {
            val color: Int = getLegendColorFromChart(data)
            val legendLabel: String = validateLegendLabel(data, isListLayout())
            val legendValue: String? = validateLegendValue(data, showAsPercent, isListLayout())

            (holder as? MyPieChart<T>.GMPieChartLegendListView.PieLegendHolder)?.let { item ->
                item.init(legendLabel, legendValue, color)
            }
        }

        /**
         * Grid cells reuse the list holder and binding, so both modes look the same.
         */
        override fun setupGridItem(holder: RecyclerView.ViewHolder, index: Int, data: T) {
            setupListItem(holder, index, data)
        }

        override fun getGridItemHolder(viewType: Int): RecyclerView.ViewHolder {
            return getListItemHolder(viewType)
        }

        override fun getListItemHolder(viewType: Int): RecyclerView.ViewHolder {
            // Inflated without a parent, so the item layout's root layout parameters are not
            // applied.
            val view = LayoutInflater.from(context).inflate(R.layout.pie_legend_item,null, false)
            return PieLegendHolder(view)
        }

        open fun isListLayout():Boolean{
            return false
        }

        override fun isVerticalList(): Boolean {
            return true
        }

        override fun maxExpectedColumns(): Int {
            return 2
        }

        override fun showListAtInitialize(): Boolean {
            return false
        }
    }
    //endregion
}
