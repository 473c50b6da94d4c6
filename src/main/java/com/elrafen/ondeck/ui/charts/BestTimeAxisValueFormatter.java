/*
 * Turns x-axis positions into labels that show, for each time standard, the swimmer's top time
 * from getTimeInPercentages minus that standard's time. setData must run before the chart asks for
 * any label, because getFormattedValue reads both fields directly.
 */
package com.elrafen.ondeck.ui.charts;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class BestTimeAxisValueFormatter extends DefaultAxisValueFormatter {
    private List<TimeStandardDetail> timeStandardDetails;
    private SwimmerTopTime swimmerTopTime;

    public BestTimeAxisValueFormatter(BarLineChartBase<?> chart) {
        super(0);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The axis value is truncated to an index into the standards list, so 2.7 picks index 2,
        // and an index outside 0..size-1 gets an empty label.
        int xValue = (int) value;
        if (xValue < 0 || xValue >= timeStandardDetails.size())
            return "";
        TimeStandardDetail standardDetail = timeStandardDetails.get(xValue);
        // Id 0 marks a padding bar, which is left without an axis label.
        if (standardDetail.getId() == 0) {
            return "";
        }
        return UIHelper.getDeltaTimeMillisecondsStringValue(swimmerTopTime.getTimeInPercentages() - standardDetail.getTime());
    }

    public void setData(SwimmerTopTime swimmerTopTime, List<TimeStandardDetail> timeStandardDetails) {
        this.timeStandardDetails = timeStandardDetails;
        this.swimmerTopTime = swimmerTopTime;
    }
}
