/*
 * Base for dashboard chart cards. setInfoContainer stores non-null data and passes the result of
 * the overridable chartData to the attached chart. A StateUI instance tracks a two-sided switch,
 * colours the chosen side, and forwards each switch call to onChartStateChanged.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.ui.widgets.charts.IChartData
import com.elrafen.dashboard.ui.widgets.charts.KIChart
import com.elrafen.kotlinext.colorResource

abstract class KHomeDashboardAbstractChartViewHolder<T : HomeDashboardObject> constructor(context : Context)
    : HomeDashboardViewHolder<T>(context) {

    companion object {
            val DEFAULT_AXIS_MAXS = listOf(20f, 60f, 100f, 200f, 400f, 800f, 1000f, 2500f)
    }

    var chart : KIChart? = null
    var data : T? = null
    /**
     * The default supplies no series. Subclasses override it to map data to chart entries, and the
     * result goes to chart.setData.
     */
    open fun chartData(data : T) : List<IChartData>? {
        return null
    }

    open fun onChartStateChanged(state : StateUI){

    }

    open fun toggleView (btnView: View?, contentView : View?, isCollapsed : Boolean = true){
        // Collapsed means the button is selected and the content is GONE. false deselects the
        // button and shows the content.
        btnView?.isSelected = isCollapsed
        contentView?.visibility = if (isCollapsed) View.GONE else View.VISIBLE
    }

    override fun setInfoContainer(viewContainer: View?, data: T?) {
        super.setInfoContainer(viewContainer, data)
        // Null data is ignored, so the previously stored data and chart content remain.
        data?.let {
            this.data = it
            this.chart?.setData(chartData(it))
        }
    }

    var switchState = StateUI{
        onChartStateChanged(it)
    }

    fun analyticsLogEvent(category: String, action: String, label: String? = null) {
        // Only a non-null blank label takes the two-argument call. A null label goes to the
        // three-argument call as null.
        when(label?.isBlank() == true){
            true -> CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action)
            false -> CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action, label)
        }
    }

    class StateUI(private val onChanged : (StateUI)->Unit) {

        /**
         * true means the right side is chosen: it gets the highlight colour and the left side gets
         * the normal one.
         */
        var selected : Boolean = true
        private var highLight = colorResource(R.color.primary_text_color)
        private var normal = colorResource(R.color.disabledTextColor)
        private val rightColor : Int get() = if(selected) highLight else normal
        private val leftColor : Int get() = if(selected) normal else highLight

        /**
         * Updates the state and notifies the owner. bind does not notify; it only pushes the
         * current state onto the switch and labels.
         */
        fun switch(isRight : Boolean){
            selected = isRight
            onChanged(this)
        }

        fun bind(sw : Switch?, leftTv : TextView?, rightTv : TextView?){
            sw?.isChecked = selected
            leftTv?.setTextColor(leftColor)
            rightTv?.setTextColor(rightColor)
        }
    }
}
