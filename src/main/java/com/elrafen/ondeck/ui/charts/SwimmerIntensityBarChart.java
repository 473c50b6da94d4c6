/*
 * Draws an intensity report as a bar chart: distance and stress per date bucket in the date modes,
 * or one distance series per weekday in DAY_WEEK_DISTANCE mode. init installs a ChartRender.
 * setReport hands the report to it and calls notifyDataHasChange. When getChartAdapters runs, it
 * rebuilds the date buckets through getDateList, which also sets customLabelOffset and isWeekView,
 * and it stores the two built adapters in leftYAsisAdapter and rightYAsisAdapter. The tooltip
 * MarkerView reads those two fields back to show the stored value for the touched date, so they
 * must be filled before a bar is highlighted.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.Gson;
import com.elrafen.core.R;
import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class SwimmerIntensityBarChart extends MsBarChart {
	/**
	 * Above this many label groups, x labels are rotated by LABEL_ROTATION degrees and pinch and
	 * double-tap zoom are turned on.
	 */
	private final static int MAX_LABEL_VISIBLE_IN_CHART = 10;
	private final static float LABEL_ROTATION = 30f;
	private Constants.DISTANCE_DISPLAY_UNIT distanceUnit = Constants.DISTANCE_DISPLAY_UNIT.METERS;
	private ChartMode mode = ChartMode.DISTANCE_STRESS;
	/**
	 * Reassigned by getChartAdapters only in the date modes, so in DAY_WEEK_DISTANCE mode they
	 * keep whatever was set before; the public setters can also replace them.
	 */
	private IChartAdapter<Date> leftYAsisAdapter;
	private IChartAdapter<Date> rightYAsisAdapter;

	/**
	 * Only DAY_WEEK_DISTANCE restyles the legend, with form size 0 so no color swatch is drawn;
	 * switching to another mode later does not undo this styling.
	 */
	public void setMode(ChartMode mode) {
		this.mode = mode;

		if (mode.equals(ChartMode.DAY_WEEK_DISTANCE)) {
			Legend legend = getLegend();
			legend.setTextSize(16f);
			legend.setFormSize(0f);
			legend.setTextColor(UIHelper
					.getResourceColor(R.color.primary_black));
			legend.setFormToTextSpace(0f);
			legend.setYEntrySpace(6f);
			legend.setTypeface(UIHelper.defaultAppRegularFont);
		}
	}

	private class ChartRender implements IBarChartRender {
		/**
		 * One entry per bucket, giving the number of days that bucket's label spans; it is null
		 * until getDateList runs and is reset to null on every getChartAdapters call.
		 */
		private int[] customLabelOffset;
		private IntensityReport report;
		private final String distanceLabel = "DISTANCE";
		private final String stressLabel = "STRESS";
		private final String weekDistanceLabel = "DAY OF WEEK DISTANCE";

		@Override
		public int[] getCustomLabelOffset() {
			return customLabelOffset;
		}

		@Override
		public int getDataSetColorByLabel(String label) {
			// The stress series is red-brown to match the right-axis text color set in
			// onInitLegend; every other label, including the weekday series, is blue.
			if (stressLabel.equals(label)) {
				return UIHelper.getResourceColor(R.color.red_brown);
			}
			return UIHelper.getResourceColor(R.color.primary_blue);
		}

		/**
		 * Set by getDateList: true gives weekday abbreviations on the x axis, false gives MM/dd.
		 */
		private boolean isWeekView = true;

		@Override
		public String getXValueFormatter(int index, Object value) {
			if (value == null) {
				return "";
			}

			// Date keys come from the date modes; weekday mode uses String keys, which are
			// returned unchanged.
			if (value instanceof Date) {
				SimpleDateFormat format = new SimpleDateFormat("E");
				if (isWeekView) {
					return format.format(value);
				}
				return Utils.dateToString(((Date) value), "MM/dd");
			}

			return ((String) value);
		}

		@Override
		public String getLeftValueFormatter(float value, float max, float draf) {
			// The axis value is treated as a percent of max, e.g. value 50 with max 4000 gives 50
			// / 100 * 4000 = 2000, truncated to int before formatting.
			if (value > 0) {
				return UIHelper.getTotalDistanceString((int) (value / 100 * max));
			}
			return "0";
		}

		@Override
		public String getRightValueFormatter(float value, float max, float draf) {
			// Weekday mode has a single series, so the right axis shows no labels.
			if (ChartMode.DAY_WEEK_DISTANCE.equals(mode)) {
				return "";
			}
			if (value > 0) {
				return UIHelper.getStressString(value / 100 * max);
			}
			return "0";
		}

		@Override
		public List<IChartAdapter> getChartAdapters() {
			// Cleared first so that weekday mode and the early null returns leave no stale offsets
			// from a previous report; a missing date-distance map returns null even in weekday
			// mode.
			customLabelOffset = null;
			if (report == null) {
				return null;
			}

			if (report.getDateDistances() == null) {
				return null;
			}

			if (ChartMode.DAY_WEEK_DISTANCE.equals(mode)) {
				ChartAdapter.Builder<String> distanceAdapter = new ChartAdapter.Builder<String>();

				for (String day : report.getWeekdayDistances().keySet()) {
					distanceAdapter.setData(day, report.getWeekdayDistances()
							.get(day).intValue());
				}
				distanceAdapter.setLabel(weekDistanceLabel);
				IChartAdapter chartAdapter = distanceAdapter.build();
				// The key list of the built adapter is cleared and refilled in the weekday map's
				// own key order.
				List<String> labels = chartAdapter.getKeys();
				labels.clear();
				labels.addAll(report.getWeekdayDistances().keySet());

				return Arrays.asList(chartAdapter);
			}

			ChartAdapter.Builder<Date> distanceAdapter = new ChartAdapter.Builder<Date>();
			ChartAdapter.Builder<Date> stressAdapter = new ChartAdapter.Builder<Date>();

			List<Date> dateList = getDateList();

			Map<String, Integer> mapDistances = report.getDateDistances();
			Map<String, Integer> mapStress = report.getStress();

			// Each dated value goes into the first bucket date on or after it, ignoring time; for
			// example, with Saturday week buckets, a Wednesday value lands in that week's Saturday
			// bucket, and a value later than the last bucket is not added; empty or unparseable
			// keys are skipped.
			for (String dateKey : mapDistances.keySet()) {
				if (StringUtils.isEmpty(dateKey)) {
					continue;
				}

				float distanceValue = mapDistances.get(dateKey).intValue();
				// The stress map is read with the same key as the distance map.
				float stressValue = mapStress.get(dateKey).intValue();

				Date distanceDate = Utils.stringISOToDate(dateKey,
						"yyyy-MM-dd HH:mm:ss.S");
				if (distanceDate == null)
					continue;
				distanceDate = DateTimeUtil.getStartOfDay(distanceDate);

				for (Date date : dateList) {
					if (SortUtil
							.compareDateWithoutTime(distanceDate, date) <= 0) {
						distanceAdapter.setData(date, distanceValue);
						stressAdapter.setData(date, stressValue);
						break;
					}
				}
			}

			// Orders keys by calendar day only, so bucket dates with different times of day still
			// sort by date.
			Comparator<Date> comparator = new Comparator<Date>() {
				@Override
				public int compare(Date date1, Date date2) {
					return SortUtil.compareDateWithoutTime(date1, date2);
				}
			};

			distanceAdapter.setLabel(distanceLabel);
			IChartAdapter distanceChartAdapter = distanceAdapter.build();
			distanceChartAdapter.setSortComparator(comparator);
			// Kept so the tooltip can look up the distance value for a touched date.
			leftYAsisAdapter = distanceChartAdapter;
			LogUtils.d("DISTANCE LOG: " + new Gson().toJson(distanceChartAdapter));

			stressAdapter.setLabel(stressLabel);
			IChartAdapter stressChartAdapter = stressAdapter.build();
			LogUtils.d("STRESS LOG: " + new Gson().toJson(stressChartAdapter));
			stressChartAdapter.setSortComparator(comparator);
			rightYAsisAdapter = stressChartAdapter;

			return Arrays.asList(distanceChartAdapter, stressChartAdapter);
		}

		public void setReport(IntensityReport report) {
			this.report = report;
		}

		/**
		 * Chooses bucket size from the report range: 14 days or fewer gives day buckets (local
		 * mode 0), otherwise 7 or fewer weeks of year gives Saturday-ending weeks (1), else months
		 * (-1); this local mode shadows the chart's mode field.
		 */
		private List<Date> getDateList() {
			DateRange dateRange = new DateRange(report.getFromDate(),
					report.getToDate());
			List<Date> labels = new ArrayList<Date>();
			Calendar calendar = Calendar.getInstance();
			calendar.setFirstDayOfWeek(Calendar.SUNDAY);
			calendar.setTime(DateTimeUtil.getStartOfDay(dateRange.getFrom()));
			// Weeks start on Sunday, which makes Saturday the last day of a week when the week
			// branch sets DAY_OF_WEEK.
			calendar.setMinimalDaysInFirstWeek(3);
			int mode = -1;
			if (dateRange.getNumberOfDays() <= 14) {
				mode = 0;
			} else if (DateTimeUtil
					.countWeekOfYear(dateRange.getFrom(), dateRange.getTo()) <= 7) {
				mode = 1;
			}

			// Weekday names are used only for day buckets whose range counts as at most one week
			// of year.
			isWeekView = (mode == 0 && DateTimeUtil.countWeekOfYear(
					dateRange.getFrom(), dateRange.getTo()) <= 1);

			int labelLength = 0;
			if (mode == -1) {
				labelLength = DateTimeUtil.monthsBetweenDates(dateRange.getFrom(), dateRange
						.getTo()) + 1;
			} else {
				// For example, 10 days gives (10 + 1) / 3 + 1 = 4 labels stepping 3 days (days 0,
				// 3, 6, 9); 7 days gives 7 daily labels; week mode uses the week count plus one
				// and month mode the month difference plus one.
				labelLength = mode == 0 ? (dateRange.getNumberOfDays() > 7
						? (dateRange.getNumberOfDays() + 1) / 3 + 1
						: dateRange.getNumberOfDays())
						: (DateTimeUtil.countWeekOfYear(report.getFromDate(),
								report.getToDate()) + 1);
			}

			// Each offset is the day count from the bucket start to the end of day of the
			// calendar's next position, less the week correction.
			customLabelOffset = new int[labelLength];
			for (int i = 0; i < labelLength; i++) {
				Date start = Utils.getStartOfDate(calendar.getTime());
				int offset = 0;
				if (mode == 0) {
					// day
					labels.add(start);
					// With more than 7 days each step moves 3 days, and the label count is cut
					// to match.
					calendar.add(Calendar.DAY_OF_MONTH,
							dateRange.getNumberOfDays() > 7 ? 3 : 1);
				} else if (mode == 1) {
					// week
					calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
					// The week label is that week's Saturday; start was captured before this move,
					// so the first bucket runs from the range start rather than from a Saturday.
					labels.add(calendar.getTime());
					calendar.add(Calendar.WEEK_OF_MONTH, 1);
					// Only the first week subtracts 6 from its day count.
					offset = i == 0 ? 6 : 0;
				} else {
					// month
					labels.add(start);
					// Advancing a month and then pinning to day 1 makes every bucket after the
					// first start on the 1st, while the first starts on the range start day.
					calendar.add(Calendar.MONTH, 1);
					calendar.set(Calendar.DATE, 1);
				}

				// The bucket end is the end of day at the next bucket's start position.
				Date end = Utils.getEndOfDay(calendar.getTime());
				customLabelOffset[i] = new DateRange(start, end)
						.getNumberOfDays() - offset;
			}

			return labels;
		}
	}

	public SwimmerIntensityBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwimmerIntensityBarChart(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		super.init();
		setTouchEnabled(true);
		// setReport casts barChartRender to ChartRender, so it relies on this assignment.
		barChartRender = new ChartRender();
	}

	@Override
	protected void onInitXAxis(XAxis xAxis) {
		xAxis.setCenterAxisLabels(true);
		xAxis.setDrawGridLines(false);
	}

	@Override
	protected void onInitLegend(Legend legend) {
		// Axis text colors match the series colors: blue for distance on the left, red-brown for
		// stress on the right.
		setLeftTextColor(UIHelper.getResourceColor(R.color.primary_blue));
		setRightTextColor(UIHelper.getResourceColor(R.color.red_brown));
	}

	@Override
	protected void onInitLeftAxis(YAxis yAxis) {
		yAxis.setDrawGridLines(true);
	}

	@Override
	protected void onInitRightAxis(YAxis rAxis) {
		rAxis.setDrawGridLines(true);
	}

	@Override
	protected float getLabelRotationValue() {
		return getLabelCountByGroupCount() > MAX_LABEL_VISIBLE_IN_CHART ? LABEL_ROTATION
				: 0f;
	}

	@Override
	protected void onDataChange() {
		// Zoom is enabled only when labels would crowd, using the same threshold as the label
		// rotation.
		if (getLabelCountByGroupCount() > MAX_LABEL_VISIBLE_IN_CHART) {
			setPinchZoom(true);
			setDoubleTapToZoomEnabled(true);
		} else {
			setPinchZoom(false);
			setDoubleTapToZoomEnabled(false);
		}
	}

	@Override
	protected boolean tooltipSupport() {
		return true;
	}

	@Override
	protected MarkerView getMarkerViewImpl() {
		return new MarkerView(getContext(), R.layout.barchart_tooltip) {
			@Override
			public void refreshContent(Entry e, Highlight highlight) {
				// Entries without a data payload leave the previous tooltip text; every later cast
				// assumes the payload is a Date.
				if (e == null || e.getData() == null) {
					return;
				}

				TextView columnTitle = (TextView) findViewById(R.id.columnTitle);
				BarData bdata = SwimmerIntensityBarChart.this.getData();
				// The highlighted data set index selects the series, whose label and color become
				// the column title.
				BarDataSet dataSet = (BarDataSet) bdata.getDataSets().get(
						highlight.getDataSetIndex());

				if (dataSet != null && !StringUtils.isEmpty(dataSet.getLabel())) {
					columnTitle.setText(dataSet.getLabel() + ": ");
					columnTitle.setTextColor(dataSet.getColor());
				}
				((TextView) findViewById(R.id.entryDate))
						.setText(Utils.dateToString((Date) e.getData(), "EE")
								+ " "
								+ Utils.dateToShortDateSlashString((Date) e
										.getData()));

				TextView valueView = (TextView) findViewById(R.id.entryValue);
				float yVal = e.getY();
				// Any unit other than METERS is shown as Yards.
				String unit = "Yards";
				if (distanceUnit == Constants.DISTANCE_DISPLAY_UNIT.METERS)
					unit = "Meters";

				// Which adapter is read depends on whether the title text set above contains
				// "attendance"; the first stored value for the date replaces the entry's y.
				if (mode == ChartMode.ATTENDANCE_DISTANCE) {
					boolean isAttendance = columnTitle.getText()
							.toString().toLowerCase().contains("attendance");
					IChartAdapter<Date> adapter = isAttendance ? leftYAsisAdapter
							: rightYAsisAdapter;

					String text = "";

					List<Float> data = adapter.getDataByKey((Date) e.getData());
					LogUtils.d("Y VALUES: " + data);
					// A null or empty result keeps e.getY().
					if (CollectionUtils.emptyIfNull(data).size() > 0) {
						yVal = data.get(0);
					}

					if (isAttendance) {
						// For example, 85.4 is shown as "85 %".
						text = String.format("%.0f %s", yVal, "%");
					} else {
						text = String.format("%d %s", (int) yVal, unit);
					}
					valueView.setText(text);
				} else if (mode == ChartMode.DISTANCE_STRESS) {

					// A title containing "distance" reads the left adapter; otherwise it reads the
					// right one.
					boolean isDistance = columnTitle.getText()
							.toString().toLowerCase().contains("distance");
					IChartAdapter<Date> adapter = isDistance ? leftYAsisAdapter
							: rightYAsisAdapter;

					String text = "";

					List<Float> data = adapter.getDataByKey((Date) e.getData());
					LogUtils.d("Y VALUES: " + data);
					if (CollectionUtils.emptyIfNull(data).size() > 0) {
						yVal = data.get(0);
					}

					if (!isDistance) {
						// Stress keeps one decimal, e.g. 12.345 becomes "12.3"; distance is
						// truncated to an integer.
						text = String.format("%.1f", yVal).trim();
					} else {
						text = String.format("%d", (int) yVal).trim();
					}

					valueView.setText(text);
				} else {
					// In the remaining mode the entry's own y is shown with the unit, e.g. "2500
					// Meters".
					valueView.setText(String.format("%d %s", (int) yVal, unit));
				}
			}

			@Override
			public int getXOffset(float xpos) {
				LogUtils.d("X POS: " + xpos);
				int viewWidth = (int) mViewPortHandler.getChartWidth();
				int offset = 0;

				if ((int) (xpos + getWidth() / 2) > viewWidth) {
					offset = -getWidth();
				} else {
					if (((int) xpos - getWidth() / 2) > 0) {
						offset = -getWidth() / 2;
					} else {
						offset = 0;
					}
				}
				return offset;
			}

			@Override
			public int getYOffset(float ypos) {
				LogUtils.d("Y POS: " + ypos);
				int offset = (int) UIHelper.dpToPixel(5);
				if ((int) (ypos - (getHeight() + offset)) <= 0) {
					offset = (int) UIHelper.dpToPixel(5);
				} else {
					offset = -(getHeight() + (int) UIHelper.dpToPixel(5));
				}
				return offset;
			}
		};
	}

	/**
	 * A null report is ignored and the current chart is kept; before init has set barChartRender,
	 * the report is dropped.
	 */
	public void setReport(IntensityReport report) {
		if (report == null)
			return;

		if (barChartRender != null) {
			((ChartRender) barChartRender).setReport(report);
			this.notifyDataHasChange();
		}
	}

	/**
	 * These values are used by the tooltip until the next date-mode getChartAdapters call
	 * overwrites them.
	 */
	public void setLeftYAsisAdapter(IChartAdapter<Date> leftYAsisAdapter) {
		this.leftYAsisAdapter = leftYAsisAdapter;
	}

	public void setRightYAsisAdapter(IChartAdapter<Date> rightYAsisAdapter) {
		this.rightYAsisAdapter = rightYAsisAdapter;
	}

	public void setDistanceUnit(Constants.DISTANCE_DISPLAY_UNIT distanceUnit) {
		this.distanceUnit = distanceUnit;
	}

	public enum ChartMode {
		DISTANCE_STRESS, DAY_WEEK_DISTANCE, ATTENDANCE_DISTANCE
	}
}
