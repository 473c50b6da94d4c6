/*
 * Draws one breakdown of an intensity report as a pie, chosen by IntensityPieChartMode: stroke
 * mix, energy, race pace or set type. init installs MyPieChartRender. setReport stores the report
 * and calls notifyDataHasChange, and getChartAdapter then reads the current mode's map to fill
 * both the legend adapter and the chart adapter. For published legends, stroke and set-type codes
 * are shown with their option names and values become rounded percentages. setMode does not
 * redraw, so a new mode appears only after the next setReport.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;
import java.util.Map;

public class SwimmerIntensityPieChart extends MyPieChart {
	private IntensityReport report;

	private IntensityPieChartMode mode = IntensityPieChartMode.STROKE_MIX;

	/**
	 * toString supplies the centre label, but the RACE_PACE text is replaced by the computed one
	 * in getChartCenterLabel.
	 */
	public enum IntensityPieChartMode {
		STROKE_MIX, ENERGY, RACE_PACE, SET_TYPE;

		List<BaseOption> options;

		@Override
		public String toString() {

			switch (this) {
			case STROKE_MIX:
				return "STROKE MIX";
			case ENERGY:
				return "EGY LEVELS";
			case RACE_PACE:
				return "< 1% of distance used RACE PACE";
			case SET_TYPE:
				return "SET TYPES";
			}

			return super.toString();
		}

		/**
		 * Every call fetches the current select options from LocalDataManager, using the list that
		 * matches this mode.
		 */
		public List<BaseOption> getOptions() {
			MainSetSelectOptions mainSetSelectOptions = LocalDataManager
					.getInstance().getSelectOptions();
			List<BaseOption> options = null;
			switch (this) {
			case STROKE_MIX:
				options = mainSetSelectOptions.getStrokes();
				break;
			case ENERGY:
				options = mainSetSelectOptions.getEnergies();
				break;
			case RACE_PACE:
				options = mainSetSelectOptions.getRacePaces();
				break;
			case SET_TYPE:
				options = mainSetSelectOptions.getSetTypes();
				break;
			default:
				break;
			}

			return options;
		}
	}

	private class MyPieChartRender implements IPieChartRender {
		@Override
		public IChartAdapter getChartAdapter() {
			ChartAdapter.Builder<String, Integer> builder = new ChartAdapter.Builder<String, Integer>();
			Map<String, Integer> mapData = null;

			switch (mode) {
			case STROKE_MIX:
				mapData = report.getStrokeMix();
				break;
			case ENERGY:
				mapData = report.getEnergy();
				break;
			case RACE_PACE:
				mapData = report.getRacePace();
				break;
			case SET_TYPE:
				mapData = report.getSetTypes();
				break;
			}

			if (mapData != null) {
				for (String stroke : mapData.keySet()) {
					int mlys = mapData.get(stroke).intValue();
					builder.setData(stroke, mlys);
				}

				// the legend gets its own adapter instance
				legendListView.setAdapter(builder.build());
			}

			return builder.build();
		}

		@Override
		public String getChartCenterLabel() {
			if (IntensityPieChartMode.RACE_PACE.equals(mode)) {
				// Percent of total distance. For example, 150 of 10000 gives 1.5, which rounds to
				// 2 and shows "2%". A rounded value of 0 shows "< 1%".
				float totalDistance = report.getTotalDistance();
				// Reads the adapter currently held by pieChart, so the total comes from the data
				// last handed to the chart.
				IChartAdapter adapter = SwimmerIntensityPieChart.this.pieChart
						.getAdapter();
				float totalPercent = adapter.getTotalDataValue();
				int percent = Math
						.round((totalPercent / totalDistance) * 100f);
				String text = percent >= 1 ? percent + "%" : "< 1%";

				return String.format(" %s of distance used RACE PACE", text);
			}

			// A null mode shows an empty centre label.
			return mode == null ? "" : mode.toString();
		}

		@Override
		public int[] getCustomDataColor() {
			// Fifteen slice colors; green_light appears both fifth and last.
			return new int[] { UIHelper.getResourceColor(R.color.cyan),
					UIHelper.getResourceColor(R.color.dark_blue),
					UIHelper.getResourceColor(R.color.parent_results_blue),
					UIHelper.getResourceColor(R.color.blue_ocean_light),
					UIHelper.getResourceColor(R.color.green_light),
					UIHelper.getResourceColor(R.color.att_quarter_color),
					UIHelper.getResourceColor(R.color.att_haft_color),
					UIHelper.getResourceColor(R.color.att_quarter_haft_color),
					UIHelper.getResourceColor(R.color.yellow),
					UIHelper.getResourceColor(R.color.dark_red),
					UIHelper.getResourceColor(R.color.red_brown),
					UIHelper.getResourceColor(R.color.light_red),
					UIHelper.getResourceColor(R.color.primary_green),
					UIHelper.getResourceColor(R.color.dark_green),
					UIHelper.getResourceColor(R.color.green_light) };
		}

		@Override
		public float getHoleRadius() {
			// Radius 0 draws a full pie with no hole, and values are not drawn on the slices.
			return 0f;
		}

		@Override
		public boolean isDrawChartValue() {
			return false;
		}
	}

	public SwimmerIntensityPieChart(Context context) {
		super(context);
	}

	public SwimmerIntensityPieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(IntensityPieChartMode mode) {
		this.mode = mode;
	}

	@Override
	protected void init() {
		super.init();
		setRender(new MyPieChartRender());
		setShowAllLabels(false);
	}

	@Override
	protected String validateLegendLabel(String key, boolean forPublish) {
		// Only published legends in STROKE_MIX or SET_TYPE mode are renamed, using the first
		// option whose code equals the key, e.g. code X with name N gives "N | X"; if none match,
		// the base label is used.
		if (forPublish
				&& (mode.equals(IntensityPieChartMode.STROKE_MIX) || mode
						.equals(IntensityPieChartMode.SET_TYPE))) {
			for (BaseOption option : mode.getOptions()) {
				if (option.getCode().equals(key)) {
					return option.getName() + " | " + key;
				}
			}
		}

		return super.validateLegendLabel(key, forPublish);
	}

	@Override
	protected String validateLegendValue(String key, boolean forPublish,
			boolean isHighlight) {
		// Without a chart or adapter, the legend shows an empty value.
		if (pieChart == null || pieChart.getAdapter() == null) {
			return "";
		}
		IChartAdapter adapter = pieChart.getAdapter();

		List<Float> data;
		float yVal = 0f;
		String unitLabel = "Y";

		// Published legends sum the key's percentages and round them, e.g. 30.4 and 12.2 give "43
		// %"; otherwise the raw values are summed and shown as a distance with the unit "Y".
		if (forPublish) {
			data = adapter.diffPercentByTotal(key);
			unitLabel = "%";
		} else {
			data = adapter.getDataByKey(key);
		}

		for (float val : data) {
			yVal += val;
		}

		String text;

		if (forPublish) {
			text = String.format("%s %s", String.valueOf(Math.round(yVal)),
					unitLabel);
		} else {
			text = String.format("%s %s", UIHelper.getTotalDistanceString(yVal), unitLabel);
		}

		return text;
	}

	/**
	 * Any report is stored, including null, and the chart is redrawn.
	 */
	public void setReport(IntensityReport report) {
		this.report = report;
		this.notifyDataHasChange();
	}
}
